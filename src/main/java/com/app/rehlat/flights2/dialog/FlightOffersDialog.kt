/*
 * Shows a full-width offers dialog during flight booking: it collects the traveller's email,
 * requests the coupons available for that email and the selected fare, and lists them for the user
 * to pick or to type a code. The constructor builds the views, fills the email from its arguments
 * or from PreferencesManager, and starts the coupon request through JourneyDetailsPresenterImpl
 * when an email is already known. The presenter answers through availableCouponListSuccess, which
 * merges a deal coupon and the search-results coupon with the server list, sorts by displayOrder
 * and rebinds the RecyclerView. Coupon picks come back from the adapter through couponCode, typed
 * codes go out from the apply button, and both are handed to ContactCallback together with the
 * progress layout. couponList, isEmail and email are shared, mutable state that listeners and
 * callbacks rewrite at any time.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.adapters.FlightOffersAdapter
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsInteractorImpl
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.OffersCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.json.JSONObject

/**
 * srpCouponCode, srpCouponDiscount and couponApplied only shape the synthetic search-results
 * coupon and the selected flags built in availableCouponListSuccess, while callapi decides whether
 * the passed couponList is shown straight away.
 */
class FlightOffersDialog(
    context: Context,
    mActivity: Activity,
    var srpCouponCode: String?,
    var mFlightsBeans: QuotaFareFlightSpecificResultBean,
    var srpCouponDiscount: Double,
    var couponList: ArrayList<CouponsBean>,
    val contactCallback: ContactCallback,
    var isEmail: Boolean,
    var email: String?,
    var callapi: Boolean,
    var couponApplied: String?

) : JourneyDetailsView, OffersCallback {
    private var uuid: String? = null
    private var bicStr: String? = ""
    private var isFirstTime = true
    /**
     * Nullable, but assigned at the start of init, so dismiss, setError and
     * availableCouponListSuccess can use it with !! afterwards.
     */
    private var dialog: Dialog? = null
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null
    /**
     * The presenter gets this object as its JourneyDetailsView, so coupon list results arrive back
     * in availableCouponListSuccess.
     */
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl

    init {
        // Initializing dialog layout to show the dialog
        val dialog: Dialog
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        this.dialog = dialog
        dialog.setContentView(R.layout.activity_flight_offers)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        // The width comes from the device width and the height fills the screen; window!! relies
        // on the Dialog having been created just above.
        window!!.setLayout(AppUtils.getDeviceWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
        mcontext = context
        val journeyDetailsInteractor = JourneyDetailsInteractorImpl()
        journeyDetailsPresenter =
            JourneyDetailsPresenterImpl(this@FlightOffersDialog, journeyDetailsInteractor)
        // mcontext has to be set first, because the preferences instance is obtained from it.
        mPreferencesManager = PreferencesManager.instance(mcontext)


        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        // The popup animation is attached to the offers root before dialog.show() further down.
        dialog.findViewById<RelativeLayout?>(R.id.rl_offers)?.setAnimation(animation)

        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE
        // AllCaps is appended to the filters already on the field, so typed codes become upper
        // case and the filters declared in the layout still apply.
        dialog.findViewById<AppCompatEditText?>(R.id.et_coupon)!!
            .setFilters(dialog.findViewById<AppCompatEditText?>(R.id.et_coupon)!!.filters + InputFilter.AllCaps())

        dialog.show()

        // The caller says the email is already usable, so the field is filled and the coupon list
        // is requested at once, without waiting for the check link.
        if (isEmail) {
            dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE
            // With no email passed, a logged-in user gets the profile mail and a guest gets the
            // saved traveller mail; either one also replaces this.email.
            if (email.isNullOrEmpty()) {
                if (mPreferencesManager!!.userLoginStatus) {
                    dialog.findViewById<AppCompatEditText?>(R.id.et_email)
                        ?.setText(mPreferencesManager!!.profileUserMail)
                    this.email = mPreferencesManager!!.profileUserMail
                } else {
                    dialog.findViewById<AppCompatEditText?>(R.id.et_email)
                        ?.setText(mPreferencesManager!!.travellerMail)
                    this.email = mPreferencesManager!!.travellerMail
                }
            } else {
                dialog.findViewById<AppCompatEditText>(R.id.et_email).setText(email)
            }

            // The progress layout stays visible until availableCouponListSuccess hides it.
            dialog.findViewById<LinearLayout?>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout)!!.visibility =
                View.VISIBLE
            // The field text is stored as travellerMail before the request is built, because
            // prepareCouponCodeJsonObject reads travellerMail to decide which address goes under
            // the EMAIL key.
            mPreferencesManager!!.travellerMail=
                dialog.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
            // An empty coupon code makes the body a request for the available coupon list rather
            // than a request to apply one code.
            val jObject = prepareCouponCodeJsonObject("")

            // The org.json object is turned into a Gson JsonObject through its string form,
            // because the presenter takes Gson, and the domain is then added.
            val gsonObject = JsonParser().parse(jObject.toString()) as JsonObject
            gsonObject.addProperty("Domain", mPreferencesManager!!.userSelectedDomainName)
            journeyDetailsPresenter.getLoginAvailableCouponList(mcontext!!, "", gsonObject)
            isFirstTime = true
        } else {
            // No verified email here: a logged-in user with a saved traveller mail gets that mail,
            // otherwise a logged-in user gets the profile mail, otherwise a guest gets any saved
            // traveller mail. Every match sets isEmail true but does not request coupons; a guest
            // with no saved mail keeps an empty field and isEmail false.
            if (mPreferencesManager!!.userLoginStatus && mPreferencesManager!!.travellerMail != null) {
                dialog.findViewById<AppCompatEditText>(R.id.et_email)
                    .setText(mPreferencesManager!!.travellerMail)
                email= mPreferencesManager!!.travellerMail

                this.isEmail = true
                dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE

            } else {
                if (mPreferencesManager!!.userLoginStatus) {
                    dialog.findViewById<AppCompatEditText?>(R.id.et_email)
                        ?.setText(mPreferencesManager!!.profileUserMail)
                    email= mPreferencesManager!!.profileUserMail

                    this.isEmail = true
                    dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE

                } else {
                    if (mPreferencesManager!!.travellerMail != null) {
                        dialog.findViewById<AppCompatEditText?>(R.id.et_email)
                            ?.setText(mPreferencesManager!!.travellerMail)
                        email = mPreferencesManager!!.travellerMail

                        this.isEmail = true
                        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE
                        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE
                    }

                }


            }
        }

        // The check link re-runs emailValidation and, only for a non-blank valid address, saves it
        // and requests the coupon list with the same steps as the constructor path above.
        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.setOnClickListener { view ->
            isEmail = ValidationUtils.emailValidation(
                context,
                dialog.findViewById(R.id.et_email)
            )
            // trim { it <= ' ' } strips spaces and control characters, so an all-blank field never
            // starts a request.
            if ((dialog.findViewById(R.id.et_email) as AppCompatEditText).text.toString().trim { it <= ' ' }.length > 0) {
                if (isEmail) {
                    isFirstTime = false
                    dialog.findViewById<LinearLayout?>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout)!!.visibility = View.VISIBLE
                    mPreferencesManager!!.travellerMail=dialog.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
                    val jObject = prepareCouponCodeJsonObject("")

                    val gsonObject = JsonParser().parse(jObject.toString()) as JsonObject
                    gsonObject.addProperty("Domain", mPreferencesManager!!.userSelectedDomainName)
                    journeyDetailsPresenter.getLoginAvailableCouponList(mcontext!!, "", gsonObject)
                }
            }
        }

        // The watcher is added after all the prefills above, so those setText calls do not run it;
        // only later edits do.
        dialog.findViewById<AppCompatEditText?>(R.id.et_email)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                // Every change puts the text colour back to the fixed colour.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    dialog.findViewById<AppCompatEditText?>(R.id.et_email)!!
                        .setTextColor(Color.parseColor("#1e1c66"))
                }

                // Each edit re-validates: a valid address updates isEmail and email and shows the
                // check link so coupons can be fetched for it, while an invalid one clears isEmail
                // and hides the link. No coupon request is sent from here.
                override fun afterTextChanged(editable: Editable) {
                    if (ValidationUtils.travellerEmailValidation(
                            mcontext!!,
                            dialog.findViewById(R.id.et_email)
                        )
                    ) {
                        isEmail = true
                        email = editable.toString()
                        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.VISIBLE
                    } else {
                        isEmail = false
                        dialog.findViewById<AppCompatTextView?>(R.id.tv_check_email)!!.visibility = View.GONE
                    }
                }
            }
        )

        // sortedBy is stable, so coupons with equal displayOrder keep the order they were passed
        // in.
        couponList= ArrayList(couponList.sortedBy { it.displayOrder })


        dialog.findViewById<RecyclerView>(R.id.rv_flight_offers)
            .setLayoutManager(LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false))
        // When no API call is expected, the passed list is shown at once, and the adapter gets the
        // isEmail and email values as they stand at this moment.
        if (!callapi) {
            dialog.findViewById<RecyclerView>(R.id.rv_flight_offers).setAdapter(
                FlightOffersAdapter(mcontext!!, couponList,this,dialog,isEmail,email, dialog.findViewById(R.id.et_coupon))
            )
        }


        // The apply button needs a valid email and a non-blank code. With both, it shows progress
        // and passes the untrimmed code, the email, the list and the progress layout to
        // applyEnteredCode, so the callback can hide the layout. A valid email with a blank code
        // shows the enter-a-valid-coupon error instead.
        dialog.findViewById<AppCompatTextView>(R.id.tv_check_offer).setOnClickListener { view ->
            isEmail = ValidationUtils.emailValidation(mcontext!!, dialog.findViewById(R.id.et_email))
             dialog.findViewById<AppCompatEditText>(R.id.et_coupon).isCursorVisible = true

           if (isEmail && dialog.findViewById<AppCompatEditText>(R.id.et_coupon).text!!.trim().length!=0) {
                dialog.findViewById<LinearLayout?>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout)!!.visibility = View.VISIBLE

                contactCallback.applyEnteredCode(dialog.findViewById<AppCompatEditText>(R.id.et_coupon).text.toString(),email!!,dialog,dialog.findViewById(R.id.et_coupon),couponList,dialog.findViewById<LinearLayout>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout))
            } else {
                if (isEmail) {
                    dialog.findViewById<AppCompatEditText>(R.id.et_coupon).setError(mcontext!!.getString(R.string.enter_valid_coupon_number))
                }
            }
        }



        // Back returns the current, possibly rebuilt and re-sorted, couponList to the caller
        // before closing.
        dialog.findViewById<ImageView?>(R.id.iv_offers_back)!!.setOnClickListener { view ->
            contactCallback.changeCoupons(couponList)
            dialog.dismiss()
        }
    }



    fun dismiss() {
        dialog!!.dismiss()
    }


    /**
     * Shows the given message as an error on the coupon entry field.
     */
    fun setError(message: String) {
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setError(message)
    }


    /**
     * Builds the request body for the coupon service from the chosen fare, the airport codes and
     * return date in preferences, the email and the login state; the constructor and the check
     * link pass an empty couponCode.
     */
    private fun prepareCouponCodeJsonObject(couponCode: String): JSONObject {
        val paramObject = JSONObject()
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.COUPONCODE, couponCode)
        // The airline code comes from the first flight detail only, so flightDetails must not be
        // empty.
        if (mFlightsBeans.flightDetails.get(0).airV != null)
            paramObject.put(
                FlightsApiConstants.ApplyCouponKeys.AIRLINECOE,
                mFlightsBeans.flightDetails.get(0).airV
            )
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.FROMCITY, mPreferencesManager!!.depAirportCode)
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.TOCITY, mPreferencesManager!!.arrAirportCode)
        // The passenger count is always sent as 1, whatever the booking holds.
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.TOTALPAX, 1)
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.TOTALPRICEINFO, mFlightsBeans.totalPriceInfoJsonObjectVM)
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.SUPPLIERID, mFlightsBeans.supplierId)
        // A non-empty saved traveller mail causes this.email to be sent, not the saved mail
        // itself. Otherwise a logged-in user sends the profile mail, and a guest with no saved
        // mail sends no EMAIL key.
        if (mPreferencesManager!!.travellerMail != null && mPreferencesManager!!.travellerMail.isNotEmpty()) {
            paramObject.put(FlightsApiConstants.ApplyCouponKeys.EMAIL, email)
        } else if (mPreferencesManager!!.userLoginStatus) {
            paramObject.put(FlightsApiConstants.ApplyCouponKeys.EMAIL, mPreferencesManager!!.profileUserMail)
        }
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.CLIENTCODE, "MOBAPP")
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.FROMAIRPORTCODE, mPreferencesManager!!.depAirportCode)
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.TOAIRPORTCODE, mPreferencesManager!!.arrAirportCode)
        paramObject.put(FlightsApiConstants.ApplyCouponKeys.TRIPTYPE, mFlightsBeans.tripType)
        paramObject.put(
            FlightsApiConstants.ApplyCouponKeys.CURRENCYCODE,
            mFlightsBeans.totalPriceInfoVM!!.effectiveCurrency
        )
        if (mPreferencesManager!!.userLoginStatus) {
            paramObject.put(FlightsApiConstants.ApplyCouponKeys.LOGINEMAIL, mPreferencesManager!!.profileUserMail)
        }

        // JSONObject.NULL keeps the key in the body with a JSON null value, whereas putting a
        // Kotlin null would remove the key.
        paramObject.put(FlightsApiConstants.CreatePnrKeys.FLIGHT_WALLET, JSONObject.NULL)
        paramObject.put(
            FlightsApiConstants.ApplyCouponKeys.CURRENCYCODE,
            mFlightsBeans.totalPriceInfoVM!!.effectiveCurrency
        )
        paramObject.put(FlightsApiConstants.TOKENID, ConfigUtils.getTokenId(mcontext))
        paramObject.put(FlightsApiConstants.FlightWalletKeys.FROMCITY, mFlightsBeans.fromCity)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.TOCITY, mFlightsBeans.toCity)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.FROMAIRPORTCODE, mPreferencesManager!!.depAirportCode)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.TOAIRPORTCODE, mPreferencesManager!!.arrAirportCode)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.DEPARTDATE, mFlightsBeans.deDate)
        // For a one-way trip the departure date is reused as the return date. Otherwise the stored
        // return date is converted from yyyyMMdd to yyyy-MM-dd'T'HH:mm:ss.
        if (mFlightsBeans.tripType.equals("oneway", true))
            paramObject.put(FlightsApiConstants.FlightWalletKeys.RETURNDATE, mFlightsBeans.deDate)
        else
            paramObject.put(
                FlightsApiConstants.FlightWalletKeys.RETURNDATE,
                Constants.getEngRequiredTimeFormat(mPreferencesManager!!.retDate, "yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ss")
            )
        paramObject.put(FlightsApiConstants.FlightWalletKeys.BOOKINGCLASS, bicStr)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.TRIPTYPE, mFlightsBeans.tripType)
        paramObject.put(FlightsApiConstants.FlightWalletKeys.ISNEWAPP, true)
        if (uuid != null)
            paramObject.put(FlightsApiConstants.CreatePnrKeys.UUID, uuid)

        return paramObject
    }

    /**
     * Rebuilds couponList from scratch: an optional deal coupon, an optional search-results
     * coupon, then the server coupons, all sorted by displayOrder and bound to a new adapter.
     */
    override fun availableCouponListSuccess(couponsBeanList: List<CouponsBean>) {
        dialog!!.findViewById<LinearLayout?>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout)!!.visibility = View.GONE

        couponList= ArrayList()
        // A deal coupon is used only when one is redeemed, its code is non-empty and getDiffDates
        // between its expiry and now is positive.
        if (mPreferencesManager!!.isCouponRedeemed) {
            if (mPreferencesManager!!.dealFlightCouponCode != null && mPreferencesManager!!.dealFlightCouponCode.length != 0) {
                if(AppUtils.getDiffDates(mPreferencesManager!!.dealCouponExpiry, AppUtils.getDateTimeEnglish()) > 0){
                    var couponPresent =
                        couponsBeanList.filter { it.couponCode == mPreferencesManager!!.dealFlightCouponCode }
                    // When the server already returns the deal code, those entries are marked
                    // active and given displayOrder 0 so they sort first. They count as selected
                    // only on an exact, case-sensitive match with couponApplied, so a null
                    // couponApplied leaves them unselected.
                    if (couponPresent.size != 0) {
                        for (i in 0..couponsBeanList.size - 1) {
                            if (mPreferencesManager!!.dealFlightCouponCode.equals(
                                    couponsBeanList.get(i).couponCode
                                )
                            ) {
                                couponsBeanList.get(i).couponStatus = true
                                couponsBeanList.get(i).displayOrder = 0
                                if (couponApplied.equals(couponsBeanList.get(i).couponCode, false))
                                    couponsBeanList.get(i).selectedStatus = true
                                else
                                    couponsBeanList.get(i).selectedStatus = false

                            }
                        }
                    }else {
                        // When the server lacks the deal code, a local entry with amount 0 is
                        // built for it and added ahead of the server list.
                        val dealCoupon = CouponsBean()
                        dealCoupon.couponCode = mPreferencesManager!!.dealFlightCouponCode
                        dealCoupon.displayOrder = 0
                        dealCoupon.couponName = "Deal Coupon"
                        dealCoupon.selectedStatus = false
                        dealCoupon.couponStatus = true
                        dealCoupon.currencyCode = mPreferencesManager!!.displayCurrency
                        dealCoupon.amount = 0.0
                        dealCoupon.couponType = "DealCoupon"
                        dealCoupon.domain = mPreferencesManager!!.userSelectedDomainName
                        couponList.add(dealCoupon)
                    }
                }

            }
            // Here the search-results coupon gets displayOrder 1, so a deal coupon at 0 sorts
            // above it; in the branch without a redeemed deal it gets 0.
            if (srpCouponCode != null) {
                val item = CouponsBean()
                item.couponCode = srpCouponCode
                var offerText: String? = null
                if (mcontext != null)
                    // The offer text comes from a string resource whose "{x KWD}" placeholder is
                    // replaced by the formatted discount, a space and the display currency. The
                    // same text fills both offerText and offerTextAr.
                    offerText = mcontext!!.getString(R.string.flat_x_kwd_discount_available)
                if (offerText != null)
                    offerText = offerText.replace(
                        "{x KWD}",
                        AppUtils.decimalCouponFormatAmountWithTwoDigits(
                            mcontext,
                            srpCouponDiscount
                        ) + " " + mPreferencesManager!!.displayCurrency,
                        false
                    )
                item.offerText = offerText
                item.offerTextAr = offerText
                item.displayOrder = 1
                item.couponName = "srpcoupon"
                // This selection match ignores case, unlike the deal coupon match above, and an
                // empty couponApplied leaves the coupon unselected.
                if (!couponApplied.isNullOrEmpty()) {
                    if (couponApplied.equals(srpCouponCode, true))
                        item.selectedStatus = true
                    else
                        item.selectedStatus = false
                } else {
                    item.selectedStatus = false
                }
                item.couponStatus = true
                item.currencyCode = mPreferencesManager!!.displayCurrency
                item.amount = srpCouponDiscount
                item.couponType = "SRPCoupon"
                item.domain = mPreferencesManager!!.userSelectedDomainName
                couponList.add(item)
            }
        } else {
            // Same search-results coupon as above, but at displayOrder 0, since there is no deal
            // coupon to place ahead of it.
            if (srpCouponCode != null) {
                val item = CouponsBean()
                item.couponCode = srpCouponCode
                var offerText: String? = null
                if (mcontext != null)
                    offerText = mcontext!!.getString(R.string.flat_x_kwd_discount_available)
                if (offerText != null)
                    offerText = offerText.replace(
                        "{x KWD}",
                        AppUtils.decimalCouponFormatAmountWithTwoDigits(
                            mcontext,
                            srpCouponDiscount
                        ) + " " + mPreferencesManager!!.displayCurrency,
                        false
                    )
                item.offerText = offerText
                item.offerTextAr = offerText
                item.displayOrder = 0
                item.couponName = "srpcoupon"
                if (!couponApplied.isNullOrEmpty()) {
                    if (couponApplied.equals(srpCouponCode, true))
                        item.selectedStatus = true
                    else
                        item.selectedStatus = false
                } else {
                    item.selectedStatus = false
                }

                item.couponStatus = true
                item.currencyCode = mPreferencesManager!!.displayCurrency
                item.amount = srpCouponDiscount
                item.couponType = "SRPCoupon"
                item.domain = mPreferencesManager!!.userSelectedDomainName
                couponList.add(item)
            }
        }


        // Server coupons go after the local entries, so at equal displayOrder the stable sort
        // below keeps the local entries first. For example, a local entry at 0 stays above a
        // server coupon at 0.
        couponList.addAll(couponsBeanList)
        var filteredCouponList = ArrayList<CouponsBean>()

        for (i in 0..couponList.size - 1) {
            if (!couponApplied.isNullOrEmpty()) {
                if (couponList.get(i).couponCode.equals(couponApplied, true)) {

                }
            }
        }
        couponList= ArrayList(couponList.sortedBy { it.displayOrder })




        // A new adapter gets the current isEmail and email; email!! requires an address to have
        // been set by this point.
        dialog!!.findViewById<RecyclerView>(R.id.rv_flight_offers)
            .setLayoutManager(LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false))
        dialog!!.findViewById<RecyclerView>(R.id.rv_flight_offers).setAdapter(
            FlightOffersAdapter(mcontext!!, couponList,this,dialog!!,isEmail,email!!, dialog!!.findViewById(R.id.et_coupon))
        )
    }



    /**
     * Called by the adapter when a listed coupon is picked: it shows the progress layout of the
     * passed dialog and forwards every argument plus that layout to ContactCallback, which is then
     * in charge of hiding it.
     */
    override fun couponCode(
        couponsBean: CouponsBean, s: String, position: Int, it1: String,
        dialog: Dialog, etError: EditText,  couponsBeanList:List<CouponsBean>) {
        dialog.findViewById<LinearLayout?>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout)!!.visibility = View.VISIBLE
        contactCallback.couponCode(couponsBean, s, position, it1,dialog,etError,couponsBeanList,dialog.findViewById<LinearLayout>(R.id.intinternationalOneWayProgressLayouternationalOneWayProgressLayout))

    }
    override fun fareQuotesFlightsFail(error: String) {

    }

    override fun fareQuotesFlightsSuccess(jsonObject: JSONObject) {

    }}

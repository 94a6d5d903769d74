/*
 * Builds and shows a full-width modal dialog for one hotel booking, with content picked by the
 * prefix of a request string: the room and guest list, hotel policy text, a price breakdown,
 * cancellation policies, a cancel-booking flow, or a feedback hand-off. The constructor inflates
 * the base layout, wires the dismiss and back controls, runs the matching builder and then shows
 * the dialog. The cancel flow encrypts JSON requests with RNCryptorNative and sends them through
 * presenters. Results come back to this same object through its HotelCancelView and
 * HotelBookingInfoView callbacks, which decrypt the response and then update the cancel layout or
 * open the confirmation screen.
 */
package com.app.rehlat.hotels.payment.Utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.FareAddOnsAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.Adapter.CancelBookingListItemAdapter
import com.app.rehlat.hotels.payment.Adapter.RoomCancellationPaymentAdapter
import com.app.rehlat.hotels.payment.Adapter.RoomListAndGuestInfoAdapter
import com.app.rehlat.hotels.payment.Adapter.RoomPaymentPriceDetailsAdapter
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.cancellation.HotelCancelInteractorImpl
import com.app.rehlat.hotels.payment.presenter.cancellation.HotelCancelPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelCancelView
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList
import com.app.rehlat.mytrips.utils.MyTripsUtils
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

/**
 * The constructor does all the work, including showing the dialog, so creating an instance is
 * enough to display it. recevingParameter picks which content builder runs. hotelInfo supplies
 * every amount, room and reference shown. addonList feeds the add-on list in the price view. Some
 * click and result handlers cast context to Activity, so passing a non-Activity context makes
 * those paths throw ClassCastException.
 */
public class HotelPaymentPopupDialog(
    private val context: Context,
    private val activity: Activity,
    var recevingParameter: String,
    var ref: String,
    var hotelInfo: HotelInfo,
    var addonList: List<AddOn>
) : HotelCancelView, HotelBookingInfoView {
    /**
     * Created in init and shown at the end of it. cancelBooking later swaps its content view, so
     * every findViewById call resolves against whichever layout is current at that moment.
     */
    lateinit var paymentDialog: Dialog
    private var hotelInfoData: HotelInfo? = null
    /**
     * Set to this in init, so the cancel presenters built here send their success and failure
     * results back to this dialog's overrides below.
     */
    private var mHotelCancelView: HotelCancelView? = null
    /**
     * Running total of add-on prices, filled by priceDetails. Values are added to it and never
     * reset, so the field holds the sum from the single priceDetails call the constructor makes.
     */
    var addonAmount = 0.0
    private var TAG = "HotelPaymentPopupDialog"
    lateinit var httpConnectionManager: HttpConnectionManager
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private lateinit var preferences: PreferencesManager
    /**
     * Holds the HTTP cancellation callback. It is replaced with a fresh object from
     * getHttpCancellationRequestCallback before each encrypted request is started.
     */
    lateinit var callBackItem: CallBackItem
    private var receviedParms: String? = null

    init {
        mContext = context
        mActivity = activity
        // Routes presenter results back to this instance. The cancel flows read mHotelCancelView
        // with !!, so this assignment must come before any cancel request is made.
        mHotelCancelView = this
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(mContext)

        // The layout is sized to the device width and full parent height after setContentView.
        // cancelBooking replaces the content later, but this window size stays the same.
        paymentDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        paymentDialog.setContentView(R.layout.hotel_payment_popup_dialog)
        paymentDialog.window!!.setLayout(
            AppUtils.getDeviceWidth(context),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mActivity = activity
        hotelInfoData = hotelInfo
        preferences = PreferencesManager.instance(mContext)
        // Load the show and hide animations
        val show: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val hide: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)

        // The root view gets the show animation here. The same view is handed to the back handler,
        // which plays the hide animation on it before dismissing.
        val rl: LinearLayout = paymentDialog.findViewById(R.id.hotel_payment_popup) as LinearLayout
        rl.setAnimation(show)
        // Tapping the root container dismisses the dialog at once, without the hide animation that
        // the back button plays.
        paymentDialog.findViewById<LinearLayout>(R.id.hotel_payment_popup)
            .setOnClickListener {
                paymentDialog.dismiss()
            }
        paymentDialog.findViewById<RelativeLayout>(R.id.hotelPaymentConfirmback_btn)
            .setOnClickListener {
                initBackClick(hide, rl, this)
            }
        this.receviedParms = recevingParameter

        // These prefix checks are separate ifs, but no prefix is the start of another, so at most
        // one builder runs. An unmatched string leaves the base layout empty and still shows it.
        // Example: "CancelBooking..." fails "Cancellationpolicy" at the eighth character and
        // matches only cancelBooking.
        if (recevingParameter.startsWith("RoomListAndGuestInfo")) {
            roomListAndGuestInfo()
        }
        if (recevingParameter.startsWith("Hotelpolicy")) {
            hotelPolicies()
        }
        if (recevingParameter.startsWith("PriceDetails")) {
            priceDetails()
        }
        if (recevingParameter.startsWith("Cancellationpolicy")) {
            cancellationPolicy()
        }
        // cancelBooking replaces the whole content view. The root click and back listeners set
        // above are lost with the old layout, so that method binds them again on the new one.
        if (recevingParameter.startsWith("CancelBooking")) {
            cancelBooking()
        }
        if (recevingParameter.startsWith("ModifyBooking")) {
            modifyBooking()
        }
        paymentDialog.show()
    }

    private fun roomListAndGuestInfo() {
        // The title comes from a string resource. The room list is then added as a ListView to the
        // vertical support container.
        paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmHeaderTitle)
            .setText(mContext!!.resources.getString(R.string.hotel_room_traveller_list))
        var supportLayout =
            paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmSupportItLayout)
        supportLayout.orientation = LinearLayout.VERTICAL
        val roomListTravelerLstView = ListView(mContext)
        val flightDetailList = java.util.ArrayList<HotelInfo>()
        flightDetailList.add(hotelInfo)
        var hotelPaximArray = SparseArray<List<String?>>()
        val roomCount = hotelInfo.roomList.size
        // Groups guests by room. Example: a room with roomId 5 and id 1, and guests A and B both
        // with roomId 5, gives entry 1 → ["A   <paxType>", "B   <paxType>"].
        for (i in 0 until roomCount) {
            var room = hotelInfo.roomList[i]
            var hotelnames = ArrayList<String>()
            val paxCount = hotelInfo.hotelPax.size
            for (j in 0 until paxCount) {
                val pax = hotelInfo.hotelPax[j]
                if (pax.roomId == room.roomId) {
                    // This is overwritten for each matching guest, so the room's roomPaxName ends
                    // up as the last match's name followed by the adult label.
                    room.roomPaxName = "" + pax.name + "  :" + context.getString(R.string.adult)
                    hotelnames.add("" + pax.name + "   " + pax.paxType)
                }
            }
            // The sparse array is keyed by room.id, while guests are matched on room.roomId. The
            // adapter must look entries up by id, not roomId.
            hotelPaximArray.append(room.id, hotelnames)
        }
        DebugUtil.debugMessage(TAG, "---SPARSE ARRAY-->>>$hotelPaximArray")

        roomListTravelerLstView.adapter =
            RoomListAndGuestInfoAdapter(
                mContext!!,
                mActivity!!,
                hotelPaximArray,
                hotelInfo.roomList as java.util.ArrayList<RoomList>
            )
        supportLayout.addView(roomListTravelerLstView)
    }

    private fun hotelPolicies() {
        // The view is a single TextView filled from a fixed string resource, with 10-pixel margins
        // on each side, added to the vertical support container.
        paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmHeaderTitle)
            .setText(mContext!!.resources.getString(R.string.hotel_room_hotel_policy))
        val supportLayout =
            paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmSupportItLayout)
        supportLayout.orientation = LinearLayout.VERTICAL
        val hotelPoliciesLyt = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        hotelPoliciesLyt.setMargins(10, 10, 10, 10)
        val hotelpolicy = TextView(mContext)
        hotelpolicy.text = mContext!!.getString(R.string.hotel_dummy_text)
        hotelpolicy.layoutParams = hotelPoliciesLyt
        supportLayout.addView(hotelpolicy)
    }


    private fun priceDetails() {
        // Chooses the currency label. A userCurrency that is non-null, non-empty and not the
        // literal "null" is converted through AppUtils.getCurrencyString, and a null result
        // becomes an empty string. Any other userCurrency falls back to the display currency
        // stored in preferences.
        var currencyStr: String?
        if (hotelInfo.userCurrency != null && hotelInfo.userCurrency.length != 0 && !hotelInfo.userCurrency.equals(
                "null"
            )
        ) {

            if (hotelInfo.userCurrency != null && hotelInfo.userCurrency.length != 0) {
                currencyStr = AppUtils.getCurrencyString(mContext, hotelInfo.userCurrency)
                if (currencyStr == null) {
                    currencyStr = ""
                }
            } else {
                currencyStr = preferences.displayCurrency
            }

        } else currencyStr = preferences.displayCurrency
        paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmHeaderTitle)
            .setText(mContext!!.resources.getString(R.string.hotel_room_price_details))
        var supportLayout =
            paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmSupportItLayout)
        supportLayout.orientation = LinearLayout.VERTICAL
        val priceDetailLstView = ListView(mContext)
        var supplurname = ""
        // A null supplier name becomes an empty string, so the adapter always gets a non-null
        // value.
        supplurname = if (hotelInfo.supplierName != null)
            hotelInfo.supplierName else ""
        priceDetailLstView.adapter =
            RoomPaymentPriceDetailsAdapter(
                mContext!!,
                mActivity!!,
                hotelInfo.roomList as java.util.ArrayList<RoomList>,
                supplurname
            )

        // The coupon row and its divider appear only for a positive couponAmount. The label
        // appends the coupon code in parentheses to the coupon discount string.
        if (hotelInfo.couponAmount > 0) {
            paymentDialog.findViewById<View>(R.id.hotelPaymentConfirmCouponDividerView).visibility =
                View.VISIBLE
            paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmCoupon_amt_layout).visibility =
                View.VISIBLE
            val couponDescription =
                context.getString(R.string.couponDiscount) + " (" + hotelInfo.couponCode + ")"
            paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmRoom_coupon_dis).text =
                couponDescription

            // Same locale rule as every amount in this class. For Arabic the text is the
            // two-decimal amount, a space, then the currency. Otherwise the currency plus a space
            // and the amount go separately to spannableDiffColorString with factor 1.3f.
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmCoupon_dis_amt).text =
                    (AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        hotelInfo.couponAmount
                    ) + " " + currencyStr)
            } else {
                paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmCoupon_dis_amt).text =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                        currencyStr + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            hotelInfo.couponAmount
                        ), 1.3f
                    )
            }
        }
        // The add-on RecyclerView gets a layout manager and adapter only when there is at least
        // one add-on. An empty list leaves it without an adapter.
        if (addonList.size > 0){
            val layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(mContext)
            paymentDialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_addons).layoutManager = layoutManager
            // The cast requires addonList to be an ArrayList at runtime, otherwise it throws.
            val adapter = FareAddOnsAdapter(mContext!!, addonList as ArrayList<AddOn>)
            paymentDialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_addons).adapter = adapter
            // Example: add-ons priced 3.5 and 1.5 raise addonAmount from 0.0 to 5.0.
            for (addon in addonList) {
                addonAmount += addon.price
            }
        }

        paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmTotal_amt_layout).visibility =
            View.VISIBLE
        paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmPaidLayout).visibility =
            View.VISIBLE
        // The pay-by-card row appears in two cases. First, a save-card pay-later type whose
        // payment status is not "Success" shows the amount with the to-be-paid label. Second, any
        // type other than plain "Pay Later" whose status is "Success" shows the amount with the
        // layout's own label. Example: "Pay Later - Save Card" with status "Success" fails the
        // first check but passes the second. All comparisons ignore case and require totalAmount
        // above zero.
        if (hotelInfo.totalAmount > 0 && hotelInfo.paymentType
                .equals("Pay Later - Save Card", ignoreCase = true) && !hotelInfo.paymentStatus
                .equals("Success", ignoreCase = true)
        ) {
            paymentDialog.findViewById<View>(R.id.pay_bycard_divider).visibility = View.VISIBLE
            paymentDialog.findViewById<LinearLayout>(R.id.pay_by_card_layout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_card_amt).text = ((AppUtils
                    .decimalFormatAmountWithTwoDigits(context, hotelInfo.totalAmount)
                        + " " + currencyStr))
            } else {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_card_amt).text =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                        currencyStr + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            hotelInfo.totalAmount
                        ), 1.3f
                    )
            }
            paymentDialog.findViewById<CustomFontTextView>(R.id.room_pay_by_card).setText(
                mContext!!.getString(
                    R.string.to_be_paid
                )
            )
        } else if (hotelInfo.totalAmount > 0 && !hotelInfo.paymentType
                .equals("Pay Later", ignoreCase = true) && hotelInfo.paymentStatus
                .equals("Success", ignoreCase = true)
        ) {
            paymentDialog.findViewById<View>(R.id.pay_bycard_divider).visibility = View.VISIBLE
            paymentDialog.findViewById<LinearLayout>(R.id.pay_by_card_layout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_card_amt).text = ((AppUtils
                    .decimalFormatAmountWithTwoDigits(context, hotelInfo.totalAmount)
                        + " " + currencyStr))
            } else {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_card_amt).text =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                        currencyStr + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            hotelInfo.totalAmount
                        ), 1.3f
                    )
            }
        } else {
            // Plain "Pay Later", a non-positive total, or an unpaid booking that is not save-card
            // all hide the row.
            paymentDialog.findViewById<LinearLayout>(R.id.pay_by_card_layout).visibility = View.GONE
        }

        // The wallet payment row and its divider appear only when walletPointValue is positive.
        // Otherwise they keep their layout defaults.
        if (hotelInfo.walletPointValue > 0) {
            paymentDialog.findViewById<View>(R.id.pay_bykaram_divider).visibility = View.VISIBLE
            paymentDialog.findViewById<LinearLayout>(R.id.pay_by_karam_layout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_karam_card_amt).text =
                    ((AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        hotelInfo.walletPointValue
                    ) + " " + currencyStr))
            } else {
                paymentDialog.findViewById<TextView>(R.id.room_pay_by_karam_card_amt).text =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                        currencyStr + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            context,
                            hotelInfo.walletPointValue
                        ), 1.3f
                    )
            }
        }

        // The tax block is always shown. Room price and taxes-and-fees are formatted with the same
        // locale rule as the other amounts.
        paymentDialog.findViewById<LinearLayout>(R.id.ll_confirm_tax).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext).equals("ar")) {
            paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmRoom_total_amt).text =
                ((AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    hotelInfo.roomPrice
                ) + " " + currencyStr))
        } else {
            paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmRoom_total_amt).text =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                    currencyStr + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(context, hotelInfo.roomPrice),
                    1.3f
                )
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar")) {
            paymentDialog.findViewById<TextView>(R.id.tv_taxPrice).text = ((AppUtils
                .decimalFormatAmountWithTwoDigits(context, hotelInfo.taxesAndFeesAmount)
                    + " " + currencyStr))
        } else {
            paymentDialog.findViewById<TextView>(R.id.tv_taxPrice).text =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                    currencyStr + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        hotelInfo.taxesAndFeesAmount
                    ), 1.3f
                )
        }


        if (hotelInfo.convenienceFee != null && hotelInfo.convenienceFee.length > 0 && !hotelInfo.convenienceFee
                .equals("0.0")
        ) {
            paymentDialog.findViewById<LinearLayout>(R.id.convenienceFeeLltContainer).visibility =
                View.VISIBLE
            paymentDialog.findViewById<CustomFontTextView>(R.id.convenienceFeeTxt).text =
                (currencyStr + " " + AppUtils.decimalFormatAmount(
                    mContext,
                    hotelInfo.convenienceFee.toDouble()
                ))
        }
    }

    /**
     * Hides the payment detail block and lists per-room cancellation policies. The list is added
     * only if at least one room has a non-empty policy text list.
     */
    fun cancellationPolicy() {
        paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmHeaderTitle)
            .setText(mContext!!.resources.getString(R.string.hotel_room_cancellation_policy))
        paymentDialog.findViewById<LinearLayout>(R.id.hotelDetailPaymentLyt).visibility = View.GONE
        var supportLayout =
            paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmSupportItLayout)
        supportLayout.orientation = LinearLayout.VERTICAL
        val roomCount: Int = hotelInfo.roomList.size
        var isPolicyTextFilled = false
        // Stops at the first room with at least one policy line. A null list and an empty list are
        // both treated as missing.
        for (i in 0 until roomCount) {
            if (hotelInfo.roomList[i].cancellationPoliciesText != null && hotelInfo.roomList[i].cancellationPoliciesText!!.size > 0) {
                isPolicyTextFilled = true
                break
            }
        }
        // With no room having policy text, the support container stays empty and only the title
        // shows.
        if (isPolicyTextFilled) {
            val cancellationPolicyLstView = ListView(mContext)
            var supplurname = ""
            supplurname = if (hotelInfo.supplierName != null)
                hotelInfo.supplierName else ""

            cancellationPolicyLstView.adapter =
                RoomCancellationPaymentAdapter(
                    mContext!!,
                    mActivity!!,
                    hotelInfo.roomList as java.util.ArrayList<RoomList>,
                    supplurname
                )
            supportLayout.addView(cancellationPolicyLstView)
        }
    }

    /**
     * Switches the dialog to the cancel-booking layout. It shows the booking id and supplier
     * reference, the paid total, and the fee and refund or a supplier-specific block. It also
     * binds the confirm button that starts the cancellation request.
     */
    fun cancelBooking() {
        // This lookup runs against the base layout, before setContentView replaces it below.
        paymentDialog.findViewById<LinearLayout>(R.id.hotelPaymentConfirmSupportItLayout).orientation =
            LinearLayout.VERTICAL
        paymentDialog.setContentView(R.layout.cancel_booking_layout)
        // Load the show and hide animations
        val show: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val hide: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)

        // The new layout's root with this id is a FrameLayout, unlike the LinearLayout in the base
        // layout, so the cast and the back handler both use FrameLayout.
        val rl: FrameLayout = paymentDialog.findViewById(R.id.hotel_payment_popup) as FrameLayout
        rl.setAnimation(show)
        val hotelCancelbooking =
            paymentDialog.findViewById(R.id.cancerehlatid) as CustomFontTextView
        hotelCancelbooking.text = hotelInfo.id.toString()
        val hotelSupplierref =
            paymentDialog.findViewById(R.id.cancelhotelrefid) as CustomFontTextView
        hotelSupplierref.text = hotelInfo.supplierRef

        // Opens HomeActivity with "selected" set to "hotel" through the cross-fade helper.
        // mContext must be an Activity for the cast.
        paymentDialog.findViewById<CustomFontTextView>(R.id.makenewbookinbutt)
            .setOnClickListener {
                val mainActivity = Bundle()
                mainActivity.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity,
                        HomeActivity::class.java,
                        mainActivity,
                        true,
                        true
                )
            }
        paymentDialog.findViewById<TextView>(R.id.hotel_confirm_cancel_booking_view)
            .setOnClickListener {
                // When offline, a network message dialog is shown and no request is built.
                if (AppUtils.isOnline(mContext)) {
                    val hotelCancelInteractor =
                        HotelCancelInteractorImpl()
                    val presenterImpl =
                        HotelCancelPresenterImpl(
                            mHotelCancelView!!,
                            hotelCancelInteractor
                        )
                    // The plain request carries the booking id, the client code and the user's
                    // selected domain. It is serialized to a string, then encrypted with the token
                    // from ConfigUtils.getPythonTokenId.
                    val RecentSearch = JsonObject()
                    RecentSearch.addProperty("HotelBookingId", hotelInfo.id)
                    RecentSearch.addProperty("ClientCode", "MOBAPP")
                    RecentSearch.addProperty("DomainName", preferences.userSelectedDomainName)
                    var eclearedata: String = RecentSearch.toString()
                    callBackItem.httpHotelCancellationCallBack = getHttpCancellationRequestCallback()
                    // Inside the completion, the encrypted string is wrapped with the domain name
                    // as Data and passed to hotelCancelInitialize. Only after that is the spinner
                    // shown and the confirm button hidden. The error argument of the completion is
                    // not read.
                    RNCryptorNative.encryptAsync(eclearedata, ConfigUtils.getPythonTokenId(mContext)) { encrypteddata, error ->
                        val encryptedBase64String: String = encrypteddata
                        println("encrypted Booking  async: $encryptedBase64String")

                        val obj = JsonObject()
                        obj.addProperty("DomainName", preferences.userSelectedDomainName)
                        obj.addProperty("Data", encryptedBase64String)
                        // The presenter reports back through mHotelCancelView, that is this
                        // dialog, to hotelCancelInitializeSuccess or hotelCancelInitializeFailure.
                        presenterImpl.hotelCancelInitialize(context, obj)
                        paymentDialog.findViewById<ProgressBar>(R.id.hotelCancelPaymentProgressBar).visibility =
                            View.VISIBLE
                        paymentDialog.findViewById<CustomFontTextView>(R.id.hotel_confirm_cancel_booking_view).visibility =
                            View.GONE
                    }
                } else {
                    AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))
                }
            }
        // These listeners are bound again because setContentView dropped the ones set in init.
        paymentDialog.findViewById<FrameLayout>(R.id.hotel_payment_popup)
            .setOnClickListener {
                paymentDialog.dismiss()
            }
        paymentDialog.findViewById<RelativeLayout>(R.id.hotelPaymentConfirmback_btn)
            .setOnClickListener {
                cancelBookingBackClick(hide, rl, this)
            }

        paymentDialog.findViewById<TextView>(R.id.hotelPaymentConfirmHeaderTitle)
            .setText(mContext!!.resources.getString(R.string.hotel_confirm_cancel_booking))
        // The paid total includes room total, wallet points and taxes. Example: 100 + 20 + 10 =
        // 130, shown always in the preferences display currency, not hotelInfo.userCurrency.
        var totalAmount =
            hotelInfo.totalAmount + hotelInfo.walletPointValue + hotelInfo.taxesAndFeesAmount
        var paidAmount: TextView =
            paymentDialog.findViewById(R.id.your_paid_amt_cancel_booking) as TextView
        var cancellationfee = paymentDialog.findViewById(R.id.cancellation_fee_amt) as TextView
        var refundAmt = paymentDialog.findViewById(R.id.amount_refund_amt) as TextView
        var cancelationListItem =
            paymentDialog.findViewById(R.id.cancelation_list_item) as ListView
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            paidAmount.text =
                AppUtils.decimalFormatAmountWithTwoDigits(context, totalAmount) + " " + preferences.displayCurrency
        } else {
            paidAmount.text =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                    preferences.displayCurrency + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(context, totalAmount), 1.3f
                )
        }

        val cancellationPolicies = hotelInfo.roomList as java.util.ArrayList<RoomList>
        var supplurname = if (hotelInfo.supplierName != null)
            hotelInfo.supplierName else ""
        // For a supplier whose name contains this marker (any case), a separate layout replaces
        // the per-room list. The fee and refund text views are not filled on this path.
        if (supplurname.contains("hotelspro", ignoreCase = true)) {
            paymentDialog.findViewById<LinearLayout>(R.id.hotelsProCancelBookingviewLayout).visibility =
                View.VISIBLE
            cancelationListItem.visibility = View.GONE
            val numOfDaysRemaining =
                MyTripsUtils.getHotelProCancellationCount(cancellationPolicies[0])

            val hotelsProCancellationCount =
                paymentDialog.findViewById<TextView>(R.id.hotelsProCancelBookingTextView)
        } else {
            // The cancellation fee never exceeds the full paid amount
            var singlePrice = hotelInfo.cancellationCharges
            if (singlePrice > totalAmount) {
                singlePrice = totalAmount
            }

            // The refund base leaves out taxes and is clamped at zero. Example: total 100, wallet
            // 20, tax 10, charges 150: the fee is capped to 130, NewTotal is 120 and the refund
            // shows 0. With charges 50, the fee is 50 and the refund is 70.
            val NewTotal = hotelInfo.totalAmount + hotelInfo.walletPointValue

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                cancellationfee.text =
                    AppUtils.decimalFormatAmountWithTwoDigits(context, singlePrice) + " " + preferences.displayCurrency
            } else {
                cancellationfee.text =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                        preferences.displayCurrency + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(context, singlePrice), 1.3f
                    )
            }
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                refundAmt.text = (AppUtils.decimalFormatAmountWithTwoDigits(
                    context,
                    (NewTotal - singlePrice).coerceAtLeast(0.0)
                ) + " " + preferences.displayCurrency)
            } else {
                refundAmt.text = com.app.rehlat.hotels.common.utils.AppUtils.spannableDiffColorString(
                    preferences.displayCurrency + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        (NewTotal - singlePrice).coerceAtLeast(0.0)
                    ), 1.3f
                )
            }

            // The ListView is sized to all its rows by PaymentInfoUtils after the adapter is set.
            // That call needs the adapter already attached to measure the children.
            val cancelBookingListItemAdapter =
                CancelBookingListItemAdapter(
                    mContext!!, cancellationPolicies, cancelationListItem,
                    supplurname
                )
            cancelationListItem.adapter = cancelBookingListItemAdapter
            val paymentInfoUtils: PaymentInfoUtils = PaymentInfoUtils(context)
            paymentInfoUtils.setListViewHeightBasedOnChildren(cancelationListItem)
        }

    }

    companion object {
        /**
         * Plays the hide animation on the base-layout root and dismisses the dialog in
         * onAnimationEnd, so the dialog closes only after the animation ends. Setting the listener
         * replaces any earlier one on that Animation.
         */
        private fun initBackClick(
            hide: Animation,
            rl: LinearLayout,
            mCallBackBookingFragment: HotelPaymentPopupDialog
        ) {
            // Dismiss the dialog once the hide animation has finished
            hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    mCallBackBookingFragment.paymentDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            rl.startAnimation(hide)
        }

        /**
         * Same as initBackClick, but for the cancel-booking layout, whose root is a FrameLayout.
         */
        private fun cancelBookingBackClick(
            hide: Animation,
            rl: FrameLayout,
            mCallBackBookingFragment: HotelPaymentPopupDialog
        ) {
            // Dismiss the dialog once the hide animation has finished
            hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    mCallBackBookingFragment.paymentDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            rl.startAnimation(hide)
        }
    }

    /**
     * Sends an already-built cancellation request directly through HttpConnectionManager instead
     * of a presenter. It first shows the booking id, the supplier reference prefixed with ": " and
     * the request-status block. The reply goes to the callback from
     * getHttpCancellationRequestCallback.
     */
    private fun hotelCancelBookingApiCall(cancelBookingsReq: JSONObject) {
        if (AppUtils.isOnline(mContext)) {
            paymentDialog.findViewById<TextView>(R.id.cancelrehlatid).text =
                hotelInfo.id.toString()
            if (hotelInfo.supplierRef != null) {
                var supref = ": " + hotelInfo.supplierRef
                paymentDialog.findViewById<TextView>(R.id.cancelrehlatref).text = supref
            }
            paymentDialog.findViewById<RelativeLayout>(R.id.cancelationreqrlyt).visibility =
                View.VISIBLE
            var ecleare_data = cancelBookingsReq.toString()
            callBackItem.httpHotelCancellationCallBack = getHttpCancellationRequestCallback()
            RNCryptorNative.encryptAsync(ecleare_data, ConfigUtils.getPythonTokenId(mContext)) { encrypteddata, error ->
                val encryptedBase64String: String = encrypteddata
                System.out.println("encrypted Booking  async: $encryptedBase64String")
                val obj = JSONObject()
                obj.put("DomainName", preferences.userSelectedDomainName)
                obj.put("Data", encryptedBase64String)
                val url = mContext!!.getString(R.string.api_hotelCancelBooking)
                val version: String = ConfigUtils.getPythonVersionNumber(mContext)
                val application: Application = activity.applicationContext as Application
                val hotelsApiEndpointsJson = application.hotelsApiEndpointsJson

                try {
                    // Endpoint choice. If the application's endpoints config exists and its
                    // "andriod_Enable" flag is true, the URL is the configured hotels API domain
                    // plus endPoints.cancelhotelbooking, sent with 0 and the key. Otherwise the
                    // built-in string resource URL is used with 1 and the version number.
                    if (hotelsApiEndpointsJson != null && !hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean(
                            "andriod_Enable"
                        )
                    ) {
                        var apiDomain = AppUtil.getHotelsApiDomainFromConfig(activity)
                        val endPointJson = hotelsApiEndpointsJson.getJSONObject("endPoints")
                        var getCancelBooking = endPointJson.getString("cancelhotelbooking")
                        val builder = StringBuilder(apiDomain)
                        builder.append(getCancelBooking)
                        apiDomain = builder.toString()

                        httpConnectionManager?.postHotelCancellationReuestFirebaseConfig(
                            callBackItem?.httpHotelCancellationCallBack, obj, apiDomain, 0, "cancelhotelbooking"
                        )
                    } else {
                        httpConnectionManager?.postHotelCancellationReuest(
                            callBackItem?.httpHotelCancellationCallBack, obj, url, 1, version
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while reading the config, such as a missing "endPoints" object
                    // or key, falls back to the built-in URL.
                    httpConnectionManager?.postHotelCancellationReuest(
                        callBackItem?.httpHotelCancellationCallBack, obj, url, 1, version
                    )
                }
            }
        } else {
            AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))
        }
    }

    /**
     * Only hands off to AppUtils.feedBack. Nothing is added to the dialog's content for this
     * prefix.
     */
    public fun modifyBooking() {
        AppUtils.feedBack(mContext)
    }

    /**
     * Builds the HTTP callback for the direct cancellation call. A JSON "result" that is true
     * leads to decrypting and parsing the response. A false result switches the cancel layout to
     * its failure-notice state. An error reply shows the unable-to-cancel message and a toast.
     */
    private fun getHttpCancellationRequestCallback(): CallBackUtils.HttpHotelCancellationCallBack {
        return object : CallBackUtils.HttpHotelCancellationCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                // getBoolean throws JSONException when "result" is missing or not boolean, and
                // nothing here catches it.
                if (jsonObject.getBoolean("result")) {
                    if (!jsonObject.isNull("response")) {
                        var data = jsonObject.getString("response")
                        var eclearedata: String = data.toString()
                        // The decrypted text is parsed and its status read inside a try. Parse
                        // errors are printed, and the dialog views are not changed on this path.
                        RNCryptorNative.decryptAsync(eclearedata, ConfigUtils.getPythonTokenId(mContext)) { decrypteddata, error ->
                            println("decrypted async: $decrypteddata:-->$error")
                            if (decrypteddata != null) {
                                try {
                                    val jsonObject = JSONObject(decrypteddata)
                                    val mStatus = jsonObject.getBoolean("status")
                                    println("-------decrypted SAVEBOOKING REQ-->>$jsonObject")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                } else {
                    // With a false result the cancel icon, the fail text and the redirect and
                    // timer labels appear, the progress bar is hidden, and the headline is set to
                    // the cancellation-requested string.
                    paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg).visibility =
                        View.VISIBLE
                    paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg)
                        .setImageResource(R.drawable.ic_cancel)
                    paymentDialog.findViewById<TextView>(R.id.hotelpaidamttxt).visibility =
                        View.VISIBLE
                    paymentDialog.findViewById<TextView>(R.id.redirectohotelseartext).visibility =
                        View.VISIBLE
                    paymentDialog.findViewById<TextView>(R.id.timertext).visibility =
                        View.VISIBLE
                    paymentDialog.findViewById<ProgressBar>(R.id.mytripscancprogress).visibility =
                        View.GONE
                    paymentDialog.findViewById<TextView>(R.id.cancelationreqinittext).text =
                        mContext?.getString(R.string.cancellation_requested)
                    paymentDialog.findViewById<TextView>(R.id.cancelationreqfailtext).visibility =
                        View.VISIBLE
                }
            }

            /**
             * Same view changes as a false result, except the headline gets the unable-to-cancel
             * message, also shown as a short toast.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg).visibility =
                    View.VISIBLE
                paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg)
                    .setImageResource(R.drawable.ic_cancel)
                paymentDialog.findViewById<TextView>(R.id.hotelpaidamttxt).visibility = View.VISIBLE
                paymentDialog.findViewById<TextView>(R.id.redirectohotelseartext).visibility =
                    View.VISIBLE
                paymentDialog.findViewById<TextView>(R.id.timertext).visibility = View.VISIBLE
                paymentDialog.findViewById<ProgressBar>(R.id.mytripscancprogress).visibility =
                    View.GONE
                paymentDialog.findViewById<TextView>(R.id.cancelationreqinittext).text =
                    mContext?.getString(R.string.sorryunablecancelbookingalert)
                Toast.makeText(
                    mContext,
                    mContext?.getString(R.string.sorryunablecancelbookingalert),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Shared by a false status from the initial cancel call and by a failed booking-details
     * refetch. It shows the request-status block and notice views, hides both progress bars and
     * sets the cancellation-requested headline.
     */
    private fun cancellationRequestedUi() {
        paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg).visibility =
            View.VISIBLE
        paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg)
            .setImageResource(R.drawable.ic_cancel)
        paymentDialog.findViewById<TextView>(R.id.hotelpaidamttxt).visibility = View.VISIBLE
        paymentDialog.findViewById<TextView>(R.id.redirectohotelseartext).visibility =
            View.VISIBLE
        paymentDialog.findViewById<TextView>(R.id.timertext).visibility = View.VISIBLE
        paymentDialog.findViewById<TextView>(R.id.cancelationreqinittext).visibility =
            View.VISIBLE
        paymentDialog.findViewById<RelativeLayout>(R.id.cancelationreqrlyt).visibility =
            View.VISIBLE
        paymentDialog.findViewById<ProgressBar>(R.id.hotelCancelPaymentProgressBar).visibility =
            View.GONE
        // The toast text is a fixed English literal, not a string resource, so it is not
        // localized.
        Toast.makeText(context, "Email will sent to hotel", Toast.LENGTH_LONG).show()

        paymentDialog.findViewById<ProgressBar>(R.id.mytripscancprogress).visibility =
            View.GONE
        paymentDialog.findViewById<TextView>(R.id.cancelationreqinittext).text =
            mContext?.getString(R.string.cancellation_requested)
        paymentDialog.findViewById<TextView>(R.id.cancelationreqfailtext).visibility =
            View.VISIBLE
    }

    /**
     * Handles the first cancel step. A response field is decrypted, and its "status" decides the
     * next step. A false status shows cancellationRequestedUi. A true status either refetches the
     * booking or sends a second, confirming request. Parse or type errors are printed and leave
     * the UI unchanged.
     */
    override fun hotelCancelInitializeSuccess(jsonObject: JsonObject) {
        if (jsonObject.has("response") && jsonObject.get("response") != null) {
            var data = jsonObject.get("response").asString
            RNCryptorNative.decryptAsync(data, ConfigUtils.getPythonTokenId(mContext)) { decrypteddata, error ->
                println("decrypted async: $decrypteddata:-->$error")
                if (decrypteddata != null) {
                    try {
                        // This org.json object shadows the Gson parameter of the same name, so
                        // from here on jsonObject means the decrypted payload.
                        var jsonObject = JSONObject(decrypteddata)
                        if (jsonObject.getBoolean("status")) {
                            // When supplierId equals "3", the booking is fetched again. Here this
                            // is the dialog, not the lambda, so the result arrives at
                            // getHotelDetailsSuccess or getHotelDetailsFailure.
                            if (hotelInfo.supplierId.equals(
                                    "3"
                                )
                            ) {
                                // fetch the booking details again
                                val hotelCancelBookingIineractor =
                                    HotelBookingInfoInteractorImpl()
                                val presenterImpl =
                                    HotelBookingInfoPresenterImpl(
                                        this,
                                        hotelCancelBookingIineractor
                                    )
                                val version: String = ConfigUtils.getPythonVersionNumber(mContext)
                                presenterImpl.getBookingInfoApiRequest(
                                    mContext!!,
                                    hotelInfo.id,
                                    version
                                )
                            } else {
                                // For other suppliers, a returned reference triggers the
                                // confirming request. It carries the reference, the booking id,
                                // status "yes", the client code and the domain, encrypted and
                                // wrapped the same way as the first request.
                                if (jsonObject.has("reference") && jsonObject.get("reference")
                                        .toString() != null
                                ) {
                                    // request the cancellation with the returned reference
                                    paymentDialog.findViewById<ProgressBar>(R.id.hotelCancelPaymentProgressBar).visibility =
                                        View.VISIBLE
                                    paymentDialog.findViewById<CustomFontTextView>(R.id.hotel_confirm_cancel_booking_view).visibility =
                                        View.GONE
                                    val RecentSearch = JsonObject()
                                    // The cast throws ClassCastException if the reference is not a
                                    // JSON string. The catch below then prints it and no request
                                    // is sent.
                                    val ref: String = jsonObject.get("reference") as String
                                    RecentSearch.addProperty("reference", ref)
                                    RecentSearch.addProperty("id", hotelInfo.id)
                                    RecentSearch.addProperty("status", "yes")
                                    RecentSearch.addProperty("ClientCode", "MOBAPP")
                                    RecentSearch.addProperty(
                                        "DomainName",
                                        preferences.userSelectedDomainName
                                    )
                                    val hotelCancelInteractor =
                                        HotelCancelInteractorImpl()
                                    val presenterImpl =
                                        HotelCancelPresenterImpl(
                                            mHotelCancelView!!,
                                            hotelCancelInteractor
                                        )
                                    if (AppUtils.isOnline(mContext)) {
                                        paymentDialog.findViewById<TextView>(R.id.cancelrehlatid).text =
                                            hotelInfo.id.toString()
                                        if (hotelInfo.supplierRef != null) {
                                            var supref = ": " + hotelInfo.supplierRef
                                            paymentDialog.findViewById<TextView>(R.id.cancelrehlatref).text =
                                                supref
                                        }
                                        var ecleare_data = RecentSearch.toString()
                                        callBackItem.httpHotelCancellationCallBack = getHttpCancellationRequestCallback()
                                        RNCryptorNative.encryptAsync(ecleare_data, ConfigUtils.getPythonTokenId(mContext)) { encrypteddata, error ->
                                            val encryptedBase64String: String = encrypteddata
                                            System.out.println("encrypted Booking  async: $encryptedBase64String")

                                            val obj = JsonObject()
                                            obj.addProperty("DomainName", preferences.userSelectedDomainName)
                                            obj.addProperty("Data", encryptedBase64String)

                                            // Results of this second step arrive at
                                            // hotelCancelledSuccess or hotelCancelledFailure.
                                            presenterImpl.hotelCancelledRequest(context, obj)
                                        }
                                    } else {
                                        AppUtils.displayDialog(
                                            mContext,
                                            mContext!!.getString(R.string.network_msg)
                                        )
                                    }
                                }
                            }
                        } else {
                            cancellationRequestedUi()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Called when the first cancel request fails. The layout is moved to its notice state with the
     * cancellation-requested headline and the fail text visible.
     */
    override fun hotelCancelInitializeFailure(errorMessage: String) {
        paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg).visibility =
            View.VISIBLE
        paymentDialog.findViewById<ImageView>(R.id.cancelsuccssimg)
            .setImageResource(R.drawable.ic_cancel)
        paymentDialog.findViewById<TextView>(R.id.hotelpaidamttxt).visibility = View.VISIBLE
        paymentDialog.findViewById<TextView>(R.id.redirectohotelseartext).visibility =
            View.VISIBLE
        paymentDialog.findViewById<TextView>(R.id.timertext).visibility = View.VISIBLE
        paymentDialog.findViewById<ProgressBar>(R.id.mytripscancprogress).visibility =
            View.GONE
        paymentDialog.findViewById<TextView>(R.id.cancelationreqinittext).text =
            mContext?.getString(R.string.cancellation_requested)

        paymentDialog.findViewById<TextView>(R.id.cancelationreqfailtext).visibility =
            View.VISIBLE
    }

    /**
     * Handles the confirming step. The decrypted booking JSON is wrapped under "hotelInfo" and
     * passed to HotelPaymentConfirmActivity both as a full string and as the serializable inner
     * object string. Any parse error, including a missing booking_status, is printed and nothing
     * happens.
     */
    override fun hotelCancelledSuccess(jsonObject: JsonObject) {
        if (jsonObject.has("response")) {
            var data = jsonObject.get("response").asString
            RNCryptorNative.decryptAsync(data, ConfigUtils.getPythonTokenId(mContext)) { decrypteddata, error ->
                println("decrypted async: $decrypteddata:-->$error")
                if (decrypteddata != null) {
                    try {
                        var jsonObject = JSONObject(decrypteddata)
                        // A "Booking Cancel Fail" status (any case) only adds a long toast with
                        // the server's CancelMessage. Navigation still goes ahead after it.
                        if (jsonObject.getString("booking_status")
                                .equals("Booking Cancel Fail", ignoreCase = true)
                        ) {
                            Toast.makeText(
                                mContext,
                                jsonObject.getString("CancelMessage"),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // The dialog is dismissed before navigating, so its views are not touched
                        // after this point.
                        paymentDialog.dismiss()
                        val jsonOBj = org.json.JSONObject()
                        jsonOBj.put("hotelInfo", jsonObject)
                        val mytrips = Bundle()
                        mytrips.putString("mytripshotel_details_object", (jsonOBj.toString()))
                        mytrips.putSerializable(
                            "mytripshotel_details_serializable_object", jsonOBj.getJSONObject(
                                "hotelInfo"
                            ).toString()
                        )
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity!!,
                            HotelPaymentConfirmActivity::class.java,
                            mytrips,
                            true, true
                        )
                        println("-------decrypted SAVEBOOKING REQ-->>$jsonObject")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shows a fixed failure toast and closes the dialog without changing its layout.
     */
    override fun hotelCancelledFailure(errorMessage: String) {
        Toast.makeText(
            context,
            "Booking cancellation failed",
            Toast.LENGTH_LONG
        ).show()
        paymentDialog.dismiss()
    }

    /**
     * Handles the refetched booking for supplier "3". The details are serialized with Gson,
     * reparsed into org.json, wrapped under "hotelInfo", and the confirmation screen is opened
     * with the same two bundle keys as hotelCancelledSuccess, but with both flags false.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        val cancelStatus = myBookingDetails.id
        // Navigation happens for a null id or any non-zero id. An id of 0 leaves the dialog as it
        // is, with no UI change.
        if (cancelStatus == null || cancelStatus != 0) {
            val gson = Gson()
            val hotelInfoJsonObj: JSONObject = JSONObject(gson.toJson(myBookingDetails))
            val jsonOBj = org.json.JSONObject()
            jsonOBj.put("hotelInfo", hotelInfoJsonObj)
            val mytrips = Bundle()
            mytrips.putString("mytripshotel_details_object", (jsonOBj.toString()))
            mytrips.putSerializable(
                "mytripshotel_details_serializable_object", jsonOBj.getJSONObject(
                    "hotelInfo"
                ).toString()
            )
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HotelPaymentConfirmActivity::class.java,
                mytrips,
                false, false
            )
        }

    }

    /**
     * Reports the failure as a tech-error event tagged with the booking-information path, then
     * shows the cancellation-requested state.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "hotels/BookingInformationbyid",
            errorMessage
        )
        cancellationRequestedUi()
    }
}

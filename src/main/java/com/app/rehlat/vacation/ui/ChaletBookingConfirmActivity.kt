/*
 * Shows the confirmation screen for a chalet booking and sends the guest request behind it.
 * onCreate gets the view model and reads the intent, which points to a bundle kept in
 * VacationDataPassingHelper holding the chalet, the chosen date package and the add-pax request
 * JSON. initViews fills the screen from those three values in a waiting state. addPax then sends
 * the same JSON through ChaletGuestScreenViewModel, and when the LiveData emits, the heading
 * changes to confirmed, the progress bar hides and the booking id appears. Back navigation leads
 * to HomeActivity.
 */
package com.app.rehlat.vacation.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.vacation.dto.AddPaxResModel
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.PropertyPriceModel
import com.app.rehlat.vacation.utils.Constants
import com.app.rehlat.vacation.utils.Utils
import com.app.rehlat.vacation.utils.VacationDataPassingHelper
import com.app.rehlat.vacation.viewmodels.ChaletGuestScreenViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.json.JSONObject

import java.util.Date

class ChaletBookingConfirmActivity : BaseActivity() {
    /**
     * Key into VacationDataPassingHelper; stays -1 when the intent carries no extras.
     */
    private var sync = -1
    private var chalet: Chalet? = null
    private var selectedDatePackage: PropertyPriceModel? = null
    /**
     * Raw JSON of the add-pax request. org.json parses it in initViews for display and Gson parses
     * it again in addPax for the request, so both parsers read the same text.
     */
    private var addPaxApiReq = ""

    /**
     * Night count worked out in initViews from the date package; stays 0 when no package was
     * passed.
     */
    private var noOfNights = 0
    lateinit var mContext: Context
    companion object {
        val TAG: String = ChaletBookingConfirmActivity::class.java.name
    }

    private lateinit var chaletGuestScreenViewModel: ChaletGuestScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_booking_complete)
        mContext = this
        chaletGuestScreenViewModel = ViewModelProvider(this)[ChaletGuestScreenViewModel::class.java]
        getIntentData()

    }

    private fun getIntentData() {
        if (intent != null && intent.extras != null) {
            // The int extra is only a key. The real bundle is fetched from
            // VacationDataPassingHelper. Without extras or an add-pax request in that bundle,
            // initViews never runs and the layout stays unfilled.
            sync = intent.getIntExtra(Constants.BUNDLE_DATA, -1)
            val bundle: Bundle? = VacationDataPassingHelper.get().getLargeData(sync)
            chalet = bundle?.getParcelable(Constants.CHALET)
            selectedDatePackage = bundle?.getParcelable(Constants.DATE)
            // The Elvis fallback keeps the field non-null even when the bundle itself is missing.
            addPaxApiReq = bundle?.getString(Constants.ADD_PAX_API_REQ, "")?:""
            if (addPaxApiReq.isNotEmpty()) initViews()
        }

    }

    private fun initViews() {

        // The JSONObject constructor throws if the text is not a JSON object, and each getString
        // below throws for a missing key, so the request must carry the GUEST, CUSTOMER_NAMEW,
        // PHONE_NUMBER and EMAIL_ID entries.
        val paxReqJsonObject = JSONObject(addPaxApiReq)
        val language = LocaleHelper.getLanguage(mContext)
        // Only an "ar" language picks the Arabic name and city; every other language gets the
        // English fields.
        if (language.equals("ar", ignoreCase = true)) {
            findViewById<AppCompatTextView>(R.id.tv_chalet_name).text =
                chalet?.chaletNameAr
            this.findViewById<AppCompatTextView>(R.id.tv_c_location).text =
                chalet?.cityAr
        } else {
            findViewById<AppCompatTextView>(R.id.tv_chalet_name).text =
                chalet?.chaletNameEn
            this.findViewById<AppCompatTextView>(R.id.tv_c_location).text =
                chalet?.cityEn
        }

        val guest = paxReqJsonObject.getString(Constants.GUEST)
        // This compares strings, not numbers: "2" and "10" both sort above "1" and get the plural
        // label, while "1" (result 0) and "0" get the singular. toInt then needs a numeric string.
        if (guest.compareTo("1") > 0) {
            this.findViewById<AppCompatTextView>(R.id.tv_gusts).text = (AppUtils.formatStringNumber(guest.toInt()) + " " + mContext?.getString(
                    R.string.guests
                )
)
        } else {
            this.findViewById<AppCompatTextView>(R.id.tv_gusts).text = (AppUtils.formatStringNumber(guest.toInt()) + " " + mContext?.getString(
                    R.string.guest
                )
)
        }
        val customerNamew = paxReqJsonObject.getString(Constants.CUSTOMER_NAMEW)
        findViewById<AppCompatTextView>(R.id.tv_gust_name).text =
            customerNamew
        findViewById<AppCompatTextView>(R.id.tv_gust_mobile).text =
            paxReqJsonObject.getString(Constants.PHONE_NUMBER)
        this.findViewById<AppCompatTextView>(R.id.tv_gust_mail).text =
            paxReqJsonObject.getString(Constants.EMAIL_ID)
        // The heading template holds {name} and {reservation status} placeholders; the status
        // starts as waiting, and the addPax observer rebuilds the heading with the confirmed text.
        val bookingNameFormat =
            getString(R.string.your_reservation_heading).replace(
                "{name}",
                customerNamew
            ).replace(
                "{reservation status}",
                getString(R.string.waiting_for_confirmation)

            )
        this.findViewById<AppCompatTextView>(R.id.tv_c_booking_name).text =
            bookingNameFormat
        // Needs a non-null chalet with at least one image; otherwise the !! or the [0] index
        // throws.
        AppUtils.glideImageLoadMethod(mContext, chalet?.images!![0],
            findViewById<AppCompatImageView>(R.id.iv_chalet_img),0)


        this.findViewById<AppCompatTextView>(R.id.tv_paid_price).text =
            AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager.userSelectedDomainName) + " " + selectedDatePackage?.let { AppUtils.formatNumber(it.price) }

        this.findViewById<RelativeLayout>(R.id.rl_whatsapp_share).setOnClickListener {
           Utils.launchWhatsApp(this)
        }
        this.findViewById<AppCompatTextView>(R.id.tv_c_mytrips).setOnClickListener {
            val bundle = Bundle()
            // Extra handed to MyTripsDashBoardActivity to mark that the user came from a chalet
            // booking.
            bundle.putBoolean("comingFromChalet", true)
            CrossFadeUtils.crossFadeAnimation(
                this,
                MyTripsDashBoardActivity::class.java,
                bundle,
                true,
                false
            )
        }

        var diffNights = ""

        selectedDatePackage?.let {

            // Each yyyy-MM-dd date is reformatted into Date.toString style so the deprecated
            // Date(String) constructor below can parse it.
            val fromTime: String = com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(
                it.cin,
                "yyyy-MM-dd",
                "EEE MMM dd HH:mm:ss zzz yyyy"
            )
            val toTime: String = com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(
                it.cout,
                "yyyy-MM-dd",
                "EEE MMM dd HH:mm:ss zzz yyyy"
            )

            var noOfNightDays =
                AppUtils.getDiffBetDates(Date(fromTime.toString()), Date((toTime.toString()))).toInt()
            noOfNights = noOfNightDays
            // Any difference other than 1 is reduced by one: a result of 3 becomes 2 nights, while
            // a result of 1 stays 1 night.
            if (noOfNightDays != 1) {
                noOfNightDays = noOfNightDays - 1
                noOfNights = noOfNightDays
            }
            // The plural string is used only above one night; 1 and lower take the singular.
            diffNights = if (noOfNightDays > 1) {
                "${AppUtils.formatDoubleNumber(noOfNightDays)} ${mContext?.getString(R.string.nights)}"
            } else {
                ("${AppUtils.formatDoubleNumber(noOfNightDays)} ${mContext?.getString(R.string.night)}")
            }


            // Replaces the label with the full range, check-in as dd MMM and check-out as dd MMM
            // yyyy, followed by the night label in parentheses.
            diffNights = com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(it.cin,
                "yyyy-MM-dd",
                "dd MMM ").toString() + " - " + com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(it.cout,
                "yyyy-MM-dd",
                "dd MMM yyyy").toString() + " (" + diffNights + ")"
        }

        // Set to an empty string when no date package was passed.
        findViewById<AppCompatTextView>(R.id.tv_date_stay).text =
            diffNights


        // Always true here, since initViews runs only after the same check in getIntentData; the
        // screen is filled before the request goes out.
        if(addPaxApiReq.length>0) {
            addPax()
        }

    }

    private fun addPax() {

        // Parsed again as a Gson JsonObject because the view model's addPax takes that type.
        val jsonObject: JsonObject =
            JsonParser.parseString(addPaxApiReq).asJsonObject
        val data: LiveData<AddPaxResModel> = chaletGuestScreenViewModel.addPax(this, jsonObject, version)
        // The observer is tied to this activity's lifecycle, and each emission repeats the
        // confirmed-state updates below.
        data.observe(this) { chaletAddPaxModel: AddPaxResModel ->
            var bookingNameFormat =
                getString(R.string.your_reservation_heading).replace(
                    "{name}",
                    jsonObject.get(Constants.CUSTOMER_NAMEW).asString
                ).replace(
                    "{reservation status}",
                    getString(R.string.your_reservation_is_confirmed)

                )
            findViewById<AppCompatTextView>(R.id.tv_c_booking_name).text =
                bookingNameFormat
            findViewById<AppCompatImageView>(R.id.iv_tick).visibility =
                View.VISIBLE
            findViewById<ProgressBar>(R.id.chalet_progressbar).visibility =
                View.GONE
            // The id is shown only when it is present and is not the literal text null in any
            // letter case; otherwise tv_booking_id keeps its layout visibility.
            if (chaletAddPaxModel.bookingId != null && !chaletAddPaxModel.bookingId.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                findViewById<AppCompatTextView>(R.id.tv_booking_id).text =
                    mContext?.getString(R.string.chalet_id) + " " + chaletAddPaxModel.bookingId
                findViewById<AppCompatTextView>(R.id.tv_booking_id).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Does not call super, so back always crossfades to HomeActivity instead of returning to the
     * previous screen.
     */
    override fun onBackPressed() {
        CrossFadeUtils.crossFadeAnimation(
            this,
            HomeActivity::class.java,
            null,
            true,
            true
        )

    }
}

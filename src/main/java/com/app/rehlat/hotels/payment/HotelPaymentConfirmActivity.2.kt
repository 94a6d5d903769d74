package com.app.rehlat.hotels.payment

import android.content.Context
import android.view.View

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity

import java.util.Locale
import java.util.Scanner

import kotlinx.android.synthetic.main.activity_hotel_payment_confirm.*

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {
    private var mContext: Context? = null
    private var myBookingDetails: MyBookingDetails? = null


    // Fills the confirmation screen for one booking. The pay-later panel needs both hotelInfo and
    // myBookingDetails. Everything from the second block on needs only hotelInfo, except the
    // cancellation amounts. mContext must be set before this is called, because it is dereferenced
    // with !! throughout.
    private fun paymentConfirmTrackingSuccess(myTripsHotelsBean: MyTripsHotelsBean) {

        if (myTripsHotelsBean.hotelInfo != null && myBookingDetails != null) {
            // equals is a whole-string match ignoring case, so a "Pay Later - Save Card" type does
            // not enter this branch by type alone; it can still enter via payment_option 1. isPaid
            // must be non-null when payment_option is 1.
            if ((myBookingDetails?.payment_option != null && myBookingDetails?.payment_option == 1 && !myBookingDetails?.isPaid!!) || myBookingDetails?.paymentType.equals("Pay Later", true)) {
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true)) {
                    total_amount_paylater_layout.visibility = View.VISIBLE

                } else {
                    total_amount_paylater_layout.visibility = View.GONE
                }
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    // The due amount is what remains after the advance, e.g. total 120.0 with
                    // partialAmount 30.0 leaves 90.0.
                    val dueAmounts = (myTripsHotelsBean.hotelInfo!!.totalAmount - myBookingDetails!!.partialAmount)
                    // The booking's own currency is preferred; displayCurrency is used only when
                    // getCurrencyString returns null.
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                    total_amount.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount)}"
                    price_to_pay_amount.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, dueAmounts)}"
                    adavance_paid.text = "$currencyName ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, myBookingDetails!!.partialAmount)}"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    //We WOULD not be charged until
                    youWouldnotBeChargedTxt.visibility = View.VISIBLE
                    // The deadline arrives as "yyyy-MM-dd'T'HH:mm:ss" with no zone and is shown as
                    // "dd MMM yy, HH:mm".
                    youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                    println("Deadline........." + myBookingDetails!!.paylaterDeadline)
                } else {
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                    val dueAmounts = (myTripsHotelsBean.hotelInfo!!.totalAmount - myBookingDetails!!.partialAmount)
                    // Non-Arabic amounts in this branch always use displayCurrency, never the
                    // booking's userCurrency.
                    total_amount.text = "${mPreferencesManager.displayCurrency} ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, dueAmounts)}"
                    adavance_paid.text = "${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    //We WOULD not be charged until
                    youWouldnotBeChargedTxt.visibility = View.VISIBLE
                    youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                }

                // Runs after the locale branch and overrides its visibility. Only "Partially Paid"
                // or "Card Verified" keep the advance rows; otherwise they are hidden and the
                // label switches to total_amount_paid.
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true) || myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                } else {
                    advance_paid_text.visibility = View.GONE
                    adavance_paid.visibility = View.GONE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount_paid)
                }
            } else if ((myBookingDetails?.payment_option != null && myBookingDetails?.payment_option == 2 && !myBookingDetails?.isPaid!!) || myBookingDetails?.paymentType.equals("Pay Later - Save Card", true)) {
                // The save-card total panel appears only once the card is verified.
                if (myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    total_amount_paylater_layout.visibility = View.VISIBLE
                } else {
                    total_amount_paylater_layout.visibility = View.GONE
                }
                //We WOULD not be charged until
                youWouldnotBeChargedTxt.visibility = View.VISIBLE
                youWouldnotBeChargedTxt.text = mContext!!.getString(R.string.paylater_deadline_date) + " " + Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(myBookingDetails!!.paylaterDeadline, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy, HH:mm")
                if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    // In the save-card flow nothing has been charged yet, so the advance reads 0
                    // and the amount to pay equals the full total.
                    adavance_paid.text = "$currencyName 0"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                } else {
                    val currencyName = AppUtils.getCurrencyString(mContext, myTripsHotelsBean.hotelInfo!!.userCurrency)
                            ?: mPreferencesManager.displayCurrency
                    total_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    price_to_pay_amount.text = "$currencyName ${myTripsHotelsBean.hotelInfo!!.totalAmount}"
                    adavance_paid.text = "$currencyName 0"
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount)
                }

                // Same override as in the pay-later branch, so the visibility set just before it
                // never survives for other statuses.
                if (myBookingDetails?.paymentStatus!!.contains("Partially Paid", true) || myBookingDetails?.paymentStatus!!.contains("Card Verified", true)) {
                    advance_paid_text.visibility = View.VISIBLE
                    adavance_paid.visibility = View.VISIBLE
                } else {
                    advance_paid_text.visibility = View.GONE
                    adavance_paid.visibility = View.GONE
                    total_amount_textt.text = mContext!!.getString(R.string.total_amount_paid)
                }
            }


        }

        if (myTripsHotelsBean.hotelInfo != null) {
            hotelBookingStatus.visibility = View.GONE
            val itemView = myTripsHotelsBean.hotelInfo!!
            var msgStr = ""
            // This uses contains, unlike equals above, so both "Pay Later" and "Pay Later - Save
            // Card" take this branch. paymentType must be non-null, and hotelPax must hold at
            // least one passenger, since index 0 is read here and in every title below.
            if (itemView.paymentType!!.contains("Pay Later")) {
                msgStr = getString(R.string.booking_confirm_discription_paylater)
                msgStr += " "
                msgStr += itemView.hotelPax[0].fullName
                msgStr += getString(R.string.booking_confirm_discription_paylater1)
                msgStr += "\n"
                msgStr += getString(R.string.email) + ": " + itemView.primaryEmail

            } else {
                // The paid total shown here adds wallet points back, e.g. totalAmount 100 and
                // walletPointValue 15 show 115. Arabic puts the currency after the amount.
                msgStr = getString(R.string.we_received_payment_of)
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    total_amount.text = (AppUtils.decimalFormatAmount(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount + myTripsHotelsBean.hotelInfo!!.walletPointValue)
                            + " " + mPreferencesManager.displayCurrency)
                } else {
                    total_amount.text = (mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(mContext, myTripsHotelsBean.hotelInfo!!.totalAmount + myTripsHotelsBean.hotelInfo!!.walletPointValue))
                }


            }
            // Assigned exactly once on each path below, so it can stay a val.
            val mainTitle: String?
            if (itemView.bookingStatus!!.contains("Booking Cancel Success", true) || itemView.bookingStatus!!.contains("Booking Cancel Request", true)) {
                var amountToRefund = 0.0
                cancellationRetryContainer.visibility = View.VISIBLE
                cancelConfirmRefundAmtContainer.visibility = View.VISIBLE
                if (itemView.bookingStatus!!.contains("Booking Cancel Success", true)) {
                    refundProceesedContainer.visibility = View.VISIBLE
                    mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_reservation_has_been_cancelled)
                } else {
                    refundProceesedContainer.visibility = View.GONE
                    mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_cancellation_reques_has_been_received)
                }
                retryLayout.visibility = View.GONE
                total_amount_layout.visibility = View.GONE
                hotelgotoMyTripsTextview.visibility = View.GONE
                hotelCancleBookingDivider.visibility = View.GONE
                hotelCancelBookingTextview.visibility = View.GONE
                total_amount_paylater_layout.visibility = View.GONE
                hotelConfirmBookAgainTextView.text = getString(R.string.book_again)
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    // The refund is total plus wallet points minus cancellation charges, e.g. 100
                    // + 10 - 30 = 80. When the charges exceed that sum the result would be
                    // negative, so the full totalAmount (without wallet points) is shown instead,
                    // e.g. 100 + 10 - 150 = -40 becomes 100.
                    amountToRefund = (itemView.totalAmount + itemView.walletPointValue) - itemView.cancellationCharges
                    if (amountToRefund < 0) amountToRefund = itemView.totalAmount
                    val stringToPayText: String
                    val stringToPay: String
                    // This path requires myBookingDetails to be non-null; unlike the pay-later
                    // block above, nothing here checks it first.
                    if (myBookingDetails!!.payment_option == 0) {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, (itemView.totalAmount + itemView.walletPointValue))} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, amountToRefund)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Partially Paid" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Card Verified") {
                        // && binds tighter than ||, so this matches option 1 with status exactly
                        // "Partially Paid" or option 2 with exactly "Card Verified". Both the paid
                        // and refund fields then show only partialAmount, not the computed refund.
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Success" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Success") {
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, itemView.totalAmount + itemView.walletPointValue)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, amountToRefund)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    } else {
                        // Any other option and status pair falls back to partialAmount. This
                        // includes case variants of the statuses above, since == is
                        // case-sensitive.
                        stringToPayText = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                        stringToPay = "${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    }

                    val cancellationchrge = "${AppUtils.decimalFormatAmount(mContext, itemView.cancellationCharges)} ${AppUtils.getCurrencyString(mContext, itemView.userCurrency)}"
                    totalCancelAmount.text = stringToPayText
                    cancellationAmt.text = cancellationchrge
                    totalRefundAmt.text = stringToPay
                } else {
                    // Same refund rule as the Arabic branch; only the currency position differs,
                    // placed before the amount here.
                    amountToRefund = (itemView.totalAmount + itemView.walletPointValue) - itemView.cancellationCharges
                    if (amountToRefund < 0) amountToRefund = itemView.totalAmount
                    val stringToPayText: String
                    val stringToPay: String
                    if (myBookingDetails!!.payment_option == 0) {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, (itemView.totalAmount + itemView.walletPointValue))}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, amountToRefund)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Partially Paid" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Card Verified") {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    } else if (myBookingDetails!!.payment_option == 1 && myBookingDetails!!.paymentStatus!! == "Success" || myBookingDetails!!.payment_option == 2 && myBookingDetails!!.paymentStatus!! == "Success") {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, itemView.totalAmount + itemView.walletPointValue)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, amountToRefund)}"
                    } else {
                        stringToPayText = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                        stringToPay = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, myBookingDetails!!.partialAmount)}"
                    }

                    val cancellationchrge = "${AppUtils.getCurrencyString(mContext, itemView.userCurrency)} ${AppUtils.decimalFormatAmount(mContext, itemView.cancellationCharges)}"
                    totalCancelAmount.text = stringToPayText
                    cancellationAmt.text = cancellationchrge
                    totalRefundAmt.text = stringToPay


                }
            } else {
                mainTitle = mContext!!.getString(R.string.hi_text) + " " + itemView.hotelPax[0].fullName + "!" + System.getProperty("line.separator") + mContext!!.getString(R.string.your_reservation_is_confirm)
                cancellationRetryContainer.visibility = View.GONE
                cancelConfirmRefundAmtContainer.visibility = View.GONE
                refundProceesedContainer.visibility = View.GONE
                total_amount_layout.visibility = View.VISIBLE
                hotelgotoMyTripsTextview.visibility = View.VISIBLE

            }
            hotelPaymentConfirmHadaNiceday.text = mainTitle
            body_hotel_booking_id.text = itemView.id.toString()

            //bookinginfo tracking
            val hotelsTracking = HotelGoogleTracking()
            // These events fire on every call, so running this method again for the same booking
            // reports them again.
            hotelsTracking.bookingStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, itemView, HotelsGAConstants.EventLabel.TICKETINGSUCCESS)
            hotelsTracking.paymentStatusResponseTracking(googleAnalyticsTracker, mPreferencesManager, itemView, HotelsGAConstants.EventLabel.PAYMENTSUCCESS, HotelsGAConstants.EventLabel.TICKETINGSUCCESS)
            hotelsTracking.paymentSuccesAddCalendar(googleAnalyticsTracker, mPreferencesManager, itemView)
            hotelsTracking.paymentMoreDetailsTracking(googleAnalyticsTracker, mPreferencesManager, itemView)
            hotelsTracking.homeSuccessTracking(googleAnalyticsTracker, mPreferencesManager, itemView, mContext!!)
            hotelsTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, itemView, itemView.id.toString())
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.BOOKING_ID, itemView.id.toString())
            hotelsTracking.homeTracking(googleAnalyticsTracker, mPreferencesManager, itemView, itemView.id.toString())
            // The reported payment excludes walletPointValue; wallet usage goes in a separate
            // event, sent only when it is positive.
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.PAYMENT, mPreferencesManager.currencyType + " " + myTripsHotelsBean.hotelInfo!!.totalAmount.toString())

            if (itemView.walletPointValue > 0) {
                googleAnalyticsTracker?.trackEvent(HotelsGAConstants.EventCategory.PAYMENT_RESPONSE, HotelsGAConstants.EventAction.KARAM_USED, mPreferencesManager.currencyType + " " + itemView.walletPointValue.toString())
            }


            getfr_booking_status.text = myTripsHotelsBean.hotelInfo!!.bookingStatus
            println("BookingStatus...." + myTripsHotelsBean.hotelInfo!!.status)
            // Only a status of "fail", in any case, swaps the tick icon; every other status keeps
            // the layout's default.
            if (myTripsHotelsBean.hotelInfo!!.status.equals("fail", true)) {
                thankyou_tick_icon.setImageDrawable(getDrawable(R.drawable.ic_hotel_failed))
            }
            val imageUrl = myTripsHotelsBean.hotelInfo!!.imageUrl
            // With a null URL no load is attempted and the image view keeps whatever it already
            // shows.
            if (imageUrl != null) {
                AppUtils.glideImageLoadMethod(mContext, imageUrl, imageHotelFDC, R.mipmap.hotel_image_default)
            }
            // Reapplies the language already stored, so the setting itself does not change here.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                hotel_id.text = itemView.supplierRef
                hotelRoomTv.text = itemView.name
                body_hotel_booking_id.text = itemView.id.toString()
            } else {
                hotel_id.text = itemView.supplierRef
                hotelRoomTv.text = itemView.name
                body_hotel_booking_id.text = itemView.id.toString()
            }


            // First number in the rating text, 0 when there is none
            val ratingScanner = Scanner(itemView.rating).useDelimiter("[^0-9]+")
            try {
                // '.' is a delimiter too, so "3.5" yields 3. The catch turns
                // NoSuchElementException (no digits) or InputMismatchException (a number beyond
                // Int range) into 0.
                hotel_rating.rating = ratingScanner.nextInt().toFloat()
            } catch (e: Exception) {
                hotel_rating.rating = 0.0f
            }
            hotelDestination.text = itemView.location
            // Stay dates arrive as compact "yyyyMMdd" and are shown as "MMM dd, yyyy".
            hotel_checkInFDC.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(itemView.dateFrom, "yyyyMMdd", "MMM dd, yyyy")
            hotel_checkOUtFDC.text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(itemView.dateTo, "yyyyMMdd", "MMM dd, yyyy")

            fillStayDetailsTextView(itemView)
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                mainContactName.text = itemView.hotelPax[0].fullName
                mainContactNum.text = itemView.primaryPhoneNumber
                email_id.text = itemView.primaryEmail


            } else {

                mainContactName.text = itemView.hotelPax[0].fullName
                mainContactNum.text = itemView.primaryPhoneNumber
                email_id.text = itemView.primaryEmail

            }
            // A failure in settingViews is logged and swallowed so the analytics and tracking
            // calls below still run.
            try {
                settingViews(itemView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var voucherInfo = ""
            var voucherCode = ""
            // voucherCode holds the coupon amount as text. It stays empty unless couponAmount is
            // above 0.0, and an empty value selects the shorter voucherInfo below.
            if (itemView.couponAmount > 0.0) {
                voucherCode = itemView.couponAmount.toString()
            }
            voucherInfo = "Booking Amount:" + myTripsHotelsBean.hotelInfo!!.totalAmount + "," + "Currency:" + mPreferencesManager.displayCurrency + "," + "Domain:" + mPreferencesManager.userSelectedDomainName + "," + "Route:" + itemView.name + "Coupon Code Used:" + voucherCode
            if (voucherCode.isEmpty()) {
                voucherInfo = "Booking Amount:" + myTripsHotelsBean.hotelInfo!!.totalAmount + "," + "Currency:" + mPreferencesManager.displayCurrency + "," + "Domain:" + mPreferencesManager.userSelectedDomainName + "," + "Route:" + itemView.name

            }
            // The dollar sign is escaped so Kotlin passes the literal "$success" instead of
            // reading a string template.
            HotelSiftScienceUtils.callSiftScientEventApiFotrTransactionRequest(mContext!!, itemView, itemView.id.toString(), mPreferencesManager!!, "\$success")

            // Uppercasing with Locale.ENGLISH keeps the event name independent of the device
            // locale, e.g. "ar" always becomes "AR". Category and action carry the same string.
            googleAnalyticsTracker.trackEvent("Booking Success" + "_" + LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, "Booking Success" + "_" + LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH) + "_" + mPreferencesManager.userSelectedDomainName, voucherInfo)
            val sojernAction = "bookingID:" + itemView.id + ", bookingStatus:payment success"
            NotificationUtils.settingNotificationUtmAnalytics(
                mPreferencesManager,
                googleAnalyticsTracker,
                sojernAction,
                "Notification_Conversion_Hotel",
            )

            //analytics added
            var roomType = ""
            var propertyID = ""
            var price = ""
            if (myTripsHotelsBean.hotelInfo != null) {
                // Only the first room feeds the analytics; with an empty roomList, roomType, price
                // and propertyID all stay empty.
                if (myTripsHotelsBean.hotelInfo!!.roomList.isNotEmpty()) {
                    roomType = myTripsHotelsBean.hotelInfo!!.roomList[0].roomType
                    price = myTripsHotelsBean.hotelInfo!!.totalAmount.toString()
                    propertyID = myTripsHotelsBean.hotelInfo!!.id.toString()
                }
            }
            // Sojern failures are only logged and never abort the confirmation screen.
            try {
                val sojernHotelsTracking = SojernHotelsTracking()
                sojernHotelsTracking.hotelConfirmationTracking(this, myTripsHotelsBean.hotelInfo!!.totalAmount, itemView.id.toString(), roomType, mPreferencesManager.selectedHotelStarRating, mPreferencesManager.selectedHotelPropertyType)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

}

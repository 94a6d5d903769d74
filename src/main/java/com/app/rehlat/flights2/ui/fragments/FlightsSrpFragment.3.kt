package com.app.rehlat.flights2.ui.fragments

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.home.dto.DynamicCard
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.GregorianCalendar

// This file is an excerpt of the FlightsSrpFragment class (part 3 of 18). It holds the
// slide animations, the wallet and rehlat money display, the flight route tracking,
// the travel tab setup, and the builder for the booking-review-abandon card. Members used
// here but declared in other parts of the class:
//   rootView: View
//   mPreferencesManager: PreferencesManager
//   clubkaramViewModel: ClubKaramViewModel
//   searchObject: SearchObject
//   private fun showDates()
//   private fun setupDatesTabIcons(mContext: Context)
class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    /*** App States ****/
    lateinit var mContext: Context

    /**
     * Moves the view from its height plus 20 px below its resting place back to 0 over 200 ms. A
     * view not yet laid out has height 0 and starts only 20 px down.
     */
    fun slideUp(view: View) {
        val height = view.height
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height + 20f, 0f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Mirrors slideUp: from 0 to height plus 20 px, so the view ends just beyond its own height.
     */
    fun slideDown(view: View) {
        val height = view.height
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, height + 20f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Both text views first show a zero amount, so the block has text before the wallet request
     * answers. The observer then replaces it or hides the block.
     */
    private fun getWalletPoints() {

        // In Arabic the number comes first, followed by the display currency. Other languages put
        // the currency type first, as in "KWD 0.000".
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val amount =
                AppUtils.decimalFormatAmount(mContext, 0.0) + " " + mPreferencesManager.getDisplayCurrency()
            // The second argument is the formatted number that also appears inside the amount
            // text.
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_rehlatmoney
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount.toString(),
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_money
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount,
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
        } else {
            val amount =
                mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, 0.0)
            rootView.findViewById<AppCompatTextView>(
                R.id.tv_money
            ).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount.toString(),
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
            rootView.findViewById<AppCompatTextView>(R.id.tv_rehlatmoney).text =
                AppUtils.makeSectionOfTextBoldblack1(
                    amount,
                    AppUtils.decimalFormatAmount(mContext, 0.0)
                )
        }


        // The request body carries EmailId, Domain and Currency from preferences; the version
        // number goes as a separate argument.
        val versionCode: String = ConfigUtils.getVersionNumber(mContext)
        var jsonObjectCountryDetails: JsonObject = JsonObject()
        jsonObjectCountryDetails.addProperty("EmailId", mPreferencesManager.getProfileUserMail())
        jsonObjectCountryDetails.addProperty(
            "Domain",
            mPreferencesManager.getUserSelectedDomainName()
        )
        jsonObjectCountryDetails.addProperty("Currency", mPreferencesManager.getCurrencyType())

        // Results are observed with this fragment as lifecycle owner.
        clubkaramViewModel.getWalletPoints(mContext, jsonObjectCountryDetails, versionCode)
            .observe(this) { walletRes ->
                if (mPreferencesManager.getUserRehlatMoney().toDouble() > 0) {

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val amount = AppUtils.decimalFormatAmount(
                            mContext,
                            mPreferencesManager.getUserRehlatMoney().toDouble()
                        ) + " " + mPreferencesManager.getDisplayCurrency()
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_rehlatmoney
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount.toString(),
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_money
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )

                    } else {
                        val amount = (mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            mPreferencesManager.getUserRehlatMoney().toDouble()
                        ))
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_money
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount.toString(),
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_rehlatmoney
                        ).text =
                            AppUtils.makeSectionOfTextBoldblack1(
                                amount,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    mPreferencesManager.getUserRehlatMoney().toDouble()
                                )
                            )

                    }
                    // The black_2 colour is set only on tv_rehlatmoney and only when the balance
                    // is positive.
                    rootView.findViewById<AppCompatTextView>(
                        R.id.tv_rehlatmoney
                    ).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))


                } else {
                    rootView.findViewById<RelativeLayout>(
                        R.id.rl_rehlat
                    ).visibility = View.GONE

                }


            }


    }



    /**
     * Expects at least one result whose outbound list holds at least one segment; an empty list
     * throws before anything is stored. The parsed calendars stay local and are not passed
     * anywhere.
     */
    private fun criteoEventFiring(flightsBeans: FlightsSearchResultsBean) {

        val deptDt: String? =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[0].startDt

        if (deptDt != null && deptDt.length > 0) {
            val formSearchDeptDate =
                Constants.getParseFormattoDate(deptDt, "yyyyMMdd")
            val cal = GregorianCalendar()
            cal.time = formSearchDeptDate
        }

        val retDt: String? =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[flightsBeans.getResultsList()[0].outBoundFlightDetails.size - 1].endDt

        // The route joins the first segment's departure airport and the last segment's arrival
        // airport, so KWI to DXB via BAH is stored as "KWI_DXB".
        val flightname: String =
            flightsBeans.getResultsList()[0].outBoundFlightDetails[0].startAirp + "_" + flightsBeans.getResultsList()[0].outBoundFlightDetails[flightsBeans.getResultsList()[0].outBoundFlightDetails.size - 1].endAirp
        (mContext.applicationContext as Application).flightroute = flightname
        if (retDt != null && retDt.length > 0) {
            val formSearchDeptDate =
                Constants.getParseFormattoDate(retDt, "yyyyMMdd")
            val cal = GregorianCalendar()
            cal.time = formSearchDeptDate


        }


    }

  /**
   * Both branches hide the same three tabs; the journey type only decides whether date tab icons
   * are set up or the dates are shown.
   */
  private fun setUpTabs() {
        if (mPreferencesManager.getJourneyType()
                .equals(mContext.getString(R.string.onward), ignoreCase = true)
        ) {
            rootView.findViewById<RelativeLayout>(
                R.id.rl_one_way_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_roundtrip_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_pricewatch
            ).visibility = View.GONE

           setupDatesTabIcons(mContext)
        } else {

            rootView.findViewById<RelativeLayout>(
                R.id.rl_one_way_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_roundtrip_tab
            ).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(
                R.id.rl_pricewatch
            ).visibility = View.GONE
            showDates()
        }
    }


    /**
     * A null result throws at the first dereference below. The card is stored as Gson JSON in
     * preferences under the booking-review-abandon key.
     */
    private fun createFlightBookingReviewAbandonDc(flightsBeans: Result?) {
        val dcFlightBRA = DynamicCard()
        dcFlightBRA.cardType = "booking_review_abandon_flight"
        dcFlightBRA.flightBRAJourneyType = searchObject.getTripType()
        dcFlightBRA.flightBRAFrom =
            flightsBeans!!.outBoundFlightDetails[0].startAirp
        // The passenger total counts infants, children and adults together, so 2 adults, 1 child
        // and 1 infant give 4.
        dcFlightBRA.flightBRATotalPax = searchObject.getInfant() + searchObject.getChildren() +
                searchObject.getAdults()
        dcFlightBRA.flightBRAOnwardDepTime =
            flightsBeans.outBoundFlightDetails[0].startTm
        dcFlightBRA.flightBRAOnwardDepDate =
            flightsBeans.outBoundFlightDetails[0].startDt
        // Stops are the outbound segment count minus one, so a single segment gives 0 stops and
        // three segments give 2.
        dcFlightBRA.flightBRAOnwardStops =
            flightsBeans.outBoundFlightDetails!!.size - 1

        dcFlightBRA.flightBRADepAirPort =
            flightsBeans.outBoundFlightDetails[0].startAirpFullName

        dcFlightBRA.flightBRADepAirPortAr =
            flightsBeans.outBoundFlightDetails[0].startAirpFullNameAr

        dcFlightBRA.flightBRAOnwardDepTerminal =
            flightsBeans.outBoundFlightDetails[0].startTerminal

        // Arrival time, date, airport names, terminal and destination code all come from the last
        // outbound segment, so a connecting trip shows its final stop.
        if (flightsBeans.outBoundFlightDetails.size > 0) {
            dcFlightBRA.flightBRAOnwardArrTime =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endTm
            dcFlightBRA.flightBRAOnwardArrDate =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endDt

            dcFlightBRA.flightBRAArrAirport =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirpFullName
            dcFlightBRA.flightBRAArrAirportAr =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirpFullNameAr

            dcFlightBRA.flightBRAOnwardArrTerminal =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endTerminal

            dcFlightBRA.flightBRATo =
                flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1].endAirp

        } else {
            dcFlightBRA.flightBRAOnwardArrTime =
                flightsBeans.outBoundFlightDetails[0].endTm
            dcFlightBRA.flightBRAOnwardArrDate =
                flightsBeans.outBoundFlightDetails[0].endDt

            dcFlightBRA.flightBRAArrAirport =
                flightsBeans.outBoundFlightDetails[0].endAirpFullName
            dcFlightBRA.flightBRAArrAirportAr =
                flightsBeans.outBoundFlightDetails[0].endAirpFullNameAr

            dcFlightBRA.flightBRAOnwardArrTerminal =
                flightsBeans.outBoundFlightDetails[0].endTerminal

            dcFlightBRA.flightBRATo =
                flightsBeans.outBoundFlightDetails[0].endAirp
        }
        dcFlightBRA.flightBRACurency =
            mPreferencesManager.getDisplayCurrency()


        // The price is the total with markup, shown in the display currency set above.
        dcFlightBRA.flightBRAPrice =
            flightsBeans.totalPriceInfo!!.totalAmountwithMarkUp
        val obj = Gson().toJson(dcFlightBRA)
        mPreferencesManager.setDcFlightBookingReviewAbandonJson(obj)
    }


}

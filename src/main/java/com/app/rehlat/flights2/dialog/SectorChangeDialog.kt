/*
 * Builds, fills and shows a route-change confirmation dialog entirely during construction, so
 * there is no separate show call. It parses the saved search from preferences into a SearchObject
 * for the searched origin and destination. It takes the arrival airport from the chosen flight's
 * last outbound leg. The close icon and back text both dismiss and call onBackClick, while the
 * go-ahead text dismisses and hands the flight result to onOkClick.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson

class SectorChangeDialog(var mContext: Context,
                         var flightResult: Result,
                         var sectorCallback: SectorCallback) {
    var mcontext: Context? = mContext
    private var dialog: Dialog? = null
    var mPreferencesManager: PreferencesManager? = null
    lateinit var searcbObject: SearchObject

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_sector_change)
        dialog?.setCanceledOnTouchOutside(true)
        // Width comes from the device width and height fills the parent; the window!! throws if
        // the dialog has no window.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mcontext), WindowManager.LayoutParams.MATCH_PARENT)

        mPreferencesManager = PreferencesManager.instance(mContext)
        //to convert json to bean class
        val gson = Gson()
        // Must run before the route labels below, which read from and to on this object.
        searcbObject = gson.fromJson(mPreferencesManager!!.getSearchObject(), SearchObject::class.java)


        val animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)

        val layout = dialog?.findViewById<RelativeLayout>(R.id.rv_layout)
        // The show animation is attached to the root layout so it plays when the dialog appears.
        layout?.setAnimation(animation)
        // The cast requires the context to be an Activity. Showing on a finishing activity is
        // skipped, but the listeners and labels below are still set up.
        if (!(mcontext as Activity).isFinishing) {
            dialog!!.show()
        }

        dialog!!.findViewById<ImageView>(R.id.iv_image)
                .setOnClickListener(View.OnClickListener {
                    // Dismissing before the callback means the dialog is already closed when the
                    // caller reacts.
                    dialog!!.dismiss()
                    sectorCallback.onBackClick()
                })

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_back).setOnClickListener(View.OnClickListener {
            dialog!!.dismiss()
            sectorCallback.onBackClick()
        })

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_okgoahead).setOnClickListener(View.OnClickListener {
            dialog!!.dismiss()
            sectorCallback.onOkClick(flightResult)
        })

        // With from "AAA" and to "BBB" this reads "AAA and BBB", where the joining word comes from
        // the localized string.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_sector).text = searcbObject.from + " " + mContext.getString(R.string.and) + " " + searcbObject.to
        dialog!!.findViewById<TextView>(R.id.tv_from).text = searcbObject.from
        dialog!!.findViewById<TextView>(R.id.tv_arr_airport).text = searcbObject.to

        var sectorText = ""
        // With several legs, the last leg's end airport is the final arrival; otherwise leg 0 is
        // used, so an empty list throws IndexOutOfBoundsException.
        if (flightResult.outBoundFlightDetails.size > 1) {
            // Arabic locale picks the Arabic full name; both branches append the code in
            // parentheses, e.g. "Name(BBB)", and endAirp!! throws if it is null.
            sectorText = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                (flightResult.outBoundFlightDetails[flightResult.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirpFullNameAr + "(" + (flightResult.outBoundFlightDetails[flightResult.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirp!! + ")"
            else
                (flightResult.outBoundFlightDetails[flightResult.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirpFullName + "(" + (flightResult.outBoundFlightDetails[flightResult.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirp!! + ")"
            // This label shows only the airport code, without the full name.
            dialog!!.findViewById<TextView>(R.id.tv_to).text = (flightResult.outBoundFlightDetails[flightResult.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirp
        } else {
            sectorText = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                (flightResult.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirpFullNameAr + "(" + (flightResult.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirp!! + ")"
            else
                (flightResult.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirpFullName + "(" + (flightResult.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirp!! + ")"

            dialog!!.findViewById<TextView>(R.id.tv_to).text = (flightResult.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirp
        }

        // The placeholder token in the resource string is replaced by sectorText, and that same
        // substring is then rendered bold.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_text3).text = AppUtils.makeSectionOfTextBold(mContext.getString(R.string.however_nearest_airport).replace("UUVVWW", sectorText, false), sectorText)
    }
}

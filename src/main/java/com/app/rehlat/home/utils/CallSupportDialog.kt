/*
 * Builds and shows a full-height dialog that lists support contact numbers; tapping a row calls
 * that number. The list comes from a cache held on the Application. When the cache is empty, the
 * bundled getcallustimings.json asset is parsed on a background AsyncTask, whose result is stored
 * in the cache and then bound to the same dialog's ListView. Because the task runs asynchronously,
 * the dialog can already be visible with an empty list until parsing finishes. The constructor
 * context must be an Activity, since it is cast to one before showing.
 */
package com.app.rehlat.home.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ListView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.adapters.CallUsAdapter
import com.app.rehlat.utils.DebugUtil
import org.json.JSONArray

/**
 * Dialog listing the support contact numbers
 *
 */
class CallSupportDialog
/**
 * @param context      to get the activity context
 */
(context: Context, private val mActivity: Activity) {

    // Created once in init and shared with the click listeners and the parsing task.
    internal val dialog: Dialog

    init {
        // The locale is applied before the layout is inflated, so the dialog's strings come out in
        // the saved language.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog).apply {
            setContentView(R.layout.dialog_callsuport)
            // Width is the device width and height fills the parent.
            window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val frombottom = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val sideway = AnimationUtils.loadAnimation(context, R.anim.popup_hide)

        val alert = dialog.findViewById<View>(R.id.dialog_rateit) as LinearLayout
        // Set as the view's animation, so the panel slides in with popup_show when it is first
        // drawn.
        alert.animation = frombottom

        // This is the same view as the panel, so a tap on it dismisses at once without the hide
        // animation.
        val dlgCancelBtn = dialog.findViewById<View>(R.id.dialog_rateit)
        dlgCancelBtn.setOnClickListener { dialog.dismiss() }

        val currencyBackBtn = dialog.findViewById<View>(R.id.currency_back_btn)
        // The back button plays popup_hide first and dismisses only in onAnimationEnd, so the
        // panel stays visible until the exit animation finishes.
        currencyBackBtn.setOnClickListener {
            sideway.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            alert.startAnimation(sideway)
        }

        val application = context.applicationContext as Application
        val callUsBeen = application.callUsBeen
        if (callUsBeen != null)
            fillCallUsData(callUsBeen, dialog, context, mActivity)
        else {
            try {
                val jsonObject = AppUtils.getJsonObjectFromAssets(context, "getcallustimings.json")
                val task = ParseCallUsTimingsBeanList(context, mActivity, dialog)
                // A missing asset or key throws here and is caught below, which leaves the list
                // empty.
                task.execute(jsonObject!!.getJSONArray("supportContactDetails"))
            } catch (e: Exception) {
                DebugUtil.debugMessage(TAG, e.message!!)
            }

        }
        // Showing is skipped when the Activity is finishing.
        if (!(context as Activity).isFinishing)
            dialog.show()
    }

    private fun fillCallUsData(
        callUsBeen: List<CallUsBean>,
        mDialog: Dialog, mContext: Context,
        mActivity: Activity
    ) {
        val listView = mDialog.findViewById<View>(R.id.callUsListView) as ListView
        val callUsAdapter = CallUsAdapter(mContext, 0, callUsBeen)
        listView.adapter = callUsAdapter

        // Row position i indexes the same list that was given to the adapter, so the dialed number
        // matches the tapped row.
        listView.setOnItemClickListener { adapterView, view, i, l -> AppUtils.call(mActivity, callUsBeen[i].contactNumber) }

    }

    @SuppressLint("StaticFieldLeak")
    inner class ParseCallUsTimingsBeanList(
        private val mContext: Context,
        private val mActivity: Activity,
        private val mDialog: Dialog
    ) : AsyncTask<JSONArray, Void, List<CallUsBean>>() {


        /**
         * Only the first array is parsed; parseCallUsList fills the new list.
         */
        override fun doInBackground(vararg params: JSONArray): List<CallUsBean> {
            val callUsBeen = ArrayList<CallUsBean>()
            APIUtils.parseCallUsList(callUsBeen, params[0])
            return callUsBeen
        }

        /**
         * Runs on the main thread; caching before binding lets later dialogs skip parsing.
         */
        override fun onPostExecute(callUsBeen: List<CallUsBean>) {
            super.onPostExecute(callUsBeen)

            val application = mContext.applicationContext as Application
            application.callUsBeen = callUsBeen
            fillCallUsData(callUsBeen, mDialog, mContext, mActivity)
        }
    }

    companion object {
        private val TAG = CallSupportDialog::class.java.simpleName
    }


}

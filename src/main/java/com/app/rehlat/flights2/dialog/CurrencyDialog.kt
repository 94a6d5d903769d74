/*
 * Shows a full-width currency picker built from the Application's currencyBeanList, pre-selecting
 * the entry that matches the currency saved in PreferencesManager. The constructor shows the
 * dialog, wires its buttons, then calls showCurrency to build the adapter, so mPreferencesManager
 * has to be set before that call. Apply reports the first item flagged isSelected in the adapter's
 * list to currencyCallback.onApplyCurrency. Apply, the cancel icon and a tap on ll_currency all
 * play popup_hide on ll_currency_relative and dismiss only when that animation ends.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.adapters.CurrencyValueAdapter
import com.app.rehlat.flights2.callback.CurrencyCallback

class CurrencyDialog(
    var mContext: Context,
    var mActivity: Activity,
    var currencyCallback: CurrencyCallback,
) {
    /**
     * Stays uninitialized when the currency list is null or empty, which is why both the apply
     * handler and showCurrency test isInitialized before use.
     */
    lateinit var currencyAdapter: CurrencyValueAdapter

    internal var dialog: Dialog? = null
    private var mCurrencyBeanList: ArrayList<CurrencyBean>? = null
    var mPreferencesManager: PreferencesManager? = null


    init {

        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.currency_dialog)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        (dialog?.findViewById(R.id.ll_currency_relative) as View?)?.animation = animation
        dialog?.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The cast assumes the application context is the app's Application class and that its
        // list is an ArrayList. showCurrency sets isSelected flags directly on these bean objects.
        mCurrencyBeanList = (mContext.applicationContext as Application).currencyBeanList as ArrayList<CurrencyBean>?
        dialog!!.show()
        mPreferencesManager = PreferencesManager.instance(mContext)
        val hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_apply_currency).setOnClickListener {
            // Apply does nothing until showCurrency has created an adapter.
            if (!::currencyAdapter.isInitialized) return@setOnClickListener
            var currencyList = currencyAdapter.currencyList
            var newList = ArrayList<CurrencyBean>()
            // Collects every selected entry in list order, and only the first is reported, so if
            // several are flagged the earliest wins.
            for (item in currencyList) {
                if (item.isSelected == true) {
                    newList.add(item)
                }
            }
            currencyCallback.onApplyCurrency(newList.get(0))

            // hideAnimation is one shared Animation, so each handler sets its own listener just
            // before starting it, replacing any earlier one.
            hideAnimation.setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            (dialog?.findViewById(R.id.ll_currency_relative) as View?)?.startAnimation(hideAnimation)

        }

        // Cancel Button
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_currency_cancel).setOnClickListener {
            hideAnimation.setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            (dialog?.findViewById(R.id.ll_currency_relative) as View?)?.startAnimation(hideAnimation)

        }

        showCurrency()

        dialog?.findViewById<LinearLayout>(R.id.ll_currency)?.setOnClickListener {
            hideAnimation.setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            (dialog?.findViewById(R.id.ll_currency_relative) as View?)?.startAnimation(hideAnimation)
        }
    }

    private fun showCurrency() {
        if (mCurrencyBeanList != null) {
            if (mCurrencyBeanList!!.size > 0) {
                val size = mCurrencyBeanList!!.size
                var selectedPos = 0
                // Every match is flagged and selectedPos ends at the last one; with no match it
                // stays 0. Example: for KWD, SAR, USD and a saved currencyType of sar, index 1 is
                // flagged and passed as selectedPos 1.
                for (i in 0 until size) {
                    if (mCurrencyBeanList!![i].currency.equals(
                            mPreferencesManager!!.currencyType, ignoreCase = true
                        )
                    ) {
                        mCurrencyBeanList!![i].isSelected = true
                        selectedPos = i
                    }
                }

                currencyAdapter = CurrencyValueAdapter(mContext,mCurrencyBeanList!!,selectedPos)

            }
        }
        // The layout manager is set even when no adapter exists, which leaves an empty list.
        dialog!!.findViewById<RecyclerView>(R.id.rv_currency_list).layoutManager =
            LinearLayoutManager(mContext)

        if (::currencyAdapter.isInitialized) {
            dialog!!.findViewById<RecyclerView>(R.id.rv_currency_list).adapter = currencyAdapter
        }
    }

}

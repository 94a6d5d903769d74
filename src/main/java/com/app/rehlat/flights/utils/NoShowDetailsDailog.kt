/*
 * Builds and shows a full-width dialog about a missed-flight refund add-on as soon as the class is
 * constructed. Three short term sentences are chosen by app language and listed in a RecyclerView
 * through PriceDropTermsAdapter. Arabic is used when LocaleHelper reports "ar" in any letter case,
 * and English otherwise. A close icon dismisses the dialog, and a terms link opens a matching web
 * page in an external viewer. The context passed in must be an Activity.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.adapters.PriceDropTermsAdapter
import com.app.rehlat.fonts.widget.CustomFontTextView

import java.util.ArrayList

class NoShowDetailsDailog(
    context: Context, mActivity: Activity,

    ) {

    /**
     * Assigned once in init, so the !! accesses in the listeners assume construction finished.
     */
    private var dialog: Dialog? = null

    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null


    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog).apply {
            setContentView(R.layout.new_dialog_for_no_show)
        }


        dialog?.setCanceledOnTouchOutside(true)
        // Width is forced to the device width from AppUtils and height fills the parent,
        // overriding the dialog theme's sizing.
        dialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(context),
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mcontext = context

        mPreferencesManager = PreferencesManager.instance(context)
        val intro_animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val main_dialog_layout: ConstraintLayout? =
            dialog?.findViewById(R.id.update_dialog_layout) as ConstraintLayout?


        main_dialog_layout?.setAnimation(intro_animation)
        // Casting throws ClassCastException for a non-Activity context. When the Activity is
        // finishing, the dialog is still built and filled but never shown.
        if (!(context as Activity).isFinishing) {
            dialog?.show()
        }

        // equals with ignoreCase true means "AR" or "Ar" also pick the Arabic list.
        if(LocaleHelper.getLanguage(mcontext).equals("ar",true)){
            var listterms = ArrayList<String>()
            listterms.add(
                "بناءً على قواعد الأسعار الخاصة بشركة الطيران، " +
                        "قد تحصل على استرداد جزئي أو رسوم الضرائب فقط."
            )
            listterms.add(
                "تيسيرًا لعملائنا، نقوم بالتواصل مع شركات الطيران والتحدث معهم نيابة عنك."
            )
            listterms.add(
                "قد تستغرق عملية استرداد الأموال من ٣ أسابيع إلى ٣ أشهر وفقًا لسياسة شركة الطيران."
            )

            // The list is attached after show, and the RecyclerView lays out its rows once the
            // adapter is set.
            dialog!!.findViewById<RecyclerView>(R.id.rv_pricedrop_terms).layoutManager =
                LinearLayoutManager(mcontext)

            dialog!!.findViewById<RecyclerView>(R.id.rv_pricedrop_terms).adapter =
                PriceDropTermsAdapter(mcontext!!, mActivity, listterms)
        }else{
            // Every non-Arabic language, including any unexpected value from getLanguage, falls
            // through to these English terms.
            var listterms = ArrayList<String>()
            listterms.add("Based on the fare rules of the airline, you may get a partial refund or taxes only.")
            listterms.add("We facilitate the process by approaching the airlines and talking to them on your behalf.")
            listterms.add("It can take 3 weeks to 3 months for the refund process as per the airline policy.")

            dialog!!.findViewById<RecyclerView>(R.id.rv_pricedrop_terms).layoutManager =
                LinearLayoutManager(mcontext)

            dialog!!.findViewById<RecyclerView>(R.id.rv_pricedrop_terms).adapter =
                PriceDropTermsAdapter(mcontext!!, mActivity, listterms)
        }


        // Closing only dismisses the dialog, since nothing here is stored or reported back to a
        // caller.
        dialog!!.findViewById<ImageView>(R.id.noshow_close).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog!!.findViewById<CustomFontTextView>(R.id.noshowTermsConditions).setOnClickListener {
            // The language is read again on each tap, so the page matches the locale at click time
            // rather than when the dialog opened.
            if (LocaleHelper.getLanguage(mcontext).equals("ar",true)) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.travel-portal.example/ar/addon/missed-flight-refund")
                }
                // ACTION_VIEW with a web address goes to whatever app handles it. With none
                // installed, startActivity throws ActivityNotFoundException, and the dialog stays
                // open behind the new screen.
                mcontext!!.startActivity(intent)

            } else {

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.travel-portal.example/en/addon/missed-flight-refund")
                }
                mcontext!!.startActivity(intent)
            }


        }




    }


    /**
     * Dismissal waits for onAnimationEnd, so the hide animation finishes before the dialog closes.
     * A null parent_layout starts nothing, leaving the dialog open.
     */
    private fun closeAnimation(
        popup_hide_animation: Animation,
        parent_layout: ConstraintLayout?
    ) {
        popup_hide_animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}

        })
        parent_layout?.startAnimation(popup_hide_animation)
    }
}

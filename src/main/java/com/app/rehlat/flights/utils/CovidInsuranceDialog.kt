/*
 * Builds and shows a full-width dialog of coverage points as soon as the class is constructed, so
 * there is no method to call afterwards. The init block picks one of two fixed nine-line lists by
 * the app language and hands it to a CovidInsuranceAdapter on the covid_recyclerview. The view
 * with id recyclerView gets a vertical layout manager and the popup_show animation. The dialog is
 * held only in a local variable, so the back icon's click handler is the only code here that
 * dismisses it.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.adapters.CovidInsuranceAdapter
import com.app.rehlat.hotels.common.utils.AppUtils

class CovidInsuranceDialog(private val context: Context, private val activity: Activity) {


    /**
     * Filled once in init with nine lines in one language; the adapter receives this same list
     * instance.
     */
    private var covidDataList: ArrayList<String> = ArrayList()
    private var covidListview: RecyclerView? = null

    init {


        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.covid_insurrance_layout)
        val window: Window? = dialog.window
        // Width comes from AppUtils.getDeiveWidth and height fills the parent; the !! throws if
        // the dialog has no window.
        window!!.setLayout(AppUtils.getDeiveWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        val pickUpDate = dialog.findViewById<View>(R.id.recyclerView);
        pickUpDate.animation = animation


        val backImageIcon = dialog.findViewById<ImageView>(R.id.backImageIcon)
        backImageIcon.setOnClickListener {
            dialog.dismiss()
        }

        // Any language code other than "ar", compared ignoring case, falls through to the English
        // list.
        if(LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)){
            covidDataList.add("تصل تغطية التكاليف العلاجية في المستشفى إلى ٢٥ ألف دولارًا أمريكيًا إذا تم التشخيص بالإصابة بفيروس كوفيد-19.")
            covidDataList.add("يُغطى التأمين قيمة التكاليف العلاجية قبل وبعد الاستشفاء لمدة ٣٠ و٦٠ يومًا على التوالي.")
            covidDataList.add("تبلغ فترة الانتظار ١٥ يومًا.")
            covidDataList.add("يصلح للأشخاص من عمر ٣ أشهر حتى ٥٥ عامًا.")
            covidDataList.add("تصل فترة التغطية التأمينية لمدة عامًا كاملاً.")
            covidDataList.add("لا يُسمح بالإلغاء.")
            covidDataList.add("لا يُسمح بإجراء التحاليل في معامل طبية غير معتمدة.")
            covidDataList.add("لا يُغطي التأمين الأشخاص الذين يعانون من حالات طبية موجودة من قبل سواء تم الإعلان عنها أم لا.")
            covidDataList.add("لا يُغطي التأمين الأشخاص المخالطين لمصاب بفيروس كوفيد-19.")
        }
        else {
            covidDataList.add("Hospitalization expenses upto 25k for treatment if diagnosed with Covid-19.")
            covidDataList.add("Covers pre and post hospitalization expenses for 30 and 60 Days respectively")
            covidDataList.add("Waiting period - 15 days")
            covidDataList.add("Valid for 3 months to 55 years of age")
            covidDataList.add("Coverage Period -1 Year")
            covidDataList.add("Cancellation permitted")
            covidDataList.add("Testing done in non-authorised centres")
            covidDataList.add("Pre-existing conditions declared or undeclared")
            covidDataList.add("Covered if co-habitant with COVID-19 positive patient")
        }

        covidListview = dialog.findViewById(R.id.recyclerView)
        if (covidListview != null) {
            covidListview!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // The adapter is built from the already filled list, so the language branch above must run
        // before this call.
        val adapter = CovidInsuranceAdapter(context, covidDataList)
        val covidRecyclerview = dialog.findViewById<RecyclerView>(R.id.covid_recyclerview)
        if (covidRecyclerview != null) {
            covidRecyclerview.adapter = adapter
        }
        if (!dialog.isShowing) {
            // Casting context to Activity throws ClassCastException if a non-Activity Context was
            // passed; showing is skipped while that activity is finishing, so no dialog window is
            // added for an activity that is closing.
            if (!(context as Activity).isFinishing) {
                dialog.show()
            }
        }
    }

}

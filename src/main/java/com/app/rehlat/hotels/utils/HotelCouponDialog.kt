/*
 * Collects a coupon code in a full-width dialog and passes it to HotelCouponCallback. The dialog
 * is built, shown and wired in the constructor. The code field keeps its existing input filters
 * plus an all-caps one, and the keyboard is opened through the activity. A text watcher marks
 * entries shorter than three characters with an alert and a red border. The apply button dismisses
 * the dialog and calls onApplyCode only when the trimmed text is longer than two characters; the
 * close button dismisses it without calling back.
 */
package com.app.rehlat.hotels.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.HotelCouponCallback

class HotelCouponDialog(var mContext: Context,var mActivity: Activity,var  hotelCouponCallback: HotelCouponCallback) {

    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Declared before init, so the dialog already exists when the init block uses it.
     */
    private val dialog: Dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)

    init {
        dialog.setContentView(R.layout.dailog_hotel_coupon)
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<RelativeLayout>(R.id.parent_layout_alert_dialog)?.animation = animShow

        dialog.setCanceledOnTouchOutside(true)
        // Throws if the dialog has no window.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        dialog.show()
        //code for upper case edit text

        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setFocusable(true);
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setCursorVisible(true);
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setActivated(true);
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setPressed(true);

        // Appends AllCaps instead of replacing the array, so filters already set on the field stay
        // active; typed "save10" appears as "SAVE10".
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setFilters(dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).getFilters() + arrayOf<InputFilter>(InputFilter.AllCaps()))


        // Closing hides the keyboard first and never calls the callback.
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close_filters).setOnClickListener(View.OnClickListener {
            com.app.rehlat.hotels.common.utils.AppUtils.closeKeyboard(mActivity)
            dialog.dismiss()
        })



        // Hidden at start so the alert only appears once the user edits the text.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_alert).visibility=View.GONE


        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setFocusable(true);
        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setShowSoftInputOnFocus(true)
        com.app.rehlat.hotels.common.utils.AppUtils.showKeyboard(mActivity);

        dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts raw length, spaces included: "ab" shows the alert and red border, while
                // "abc" restores the normal background. Apply uses trimmed length instead, so "ab
                // " passes here but is rejected by the button.
                if(s!=null && s.length < 3){
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_alert).visibility= View.VISIBLE
                    dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.rounded_corners_red_error))
                }else{
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_alert).visibility= View.GONE
                    dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_corners_hotel))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_apply_filters).setOnClickListener(View.OnClickListener {
            // Requires at least three characters after trimming; shorter input makes the tap do
            // nothing.
            if (dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).getText().toString().trim().length > 2) {
                com.app.rehlat.hotels.common.utils.AppUtils.closeKeyboard(mActivity)
                dialog.dismiss()
                // The code is read after dismiss and relies on the dialog's views still holding
                // the entered text.
                hotelCouponCallback.onApplyCode(dialog!!.findViewById<AppCompatEditText>(R.id.et_coupon).getText().toString().trim())
            }
        })
    }
}

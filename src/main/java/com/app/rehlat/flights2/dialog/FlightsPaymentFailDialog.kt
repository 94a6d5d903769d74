/*
 * Shows a payment-failure notice as a dialog fragment built from its own layout. onCreateDialog
 * supplies the themed Dialog, onCreateView inflates the layout into mView, and onViewCreated sizes
 * the window, starts the slide-up animation and then calls initViews to fill in the greeting and
 * wire the buttons. initViews reads the name from the fragment arguments, not from the userName
 * field.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils

/**
 * Shows a payment-failure notice that greets userName; both of its buttons only dismiss it. Every
 * parameter has a default and the name travels in the arguments, so the fragment manager can
 * recreate the dialog (a rotation, a restored process) through the no-argument constructor.
 */
class FlightsPaymentFailDialog(val mContext: Context? = null, val mActivity: Activity? = null, val userName: String = ""): DialogFragment() {
    /**
     * Root of the inflated layout, set in onCreateView and read by onViewCreated and initViews;
     * while it is null, the ?. lookups are skipped.
     */
    private var mView : View?  = null
    init {
        // initViews reads the greeting name from this bundle under the "username" key.
        arguments = Bundle().apply { putString("username", userName) }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.dialog_flight_payment_fail, container)

        return mView
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return Dialog(context!!, R.style.Theme_CustomDialog_dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // Width is the device width and height fills the screen; getWindow()!! throws if there is
        // no dialog.
        dialog?.getWindow()!!.setLayout(AppUtils.getDeviceWidth(requireContext()), WindowManager.LayoutParams.MATCH_PARENT)
        val slideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.popup_show)
        (mView?.findViewById(R.id.update_dialog_layout) as? ConstraintLayout)?.setAnimation(slideUp)

        initViews()
    }

    private fun initViews(){

        // The greeting is the hi_text string, a space, then the stored name.
        val sb =
        StringBuilder(getString(R.string.hi_text)).append(" " + requireArguments().getString("username"))
        (mView?.findViewById(R.id.hiTxt) as? TextView)?.text= sb.toString()
        (mView?.findViewById(R.id.retryPaymentBtn) as? TextView)?.setOnClickListener { view ->
            dialog?.dismiss()
        }
        (mView?.findViewById(R.id.closedIcImg) as? ImageView)?.setOnClickListener { view ->
            dialog?.dismiss()
        }
    }

}

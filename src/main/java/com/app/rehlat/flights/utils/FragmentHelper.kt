/*
 * Attaches a click handler to the back button inside a fragment's view so that clicks are sent to
 * the hosting activity's BackButtonListener.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.flights.utils.interfacebuilder.BackButtonListener

object FragmentHelper {
    fun setBackBtnListener(
        viewGroup: ViewGroup,
        activity: Activity,
        fragment: Fragment
    ) {
        setBackBtnListener0(
            viewGroup.findViewById(R.id.flight_back_btn),
            activity,
            fragment.javaClass
        )
    }

    private fun setBackBtnListener0(
        backBtn: View?,
        activity: Activity,
        carouselFragmentClass: Class<out Fragment>
    ) {
        // If the view group has no flight_back_btn, no listener is attached. The cast happens only
        // on click, so an activity that does not implement BackButtonListener fails at click time
        // with the rethrown ClassCastException.
        backBtn?.setOnClickListener {
            try {
                (activity as BackButtonListener).handleBackBtnClicked()
            } catch (e: ClassCastException) {
                throw ClassCastException(
                    "activity " + activity::class.java.name + " must implement FragmentActionListener"
                )
            }
        }
    }
}

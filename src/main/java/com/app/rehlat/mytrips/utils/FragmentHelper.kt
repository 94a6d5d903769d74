/*
 * Attaches the trips back button of a fragment's layout to its hosting activity and checks casts
 * to listener interfaces. A failed cast becomes a ClassCastException naming the class that lacks
 * the interface. The activity is cast only when the button is clicked, so a host without
 * BackButtonListener fails then, not at setup.
 */
package com.app.rehlat.mytrips.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.mytrips.utils.interfacebuilder.BackButtonListener
import com.app.rehlat.mytrips.utils.interfacebuilder.FragmentActionListener

/**
 * Helper methods for fragment listeners
 */
object FragmentHelper {
    /*
    * Casts the given object to a FragmentActionListener.
    */
    fun castFragmentActionListener(`object`: Any): FragmentActionListener {
        // Rethrows a failed cast with a message naming the offending class in place of the default
        // cast message.
        try {
            return `object` as FragmentActionListener
        } catch (ex: ClassCastException) {
            throw ClassCastException(
                `object`.javaClass.name + " must implement FragmentActionListener"
            )
        }
    }

    fun setBackBtnListener(
        viewGroup: ViewGroup, activity: Activity, fragment: Fragment
    ) {
        setBackBtnListener0(
            viewGroup.findViewById(R.id.trips_back_btn),
            activity,
            fragment.javaClass
        )
    }

    private fun setBackBtnListener0(
        button: View?,
        activity: Activity,
        class1: Class<*>
    ) {
        // If the id is missing from the layout, the button is null and no listener is attached.
        button?.setOnClickListener {
            try {
                (activity as BackButtonListener).handleBackBtnClicked()
            } catch (ex: ClassCastException) {
                throw ClassCastException(
                    "activity " + activity.javaClass.name +
                            " must implement FragmentActionListener"
                )
            }
        }
    }
}

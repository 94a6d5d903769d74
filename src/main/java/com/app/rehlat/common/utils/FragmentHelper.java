/*
 * Wires a fragment's back button to its hosting activity and casts a context to the action
 * listener interface. A back tap is handed to the activity, which must implement
 * BackButtonListener; a failed cast is rethrown as a ClassCastException naming the class.
 */
package com.app.rehlat.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.interfacebuilder.BackButtonListener;
import com.app.rehlat.common.utils.interfacebuilder.FragmentActionListener;

public class FragmentHelper {
    public static void setBackBtnListener(ViewGroup vg, final Activity activity, Fragment f) {
        // Looks the button up in the given view group; only the fragment's class is passed on.
        setBackBtnListener0(vg.findViewById(R.id.join_back_btn), activity, f.getClass());
    }

    private static void setBackBtnListener0(View v, final Activity activity, final Class<?> fragmentClass) {
        // If the layout has no view with this id, no listener is set.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast happens at click time, so a wrong host activity only fails when the
                    // button is tapped.
                    try {
                        ((BackButtonListener) activity).handleBackBtnClicked();
                    } catch (ClassCastException e) {
                        throw new ClassCastException("activity " + activity.getClass().getName()
                                + " must implement FragmentActionListener");
                    }
                }
            });
        }
    }

    public static FragmentActionListener castFragmentActionListener(Object context) {
        try {
            // A null context casts without error and null is returned.
            FragmentActionListener fragmentActionListener = (FragmentActionListener) context;
            return fragmentActionListener;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() + " must implement FragmentActionListener");
        }
    }
}

package com.app.rehlat.common.utils.interfacebuilder;

import com.app.rehlat.join.ui.fragments.JoinTopNavigationFragment;

/**
 * Implemented by the sign-in screen's activity, so its fragments can reach the top navigation
 * fragment it holds (null until that fragment is attached).
 */
public interface FragmentActionListener {
    JoinTopNavigationFragment getJoinTopNavigationFragment();
}

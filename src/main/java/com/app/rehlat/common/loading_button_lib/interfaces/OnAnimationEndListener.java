package com.app.rehlat.common.loading_button_lib.interfaces;

/**
 * Interface that defines methods which are called after some events with the AnimatedButton class
 */
public interface OnAnimationEndListener {
    /**
     * Called when the button go back to the original state
     */
    public void onAnimationEnd();
}

package com.app.rehlat.common.loading_button_lib.interfaces;

/**
 * Contract for a button that switches into a loading state and back. Callers must call dispose
 * once the button is no longer used, to release its resources.
 */
public interface AnimatedButton {

    /**
     * Starts showing the button as loading
     */
    public void startAnimation();

    /**
     * Sets the button back to original state
     */
    public void revertAnimation();

    /**
     * Sets the button back to the original state
     *
     * @param onAnimationEndListener is called after the button is back to regular state
     */
    public void revertAnimation(final OnAnimationEndListener onAnimationEndListener);

    /**
     * Resets the progress
     */
    public void resetProgress();

    /**
     * Sets the progress
     *
     * @param progress the new progress value
     */
    public void setProgress(final int progress);

    /**
     * You need to call this method to clear the resources when the button is not used anymore
     */
    public void dispose();
}

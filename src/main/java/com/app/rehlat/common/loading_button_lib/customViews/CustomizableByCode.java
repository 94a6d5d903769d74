package com.app.rehlat.common.loading_button_lib.customViews;

/**
 * Interface to be implemented by class that has properties that can be changed
 * only by Java code.
 */
interface CustomizableByCode {
    /**
     * Sets the width of the progress spinning bar
     *
     * @param spinningBarWidth is the new width
     */
    public void setSpinningBarWidth(final float spinningBarWidth);

    /**
     * Sets the color of the progress spinning bar
     *
     * @param spinningBarColor is the new color
     */
    public void setSpinningBarColor(final int spinningBarColor);

    /**
     * Sets the final corner radius of the button
     *
     * @param finalCornerRadius is the new radius
     */
    public void setFinalCornerRadius(final float finalCornerRadius);

    /**
     * Sets the initial corner radius of the button
     *
     * @param initialCornerRadius is the new radius
     */
    public void setInitialCornerRadius(final float initialCornerRadius);

    /**
     * Sets the initial button height
     *
     * @param initialHeight is the new height
     */
    public void setInitialHeight(final int initialHeight);

    /**
     * Sets the color of the button after it has finished loading
     *
     * @param doneColor is the new color
     */
    public void setDoneColor(final int doneColor);

    /**
     * Sets the padding of the progress spinning bar
     *
     * @param paddingProgress is the new padding
     */
    public void setPaddingProgress(final float paddingProgress);
}

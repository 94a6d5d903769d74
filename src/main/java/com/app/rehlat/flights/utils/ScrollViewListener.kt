package com.app.rehlat.flights.utils

/**
 * Acts as a listener to allow classes to be notified on scroll events
 */
interface ScrollViewListener {
    /**
     * x and y are the new scroll offsets; oldx and oldy the previous ones.
     */
    fun onScrollChanged(
        scrollView: ScrollViewExt,
        x: Int, y: Int, oldx: Int, oldy: Int
    )
}

package com.app.rehlat.vacation.utils

import android.view.View

/**
 * Holds the chalet video's player view, the view that goes full screen (the served player library
 * keeps its own helper internal).
 */
class FullScreenHelper(val targetView: View)

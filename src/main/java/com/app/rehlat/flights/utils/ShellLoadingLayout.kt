package com.app.rehlat.flights.utils

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Placeholder block that shines while content loads: startShimmerAnimation / stopShimmerAnimation
 * come from ShimmerFrameLayout.
 */
class ShellLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyle)

package com.app.rehlat.common.ui.expandconstraintlayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that opens by growing from no height to the height of its content.
 */
class ExpandableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    fun expand() {
        val parentWidth = (parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
        else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val targetHeight = measuredHeight
        layoutParams.height = 0
        visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, targetHeight)
        animator.duration = 300
        animator.addUpdateListener {
            // At the end the layout wraps its content again, so later changes inside still show.
            layoutParams.height = if (it.animatedFraction >= 1f) ViewGroup.LayoutParams.WRAP_CONTENT else it.animatedValue as Int
            requestLayout()
        }
        animator.start()
    }
}

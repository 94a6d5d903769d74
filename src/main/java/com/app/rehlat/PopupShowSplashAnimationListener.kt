/*
 * Animation listener whose start, end and repeat callbacks all do nothing, so attaching it adds no
 * behavior.
 */
package com.app.rehlat

import android.view.animation.Animation

internal class PopupShowSplashAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}

}

/*
 * Callback contract for an implementer to react when the back button is pressed.
 */
package com.app.rehlat.mytrips.utils.interfacebuilder

interface BackButtonListener {
    fun handleBackBtnClicked()
}

/*
 * Single-method callback that implementers use to react to a back-button press.
 */
package com.app.rehlat.flights.utils.interfacebuilder

interface BackButtonListener {
    fun handleBackBtnClicked()
}

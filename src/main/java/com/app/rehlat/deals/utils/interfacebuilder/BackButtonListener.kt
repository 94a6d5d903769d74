/*
 * Single-method callback invoked when a back button is clicked.
 */
package com.app.rehlat.deals.utils.interfacebuilder

interface BackButtonListener {
    fun handleBackBtnClicked()
}

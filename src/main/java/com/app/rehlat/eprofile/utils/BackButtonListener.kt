/*
 * Declares one callback that an implementer supplies to handle a back-button click.
 */
package com.app.rehlat.eprofile.utils

interface BackButtonListener {
    fun handleBackBtnClicked()
}

/*
 * Confirms a chosen Result through onOkClick or leaves through onBackClick.
 */
package com.app.rehlat.flights2.callback

import com.app.rehlat.flights2.dto.Result

interface SectorCallback {
    fun onOkClick(flightSrpItem: Result)

    fun onBackClick()
}

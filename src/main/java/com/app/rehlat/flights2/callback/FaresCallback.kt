/*
 * Two fare hooks: a row tap reports its position and fare bean, and proceed passes the bean on
 * with no position.
 */
package com.app.rehlat.flights2.callback

import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean

interface FaresCallback {
    fun onFareClick(pos:Int,quotaFareFlightSpecificTotalPriceInfoVMBean: QuotaFareFlightSpecificTotalPriceInfoVMBean)

    fun onProceedClick(quotaFareFlightSpecificTotalPriceInfoVMBean: QuotaFareFlightSpecificTotalPriceInfoVMBean)
}

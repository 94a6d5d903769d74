/*
 * Contract between a hotel details screen and its data loader. It defines two independent flows,
 * hotel details and rate checks, and each has show/hide progress plus a success or error result.
 */
package com.app.rehlat.hotels.hotelDetails.view

import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

public interface HotelDetailsView {

    public fun showProgress()

    public fun hideProgress()

    public fun setSuccessResponse(result: Hotel)

    public fun setErrorResponse(errorString:String)


    public fun showRatesProgress()

    public fun hideRatesProgress()

    /**
     * Rate-check results arrive through their own progress and result pair, separate from the
     * hotel load.
     */
    public fun setRatesSuccessResponse(result: HotelCheckRates)

    public fun setRatesErrorResponse(errorString:String)

}

/*
 * Groups one listener reference for each hotel HTTP flow: search, cancellation, cancellation mail
 * confirmation, payment confirmation and Karam points lookup. All five fields are public and start
 * null.
 */
package com.app.rehlat.hotels.callbacks;

public class CallBackItem {
    public CallBackUtils.HttpSearchHotelsCallBackListener httpSearchHotelsCallBackListener ;
    public CallBackUtils.HttpHotelCancellationCallBack httpHotelCancellationCallBack ;
    public CallBackUtils.HttpHotelConfirmCancellationMailCallBack httpHotelConfirmCancellationCallBack ;
    public CallBackUtils.HttpPaymentConfirmCallBack httpPaymentConfirmCallBack ;
    public CallBackUtils.HttpHotelGetKaramPointsCallBack httpHotelGetKaramPointsCallBack ;
}

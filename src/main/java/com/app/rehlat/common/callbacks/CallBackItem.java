/*
 * Holds one public, mutable slot for each of many listener interfaces nested in CallBackUtils, so
 * a single object can carry whichever listeners a request needs. There is no constructor or logic:
 * every field starts as null and is read or written directly, with no synchronization. Whatever
 * code receives an instance picks the field it needs, so a caller must fill that exact field, and
 * any reader has to expect null in slots left empty.
 */
package com.app.rehlat.common.callbacks;

public class CallBackItem {
    /**
     * Invoking any of these slots while it is still null throws a NullPointerException, so check
     * before calling.
     */
    public CallBackUtils.GetBookingsCallBack getBookingsCallBack;
    public CallBackUtils.GetCheckOutFailedStatusListener getCheckOutFailedStatusListener;
    public CallBackUtils.HttpCallUsTimingsCallBack httpCallUsTimingsCallBack;
    public CallBackUtils.HttpTokenXCallback httpTokenXCallback;
    public CallBackUtils.HttpDomainNameSaveCallBack httpDomainNameSaveCallBack;
    /**
     * Unlike most fields here, this name and the next drop the http prefix that their types carry,
     * so search by the type name when tracing where they are used.
     */
    public CallBackUtils.HttpUtmSourcesSaveCallback utmSourcesSaveCallback;
    public CallBackUtils.HttpUuidExistedCallback uuidExistedCallback;
    public CallBackUtils.HttpGetMyCabbookingCallBack httpGetMyCabbookingCallBack;
    public CallBackUtils.HttpGetPromoCodeCallBack httpGetPromocodeCallback;
    public CallBackUtils.HttpEditPromoCodeCallBack httpEditPromoCodeCallBack;
    public CallBackUtils.HttpGetInstalmentDetailsByBankNameConnectionCallBack httpGetInstalmentDetailsByBankNameConnectionCallBack;
    public CallBackUtils.HttpGetIpAddressConnectionCallBack httpGetIpAddressConnectionCallBack;


    /**
     * Fields are independent: setting one leaves every other slot untouched, and one instance may
     * hold several set at once.
     */
    public CallBackUtils.HttpCurrencyConversionCallBack httpCurrencyConversionCallBack;
    public CallBackUtils.HttpFortCallBack httpFortCallBack;
    public CallBackUtils.HttpMadaBinSeriesCallback httpMadaBinSeriesCallback;
    public CallBackUtils.HttpEwalletTransactionRequestCallBack httpEwalletTransactionRequestCallBack;
    public CallBackUtils.HttpSendEmail httpSendEmail;
    public CallBackUtils.HttpGetBaggageCallBackListener httpGetBaggageCallBackListener;
    public CallBackUtils.HttpGetAllCitiesCallBackListener httpGetAllCitiesCallBackListener;
    public CallBackUtils.HttpGetAllCitiesKeyCallBackListener httpGetAllCitiesKeyCallBackListener;
    public CallBackUtils.HttpGetAddonsCallBack httpGetAddonsCallBack;
    public CallBackUtils.HttpGetWalletPointsCallBack httpGetWalletPointsCallBack;
    public CallBackUtils.HttpGetWalletPointByEmailCallBack httpGetWalletPointByEmailCallBack;
    public CallBackUtils.HttpPnrCreationCallBack httpPnrCreationCallBack;
    /**
     * The field name says payment details while its type is the add-payment-transaction listener,
     * so match on the type, not the name.
     */
    public CallBackUtils.HttpAddPaymentTransactionCallBack httpAddPaymentDetailsCallBack;
    public CallBackUtils.HttpRecentTicketsCallback httpRecentTicketsCallback;
    public CallBackUtils.HttpTicketingCallBack httpTicketingCallBack;
    public CallBackUtils.HttpFinalTicketingCallBack httpFinalTicketingCallBack;
    public CallBackUtils.HttpFlightDealsDetailsCallBack httpFlightDealsDetailsCallBack;
    public CallBackUtils.HttpUpdateProfileCallBack httpUpdateProfileCallBack;
    public CallBackUtils.HttpUpdatePassportCallBack httpUpdatePassportCallBack;
    public CallBackUtils.HttpSearchDestiantionWithCountryNameCallBack httpSearchDestiantionWithCountryNameCallBack;
    public CallBackUtils.HttpAddTravellerCallBack httpAddTravellerCallBack;
    public CallBackUtils.HttpDeleteTravellerCallBack httpDeleteTravellerCallBack;
    public CallBackUtils.HttpUpdateTravellerCallBack httpUpdateTravellerCallBack;
    public CallBackUtils.HttpSaveTransactionCallBack httpSaveTransactionCallBack;
    public CallBackUtils.HttpGetProfileCallBack httpGetProfileCallBack;
    public CallBackUtils.HttpAutoSearchAiportConnectionCallBack httpAutoSearchAiportConnectionCallBack;
    public CallBackUtils.HttpSearchAiportConnectionCallBack httpSearchAiportConnectionCallBack;
    public CallBackUtils.HttpPaymentGateWaysCallBack httpPaymentGateWaysCallBack;
    public CallBackUtils.HttpCheckRehlatPGAvailableCallback httpCheckRehlatPGAvailableCallback;
    public CallBackUtils.HttpRehlatPGCallback httpRehlatPGCallback;
    public CallBackUtils.HttpLocationRequestCallBack httpLocationRequestCallBack;
    public CallBackUtils.HttpSearchSolutionsCallback httpSearchSolutionsCallback;
    public CallBackUtils.HttpFlightPaymetnStausCallBack httpFlightPaymetnStausCallBack;
    public CallBackUtils.HttpCouponRequestCallBack httpCouponRequestCallBack;
    public CallBackUtils.HttpKaramPointsRequestCallBack httpKaramPointsRequestCallBack;
    public CallBackUtils.HttpShareReferralCodeCallBack httpShareReferralCodeCallBack;
    public CallBackUtils.HttpAddTravellersInfoListCallBack httpAddTravellersInfoListCallBack;
    public CallBackUtils.HttpPnrLccCallBack httpPnrLccCallBack;
    public CallBackUtils.HttpExternalLoginsCallBack httpExternalLoginsCallBack;
    public CallBackUtils.HttpGetMySPErrorInsertCallBack httpGetMySPErrorInsertCallBack;
    /**
     * The field name adds Get to a type that lacks it, and httpGetCurrencyCallBack below has the
     * same kind of mismatch, since its type has no Http prefix.
     */
    public CallBackUtils.HttpSearchDestinationDocCallBack httpGetSearchDestinationDocCallBack;
    public CallBackUtils.GetCouponImagesCallBack getCouponImagesCallBack;
    public CallBackUtils.HttpHotelEWalletPaymentCallback httpHotelEWalletPaymentCallback;
    public CallBackUtils.GetNavHeaderBGimgCallBack getNavHeaderBGimgCallBack;
    public CallBackUtils.HttpPnrInfoCallBack httpPnrInfoCallBack;
    public CallBackUtils.HttpCheckoutErrorCallback httpCheckoutErrorCallback;
    public CallBackUtils.GetCurrencyCallBack httpGetCurrencyCallBack;

    /**
     * This slot's name puts python first while its type puts Python last, and it is separate from
     * httpHotelSearchCallback, so filling one does not fill the other.
     */
    public CallBackUtils.HttpHotelSearchPythonCallback pythonHttpHotelSearchCallback;

    public CallBackUtils.HttpVisaCheckoutOfferCallback httpVisaCheckoutOfferCallback;

    public CallBackUtils.HttpHotelSearchCallback httpHotelSearchCallback;

    public CallBackUtils.HttpHotelGetBookingCallback httpHotelGetBookingCallback;
    public CallBackUtils.HttpHotelConfirmBookingCallback httpHotelConfirmBookingCallback;




}

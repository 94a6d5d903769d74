/*
 * Declares the app's HTTP endpoints as Retrofit methods; Retrofit generates the implementation
 * from the annotations, and each method returns an unsent Call that the caller enqueues. The verb
 * annotation fixes the HTTP method and relative path. @Body objects go through the client's
 * converter, while RequestBody is sent as given. @Query and @Path fill the URL, and @HeaderMap
 * adds per-call headers. Return types decide parsing: JsonObject and JsonArray give raw Gson
 * trees, while the dto types are bound by the converter. Several hotel calls exist twice: once
 * relative to the base URL, once with a caller-supplied address and headers.
 */
package com.app.rehlat.networklayer

import com.app.rehlat.clubkaram.dto.ClaimedRewards
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.flightseatallocation.pnrsave.model.PnrSeatSaveModel
import com.app.rehlat.home.dto.CovidAutoSearchModel
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.rcl.dto.FetchSportsDetailsResponse
import com.app.rehlat.rcl.dto.LeaderboardResponse
import com.app.rehlat.rcl.dto.RCLPredictions
import com.app.rehlat.rcl.dto.RclEarnings
import com.app.rehlat.rcl.dto.SavePredictionsResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's Retrofit service: the calls made through clients built by NetworkUtils.retrofitClient (and the
 * Sift client of Application). Paths are relative to each client's base URL (APIUtils / ConfigUtils);
 * the ones taking a Url use the full address the caller gives.
 */
interface RetrofitApi {

    // start, home and settings
    @POST("GetAllCitiesKey")
    fun getAllCitiesKey(@Body tokenId: RequestBody): Call<JsonObject>

    @POST("GetCallUsTimings")
    fun getCallUsTimings(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * The reply is a top-level array, so the return type must be JsonArray; a JsonObject type
     * would fail to parse it.
     */
    @POST("GetCurrencyDisplay")
    fun getCurrencyDisplay(@Body jsonObject: JsonObject): Call<JsonArray>

    /**
     * A RequestBody bypasses the converter, so the caller chooses the bytes and media type. The
     * JsonObject of getCallUsTimings, by contrast, is serialised by the converter.
     */
    @POST("IsUuidExisted")
    fun isUuidExisted(@Body uuid: RequestBody): Call<JsonObject>

    @POST("GetMobileDeals")
    fun getMobileDeals(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("GetMobileDeals2")
    fun getMobileDeals2(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("AddWebEngUser")
    fun addWebEngUser(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("CheckEmail")
    fun checkEmail(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("GetPromoCodeByEmail")
    fun getPromoCodeByEmail(@Body jsonObject: JsonObject): Call<JsonObject>

    @GET
    fun getIpAddress(@Url url: String): Call<JsonObject>

    @POST("GetDomainWiseKaram")
    fun getDomainWiseKaram(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("GetWalletPointByEmailNew")
    fun getWalletPoints(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("AddUserDomainByProfileId")
    fun addUserDomainByProfileId(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("events")
    fun getSiftScienceCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @FormUrlEncoded
    @POST("token")
    fun getToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String
    ): Call<JsonObject>

    @POST("currency/GetCurrencyConversion")
    fun currencyConversionApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * The search text is URL-encoded into ?search=, and the array reply is bound straight to a
     * list of CovidAutoSearchModel.
     */
    @GET("countries/search")
    fun countrySearchApiCalling(@Query("search") search: String): Call<List<CovidAutoSearchModel>>

    /**
     * lang goes into the URL as ?lang= while the JsonObject travels as the body.
     */
    @POST("countries/details")
    fun countrySearchDetails(@Query("lang") lang: String, @Body jsonObject: JsonObject): Call<JsonObject>

    // deals and rewards
    @POST("deals/GetDeals")
    fun getDealsApiCalling(@Body jsonObject: JsonObject): Call<DealsModified>

    /**
     * This shares the DealsModified response type with getDealsApiCalling, so a change to that dto
     * affects both calls.
     */
    @POST("deals/GetPersonalizeDeals")
    fun getPersonalizeDeals(@Body jsonObject: JsonObject): Call<DealsModified>

    @POST("deals/GetDealDetails")
    fun getDealsDetailsApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rewards/GetEarnDealsById")
    fun getEarnDealsById(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rewards/GetLatestReferRules")
    fun getLatestReferRules(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rewards/GetBurnDeals")
    fun getBurnDeals(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("rewards/GetEarnDeals")
    fun getEarnDeals(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("rewards/RedeemReward")
    fun redeemReward(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rewards/GetRewardsHistory")
    fun getRewardsHistory(@Body jsonObject: JsonObject): Call<ClaimedRewards>

    /**
     * Vouchers history is bound to RclEarnings, the same type getRclEarnings uses.
     */
    @POST("rewards/GetVouchersHistory")
    fun getVouchersHistory(@Body jsonObject: JsonObject): Call<RclEarnings>

    /**
     * The element type of the generic ArrayList is kept, because Retrofit reads it from the
     * declared return type of the method.
     */
    @POST("rewards/FetchSpinWheelData")
    fun fetchSpinWheelData(@Body jsonObject: JsonObject): Call<ArrayList<SpinAWheelHistory>>

    @POST("rewards/GetSurpriseGift")
    fun getSurpriseGift(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rewards/SaveSurpriseData")
    fun saveSurpriseData(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/ShareReferalCode")
    fun shareReferalCode(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/EditPromoCode")
    fun editPromoCode(@Body jsonObject: JsonObject): Call<JsonObject>

    // RCL league
    @POST("rcl/FetchSportsDetails")
    fun fetchSportsDetails(@Body jsonObject: JsonObject): Call<FetchSportsDetailsResponse>

    @POST("rcl/SavePredictions")
    fun savePredictions(@Body jsonObject: JsonObject): Call<SavePredictionsResponse>

    @POST("rcl/GetAllPredictions")
    fun getAllPredictions(@Body jsonObject: JsonObject): Call<RCLPredictions>

    @POST("rcl/GetRclEarnings")
    fun getRclEarnings(@Body jsonObject: JsonObject): Call<RclEarnings>

    @POST("rcl/ScratchCard")
    fun scratchCard(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("rcl/GetLeaderBoard")
    fun getLeaderBoardData(@Body jsonObject: JsonObject): Call<LeaderboardResponse>

    @POST("rewards/FetchSignUpPoints")
    fun fetchSignUpPointsApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("wallet/GetWalletDetails")
    fun getWalletDetailsApiCalling(@Body jsonObject: JsonObject): Call<JsonArray>

    // flights
    @GET("airports")
    fun getFlightsAirports(@Query("lang") lang: String, @Query("search") search: String): Call<JsonArray>

    @POST("flights/Search")
    fun flightsSearchApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * This uses the same relative path, token, as getToken but as a GET with no body. Which server
     * it reaches depends on the base URL of the client that creates it.
     */
    @GET("token")
    fun getSearchToken(): Call<String>

    @POST("flights/Search/{supplierCode}")
    fun getSupplierFlights(@Path("supplierCode") supplierCode: String, @Body jsonObject: JsonObject): Call<JsonObject>

    @POST("flights/FareQuoteFlightSpecific")
    fun fareQuotesFlightSpecificApiCalling(@Body jsonObject: JsonObject): Call<JsonObject?>

    @POST("flights/GetCancellationFee")
    fun getCancellationFee(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("flights/GetBaggageInfo")
    fun getBaggageInfoApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("flights/SeatAvailability")
    fun seatAvailabilityApi(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("flights/PnrCreation")
    fun pnrCreationApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("flights/CheckCoupon")
    fun checkCouponApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("flights/GetAvailableCouponList")
    fun getAvailableCouponList(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("flights/GetLoginAvailableCouponList")
    fun getLoginAvailableCouponList(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("flights/PnrSeatSave")
    fun pnrSeatSaveApiCalling(@Body jsonObject: JsonObject): Call<PnrSeatSaveModel>

    @POST
    fun getPaymentSettings(@Url url: String, @Body jsonObject: JsonObject): Call<JsonArray>

    /**
     * Two methods share flights/PriceLock. This one binds the reply to FlightInfo, while the next
     * keeps it as a raw JsonObject, so a change on the server affects both.
     */
    @POST("flights/PriceLock")
    fun getPriceLockApiCall(@Body jsonObject: JsonObject): Call<FlightInfo>

    @POST("flights/PriceLock")
    fun getPriceLockApiCallJsonobject(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * merchantId is appended as ?merchantId= and the JsonObject is sent as the body.
     */
    @POST("payments/TapToken")
    fun tapTicketApiCall(@Body jsonObject: JsonObject, @Query("merchantId") merchantId: String): Call<JsonObject>

    // profile and trips
    @POST
    fun getProfile(@Url url: String, @Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/AddTraveller")
    fun addTravellerApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/UpdateTraveller")
    fun updateTravellerApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/getbookingsforapp")
    fun getBookingsForAppApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * These profile and passport paths have no folder prefix, so they resolve directly under the
     * base URL.
     */
    @POST("updateprofile")
    fun getUpdateProfileApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("updatepassportdetails")
    fun getUpdatePassportApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("addpassportdetails")
    fun getAddPassportApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    // sign-in and sign-up
    @POST("account/Authenticate")
    fun authenticationApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/ReferralCode")
    fun referralCodeApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/OtpGeneration")
    fun otpGenerationApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("externaluserlogin")
    fun getExternalUserLogin(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/ForgotPwdOtp")
    fun getForgotPwdOtp(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/AccountValidateOtp")
    fun getAccountValidateOtp(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/ForgotUserUpdate")
    fun getForgotUserUpdate(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * This is shared by SignInIntracterImpl and SignUpIntracterImp.
     */
    @POST("addtravellersinfolist")
    fun getAddTravellersInfoList(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("coupons_images")
    fun getCouponImages(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/LoginUserInformation")
    fun getLoginApiUserInformation(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/SignUp")
    fun getSignUpApiUserInformation(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/SignUpExternalUserInformation")
    fun getSignUpExternalUserInformation(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("account/GetBookingDetails")
    fun getBookingDetailsApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    // hotels
    @POST
    fun getPaylaterBookingDetailsApiCalling(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Call<JsonObject>

    /**
     * This is an overload of the header-taking form above. It has the same name, but a fixed path
     * relative to the base URL and no extra headers.
     */
    @POST("hotels/BookingInformationbyEncrypted")
    fun getPaylaterBookingDetailsApiCalling(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * The reply is bound to MyBookingDetails; the fixed-path overload below returns the same type.
     */
    @POST
    fun hotelBookingDetailsRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Call<MyBookingDetails>

    @POST("hotels/BookingInformationbyid")
    fun hotelBookingDetailsRequest(@Body jsonObject: JsonObject): Call<MyBookingDetails>

    @POST
    fun hotelConfirmBooking(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Call<JsonObject>

    @POST
    fun hotelCancelInitialize(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Call<JsonObject>

    /**
     * Fixed-path overload of hotelCancelInitialize: it targets hotels/CancelBookingMail on the
     * base URL without a header map.
     */
    @POST("hotels/CancelBookingMail")
    fun hotelCancelInitialize(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST
    fun hotelCancelRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Call<JsonObject>

    /**
     * Fixed-path overload of hotelCancelRequest, with no per-call headers.
     */
    @POST("hotels/CancelHotelBooking")
    fun hotelCancelRequest(@Body jsonObject: JsonObject): Call<JsonObject>

    // payment
    @POST("payments/GetCustomerSaveCard")
    fun getCustomerSaveCard(@Body jsonObject: JsonObject): Call<JsonArray>

    /**
     * The method has no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("payments/GetAllPayInstallmentsDetails")
    fun getAllPayInstallmentsDetails(): Call<JsonArray>

    @POST("payments/SaveMobileAppPGStatus")
    fun saveMobileAppPGStatus(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * bookingId is appended as ?bookingId= beside the JSON body.
     */
    @POST("hotels/UpdateHotelPaymentInfo")
    fun updateHotelPaymentInfo(@Query("bookingId") bookingId: String, @Body jsonObject: JsonObject): Call<JsonObject>

    // chalets
    @POST("chalets/GetChaletSrp")
    fun getChaletSrp(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("chalets/ChaletSearch")
    fun chaletSearch(@Body jsonObject: JsonObject): Call<JsonArray>

    @POST("chalets/PropertyPricesList")
    fun propertyPricesList(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("chalets/AddPax")
    fun addPax(@Body jsonObject: JsonObject): Call<JsonObject>

    @POST("chalets/GetChaletBookingDetails")
    fun getChaletBookingDeatils(@Body jsonObject: JsonObject): Call<JsonObject>

    // price alerts
    @POST("GetFares")
    fun getFares(@Body getFares: GetFares): Call<JsonArray>

    @POST("GetSavedPriceAlerts")
    fun getSavedPriceAlerts(@Body jsonObject: JsonObject): Call<JsonArray>

    /**
     * The SavePriceAlert dto is serialised by the converter, unlike most calls here, whose callers
     * build a JsonObject.
     */
    @POST("SavePriceAlert")
    fun savePriceAlert(@Body savePriceAlert: SavePriceAlert): Call<JsonObject>

    // support (Freshdesk)
    @GET("solutions/categories")
    fun getSolutionCategories(): Call<JsonArray>

    /**
     * This uses the same path as getFolders below but also sends ?lang=.
     */
    @GET("solutions/categories/{id}/folders")
    fun getMobileAppCategories(@Path("id") id: String, @Query("lang") lang: String): Call<JsonArray>

    @GET("tickets")
    fun getRecentTickets(@Query("email") email: String): Call<JsonArray>

    @GET("solutions/categories/{id}/folders")
    fun getFolders(@Path("id") id: String): Call<JsonArray>

    @GET("solutions/folders/{id}/articles")
    fun getArticles(@Path("id") id: String): Call<JsonArray>

    /**
     * The search term is URL-encoded into ?term=.
     */
    @GET("search/solutions")
    fun getSearchSolutions(@Query("term") term: String): Call<JsonArray>
}

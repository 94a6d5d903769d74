/*
 * Retrofit endpoint declarations, relative to the APIClient base URL. Both GET calls hit the same
 * search path with query parameters from a map. One returns a raw JsonArray and the other a
 * SearchModel list. hotelProfile posts a JSON body.
 */
package com.app.rehlat.hotels.service

import com.app.rehlat.hotels.home.dto.SearchModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface APIInterface {
    @GET("search")
    @Headers("Content-Type: application/json")
    fun getHotelsStage(@QueryMap param: Map<String, String>): Call<JsonArray>

    @GET("search")
    @Headers("Content-Type: application/json")
    fun creatDealsBeanStage(@QueryMap param: Map<String, String>): Call<ArrayList<SearchModel>>

    @POST("hotelProfile")
    @Headers("Content-Type: application/json")
    fun getHotelProfile(@Body jsonObject: JsonObject): Call<JsonObject>

}

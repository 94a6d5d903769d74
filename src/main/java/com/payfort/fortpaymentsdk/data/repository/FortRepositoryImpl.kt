/*
 * Implements FortRepository by forwarding each call to the injected FortDataSource and returning
 * its Observable unchanged, except complete3ds, whose raw JsonObject results are converted to
 * SdkResponse. The conversion parses the JSON through Gson into a string-keyed map and hands that
 * map to MapUtils to build the response.
 */
package com.payfort.fortpaymentsdk.data.repository

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.payfort.fortpaymentsdk.data.repository.datasource.FortDataSource
import com.payfort.fortpaymentsdk.domain.model.SdkRequest
import com.payfort.fortpaymentsdk.domain.model.SdkResponse
import com.payfort.fortpaymentsdk.domain.repository.FortRepository
import com.payfort.fortpaymentsdk.utils.InjectionUtils
import com.payfort.fortpaymentsdk.utils.MapUtils
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * Fort Repository Implementation class, to implement repository methods.
 */
class FortRepositoryImpl(private val dataSource: FortDataSource) : FortRepository {

    override fun validateData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.validate(body)
    }

    override fun validateCardNumber(body: SdkRequest): Observable<String> {
        return dataSource.validateCardNumber(body)
    }

    override fun processData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.pay(body)
    }

    override fun logData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.logData(body)
    }

    override fun complete3ds(sdkToken: String, responseToken: String): Observable<SdkResponse> {
        // Each emitted JsonObject is converted as it arrives; an exception thrown while parsing
        // inside map ends the stream with an error.
        return dataSource.complete3ds(sdkToken, responseToken).map {
            convertJsonObjectToSdkResponse(it)
        }
    }

    private fun convertJsonObjectToSdkResponse(json: JsonObject): SdkResponse {
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Any> type, which a
        // plain class literal would lose to erasure.
        val empMapType: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        val hashMap: HashMap<String, Any> = InjectionUtils.provideGson().fromJson(json, empMapType)
        return MapUtils.collectResponseFromHashMap(hashMap)
    }

}

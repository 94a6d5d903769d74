/*
 * Declares the data-layer operations that the repository delegates to, each returning an RxJava
 * Observable.
 */
package com.payfort.fortpaymentsdk.data.repository.datasource

import com.google.gson.JsonObject
import com.payfort.fortpaymentsdk.domain.model.SdkRequest
import com.payfort.fortpaymentsdk.domain.model.SdkResponse
import io.reactivex.Observable

/**
 * Fort Data Source Interface, needed to connect data implementation with domain layer.
 */
interface FortDataSource {
    fun validate(body: SdkRequest): Observable<SdkResponse>

    /**
     * Card-number validation emits a plain String instead of SdkResponse.
     */
    fun validateCardNumber(body: SdkRequest): Observable<String>

    fun pay(body: SdkRequest): Observable<SdkResponse>

    fun logData(body: SdkRequest): Observable<SdkResponse>

    /**
     * Unlike the other calls, this emits a raw JsonObject; FortRepositoryImpl converts it to
     * SdkResponse.
     */
    fun complete3ds(sdkToken: String, responseToken: String): Observable<JsonObject>
}

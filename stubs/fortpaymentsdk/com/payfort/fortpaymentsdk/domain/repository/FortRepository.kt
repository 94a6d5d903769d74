// Stand-in for the fort payment SDK's domain.repository.FortRepository: the gateway calls that the
// in-tree FortRepositoryImpl provides.
package com.payfort.fortpaymentsdk.domain.repository

import com.payfort.fortpaymentsdk.domain.model.SdkRequest
import com.payfort.fortpaymentsdk.domain.model.SdkResponse
import io.reactivex.Observable

interface FortRepository {
    fun validateData(body: SdkRequest): Observable<SdkResponse>

    fun validateCardNumber(body: SdkRequest): Observable<String>

    fun processData(body: SdkRequest): Observable<SdkResponse>

    fun logData(body: SdkRequest): Observable<SdkResponse>

    fun complete3ds(sdkToken: String, responseToken: String): Observable<SdkResponse>
}

// Stand-in for the fort payment SDK's domain.model.SdkRequest: the parameters of one call to the
// payment gateway (used by the in-tree FortRepositoryImpl / FortDataSource).
package com.payfort.fortpaymentsdk.domain.model

data class SdkRequest(val requestMap: Map<String, Any> = emptyMap())

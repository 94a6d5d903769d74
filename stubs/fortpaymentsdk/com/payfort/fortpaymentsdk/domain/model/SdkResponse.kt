// Stand-in for the fort payment SDK's domain.model.SdkResponse: the gateway's answer to one call,
// as its response parameters.
package com.payfort.fortpaymentsdk.domain.model

data class SdkResponse(val responseMap: Map<String, Any> = emptyMap())

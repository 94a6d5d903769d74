// Stand-in for the fort payment SDK's utils.MapUtils: turns a parsed response map into an
// SdkResponse.
package com.payfort.fortpaymentsdk.utils

import com.payfort.fortpaymentsdk.domain.model.SdkResponse

object MapUtils {
    fun collectResponseFromHashMap(map: HashMap<String, Any>): SdkResponse = SdkResponse(HashMap(map))
}

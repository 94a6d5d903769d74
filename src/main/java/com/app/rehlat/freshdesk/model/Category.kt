/*
 * Gson-mapped support category, with resId as an extra field that is not annotated for the JSON.
 */
package com.app.rehlat.freshdesk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Category : Serializable {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("visibility")
    @Expose
    var visibility: Int = 0
    var resId = 0

}

/*
 * Holds one search entry with paired English and Arabic country and name fields, mapped by Gson
 * and Serializable.
 */
package com.app.rehlat.home.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CovidAutoSearchModel : Serializable{

    @SerializedName("country")
    @Expose
    var country: String? = null

    @SerializedName("country_ar")
    @Expose
    var country_ar: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("name_ar")
    @Expose
    var name_ar: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

}

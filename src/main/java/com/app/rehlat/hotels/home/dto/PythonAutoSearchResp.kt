/*
 * Holds an autosearch response: a Gson-mapped identifier plus four lists of SearchModel results,
 * grouped as countries, cities, hotels and localities.
 */
package com.app.rehlat.hotels.home.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PythonAutoSearchResp : Serializable {
    @SerializedName("identifier")
    @Expose
    var identifier: String? = null
    /**
     * The lists start empty, not null.
     */
    var countriesSearch: ArrayList<SearchModel> = arrayListOf()
    var citiesSearch: ArrayList<SearchModel> = arrayListOf()
    var hotelsSearch: ArrayList<SearchModel> = arrayListOf()
    var localitiesSearch: ArrayList<SearchModel> = arrayListOf()
}

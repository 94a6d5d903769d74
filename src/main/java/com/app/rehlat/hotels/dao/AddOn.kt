/*
 * Holds one add-on's price, name, flags, display type, id and per-language content, read from JSON
 * by Gson and Java-serializable.
 */
package com.app.rehlat.hotels.dao

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isChecked is an Int rather than a Boolean; isSelected has no JSON key.
 */
data class AddOn(
    @SerializedName("price")
    val price: Double,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_checked")
    val isChecked: Int,
    @SerializedName("view_type")
    val viewType: Int,
    @SerializedName("addon_id")
    val addonId: Int,
    @SerializedName("language")
    var language: AddOnLanguagePojo,
    var isSelected: Boolean
) : Serializable

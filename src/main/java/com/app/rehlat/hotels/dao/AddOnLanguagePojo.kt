/*
 * Pairs English and Arabic add-on content, read from the "en" and "ar" JSON keys.
 */
package com.app.rehlat.hotels.dao

import com.app.rehlat.hotels.hotelDetails.model.AddonContent
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each language defaults to a fresh AddonContent when not supplied.
 */
class AddOnLanguagePojo(
    @SerializedName("en")
    var en: AddonContent = AddonContent(),
    @SerializedName("ar")
    var ar: AddonContent = AddonContent()
) : Serializable

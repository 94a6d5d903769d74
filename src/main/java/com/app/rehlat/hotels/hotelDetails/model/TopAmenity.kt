/*
 * Serializable amenity with names in two fields, flags and an open map of extra properties;
 * equality and hashing use only name.
 */
package com.app.rehlat.hotels.hotelDetails.model

import java.io.Serializable

class TopAmenity : Serializable {

    @JvmField var name: String? = null
    @JvmField var nameAr: String? = null
    var resId: Long = 0
    var payable: Boolean? = false
    var tickable: Boolean? = false
    var topFacility: Boolean? = false

    private val additionalProperties = HashMap<String, Any>()

    fun getName(): String? = name

    fun setName(name: String) {
        this.name = name
    }

    fun getNameAr(): String? = nameAr

    fun setNameAr(nameAr: String) {
        this.nameAr = nameAr
    }

    /**
     * Returns the backing map itself under a read-only type, so later setAdditionalProperty calls
     * show through.
     */
    fun getAdditionalProperties(): Map<String, Any> = additionalProperties

    fun setAdditionalProperty(name:String, value:Any){
        additionalProperties[name] = value
    }

    // Two amenities are equal when their names match
    override fun equals(`object`: Any?): Boolean {
     return if (this === `object`) {
         true
     } else {
         if (`object` == null)
             false
         else {
             // This is an exact class match, so a subclass instance never equals a TopAmenity.
             if (`object`::class.java != TopAmenity::class.java)
                 false
             else {
                 val fineLocation = `object` as TopAmenity
                 this.name == fineLocation.name || this.name != null && this.name == fineLocation.name

             }
         }

         }
    }

    override fun hashCode(): Int {
        var result = 7
        // A null name hashes to 0, giving 217; this matches equals, where two null names are
        // equal.
        result = 31 * result + if (this.name == null) 0 else this.name.hashCode()
        return result
    }

}

/*
 * Holds one child passenger's name, gender, birth date, nationality, residence and passport data
 * for a booking. clone() uses Object's field-by-field copy, so the copy shares passportDetails and
 * jsonObject with the original instead of duplicating them.
 */
package com.app.rehlat.flights.dto

import com.app.rehlat.eprofile.dto.PassportDetails
import org.json.JSONObject
import java.io.Serializable

class ChildBean : Serializable, Cloneable {
    var firstName = ""
    var isFilled: Int = 0
    var middleName: String? = null
    var lastName = ""
    var gender: Int = 0

    var seatType: String=""
    var dobDate: String? = null
    var nationality: String? = null
    var passport: String? = null
    var passportIssuingCountry: String? = null
    var passportIssuingCountryID: Int = 0
    var nationalityID: Int = 0
    var residenceCountryID: Int = 0
    var residenceCountry: String? = null
    var passportIssueDate: String? = null
    var passportExpiryDate: String? = null
    var isSelected = false
    var sno: Int = 0
    var titleBean: String? = null
    var arTitleBean: String? = null
    var passportDetails: PassportDetails? = null
    var jsonObject: JSONObject? = null
    /**
     * The class implements Cloneable, so super.clone() succeeds; the cast is needed because
     * Object.clone returns Object.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ChildBean {
        return super.clone() as ChildBean
    }
    var paxType:String?=null
}

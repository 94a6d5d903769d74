/*
 * Holds an infant traveller's personal, nationality, residence and passport fields as a mutable
 * record that can be serialized and copied through clone().
 */
package com.app.rehlat.flights.dto

import com.app.rehlat.eprofile.dto.PassportDetails
import org.json.JSONObject
import java.io.Serializable

class InfantBean : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): InfantBean {
        // Object.clone() copies field by field, so the copy shares the same passportDetails and
        // jsonObject instances with the original.
        val clonedObject = super.clone() as InfantBean
        return clonedObject
    }

    var paxType: String? = null
    var gender = 0
    var firstName = ""
    var middleName: String? = null
    var lastName = ""
    var dobDate: String? = null
    var nationality: String? = null
    var nationalityID       = 0
    var isSelected          = false
    /**
     * Passport data lives both here and in the separate passport string fields below; nothing in
     * this class keeps them in step.
     */
    var passportDetails: PassportDetails? = null
    var residenceCountry: String? = null
    var residenceCountryID = 0
    var titleBean: String? = null
    var arTitleBean: String? = null
    var jsonObject: JSONObject? = null
    var sno = 0
    var isFilled = 0
    var passport: String? = null
    var passportExpiryDate: String? = null
    var passportIssueDate: String? = null
    var passportIssuingCountry: String? = null
    var passportIssuingCountryID = 0
    var seatType: String = ""
}

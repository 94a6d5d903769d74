/*
 * Computes how complete a wallet profile is, as a percentage. The constructor copies ten profile
 * and passport values and stores null for any that are missing or empty. The calculation
 * serializes the object with Gson, which leaves out null fields by default, and divides the number
 * of keys that remain by the number of fields the class declares.
 */
package com.app.rehlat.common.utils

import com.app.rehlat.eprofile.dto.WalletProfile
import com.google.common.collect.Iterators
import com.google.gson.Gson
import org.json.JSONObject

class ProfileCompletenessCalculator(eprofileBean: WalletProfile) {
    private var firstName: String? = null
    private var middleName: String? = null
    private var lastName: String? = null
    private var phoneNumber: String? = null
    private var gender: String? = null
    private var nationality: String? = null
    private var dateOfBirth: String? = null
    private var passPortNumber: String? = null
    private var passPortIssueCountry: String? = null
    private var passPortExpiry: String? = null

    /**
     * Empty strings become null here so that Gson leaves them out, which is what makes the key
     * count measure populated fields. The three passport fields stay null when passPortDetails is
     * null.
     */
    init {
        firstName =
            if (eprofileBean.firstName != null && eprofileBean.firstName!!.isNotEmpty()) eprofileBean.firstName else null
        middleName =
            if (eprofileBean.middleName != null && eprofileBean.middleName!!.isNotEmpty()) eprofileBean.middleName else null
        lastName =
            if (eprofileBean.lastName != null && eprofileBean.lastName!!.isNotEmpty()) eprofileBean.lastName else null
        phoneNumber =
            if (eprofileBean.phoneNumber != null && eprofileBean.phoneNumber!!.isNotEmpty()) eprofileBean.phoneNumber else null
        gender =
            if (eprofileBean.gender != null && eprofileBean.gender!!.isNotEmpty()) eprofileBean.gender else null
        nationality =
            if (eprofileBean.nationality != null && eprofileBean.nationality!!.isNotEmpty()) eprofileBean.nationality else null
        dateOfBirth =
            if (eprofileBean.dateOfBirth != null && eprofileBean.dateOfBirth!!.isNotEmpty()) eprofileBean.dateOfBirth else null

        if (eprofileBean.passPortDetails != null) {
            passPortNumber =
                if (eprofileBean.passPortDetails!!.number != null && eprofileBean.passPortDetails!!.number!!.isNotEmpty()) eprofileBean.passPortDetails!!.number else null
            passPortIssueCountry =
                if (eprofileBean.passPortDetails!!.placeOfIssue != null && eprofileBean.passPortDetails!!.placeOfIssue!!.isNotEmpty()) eprofileBean.passPortDetails!!.placeOfIssue else null
            passPortExpiry =
                if (eprofileBean.passPortDetails!!.expiryDate != null && eprofileBean.passPortDetails!!.expiryDate!!.isNotEmpty()) eprofileBean.passPortDetails!!.expiryDate else null
        }
    }

    /**
     * The denominator comes from reflection over the class's own fields, so adding a property
     * changes both counts. Example: firstName, lastName, phoneNumber, gender and nationality set
     * gives 5 JSON keys out of 10 fields, so 5 / 10 * 100 = 50.0.
     */
    fun calculateProfileCompletenessPersentage(): Double {
        val json = Gson().toJson(this).toString()
        val profileRadarAttributesSize =
            ProfileCompletenessCalculator::class.java.declaredFields.size
        // Guava's Iterators.size counts the top-level keys of the serialized JSON.
        val profilePopulatedSize = Iterators.size(JSONObject(json).keys())
        return (profilePopulatedSize.toDouble() / profileRadarAttributesSize) * 100
    }
}

/*
 * Turns adult, child and infant beans into JSONObject traveller records and appends them to a
 * JSONArray. Each record holds the names, dates reformatted from dd/MM/yyyy into
 * Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1, a pax type, a gender code, nationality fields, the
 * profile id from PreferencesManager and a nested passport object. The list methods chain on one
 * array: the adult-list method hands it to the child-list method, which hands it to the
 * infant-list method, so entries come out as adults, then children, then infants.
 * getJsonArrayFromBeansList builds a fresh array in the same order, but first drops any bean whose
 * first and last name match a FamilyMember. When a caller passes a non-null array, the methods put
 * into that same array and return it.
 */
package com.app.rehlat.join.utils

import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.InfantBean
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Holds no fields of its own; the only state the methods change is the JSONArray the caller passes
 * in.
 */
object ParsingDataUtils {

    /**
     * Puts every adult, then hands the same array on for children and infants. Example: an
     * existing array of 1 entry, 2 adults, 1 child and 1 infant gives 5 entries, with the existing
     * entry first, then adult, adult, child, infant.
     */
    fun getJsonArrayFromAdultBeanList(
        adultBeanList: List<AdultBean>,
        mtravellerJsonArray: JSONArray?,
        childPrePopBeanList: List<ChildBean>,
        infantPrePopBeanList: List<InfantBean>,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        var travellerJsonArray = JSONArray()
        // A non-null array is used itself rather than copied, so the caller's array grows too.
        if (mtravellerJsonArray != null) {
            travellerJsonArray = mtravellerJsonArray
        }
        // One try wraps the whole loop. An exception on one adult stops the remaining adults, but
        // entries already put stay in the array and the children and infants steps below still
        // run.
        try {
            for (i in adultBeanList.indices) {

                travellerJsonArray.put(
                    addAdultTravellerJsonObject(
                        adultBeanList[i],
                        mPreferencesManager,
                    ),
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Infants are appended inside getJsonArrayFromChildBeanList when there are children, so
        // this else branch adds them only when the child list is empty. Example: 0 children and 2
        // infants takes the else branch; 1 child and 2 infants takes the first branch and still
        // adds both infants.
        if (!childPrePopBeanList.isNullOrEmpty() && childPrePopBeanList.size > 0) {
            travellerJsonArray = getJsonArrayFromChildBeanList(
                childPrePopBeanList,
                travellerJsonArray,
                infantPrePopBeanList,
                mPreferencesManager,
            )
        } else if (!infantPrePopBeanList.isNullOrEmpty() && infantPrePopBeanList.size > 0) {
            travellerJsonArray =
                getJsonArrayFromInfantBeanList(
                    infantPrePopBeanList,
                    travellerJsonArray,
                    mPreferencesManager,
                )
        }
        return travellerJsonArray
    }

    /**
     * Appends one infant record to the given array and returns that same array. If building the
     * record throws, the exception is printed and the array comes back unchanged.
     */
    fun getJsonArrayFromInfantBean(
        infantBean: InfantBean,
        travellerJsonArray: JSONArray,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        try {
            travellerJsonArray.put(
                addInfantTravellerJsonObject(
                    infantBean,
                    mPreferencesManager,
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return travellerJsonArray
    }

    /**
     * Same as the infant version, for one child record.
     */
    fun getJsonArrayFromChildBean(
        childBean: ChildBean,
        travellerJsonArray: JSONArray,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        try {
            travellerJsonArray.put(
                addChildTravellerJsonObject(
                    childBean,
                    mPreferencesManager,
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return travellerJsonArray
    }

    /**
     * Accepts a null array and then returns a new one-element array; otherwise it appends to the
     * array it was given.
     */
    fun getJsonArrayFromAdultBean(
        adultBean: AdultBean,
        travellerJsonArray: JSONArray?,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        var jsonArray = JSONArray()
        if (travellerJsonArray != null) {
            jsonArray = travellerJsonArray
        }
        try {
            jsonArray.put(
                addAdultTravellerJsonObject(
                    adultBean,
                    mPreferencesManager,
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonArray
    }

    /**
     * Skips every bean whose first and last name both equal a family member's, ignoring case.
     * Example: a member "Sara Ali" drops adult "sara ALI" but keeps adult "Sara Omar". Unlike the
     * list helpers this method has no try, so an exception from a name check reaches the caller.
     */
    fun getJsonArrayFromBeansList(
        travellerList: List<FamilyMember>,
        adultBeansList: List<AdultBean>,
        childbeansList: List<ChildBean>,
        infantBeanlist: List<InfantBean>,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        var travellerJsonArray = JSONArray()
        for (i in adultBeansList.indices) {
            var check = false
            // The scan does not stop at the first match; a later match only sets the flag again,
            // so the outcome is the same.
            for (traveller in travellerList) {
                if (adultBeansList[i].firstName.equals(traveller.firstName, true) &&
                    adultBeansList[i].lastName.equals(traveller.lastName, true)
                ) {
                    check = true
                }
            }
            if (!check) {
                travellerJsonArray =
                    ParsingDataUtils.getJsonArrayFromAdultBean(
                        adultBeansList[i],
                        travellerJsonArray,
                        mPreferencesManager,
                    )
            }
        }
        for (i in childbeansList.indices) {
            var check = false
            for (traveller in travellerList) {
                // The !! throws on a null child first name, or on a null last name once the first
                // name matched; && skips the last-name check otherwise.
                if (childbeansList[i].firstName!!.equals(
                        traveller.firstName,
                        true,
                    ) &&
                    childbeansList[i].lastName!!.equals(traveller.lastName, true)
                ) {
                    check = true
                }
            }
            if (!check) {
                travellerJsonArray =
                    ParsingDataUtils.getJsonArrayFromChildBean(
                        childbeansList[i],
                        travellerJsonArray,
                        mPreferencesManager,
                    )
            }
        }
        for (i in infantBeanlist.indices) {
            var check = false
            for (traveller in travellerList) {
                // Same null-assertion rule as for children applies to infant names.
                if (infantBeanlist[i].firstName!!.equals(
                        traveller.firstName,
                        true,
                    ) &&
                    infantBeanlist[i].lastName!!.equals(traveller.lastName, true)
                ) {
                    check = true
                }
            }
            if (!check) {
                travellerJsonArray =
                    ParsingDataUtils.getJsonArrayFromInfantBean(
                        infantBeanlist[i],
                        travellerJsonArray,
                        mPreferencesManager,
                    )
            }
        }
        return travellerJsonArray
    }

    /**
     * Builds one adult record. Unlike the child and infant builders, it falls back to a default
     * when the date of birth is missing.
     */
    fun addAdultTravellerJsonObject(
        adultBean: AdultBean,
        mPreferencesManager: PreferencesManager,
    ): JSONObject {
        val travellerInfoBO = JSONObject()
        travellerInfoBO.put("FirstName", adultBean.firstName)
        travellerInfoBO.put("LastName", adultBean.lastName)
        travellerInfoBO.put("MiddleName", adultBean.middleName)

        val formattedDate: String =
            if (adultBean.dobDate != null && adultBean.dobDate!!.trim { it <= ' ' }.isNotEmpty()) {
                // The input must be in dd/MM/yyyy; the result is the same date written in the
                // FAREQUOTAFLIGHTSPECIFICFORMAT1 pattern.
                Constants.getParseFormattoString(
                    adultBean.dobDate,
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
                )
            } else {
                // No date of birth given: default to twenty years before today
                val calendar: Calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, -20)
                val yearBefor10: Date = calendar.time
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(yearBefor10)
            }


        // A missing or blank passport expiry becomes today's date in the same output format.
        val formattedPassportExpiry: String =
            if (adultBean.passportExpiryDate != null && adultBean.passportExpiryDate!!.trim { it <= ' ' }.isNotEmpty()) {
                Constants.getParseFormattoString(
                    adultBean.passportExpiryDate,
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
                )
            } else {
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            }
        travellerInfoBO.put("DateOfBirth", formattedDate)
        // A blank or null paxType falls back to "adult"; any non-blank value is passed through as
        // given.
        travellerInfoBO.put(
            "PaxType",
            if (adultBean.paxType != null && adultBean.paxType!!.trim { it <= ' ' }.isNotEmpty()) adultBean.paxType else "adult",
        )
        // JSONObject.NULL keeps the key in the output with a JSON null value, whereas putting a
        // Kotlin null would remove the key.
        travellerInfoBO.put("Email", JSONObject.NULL)
        // Gender code 1 maps to "M", 2 maps to "F", and any other value, including 0, maps to an
        // empty string.
        travellerInfoBO.put(
            "Gender",
            if (adultBean.gender == 1) "M" else if (adultBean.gender == 2) "F" else "",
        )
        // CountryCode is filled from nationalityID and Nationality from nationality, so both ids
        // of the bean reach the record.
        travellerInfoBO.put("CountryCode", adultBean.nationalityID)
        travellerInfoBO.put("PhoneNumber", JSONObject.NULL)
        travellerInfoBO.put("Nationality", adultBean.nationality)
        travellerInfoBO.put("NationalityName", JSONObject.NULL)
        travellerInfoBO.put("NationalityName_Arb", JSONObject.NULL)
        // Every traveller built with the same PreferencesManager carries the same ProfileId.
        travellerInfoBO.put("ProfileId", mPreferencesManager.profileProfileId)
        travellerInfoBO.put("RelationType", JSONObject.NULL)
        val passportDetails = JSONObject()
        passportDetails.put("Number", adultBean.passport)
        passportDetails.put("PlaceOfIssue", adultBean.passportIssuingCountry)
        passportDetails.put("ExpiryDate", formattedPassportExpiry)
        // DateOfIssue is always set to today's date, whatever the bean holds.
        passportDetails.put("DateOfIssue", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))

        travellerInfoBO.put("PassPortDetails", passportDetails)
        return travellerInfoBO
    }

    /**
     * Builds one child record with the same keys as the adult record. The date of birth has no
     * fallback: dobDate goes to Constants.getParseFormattoString as is, even when null or blank.
     */
    fun addChildTravellerJsonObject(
        childBean: ChildBean,
        mPreferencesManager: PreferencesManager,
    ): JSONObject {
        val travellerInfoBO = JSONObject()
        travellerInfoBO.put("FirstName", childBean.firstName)
        travellerInfoBO.put("LastName", childBean.lastName)
        travellerInfoBO.put("MiddleName", childBean.middleName)
        val finalDate =
            Constants.getParseFormattoString(
                childBean.dobDate,
                "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
            )
        val formattedPassportExpiry: String =
            if (childBean.passportExpiryDate != null && childBean.passportExpiryDate!!.trim { it <= ' ' }.isNotEmpty()) {
                Constants.getParseFormattoString(
                    childBean.passportExpiryDate,
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
                )
            } else {
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            }
        travellerInfoBO.put("DateOfBirth", finalDate)
        // Falls back to "child" when paxType is null or blank.
        travellerInfoBO.put(
            "PaxType",
            if (childBean.paxType != null && childBean.paxType!!.trim { it <= ' ' }.isNotEmpty()) childBean.paxType else "child",
        )
        travellerInfoBO.put("Email", JSONObject.NULL)
        travellerInfoBO.put(
            "Gender",
            if (childBean.gender == 1) "M" else if (childBean.gender == 2) "F" else "",
        )
        travellerInfoBO.put("CountryCode", childBean.nationalityID)
        travellerInfoBO.put("PhoneNumber", JSONObject.NULL)
        travellerInfoBO.put("Nationality", childBean.nationality)
        travellerInfoBO.put("NationalityName", JSONObject.NULL)
        travellerInfoBO.put("NationalityName_Arb", JSONObject.NULL)
        travellerInfoBO.put("ProfileId", mPreferencesManager.profileProfileId)
        travellerInfoBO.put("RelationType", JSONObject.NULL)
        val passportDetails = JSONObject()
        passportDetails.put("Number", childBean.passport)
        passportDetails.put("PlaceOfIssue", childBean.passportIssuingCountry)
        passportDetails.put("ExpiryDate", formattedPassportExpiry)
        passportDetails.put("DateOfIssue", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))

        travellerInfoBO.put("PassPortDetails", passportDetails)
        return travellerInfoBO
    }

    /**
     * Builds one infant record with the same keys and rules as the child record, including no
     * fallback for a missing date of birth.
     */
    fun addInfantTravellerJsonObject(
        infantBean: InfantBean,
        mPreferencesManager: PreferencesManager,
    ): JSONObject {
        val travellerInfoBO = JSONObject()
        travellerInfoBO.put("FirstName", infantBean.firstName)
        travellerInfoBO.put("LastName", infantBean.lastName)
        travellerInfoBO.put("MiddleName", infantBean.middleName)
        val finalDate =
            Constants.getParseFormattoString(
                infantBean.dobDate,
                "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
            )
        val formattedPassportExpiry: String =
            if (infantBean.passportExpiryDate != null && infantBean.passportExpiryDate!!.trim { it <= ' ' }.isNotEmpty()) {
                Constants.getParseFormattoString(
                    infantBean.passportExpiryDate,
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1,
                )
            } else {
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            }
        travellerInfoBO.put("DateOfBirth", finalDate)
        // Falls back to "infant" when paxType is null or blank.
        travellerInfoBO.put(
            "PaxType",
            if (infantBean.paxType != null && infantBean.paxType!!.trim { it <= ' ' }.isNotEmpty()) infantBean.paxType else "infant",
        )
        travellerInfoBO.put("Email", JSONObject.NULL)
        travellerInfoBO.put(
            "Gender",
            if (infantBean.gender == 1) "M" else if (infantBean.gender == 2) "F" else "",
        )
        travellerInfoBO.put("CountryCode", infantBean.nationalityID)
        travellerInfoBO.put("PhoneNumber", JSONObject.NULL)
        travellerInfoBO.put("Nationality", infantBean.nationality)
        travellerInfoBO.put("NationalityName", JSONObject.NULL)
        travellerInfoBO.put("NationalityName_Arb", JSONObject.NULL)
        travellerInfoBO.put("ProfileId", mPreferencesManager.profileProfileId)
        travellerInfoBO.put("RelationType", JSONObject.NULL)
        val passportDetails = JSONObject()
        passportDetails.put("Number", infantBean.passport)
        passportDetails.put("PlaceOfIssue", infantBean.passportIssuingCountry)
        passportDetails.put("ExpiryDate", formattedPassportExpiry)
        passportDetails.put("DateOfIssue", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))

        travellerInfoBO.put("PassPortDetails", passportDetails)
        return travellerInfoBO
    }

    /**
     * Appends every infant to the given array, or to a new one when null. One try wraps the whole
     * loop, so a failure stops at that infant and keeps the earlier entries.
     */
    fun getJsonArrayFromInfantBeanList(
        infantBeanList: List<InfantBean>,
        travellerJsonArray: JSONArray?,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        var jsonArray = JSONArray()
        if (travellerJsonArray != null) {
            jsonArray = travellerJsonArray
        }
        try {
            for (i in infantBeanList.indices) {
                jsonArray.put(
                    addInfantTravellerJsonObject(
                        infantBeanList[i],
                        mPreferencesManager,
                    ),
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonArray
    }

    /**
     * Appends all children, then all infants, to the same array. Example: 2 children and 1 infant
     * on an empty array give child, child, infant. A null or empty infant list adds nothing.
     */
    fun getJsonArrayFromChildBeanList(
        childBeanList: List<ChildBean>,
        travellerJsonArray: JSONArray?,
        infantPrePopBeanList: List<InfantBean>?,
        mPreferencesManager: PreferencesManager,
    ): JSONArray {
        var jsonArray = JSONArray()
        if (travellerJsonArray != null) {
            jsonArray = travellerJsonArray
        }
        try {
            for (i in childBeanList.indices) {
                jsonArray.put(
                    addChildTravellerJsonObject(
                        childBeanList[i],
                        mPreferencesManager,
                    ),
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even if the child loop threw partway, so infants are still added after the children
        // that did succeed.
        if (!infantPrePopBeanList.isNullOrEmpty() && infantPrePopBeanList.size > 0) {
            jsonArray =
                getJsonArrayFromInfantBeanList(
                    infantPrePopBeanList,
                    jsonArray,
                    mPreferencesManager,
                )
        }
        return jsonArray
    }
}

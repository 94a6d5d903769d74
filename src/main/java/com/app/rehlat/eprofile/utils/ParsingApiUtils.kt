/*
 * Converts org.json objects from the profile API into WalletProfile, FamilyMember, PassportDetails
 * and User objects. parseEProfileDetials builds a whole profile and hands nested values to
 * parseUserJson, parsePassportJson and parseFamilyMemJson, which calls parseFamilyPassportJson for
 * each member. Profile and family fields are copied only when they are present and non-null, while
 * the passport and user parsers read every key directly. Each parser catches its own exceptions,
 * prints them, and returns what it has built so far instead of throwing.
 */
package com.app.rehlat.eprofile.utils

import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.dto.PassportDetails
import com.app.rehlat.eprofile.dto.User
import com.app.rehlat.eprofile.dto.WalletProfile

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

object ParsingApiUtils {

    /**
     * Returns the members parsed before any error. A bad element, such as a non-object entry or a
     * non-numeric id, stops the loop, so later members are dropped; if the first element fails, an
     * empty list is returned.
     */
    fun parseFamilyMemJson(jsonArray: JSONArray): ArrayList<FamilyMember> {
        val list = ArrayList<FamilyMember>()
        try {
            //Iterate the jsonArray and parse each family member
            for (i in 0 until jsonArray.length()) {
                var familyMember = FamilyMember()
                val jFamilyObj: JSONObject = jsonArray.getJSONObject(i)

                // isNull is true for both a missing key and an explicit JSON null, so either case
                // leaves the FamilyMember default in place.
                if (!jFamilyObj.isNull("id")) {
                    familyMember.id = jFamilyObj.getInt("id")
                }
                if (!jFamilyObj.isNull("firstName")) {
                    familyMember.firstName = jFamilyObj.getString("firstName")
                }
                if (!jFamilyObj.isNull("lastName")) {
                    familyMember.lastName = jFamilyObj.getString("lastName")
                }
                if (!jFamilyObj.isNull("middleName")) {
                    familyMember.middleName = jFamilyObj.getString("middleName")
                }
                if (!jFamilyObj.isNull("dateOfBirth")) {
                    familyMember.dateOfBirth = jFamilyObj.getString("dateOfBirth")
                }
                if (!jFamilyObj.isNull("gender"))
                    familyMember.gender = jFamilyObj.getString("gender")

                if (!jFamilyObj.isNull("paxType"))
                    familyMember.paxType = jFamilyObj.getString("paxType")

                if (!jFamilyObj.isNull("nationality"))
                    familyMember.nationality = jFamilyObj.getString("nationality")

                // Errors inside the passport object are caught in parseFamilyPassportJson, so a
                // bad passport key does not drop this member; a non-object value still throws
                // here.
                if (!jFamilyObj.isNull("passPortDetails")) {
                    familyMember.passPortDetails =
                        parseFamilyPassportJson(jFamilyObj.getJSONObject("passPortDetails"))
                }

                list.add(familyMember)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * Unlike parsePassportJson, this also reads familyId. Every key is required, and the first
     * missing or mistyped key stops the copy, which leaves a partly filled PassportDetails rather
     * than null.
     */
    private fun parseFamilyPassportJson(jPNObject: JSONObject?): PassportDetails? {
        var passportDetails: PassportDetails? = null
        if (jPNObject != null) {
            try {
                passportDetails = PassportDetails()
                passportDetails?.id = jPNObject.getInt("id")
                passportDetails?.familyId = jPNObject.getInt("familyId")
                passportDetails?.profileId = jPNObject.getInt("profileId")
                passportDetails?.number = jPNObject.getString("number")

                passportDetails?.placeOfIssue = jPNObject.getString("placeOfIssue")
                passportDetails?.dateOfIssue = jPNObject.getString("dateOfIssue")
                passportDetails?.expiryDate = jPNObject.getString("expiryDate")

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            passportDetails = null
        }
        return passportDetails
    }

    /**
     * Called for the profile-level passport and reads the same keys as the family version except
     * familyId. If expiryDate is missing, for example, id through dateOfIssue are set and
     * expiryDate keeps its default.
     */
    fun parsePassportJson(jsonObject: JSONObject?): PassportDetails? {
        var passportDetails: PassportDetails? = null
        if (jsonObject != null) {
            passportDetails = PassportDetails()
            try {
                passportDetails.id = jsonObject.getInt("id")
                passportDetails.profileId = jsonObject.getInt("profileId")
                passportDetails.number = jsonObject.getString("number")

                passportDetails.placeOfIssue = jsonObject.getString("placeOfIssue")
                passportDetails.dateOfIssue = jsonObject.getString("dateOfIssue")
                passportDetails.expiryDate = jsonObject.getString("expiryDate")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            passportDetails = null
        }
        return passportDetails
    }


    /**
     * Every field is optional. A wrongly typed value, such as a non-numeric id, throws and skips
     * every field after it, and the partly filled profile is returned.
     */
    fun parseEProfileDetials(jsonObject: JSONObject): WalletProfile {
        var walletProfile = WalletProfile()

        try {

            if (!jsonObject.isNull("id")) {

                walletProfile.id = jsonObject.getInt("id")
            }
            if (!jsonObject.isNull("firstName")) {

                walletProfile.firstName = jsonObject.getString("firstName")
            }
            if (!jsonObject.isNull("lastName")) {

                walletProfile.lastName = jsonObject.getString("lastName")
            }
            if (!jsonObject.isNull("middleName")) {

                walletProfile.middleName = jsonObject.getString("middleName")
            }
            if (!jsonObject.isNull("profileImage")) {

                walletProfile.profileImage = jsonObject.getString("profileImage")
            }
            if (!jsonObject.isNull("dateOfBirth")) {

                walletProfile.dateOfBirth = jsonObject.getString("dateOfBirth")
            }
            // Only a non-object passport value aborts the parse here, which skips gender and
            // everything after it; a bad key inside the passport is caught lower down.
            if (!jsonObject.isNull("passPortDetails")) {

                walletProfile.passPortDetails =
                    parsePassportJson(jsonObject.getJSONObject("passPortDetails"))
            }
            if (!jsonObject.isNull("gender")) {

                walletProfile.gender = jsonObject.getString("gender")
            }
            if (!jsonObject.isNull("countryCode")) {

                walletProfile.countryCode = jsonObject.getString("countryCode")
            }
            if (!jsonObject.isNull("phoneNumber")) {

                walletProfile.phoneNumber = jsonObject.getString("phoneNumber")
            }
            if (!jsonObject.isNull("nationality")) {

                walletProfile.nationality = jsonObject.getString("nationality")

            }
            if (!jsonObject.isNull("user")) {

                val jUserProfile = jsonObject.getJSONObject("user")
                walletProfile.user = parseUserJson(jUserProfile)
            }
            if (!jsonObject.isNull("familyMembers")) {
                val familyArray = jsonObject.getJSONArray("familyMembers")
                walletProfile.familyMembers =
                    parseFamilyMemJson(familyArray)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return walletProfile
    }

    /**
     * Reads only emailAddress. If that key is missing, the exception is printed and a User with
     * default fields is returned.
     */
    fun parseUserJson(jsonObject: JSONObject): User {
        var user = User()
        try {
            user.emailAddress = jsonObject.getString("emailAddress")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return user
    }
}

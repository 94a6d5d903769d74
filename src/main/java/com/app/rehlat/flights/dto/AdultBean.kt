/*
 * Room entity describing one traveller, stored in a table keyed by userName, with name, passport,
 * nationality, residency, ID-document and seat fields plus some UI state flags. Fields marked
 * @Ignore are left out of the table, so they do not survive a save and reload through Room.
 */
package com.app.rehlat.flights.dto

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.app.rehlat.eprofile.dto.PassportDetails
import java.io.Serializable
import org.json.JSONObject

@Entity
class AdultBean : Serializable, Cloneable {
    var nationalityID: Int = 0
    var middleName: String? = null
    var loggedInUser: Int = 2
    var passportIssuingCountry: String? = null
    var passportIssuingCountryID: Int = 0
    var nationality: String? = null
    var residencecountry: String? = null
    var residenceCountryID: Int = 0
    var titleBean: String? = null
    var arTitleBean: String? = null
    var gender: Int = 1
    var documentType = "P"
    var paxType: String? = null
    var passport: String? = null
    var dobDate: String? = null
    var passportIssueDate: String? = null
    var passportExpiryDate: String? = null
    var iqamaNumber: String = ""
    var iqamaIssueCountry: String? = null
    var iqamaExpiryDate: String? = null
    var nationalityIssueCountry: String? = null
    var nationalityExpiryDate: String? = null
    var isSelected:Boolean = false
    var isPrimaryPassenger:Boolean = false
    /**
     * userName is the primary key and must be assigned before the entity is read or saved; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    @NonNull
    @PrimaryKey
    lateinit var userName: String
    var updatedTime: Long = 0
    var sno: Int = 0
    var passportIssuingDate: String? = null
    @Ignore
    var isFilled: Int = 0
    var isValid = true



    var age = "30"

    @Ignore
    var jsonObject: JSONObject? = null
    @Ignore
    var passportDetails: PassportDetails? = null
    var isExpanded = false


    @Ignore
    var travellerList: ArrayList<AdultBean>? = ArrayList()
    var firstName: String = ""
    var lastName: String = ""

    var idTypePosition: Int = -1
    var nationalIdNumber:String = ""
    var versionNumber:String = ""

    var gccIdNumber:String = ""

    /**
     * Shallow copy via Object.clone: object fields such as travellerList, jsonObject and
     * passportDetails are shared with the original, not duplicated.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): AdultBean {
        return super.clone() as AdultBean
    }

    var seatType: String = ""
    var saptcoNationalityID: String = ""
    var saptcoPassportIssuingCountryID: String = ""

}

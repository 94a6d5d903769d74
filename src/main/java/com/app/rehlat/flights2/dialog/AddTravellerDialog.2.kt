package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.content.Context
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.pricealerts.dto.SearchObject
import java.text.ParseException

// Holds the traveller dialog state and copies entered traveller details, with
// trimmed names and document-specific fields, into the current traveller record.
class AddTravellerDialog(
    var mContext: Context,
    var mActivity: Activity,
    var isPassport: Boolean,
    val passprtafterpnr: Boolean,
    val passportDisplay: String,
    val passportCallback: AddTravellerCallback,
) {
    lateinit var searchObject: SearchObject
    /**
     * Must be assigned before fillTravellersListBean runs.
     */
    lateinit var travellerData: AdultBean
    var ids = false
    var documentType = ""
    var paxType = ""
    var isVaid = false
    var list: ArrayList<AdultBean> = ArrayList()
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null

    @Throws(ParseException::class)
    private fun fillTravellersListBean(
        travellerFirstName: String,
        travellerMiddleName: String?,
        travellerLastName: String,
        travellerPassportNumber: String?,
        travellerExpirtyDate: String?,
        genderString: Int,
        nationality: String?,
        issuingcountry: String?,
        nationalityID: Int,
        issuingcountryID: Int,
        dobDate: String,
        type: String?,
        isPassport: Boolean,
        passportStatusType: String?,
        passportIssueDate: String?,
        residenceCountry: String,
        nationalIdNum: String?,
        iqamaNumber: String?,
    ) {
        print("-----CONTINUE ADULT  FIRSTNAME-45455550-->>>>" + travellerFirstName + "--\n");
        // The trim removes spaces and control characters at both ends. The middle name is not
        // trimmed.
        travellerData.setFirstName(travellerFirstName.trim { it <= ' ' });
        travellerData.setMiddleName(travellerMiddleName);
        travellerData.setLastName(travellerLastName.trim { it <= ' ' });
        travellerData.setGender(genderString);
        travellerData.setPaxType(type);
        // The `!!` calls throw NullPointerException when these are null, whatever the document
        // type.
        travellerData.setNationalIdNumber(nationalIdNum!!);
        travellerData.setIqamaNumber(iqamaNumber!!);
        travellerData.setResidencecountry(residenceCountry);
        // residenceCountry must be a decimal integer string, or toInt throws NumberFormatException
        // after the earlier fields are already set. The same string is stored as both the country
        // and its ID.
        travellerData.setResidenceCountryID(residenceCountry.toInt())
        val exitDate: String = Constants.formatDate(dobDate, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss")
        travellerData.setDobDate(exitDate);
        travellerData.setPassport(travellerPassportNumber);
        travellerData.setNationality(nationality!!.trim { it <= ' ' });
        // Only "P", "I" and "A" use issuingcountry and the expiry date. With any other type both
        // are ignored, and issuingcountry may then be null.
        if (documentType == "P") {
            travellerData.setPassportIssuingCountry(issuingcountry!!.trim { it <= ' ' });
            travellerData.setPassportExpiryDate(travellerExpirtyDate);
        } else if (documentType == "I") {
            travellerData.setNationalityIssueCountry(issuingcountry!!.trim { it <= ' ' });
            travellerData.setNationalityExpiryDate(travellerExpirtyDate);

        } else if (documentType == "A") {
            travellerData.setIqamaIssueCountry(issuingcountry!!.trim { it <= ' ' });
            travellerData.setIqamaExpiryDate(travellerExpirtyDate);

        }

        travellerData.setDocumentType(documentType);
        travellerData.setNationalityID(nationalityID)
        // issuingcountryID is stored as the passport issuing country for every document type.
        travellerData.setPassportIssuingCountryID(issuingcountryID)
        travellerData.setPassportIssueDate(passportIssueDate)

    }
}

package com.app.rehlat.eprofile.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.phone.Country

// A second add/edit traveller form of this name, for a profile's travellers. Its constructor, fields
// and set-up stood among the split pieces of flights2.dialog.AddTravellerDialog; nothing opens it.
// Its traveller is the flight AdultBean (the type the baggage list calls TravellerBean), its profile
// persons the profile's family members.
typealias TravellerBean = AdultBean
typealias ProfilePerson = FamilyMember

/** A passenger already entered, that a new one is checked against for duplicates. */
class PasbaseInfo

/** Told when the form adds or updates a traveller of the profile. */
interface AddOrUpdateTraveller

/** Told when the form adds a traveller without a profile person. */
interface WithOutProfilePersonAddTraveller

/**
 * Holds the inputs of the add or edit traveller form. Java callers may leave out dob, which is
 * then empty.
 */
class AddTravellerDialog @JvmOverloads constructor(mContext: Activity, duplicateList: ArrayList<PasbaseInfo>, addTraveller: AddOrUpdateTraveller, woProfilePersonAddTraveller: WithOutProfilePersonAddTraveller, countries: ArrayList<Country>, passport: Boolean?, passportaftrpnr: Boolean?, selectedtraveller: TravellerBean?, isEdit: Boolean, dob: String? = "", passportDisplay: String, profilePersons: ArrayList<ProfilePerson>?) {
    private var mPreferencesManager: PreferencesManager? = null
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private var mDuplicatedata: ArrayList<PasbaseInfo>? = null
    private var mSaddTraveller: AddOrUpdateTraveller? = null
    private var mSsaddTraveller: WithOutProfilePersonAddTraveller? = null
    private var mCountries: ArrayList<Country>? = null

    private var isPassport: Boolean =false
    private var passprtafterpnr: Boolean =false
    private var selectedtraveller: TravellerBean? =null
    private var dob: String? = ""
    private lateinit var passportDisplay: String
    private var profilePersons: ArrayList<ProfilePerson>? = null
    private var dialog: Dialog? = null
    private var isEdit: Boolean = false
    private var documentType: String = ""
    private lateinit var paxType: String


    init {
        try {
            this.mContext = mContext
            this.mActivity = mContext
            mDuplicatedata = duplicateList
            mPreferencesManager = PreferencesManager.instance()
            this.mSaddTraveller = addTraveller
            this.mSsaddTraveller = woProfilePersonAddTraveller
            this.mCountries = countries
            // A null passport or passportaftrpnr throws here. The catch then leaves every later
            // field at its default, and passportDisplay stays unset.
            this.isPassport = passport!!
            this.passprtafterpnr = passportaftrpnr!!
            this.selectedtraveller = selectedtraveller

            this.dob = dob
            this.isEdit = isEdit
            this.passportDisplay = passportDisplay
            this.profilePersons = profilePersons


        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}

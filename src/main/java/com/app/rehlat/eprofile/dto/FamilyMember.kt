/*
 * Room entity and data-binding observable for a traveller profile, keyed by userId. Because userId
 * is lateinit, it must be assigned before it is read. Only firstName and lastName notify bound
 * views when they change; the other fields update without notifying anything. Being Serializable,
 * an instance can be carried in a Bundle.
 */
package com.app.rehlat.eprofile.dto

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.rehlat.BR
import java.io.Serializable

@Entity
class FamilyMember : BaseObservable(), Serializable {

    @PrimaryKey
    lateinit var userId: String

    var id: Int? = null

    var nationality: String? = null

    var createdOn: String? = null

    var createdBy: String? = null

    var paxType: String? = null

    var phoneNumber: String? = null

    var passPortDetails: PassportDetails? = null

    var email: String? = null

    var profileId: Int? = null

    var updatedOn: String? = null

    var updatedBy: String? = null

    @get:Bindable
    var lastName: String = ""
    set(value) {
        field = value
        // data-binding id of lastName
        notifyPropertyChanged(BR.lastName)
    }

    var tokenId: Any? = null

    @get:Bindable
    var firstName: String = ""
        set(value) {
            field = value
            // data-binding id of firstName
            notifyPropertyChanged(BR.firstName)
        }

    var title: String? = null

    var gender: String? = null

    var countryCode: String? = null

    var middleName: String? = null
    /**
     * A plain flag that triggers no binding notification when toggled.
     */
    var isSelected: Boolean = false

    var dateOfBirth: String? = null

    var apiStatus: Any? = null

    var apiMessage: Any? = null

    /**
     * Keeps keys that have no matching field; setAdditionalProperty overwrites any earlier value
     * stored under the same name.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}

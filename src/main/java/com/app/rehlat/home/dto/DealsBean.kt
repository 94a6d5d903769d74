/*
 * Data-binding model for a deals entry in which only the name and description notify observers
 * when set. Every other field changes silently, so bound views will not refresh when those are
 * set.
 */
package com.app.rehlat.home.dto

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class DealsBean : BaseObservable() {
    var createdBy: Any? = null
    var createdOn: String? = null

    /**
     * Assigning the field before notifying ensures observers re-reading through the getter see the
     * new description.
     */
    @get:Bindable
    var dealsHubDescription: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(com.app.rehlat.BR.dealsHubDescription)
        }
    var dealsHubValidity: String? = null
    var id: Int? = null
    var image: String? = null
    var imageUrl: String? = null
    var isActive: Boolean? = null
    var mobileHomeBanner: String? = null
    var updatedBy: String? = null
    var updatedOn: String? = null

    /**
     * Same pattern as the description: BR.dealsHubName lets only expressions bound to this
     * property re-evaluate.
     */
    @get:Bindable
    var dealsHubName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(com.app.rehlat.BR.dealsHubName)
        }
}

/*
 * Gson-mapped custom_fields object nested inside a Ticket.
 */
package com.app.rehlat.freshdesk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomFields : Serializable {

    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    var cf_language: String? = null

    @SerializedName("support_team")
    @Expose
    var supportTeam: String? = null
}

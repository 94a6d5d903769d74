/*
 * Gson-mapped ticket, serializable so it can travel in a Bundle, e.g. under the ticketlist key.
 * Every field is nullable, so absent JSON fields leave null.
 */
package com.app.rehlat.freshdesk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Ticket : Serializable {
    @SerializedName("cc_emails")
    @Expose
    var ccEmails: List<String>? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("description_text")
    @Expose
    var descriptionText: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("priority")
    @Expose
    var priority: Int? = null

    @SerializedName("source")
    @Expose
    var source: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("subject")
    @Expose
    var subject: String? = null

    @SerializedName("type")
    @Expose
    var type: Any? = null

    @SerializedName("product_id")
    @Expose
    var productId: Any? = null

    @SerializedName("reply_cc_emails")
    @Expose
    var replyCcEmails: List<String>? = null

    @SerializedName("custom_fields")
    @Expose
    var customFields: CustomFields? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

}

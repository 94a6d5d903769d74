/*
 * Gson-mapped help article that also carries screen state, such as the more-help flags and isUser,
 * which have no @SerializedName. Equality and hashing use only the title.
 */
package com.app.rehlat.freshdesk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Article : Serializable {

    @SerializedName("id")
    @Expose
    var id: Int? = null
    var moreHelpClicked: Boolean? = false
    var yesItWasClick: Boolean? = false

    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("category_id")
    @Expose
    var categoryId: Int? = null

    @SerializedName("folder_id")
    @Expose
    var folderId: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description_text")
    @Expose
    var descriptionText: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null
    var folder_name: String? = null
    var moreHelpImage: Boolean? = false
    var isUser = false
    var message: String? = null
    /**
     * Equal only for the same instance or another Article with the same non-null title; two
     * Articles with null titles are never equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || obj.javaClass != Article::class.java) return false
        val ticket = obj as Article
        return title != null && title == ticket.title
    }

    override fun hashCode(): Int {
        // For a null title the result is 31*7 = 217; otherwise it is 217 plus the title's hash,
        // which keeps it consistent with equals.
        var result = 7
        result = 31 * result + if (title == null) 0 else title!!.hashCode()
        return result
    }

}

/*
 * Turns JSON arrays from help-desk API responses into lists of app model objects: categories,
 * articles and tickets. Each method walks its array by index, builds one fresh model per element
 * and copies most fields only when the key is present and not JSON null, so absent keys leave the
 * model's defaults in place. The methods share no state and can be called in any order. Categories
 * also get an icon resource chosen by id, and tickets are filtered by language before they are
 * returned.
 */
package com.app.rehlat.freshdesk.utils

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.model.CustomFields
import com.app.rehlat.freshdesk.model.Ticket
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class ParseFreshDeskResultsUtils {

    /**
     * The result keeps the input order with one Category per element, and an empty array gives an
     * empty list. getJSONObject throws JSONException if an element is not an object.
     */
    fun parseSupportCateResults(jsonArray: JSONArray): ArrayList<Category> {

        val categoriesList = ArrayList<Category>()
        for (index in 0 until jsonArray.length()) {
            val miniCat: JSONObject = jsonArray.getJSONObject(index)

            val category = Category()
            if (!miniCat.isNull("id")) {
                category.id = miniCat.getInt("id")
            }
            if (!miniCat.isNull("name")) {
                category.name = miniCat.getString("name")
            }
            if (!miniCat.isNull("description")) {
                category.description = miniCat.getString("description")
            }
            if (!miniCat.isNull("visibility")) {
                category.visibility = miniCat.getInt("visibility")
            }
            // Known category ids get their own icon
            when (category.id) {
                // An id matching none of these branches leaves resId at the Category default,
                // since the when has no else branch.
                2100031506 -> category.resId = R.drawable.ic_generic_enquiry
                2100031653 -> category.resId = R.drawable.ic_offers_couponcodes
                2100031655 -> category.resId = R.drawable.ic_cancellations
                2100031657 -> category.resId = R.drawable.ic_bookingpending
                2100031507 -> category.resId = R.drawable.ic_paymentoptions
                2100031654 -> category.resId = R.drawable.ic_freshdeskwallet
                2100031656 -> category.resId = R.drawable.ic_checkin
                2100031658 -> category.resId = R.drawable.ic_refunds
            }
            categoriesList.add(category)
        }
        return categoriesList
    }


    /**
     * Copies the same fields as parseArticlesListResults plus folder_name. isNull treats a missing
     * key and an explicit JSON null alike, so both are skipped.
     */
    @Throws(JSONException::class)
    fun  parseSearchSupportCateResults(jsonArray: JSONArray): ArrayList<Article> {

        val articlesList = ArrayList<Article>()

        for (index in 0 until jsonArray.length()) {
            val miniCat: JSONObject = jsonArray.getJSONObject(index)

            val article = Article()
            if (!miniCat.isNull("id")) {
                article.id = miniCat.getInt("id")
            }
            if (!miniCat.isNull("category_id")) {
                article.categoryId = miniCat.getInt("category_id")
            }
            if (!miniCat.isNull("folder_id")) {
                article.folderId = miniCat.getInt("folder_id")
            }
            if (!miniCat.isNull("title")) {
                article.title = miniCat.getString("title")
            }
            if (!miniCat.isNull("description")) {
                article.description = miniCat.getString("description")
            }
            if (!miniCat.isNull("description_text")) {
                article.descriptionText = miniCat.getString("description_text")
            }
            if (!miniCat.isNull("folder_name")) {
                article.folder_name = miniCat.getString("folder_name")
            }
            articlesList.add(article)
        }

        return articlesList
    }

    /**
     * folder_name is not read here, so it keeps the Article default. Under org.json coercion,
     * getInt on a numeric string such as "42" still yields 42.
     */
    fun parseArticlesListResults(jsonArray: JSONArray): ArrayList<Article> {
        val articlesList = ArrayList<Article>()
        for (index in 0 until jsonArray.length()) {
            val miniCat: JSONObject = jsonArray.getJSONObject(index)

            val article = Article()
            if (!miniCat.isNull("id")) {
                article.id = miniCat.getInt("id")
            }
            if (!miniCat.isNull("category_id")) {
                article.categoryId = miniCat.getInt("category_id")
            }
            if (!miniCat.isNull("folder_id")) {
                article.folderId = miniCat.getInt("folder_id")
            }
            if (!miniCat.isNull("title")) {
                article.title = miniCat.getString("title")
            }
            if (!miniCat.isNull("description")) {
                article.description = miniCat.getString("description")
            }
            if (!miniCat.isNull("description_text")) {
                article.descriptionText = miniCat.getString("description_text")
            }
            articlesList.add(article)
        }
        return articlesList
    }

    /**
     * The returned list can be shorter than the input array because tickets are filtered by
     * language. Kept tickets stay in array order.
     */
    fun parseFreshDeskTickets(jsonArray: JSONArray): ArrayList<Ticket> {

        val mScopedOutList = ArrayList<Ticket>()
        for (index in 0 until jsonArray.length()) {
            val miniCat: JSONObject = jsonArray.getJSONObject(index)

            val ticket = Ticket()
            if (!miniCat.isNull("id")) {
                ticket.id = miniCat.getInt("id")
            }
            if (!miniCat.isNull("created_at")) {
                ticket.createdAt = miniCat.getString("created_at")
            }
            if (!miniCat.isNull("subject")) {
                ticket.subject = miniCat.getString("subject")
            }
            if (!miniCat.isNull("description")) {
                ticket.description = miniCat.getString("description")
            }
            if (!miniCat.isNull("description_text")) {
                ticket.descriptionText = miniCat.getString("description_text")
            }
            if (!miniCat.isNull("status")) {
                ticket.status = miniCat.getInt("status")
            }

            // Each address is read with getString, which turns a non-string entry into its string
            // form. A present but empty array yields an empty list rather than leaving ccEmails
            // unset.
            if (!miniCat.isNull("cc_emails")) {
                val array = miniCat.getJSONArray("cc_emails")
                val list = ArrayList<String>()
                for (h in 0 until array.length()) {
                    list.add(array.getString(h))
                }
                ticket.ccEmails = list
            }

            // Unlike the top-level fields, category, support_team and cf_language are read with
            // plain getString. Each must exist inside custom_fields, or JSONException is thrown
            // and the whole parse stops.
            if (!miniCat.isNull("custom_fields")) {
                val customObj: JSONObject = miniCat.getJSONObject("custom_fields")

                val cf = CustomFields()
                // status is optional: the has() check guards the read, so a ticket without it
                // keeps the CustomFields default.
                if (customObj.has("status") && customObj.getString("status") != null) {
                    cf.status = customObj.getString("status")
                }

                cf.category = customObj.getString("category")
                cf.supportTeam = customObj.getString("support_team")
                cf.cf_language = customObj.getString("cf_language")
                ticket.customFields = cf
            }

            // reply_cc_emails is copied the same way as cc_emails, into its own list.
            if (!miniCat.isNull("reply_cc_emails")) {
                val array = miniCat.getJSONArray("reply_cc_emails")
                val list = ArrayList<String>()
                for (h in 0 until array.length()) {
                    list.add(array.getString(h))
                }
                ticket.replyCcEmails = list
            }

            // Only tickets in the app's current language are kept
            if (ticket.customFields!!.cf_language != null &&
                ticket.customFields!!.cf_language!!.lowercase(Locale.ENGLISH).equals(
                    LocaleHelper.getLanguage(Application.context), true
                )
            ) {
                // The match ignores case. A cf_language of "EN" is lowercased to "en" and then
                // compared, ignoring case, with the value LocaleHelper.getLanguage gives for
                // Application.context, so any other code drops the ticket.
                mScopedOutList.add(ticket)
            }

        }
        // The list holds only language-matched tickets, and elements dropped by the check leave no
        // trace in the result.
        return mScopedOutList
    }
}

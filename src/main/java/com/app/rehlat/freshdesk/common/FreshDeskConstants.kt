/*
 * Groups string keys into nested objects, each reachable as FreshDeskConstants.Name.KEY without an
 * instance. The groups cover ticket JSON fields, article fields, follow-up fields, Bundle extras
 * passed between screens, ticket-creation fields and support-category values. Several groups
 * repeat the same literal, such as "status" or "description", so the group chosen documents the
 * context rather than changing the value.
 */
package com.app.rehlat.freshdesk.common

class FreshDeskConstants {

    object TicketApiKeys {
        const val ID = "id"
        const val DESCRIPTION = "description"
        const val CC_EMAILS = "cc_emails"
        const val STATUS = "status"
        const val CREATED_AT = "created_at"
        const val SUBJECT = "subject"
        const val CUSTOM_FIELD_CATEGORY = "category"
        const val CUSTOM_FIELD_CF_LANGUAGE = "cf_language"
        /**
         * Same literal as STATUS above; this one is looked up inside the custom_fields object
         * rather than at ticket level.
         */
        const val CUSTOM_FIELD_STATUS = "status"
        const val CUSTOM_FIELD_SUPPORT_TEAM = "support_team"
        const val DESCRIPTION_TEXT = "description_text"
        const val CUSTOM_FIELDS = "custom_fields"
        const val TICKET_ID = "ticketId"
        const val REPLY_CC_EMAILS = "reply_cc_emails"
    }

    object ArticlesApiKeys {
        const val ID = "id"
        const val CATEGORY_ID = "category_id"
        const val FOLDER_ID = "folder_id"
        const val ARTICLES = "articles"
        const val STATUS = "status"
        const val TITLE = "title"
        const val DESCRIPTION_TEXT = "description_text"
        const val DESCRIPTION = "description"
        const val FOLDER_NAME = "folder_name"

    }

    object FollowupApiKeys {
        const val DESCRIPTION = "description"
        const val STATUS = "status"
        const val PRIORITY = "priority"
    }

    object BundleKeys {
        /**
         * Keys for Bundle extras; the value is what a reader must use, and it does not always
         * equal the constant name, e.g. COMINGFROMTICKETSLIST maps to "comingfromtickets".
         */
        const val TICKETLIST = "ticketlist"
        const val ISSUE = "issue"
        const val CREATEDDATE = "createddate"
        const val ISSUEDESC = "issuedesc"
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val BOOKINGID = "bookingid"
        const val CATEGORY = "category"
        const val BESTANSWER = "bestanswer"
        const val COMINGFROMTICKETSLIST = "comingfromtickets"
        const val ARTICLEOBJECT = "articleobject"
        const val CATEGORYOBJECT = "categoryobject"
    }

    object TiketRiseApiKeys {
        const val ID = "id"
        const val PRIORITY = "priority"
        const val STATUS = "status"
        const val SUBJECT = "subject"
        const val EMAIL = "email"
        const val CC_EMAILS = "cc_emails"
        const val DESCRIPTION = "description"
        const val CATEGORY = "category"
        const val CUSTOM_FIELDS = "custom_fields"
        const val SUPPORT_TEAM = "support_team"
        const val CF_LANGUAGE = "cf_language"
    }

    object SupportCateApiKeys {
        const val VISIBILITY = "visibility"
        const val TITLE = "title"
        /**
         * A path segment with slashes, unlike the plain field keys around it.
         */
        const val FOLDERS = "/folders/"
        /**
         * These values are names containing spaces and symbols rather than JSON field keys.
         */
        const val SUPPORTMOBILEAPP = "mobile app"
        const val SUPPORTRPL = "RPL FAQs"
        const val SUPPORTREWARDS = "Rewards"
        const val SUPPORTRPLGAMERULES = "RPG Rules"
        const val VIRTUALTOURS = "Virtual Tours"
        const val FAQ_REFER_EARN = "Refer & Earn"
        const val SUPPORTID = "id"
        const val SUPPORTNAME = "name"
        const val SUPPORTDESCRIPTION = "description"

    }
}

/*
 * Holds plain string values for rewards tracking: names written as events (most with an "R_"
 * prefix) and shorter keys written as event attributes or click labels. All of them sit in one
 * nested singleton, read as RewardsWebEngageKays.Rewards.NAME without creating the outer class.
 */
package com.app.rehlat.rewards.common

/**
 * The outer class declares no members of its own and only gives the Rewards object a namespace.
 */
class RewardsWebEngageKays {

    /**
     * Every property is a var, so any caller can reassign one at runtime, and every later reader
     * of the singleton then sees the new value.
     */
    object Rewards {
         /**
          * The constants down to REWARDS_REDEEM_SUCCESS hold "R_"-prefixed values, and
          * NL_R_REGISTER_EVENT further down is the only other one.
          */
         var  HOME_REWARDS_CLICK_SCREEN_EVENT = "R_Home"
         var  REWARDS_FLIGHT_CLICK_EVENT = "R_Flights"
         var  REWARDS_HOTEL_CLICK_EVENT = "R_Hotels"
         var  REWARDS_REFER_EARN_CLICK_EVENT = "R_Refer_Friend"
         var  REWARDS_CABS_EVENT_CLICK = "R_Cabs"
         var  REWARDS_FAQ = "R_Faq"
         var  REWARDS_LOGIN_VIEW = "R_Login"
         var  REWARDS_PRODUCT_SCREEN = "R_Products_Screen"
         var  REWARDS_CLAIM_VIEW = "R_Claim_Rewards"
         var  REWARDS_KARAM_TO_KARAM_PLUS_VIEW = "R_Karam_to_Karam_Plus"
         var  REWARDS_USED_REWARDS_VIEW = "R_Used_Rewards"
         var  REWARDS_REDEEM_DETAILS_VIEW = "R_Redeem_Details"
         var  REWARDS_REDEEM_SUCCESS = "R_Redeem_Success"




         /**
          * Some values repeat under different names: "Language", "Domain" and "Currency" each
          * appear twice, so the string alone does not show which constant supplied it.
          */
         var  HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE = "Language"
         var  HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN = "Domain"
         var  HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY = "Currency"
         var  HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE = "User_Type"
         var  HOME_DEAL_TITLE = "Deal_Title"
         var  NOTIFICATION = "Notifications"
         var  CURRENCY = "Currency"
         var  COUNTRY = "Country"
         var  TRIP_TYPE = "Trip_Type"
         var  SECTOR = "Sector"
         var  START_DATE = "Onward_Date"
         var  REWARDS_SELECTED_TYPE = "Login_Method"
         var  REWARDS_SELECTED_FAQ_TYPE = "Selected_FAQ"

         var  REWARDS_KARAM_Points = "Karam"
         /**
          * Unlike every other value here, this one contains a symbol ("+") rather than only
          * letters and underscores.
          */
         var  REWARDS_KARAM_PULS_Points = "Karam+"
         var  REWARDS_CLICKS_SEE_MORE = "See_More"
         var  REWARDS_CLICKS_CONVERT = "Convert"
         var  REWARDS_CLICKS_CHECK_REWARDS = "Check_Rewards"
         var  REWARDS_CLICKS_PRODUCT = "Click_Product"
         var  REWARDS_CLICKS_REDEEM = "Click_Redeem"
         var  REWARDS_CLICKS_BUY = "Click_Buy"
         var  REWARDS_CLICKS_DETAILS = "Click_Details"
         var  REWARDS_CLICKS_REDIRECT = "Click_Redirect"

         var  REWARDS_REDEEM_STATUS = "Redeem_Status"
         var  REWARDS_REDEEM_ERROR = "Redeem_Error"
         var  REWARDS_REDEEM_TITLE = "Title"
         var  REWARDS_REDEEM_POINT_NEEDED = "Points_Needed"
         var  REWARDS_REDEEM_CLICK_BOOK = "Click_Book"



         var  EMAILID = "Email"

         /**
          * These reuse "Language" and "Domain" but are separate properties, so reassigning one
          * leaves its twin unchanged.
          */
         var  NL_SOURCE_ATTR = "Source"
         var  NL_LANGUAGE_ATTR = "Language"
         var  NL_DOMAIN_ATTR = "Domain"
         var  NL_SIGNUP_METHOD_ATTR = "SignUp_Method"
         var  NL_R_REGISTER_EVENT = "R_Register"

    }

}

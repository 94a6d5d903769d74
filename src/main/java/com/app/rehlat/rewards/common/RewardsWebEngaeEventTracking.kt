/*
 * Builds and sends WebEngage analytics events for the rewards screens. Each function in the
 * companion object works the same way. It gets the Analytics instance from WebEngage.get(), fills
 * a new HashMap with attributes read from the PreferencesManager and from its own arguments, then
 * calls track with one fixed event name from RewardsWebEngageKays.Rewards. Nothing is stored
 * between calls, so the functions can be called in any order. Every function dereferences the
 * nullable PreferencesManager with !!, so callers must pass a non-null instance or the call throws
 * NullPointerException before anything is tracked.
 */
package com.app.rehlat.rewards.common

import com.app.rehlat.common.utils.PreferencesManager
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage

/*
RewardsWebEngaeEventTracking class keeps the WebEngage tracking events of the rewards screens
 */
class RewardsWebEngaeEventTracking {
    /**
     * Holding the functions in a companion object lets callers use them through the class name
     * without making an instance. The object has no fields, so calls share no state.
     */
    companion object {

        // Rewards tab click from home screen
        fun rewardIconHomeScreen(mPreferencesManager: PreferencesManager?){

            // The result is typed nullable here and only unwrapped with !! at the track call. If
            // analytics() returned null, the map would still be built and the NullPointerException
            // would come at the last line.
            val analytics: Analytics? = WebEngage.get().analytics()
            // A new map is made on every call and handed to track, so no attributes carry over
            // between events. Values are typed Any so that String, Boolean-derived labels and Int
            // point counts can share one map.
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            // The !! throws if the manager is null. Because the parameter is a val, Kotlin
            // smart-casts it to non-null afterwards, which is why the following lines use it
            // without !!.
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            // The user type attribute is one of two literal labels chosen from the login flag:
            // true gives "Logged in", false gives "Guest".
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            // The currency sent is whatever currencyType the preferences hold at the moment of the
            // call.
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            // The event name picks which rewards event the four attributes above are recorded
            // under.
            analytics!!.track(RewardsWebEngageKays.Rewards.HOME_REWARDS_CLICK_SCREEN_EVENT, homeScreenParam)
        }

        /**
         * Sends the same four attributes as rewardIconHomeScreen (domain, language, user type,
         * currency), but under the flight event name.
         */
        fun rewardsEarnKaramPointsFlightType(mPreferencesManager: PreferencesManager?, currency: String){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            // As in the other earn functions, the currency attribute is read from preferences
            // rather than from the currency argument.
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_FLIGHT_CLICK_EVENT, homeScreenParam)
        }

        /**
         * Same attribute set as the flight variant; only the event name differs, here the hotel
         * one.
         */
        fun rewardsEarnKaramPointsHotelType(mPreferencesManager: PreferencesManager?, currency: String){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_HOTEL_CLICK_EVENT, homeScreenParam)
        }

        /**
         * Same attribute set again, recorded under the refer-and-earn event name.
         */
        fun rewardsEarnKaramPointsReferFriendType(mPreferencesManager: PreferencesManager?, currency: String){
            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_REFER_EARN_CLICK_EVENT, homeScreenParam)
        }

        /**
         * Same attribute set again, recorded under the cabs event name.
         */
        fun rewardsEarnKaramPointsCabType(mPreferencesManager: PreferencesManager?, currency: String){
            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_CABS_EVENT_CLICK, homeScreenParam)
        }
        // rewards FAQ clicked
        fun rewardsFAQ(mPreferencesManager: PreferencesManager?, selectedFaq: String, currency: String ){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager.language
            if(mPreferencesManager.userLoginStatus){
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            } else {
                homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            // The FAQ event carries one attribute beyond the common four: the caller's selectedFaq
            // string, stored as given.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_SELECTED_FAQ_TYPE] = selectedFaq
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_FAQ, homeScreenParam)

        }
        // rewards Login Page view click
        fun rewardsLoginClickView(mPreferencesManager: PreferencesManager?, selectedTypeView: String, currency: String){

            // The login view event carries no user type attribute, unlike the earn and FAQ events
            // above. Only domain, language, currency and the selected view type are sent.
            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            // selectedTypeView is passed through unchanged, so the caller decides which label is
            // recorded.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_SELECTED_TYPE] = selectedTypeView
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_LOGIN_VIEW, homeScreenParam)

        }

        // rewards Product screen view
        fun rewardsLoginProductScreenView(mPreferencesManager: PreferencesManager?, karamPoints: Double,
                                          karamPlusPoints: Double, seeMoreClicked: String, convertClicked: String,
                                          Check_Rewards: String, productType: String, currency: String){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            // From this function on, most events add the profile email from preferences to the
            // attributes.
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            // toInt truncates toward zero, so a balance of 12.9 is sent as 12 and -3.7 as -3. The
            // product, claim and used-rewards events all send points as Int.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_Points] = karamPoints.toInt()
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_PULS_Points] = karamPlusPoints.toInt()
            // The three click attributes and the product type are plain strings taken straight
            // from the arguments. Any flag values are whatever the caller passes.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_SEE_MORE] = seeMoreClicked
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_CONVERT] = convertClicked
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_CHECK_REWARDS] = Check_Rewards
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_PRODUCT] = productType
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_PRODUCT_SCREEN, homeScreenParam)
        }

        // rewards claim view
        fun rewardsClaimRewardsView(mPreferencesManager: PreferencesManager?, karamPoints: Double,
                                          karamPlusPoints: Double, currency: String){

            // Sends the same point attributes as the product screen event, without the click
            // fields.
            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_Points] = karamPoints.toInt()
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_PULS_Points] = karamPlusPoints.toInt()
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_CLAIM_VIEW, homeScreenParam)
        }
        // rewards karam to karam plus screen view
        fun rewardsKaramToKaramPlusView(mPreferencesManager: PreferencesManager?, karamPoints: Double,
                                        karamPlusPoints: Double, currency: String){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            // This event takes currency from its argument, not from preferences, so the value sent
            // depends on the caller.
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = currency
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            // Here points are sent with toString, so 150.0 becomes the string "150.0". Under the
            // same keys, the claim and product events send the Int 150, so these key values differ
            // in type between events.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_Points] = karamPoints.toString()
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_PULS_Points] = karamPlusPoints.toString()
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_KARAM_TO_KARAM_PLUS_VIEW, homeScreenParam)
        }

        // rewards used rewards view

        fun rewardsUsedRewardsView(mPreferencesManager: PreferencesManager?, karamPoints: Double,
                                   karamPlusPoints: Double, currency: String){

            val analytics: Analytics? = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            // Like the karam-to-karam-plus event, this one records the currency argument instead
            // of the stored currencyType.
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = currency
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            // Points are truncated to Int here, so 99.99 is sent as 99.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_Points] = karamPoints.toInt()
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_KARAM_PULS_Points] = karamPlusPoints.toInt()
            analytics!!.track(RewardsWebEngageKays.Rewards.REWARDS_USED_REWARDS_VIEW, homeScreenParam)
        }

        // rewards redeeem details view
        fun rewardsRedeemDetailsView(mPreferencesManager: PreferencesManager?, title: String, pointsNeeded: Double, clickReedem: String,
                                     clickDetails: String, status: String, redeemError: String, dealTitleClicked: String, currency: String){

            // The type is inferred from the SDK call, so the track call below is made without !!.
            val analytics = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_REDEEM_TITLE] = title
            // pointsNeeded is sent as a string, so 500.0 becomes "500.0" rather than an integer.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_REDEEM_POINT_NEEDED] = pointsNeeded.toString()
            // The redeem click, details click, status and error values are copied from the
            // arguments unchanged. An empty string is sent as an empty attribute, not left out.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_REDEEM] = clickReedem
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_DETAILS] = clickDetails
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_REDEEM_STATUS] = status
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_REDEEM_ERROR] = redeemError
            // The caller's dealTitleClicked value is stored under the redeem click book key.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_REDEEM_CLICK_BOOK] = dealTitleClicked

            analytics.track(RewardsWebEngageKays.Rewards.REWARDS_REDEEM_DETAILS_VIEW, homeScreenParam)
        }

        // rewards redeeem successfull view

        fun rewardsRedeemSuccessfulView(mPreferencesManager: PreferencesManager?, redirectUrl: String, currency: String){

            val analytics = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] = mPreferencesManager!!.language
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            homeScreenParam[RewardsWebEngageKays.Rewards.EMAILID] = mPreferencesManager.profileUserMail
            // The redirect URL string is recorded as given, alongside domain, language, currency
            // and email.
            homeScreenParam[RewardsWebEngageKays.Rewards.REWARDS_CLICKS_REDIRECT] = redirectUrl
            analytics.track(RewardsWebEngageKays.Rewards.REWARDS_REDEEM_SUCCESS, homeScreenParam)
        }

        // rewards register event calling
        fun rewardsRegisterEventCalling(mPreferencesManager: PreferencesManager?, signupMethod: String){

            // The register event uses the NL_ attribute keys for language and domain, not the
            // HOME_SCREEN ones used by every other event here. Only the currency key is shared.
            val analytics = WebEngage.get().analytics()
            val homeScreenParam : MutableMap<String, Any> = HashMap()

            // toUpperCase with no argument uses the device's default locale, so "en" becomes "EN",
            // and results for some letters can depend on that locale.
            homeScreenParam[RewardsWebEngageKays.Rewards.NL_LANGUAGE_ATTR] = mPreferencesManager!!.language.toUpperCase()
            // The second !! is redundant after the smart cast on the line above, but it has no
            // effect when the manager is non-null.
            homeScreenParam[RewardsWebEngageKays.Rewards.NL_DOMAIN_ATTR] = mPreferencesManager!!.userSelectedDomainName
            homeScreenParam[RewardsWebEngageKays.Rewards.CURRENCY] = mPreferencesManager.currencyType
            // signupMethod is passed through unchanged as the sign-up method attribute.
            homeScreenParam[RewardsWebEngageKays.Rewards.NL_SIGNUP_METHOD_ATTR] = signupMethod
            // No user type or email is attached to this event. Only language, domain, currency and
            // sign-up method are sent.
            analytics.track(RewardsWebEngageKays.Rewards.NL_R_REGISTER_EVENT, homeScreenParam)
        }

    }
}

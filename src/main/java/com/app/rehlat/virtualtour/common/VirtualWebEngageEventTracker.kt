/*
 * Sends virtual tour analytics events to WebEngage, one event per function, with no state kept
 * between calls. Each function gets the WebEngage analytics handle and fills a new map with four
 * shared attributes read from the PreferencesManager: domain, language, user type and currency. It
 * then adds the values specific to that event and calls track once. Theme and continent are often
 * read from preferences rather than passed in, so the event carries whatever those preferences
 * hold at the moment of the call.
 */
package com.app.rehlat.virtualtour.common

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.virtualtour.common.VirtualTourWebengageKeys.VirtualTour
import com.webengage.sdk.android.WebEngage

/**
 * Every function sits in the companion object, so callers use
 * VirtualWebEngageEventTracker.functionName(...) and never create an instance.
 */
class VirtualWebEngageEventTracker {

    companion object{
        /**
         * Tracks VIRTUAL_HOME_ICON_BANNER with only the four shared attributes. The parameter type
         * allows null, but every function here dereferences it with !!. A null argument therefore
         * throws NullPointerException at the first attribute, before track is reached, and no
         * event is sent.
         */
        fun virtualIconHomeScreen(mPreferencesManager: PreferencesManager?) {
            // The handle is fetched again on every call instead of being cached in a field, so
            // each function stands alone and can be called in any order.
            val analytics =
                WebEngage.get().analytics()

            // The map is typed MutableMap<String, Any> so one payload can hold String, Int and
            // Double values side by side. A new map per call keeps attributes from one event out
            // of the next.
            val mappedData: MutableMap<String, Any> = HashMap()

            // This is the first dereference of the nullable parameter, so a null manager fails
            // here.
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            // The user type attribute is always set to exactly one of two literals: true gives
            // "Logged in" and false gives "Guest".
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            // The map is handed over only after it is fully built, so the event carries every
            // attribute added above.
            analytics.track(VirtualTour.VIRTUAL_HOME_ICON_BANNER, mappedData)
        }


        /**
         * Builds the same payload as virtualIconHomeScreen. The only difference is the event name,
         * VIRTUAL_TOUR_HOME_SCREEN.
         */
        fun virtualHomeScreenLoads(mPreferencesManager: PreferencesManager?) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_HOME_SCREEN,  mappedData)
        }

        /**
         * Adds the selected continent from the argument, not from preferences, and tracks
         * VIRTUAL_TOUR_CONTIENT_SELECT.
         */
        fun virtualTourContientSelects(mPreferencesManager: PreferencesManager?,selectedContinent:String) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            // Put in the map before currency. Because every key is distinct, insertion order does
            // not change what is sent.
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = selectedContinent
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_CONTIENT_SELECT,  mappedData)
        }

        /**
         * The continent comes from the selectedContinent argument. The theme attribute comes from
         * the stored virtualTourThemsName preference, so a caller must store the theme before
         * calling if the event is to show the new one.
         */
        fun virtualTourThemeSelects(mPreferencesManager: PreferencesManager?,selectedContinent:String,selectedTheme:String) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            // No !! is needed here because the earlier !! uses let Kotlin smart-cast the parameter
            // to non-null for the rest of the function.
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = selectedContinent
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_THEME_SELECT,  mappedData)
        }

        /**
         * Tracks VIRTUAL_TOUR_LEVEL_1_SUCCESSFUL. Theme and continent are both taken from
         * preferences, and the only argument value is karamCash.
         */
        fun virtualTour1LevelCompleted(mPreferencesManager: PreferencesManager?,karamCash:Double) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            // The Double is sent as text, not as a number. For example, 25.0 becomes "25.0" and
            // 12.5 becomes "12.5".
            mappedData[VirtualTour.VIRTUAL_USER_KARAM_CASH_ADDED] = karamCash.toString()
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            // The continent here is read from virtualTourContinentTitle in preferences, unlike
            // virtualTourContientSelects, which takes it as an argument.
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = mPreferencesManager.virtualTourContinentTitle
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_LEVEL_1_SUCCESSFUL,  mappedData)
        }

        /**
         * Sends the same attribute set as virtualTour1LevelCompleted, under the event name
         * VIRTUAL_TOUR_VISIT_TOUR.
         */
        fun virtualTourVisit(mPreferencesManager: PreferencesManager?,karamCash:Double) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            mappedData[VirtualTour.VIRTUAL_USER_KARAM_CASH_ADDED] = karamCash.toString()
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = mPreferencesManager.virtualTourContinentTitle
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_VISIT_TOUR,  mappedData)
        }

        /**
         * The first Double goes to VIRTUAL_USER_WON_KARAM and the second to
         * VIRTUAL_USER_KARAM_CASH_ADDED. Swapping the arguments at a call site swaps the two
         * attributes without any error.
         */
        fun virtualTour2LevelCompleted(mPreferencesManager: PreferencesManager?,karamWon:Double,karamcash:Double) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            // Both amounts are stringified. With karamWon 10.0 and karamcash 40.0, the map gets
            // "40.0" for cash added and "10.0" for won.
            mappedData[VirtualTour.VIRTUAL_USER_KARAM_CASH_ADDED] = karamcash.toString()
            mappedData[VirtualTour.VIRTUAL_USER_WON_KARAM] = karamWon.toString()
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = mPreferencesManager.virtualTourContinentTitle
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_LEVEL_2_TOUR_COMPLETE,  mappedData)
        }

        /**
         * The parameter order is again won first, then cash added, matching
         * virtualTour2LevelCompleted. The event is VIRTUAL_TOUR_UNLOCK_QUIZ.
         */
        fun virtualTourUnlockQuiz(mPreferencesManager: PreferencesManager?,wonCash:Double,karamCash:Double) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            mappedData[VirtualTour.VIRTUAL_USER_KARAM_CASH_ADDED] = karamCash.toString()
            mappedData[VirtualTour.VIRTUAL_USER_WON_KARAM] = wonCash.toString()
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = mPreferencesManager.virtualTourContinentTitle
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_UNLOCK_QUIZ,  mappedData)
        }

        /**
         * Tracks VIRTUAL_TOUR_QUIZ_ANSWERED. The payload has the widest set of attributes here,
         * adding the answer count and an extra-cash attribute to the level fields.
         */
        fun virtualTourQuizAnswered(mPreferencesManager: PreferencesManager?,wonCash:Double,karamCash:Double,answers:Int) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            mappedData[VirtualTour.VIRTUAL_USER_KARAM_CASH_ADDED] = karamCash.toString()
            mappedData[VirtualTour.VIRTUAL_USER_WON_KARAM] = wonCash.toString()
            // The Int count is sent as a string, so 3 answers becomes "3".
            mappedData[VirtualTour.VIRTUAL_USER_ANSWER_CORREct] = answers.toString()
            // This holds the same wonCash value as VIRTUAL_USER_WON_KARAM above. For example,
            // wonCash 5.0 puts "5.0" under both keys.
            mappedData[VirtualTour.VIRTUAL_USER_KARAM_EXTRA_CASH_WON] = wonCash.toString()
            mappedData[VirtualTour.VIRETUAL_USER_THEME_SELECTED] = mPreferencesManager.virtualTourThemsName
            mappedData[VirtualTour.VIRTUAL_USER_CONTIENT_SELECTED] = mPreferencesManager.virtualTourContinentTitle
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType

            analytics.track(VirtualTour.VIRTUAL_TOUR_QUIZ_ANSWERED,  mappedData)
        }

        /**
         * Tracks VIRTUAL_TOUR_SHARE. There is no theme, continent or cash-added attribute, only
         * the shared four plus destination count and won amount.
         */
        fun virtualTourSurpriseRewardShare(mPreferencesManager: PreferencesManager?,wonCash:Double,destinationVisited:Int) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType
            // The Int is stored as is, not converted with toString as the counts in the earlier
            // events are.
            mappedData[VirtualTour.VIRTUAL_TOUR_DESTINATION_VISITED] = destinationVisited
            // The Double is stored raw. VIRTUAL_USER_WON_KARAM therefore arrives as a number in
            // this event and as a string in the level and quiz events, so anything reading that
            // attribute must accept both types.
            mappedData[VirtualTour.VIRTUAL_USER_WON_KARAM] = wonCash

            analytics.track(VirtualTour.VIRTUAL_TOUR_SHARE,  mappedData)
        }

        /**
         * Builds the same payload as virtualTourSurpriseRewardShare, with raw Int and Double
         * values, under the event name VIRTUAL_TOUR_VIEW.
         */
        fun virtualTourCouponView(mPreferencesManager: PreferencesManager?,wonCash:Double,destinationVisited:Int) {
            val analytics =
                WebEngage.get().analytics()

            val mappedData: MutableMap<String, Any> = HashMap()

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN] =
                mPreferencesManager!!.userSelectedDomainName
            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE] =
                mPreferencesManager!!.language
            if(mPreferencesManager!!.userLoginStatus){
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Logged in"
            }else{
                mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE] = "Guest"
            }

            mappedData[VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY] =
                mPreferencesManager!!.currencyType
            mappedData[VirtualTour.VIRTUAL_TOUR_DESTINATION_VISITED] = destinationVisited
            mappedData[VirtualTour.VIRTUAL_USER_WON_KARAM] = wonCash

            // As in every other function, track is the last step, and nothing is returned or
            // stored after the event is sent.
            analytics.track(VirtualTour.VIRTUAL_TOUR_VIEW,  mappedData)
        }
    }
}

/*
 * Holds the string names of virtual tour events and their attribute keys in a nested object, so
 * callers read them as VirtualTourWebengageKeys.VirtualTour.NAME without creating an instance.
 */
package com.app.rehlat.virtualtour.common

public class VirtualTourWebengageKeys {

    object VirtualTour {

        /**
         * Event names for each tour step, from home banner through continent and theme choice,
         * both levels and the quiz; every entry is a var, so any caller can reassign it at
         * runtime.
         */
        var VIRTUAL_HOME_ICON_BANNER = "Virtual_Tour_Home_Banner"
        var VIRTUAL_TOUR_HOME_SCREEN = "Virtual_Tour_Home_Screen"
        var VIRTUAL_TOUR_CONTIENT_SELECT =
            "Virtual_Tour_Continent_Select"
        var VIRTUAL_TOUR_THEME_SELECT = "Virtual_Tour_Theme_Select"
        var VIRTUAL_TOUR_LEVEL_1_SUCCESSFUL = "Virtual_Tour_Level_1_Successful"
        var VIRTUAL_TOUR_VISIT_TOUR = "Virtual_Tour_Visit_Tour"
        var VIRTUAL_TOUR_LEVEL_2_TOUR_COMPLETE = "Virtual_Tour_Level_2_Tour_Complete"
        var VIRTUAL_TOUR_UNLOCK_QUIZ = "Virtual_Tour_Unlock_Quiz"
        var VIRTUAL_TOUR_QUIZ_ANSWERED = "Virtual_Tour_Quiz_Answered"

        //Share ,view
        var VIRTUAL_TOUR_SHARE = "Virtual_tour_share"
        var VIRTUAL_TOUR_VIEW = "Virtual_tour_view"


        /**
         * Unlike the other event names, this value is lowercase and has no Virtual_Tour prefix.
         */
        var VIRTUAL_TOUR_DESTINATION_VISITED = "destination_visited"

        //          Attributes

        var VIRTUAL_USER_CONTIENT_SELECTED = "Continent_Selected"
        /**
         * From here on the values are attribute keys rather than event names.
         */
        var VIRETUAL_USER_THEME_SELECTED = "Theme_Selected"
        var VIRTUAL_USER_KARAM_CASH_ADDED = "Karam_Cash_Added"
        var VIRTUAL_USER_WON_KARAM = "Karam_Cash_Won"
        var VIRTUAL_USER_ANSWER_CORREct = "Answers_Correct"
        var VIRTUAL_USER_KARAM_EXTRA_CASH_WON = "Karam_Extra_Cash_Won"
        // virtual tour attribute
        var HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE = "Language"
        var HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN = "Domain"
        var HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY = "Currency"
        var HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE = "User_Type"

    }
}

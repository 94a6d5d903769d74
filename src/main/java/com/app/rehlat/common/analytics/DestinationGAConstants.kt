/*
 * Holds the fixed event category and action strings for destination search tracking. Callers read
 * them as static values through each nested interface's companion object, with no instance needed.
 */
package com.app.rehlat.common.analytics

class DestinationGAConstants {
    interface EventCategory {
        companion object {
            val DESTINATION_HOME = "Search_Destination"
        }
    }

    /**
     * The action values share a screen prefix: Home_ for the home page, Search_ for the search
     * screen and CityPage_ for the city page.
     */
    interface EventAction {
        companion object
        {
            val DESTINATION_HOME_POPULAR = "Home_Popular"
            val DESTINATION_HOME_SEARCH_WIDGET = "Home_SearchWidget"
            val DESTINATION_HOME_RECENTSEARCH = "Home_RecentSearches"
            val SEARCH_KEYWORD = "Search_Keyword"
            val SEARCH_POPULAR = "Search_Popular"
            val SEARCH_CATEGORY = "Search_Category"
            val SEARCH_RECENT_SEARCH = "Search_RecentSearches"
            val DESTINATION_DETAILS_BOOK_FLIGHT = "CityPage_BookFlight"
            val DESTINATION_DEATILS_BOOK_HOTEL = "CityPage_BookHotels"
            val DESTINATION_DETAILS_SHARE = "CityPage_CityName_Share"
            val DESTINATION_DETAILS_END_PAGE = "CityPage_CityName_EndPage"
        }
    }

    interface EventLabel {
        companion object {
        }
    }
}

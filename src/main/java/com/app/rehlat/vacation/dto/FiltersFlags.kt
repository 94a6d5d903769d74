/*
 * Holds the vacation search filter state as mutable fields whose defaults (false, zero, empty
 * lists, a fresh PriceFilter) mean nothing is selected yet.
 */
package com.app.rehlat.vacation.dto

/**
 * As a data class, copy() is shallow, so copies share the same lists and PriceFilter instance.
 */
data class FiltersFlags(
    var beachFront : Boolean = false,
    var freeCancellation : Boolean = false,

    var bedRooms : Int = 0,
    var bathRooms : Int = 0,

    var propertyTypeList: ArrayList<PropertyType> = arrayListOf(),
    var amenityList: ArrayList<AmenitiesItem> = arrayListOf(),


    var areaFilterSmall : Boolean = false,
    var areaFilterMedium : Boolean = false,
    var areaFilterLarge : Boolean = false,

    var selectedPropertyTypeFilter : ArrayList<String> = arrayListOf(),
    var selectedAreaFilter : ArrayList<String> = arrayListOf(),
    var selectedAmenityFilter : ArrayList<String> = arrayListOf(),
    var priceFilter: PriceFilter = PriceFilter()

)

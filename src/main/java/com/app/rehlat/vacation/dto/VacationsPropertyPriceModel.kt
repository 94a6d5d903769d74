/*
 * Pairs a cinCout string with its list of price models.
 */
package com.app.rehlat.vacation.dto

data class VacationsPropertyPriceModel(
    val cinCout:String,
    val propertyPriceModel:List<PropertyPriceModel>
)

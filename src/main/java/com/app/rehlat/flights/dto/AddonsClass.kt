/*
 * Immutable serializable record of nine boolean add-on or service flags; being a data class,
 * equality and hashCode compare all nine.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

data class AddonsClass(

    val isftAdded: Boolean,
    val isKpAdded: Boolean,
    val isPdgAdded: Boolean,
    val isNoshowAdded: Boolean,
    val isInsuranceAdded: Boolean,
    val freeCancellation: Boolean,
    val isOnlineCheckIn: Boolean,
    val isWhatsapp: Boolean,
    val isBaggage: Boolean

) : Serializable

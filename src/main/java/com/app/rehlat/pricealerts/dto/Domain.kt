/*
 * Immutable value holding a domain string and two currency strings.
 */
package com.app.rehlat.pricealerts.dto

data class Domain(
    val domain: String,
    val currenyEn: String,
    val currenyAr: String,
)

/*
 * Contract for handing a chosen country domain and currency back, together with the dialog.
 */
package com.app.rehlat.home.callback

import android.app.Dialog

import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean

interface DomainCallback {
    fun onDomainClick(countryDomain: CountryDomain ,currency: CurrencyBean ,dialog : Dialog)
}

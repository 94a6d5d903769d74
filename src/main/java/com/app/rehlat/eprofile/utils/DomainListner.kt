/*
 * Declares one callback that receives the clicked CountryDomain from an implementer's list.
 */
package com.app.rehlat.eprofile.utils

import com.app.rehlat.common.dto.CountryDomain

interface DomainListner {
    fun onDomainCLick(country: CountryDomain)
}

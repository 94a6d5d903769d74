/*
 * Callbacks that deliver solution search results as a raw JSONArray; a failure carries no detail.
 */
package com.app.rehlat.freshdesk.view

import org.json.JSONArray

interface SearchSolView {
    fun hideProgress()

    fun showProgress()

    fun setSearchSolutionsSuccess(jsonArray: JSONArray)

    fun setSearchSolutionsError()
}

/*
 * Gives the UI access to the refer-rules fetch by delegating to a repository kept for the
 * ViewModel's lifetime; each call starts a new request and returns a new LiveData.
 */
package com.app.rehlat.referandearn.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.rehlat.referandearn.adapters.ReferRules
import com.google.gson.JsonObject

class ReferRulesViewModel : ViewModel() {
    var referRulesRepository:ReferRulesRepository=ReferRulesRepository()

    fun getReferRules(mContext: Context, jsonObject: JsonObject, version: String, requestId: Int):LiveData<ReferRules>{
        return referRulesRepository.getReferules(mContext,jsonObject,version,requestId)
    }
}

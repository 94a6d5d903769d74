/*
 * Hands the chalet booking's guest details to its own ChaletRepository and returns that call's
 * LiveData, which gets a value only when the server accepts them; a failure leaves it unset.
 */
package com.app.rehlat.vacation.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.rehlat.vacation.dto.AddPaxResModel
import com.google.gson.JsonObject

/**
 * The chalet booking's guest details, sent to the server.
 */
class ChaletGuestScreenViewModel : ViewModel() {
    private val chaletRepository = ChaletRepository()

    fun addPax(mContext: Context, jsonObject: JsonObject, version: String): LiveData<AddPaxResModel> {
        return chaletRepository.addPax(mContext, jsonObject, version)
    }
}

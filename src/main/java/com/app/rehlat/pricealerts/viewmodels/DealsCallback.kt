/*
 * Publishes the outcome of an asynchronous deals request through a LiveData. A successful response
 * publishes its body and also stores it on the Application object; an error status or a transport
 * failure publishes null.
 */
package com.app.rehlat.pricealerts.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.common.ui.Application
import com.app.rehlat.deals.dto.DealsModified
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealsCallback(val data: MutableLiveData<DealsModified>, val mContext: Context) : Callback<DealsModified> {
    override fun onFailure(call: Call<DealsModified>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<DealsModified>, response: Response<DealsModified>) {
        if (response.isSuccessful){
            data.value = response.body()
            // The cast needs the application context to be this Application class, or it throws
            // ClassCastException.
            val application: Application = mContext.applicationContext as Application
            application.setDealsModified(data.value)
        } else {
            data.value = null
        }
    }

}

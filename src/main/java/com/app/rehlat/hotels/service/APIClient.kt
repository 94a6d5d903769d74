/*
 * Builds a Retrofit client with Gson conversion, against a base URL read from a string resource.
 */
package com.app.rehlat.hotels.service

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class APIClient {
    var retrofit: Retrofit? = null
    /**
     * Read when each APIClient is constructed, so the Application context must exist by then.
     */
    val BASE_URL: String? = Application.getContext().getString(R.string.domain_path_stage_Python)

    // built lazily on first access and reused afterwards
    val client: Retrofit?
        get() {
            if (retrofit == null) {
                // The cache belongs to this instance, so each new APIClient builds its own
                // Retrofit.
                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }
}

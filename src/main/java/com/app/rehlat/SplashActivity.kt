package com.app.rehlat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.SplashActivityUtils
import com.app.rehlat.flights.dao.FlightSearchResultsDAO
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.splashPresenter.SplashIntrctorImpl
import com.app.rehlat.splashPresenter.SplashPresenterImpl
import com.app.rehlat.splashPresenter.SplashView
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

/**
 * The launcher: shows the logo while it asks the server for the cache keys, the currency list
 * and (once per install) the UUID check, then opens the home screen.
 */
class SplashActivity : AppCompatActivity(), SplashView {

    private lateinit var mPreferencesManager: PreferencesManager
    private lateinit var splashPresenter: SplashPresenterImpl
    private lateinit var version: String
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mPreferencesManager = PreferencesManager.instance(this)
        version = ConfigUtils.getVersionNumber(this)
        splashPresenter = SplashPresenterImpl(this, SplashIntrctorImpl())
        splashPresenter.getAllCitiesKey(this, ConfigUtils.getTokenId(this), version)
        val uuid = mPreferencesManager.oneSignalUUID
        if (!mPreferencesManager.sendUUId && !uuid.isNullOrEmpty()) {
            val uuidJsonObject = JSONObject()
            uuidJsonObject.put("UUID", uuid)
            splashPresenter.getUuid(this, uuidJsonObject.toString(), version)
        }
        handler.postDelayed({ openHome() }, SPLASH_TIME_OUT)
    }

    /**
     * A link the app handles (the manifest's intent filters) opens the screen it names; so does a
     * tapped push, whose target the messaging callbacks stored. Otherwise home opens.
     */
    private fun openHome() {
        if (!isFinishing) {
            val link = intent.data
            if (link != null || mPreferencesManager.notificationClick) {
                mPreferencesManager.setNotificationClick(false)
                val params = JSONObject()
                link?.queryParameterNames?.forEach { params.put(it, link.getQueryParameter(it)) }
                val target = if (link == null) mPreferencesManager.gePushNotificationData() else linkTarget(link, params)
                NotificationUtils.deepLinkNavigation(this, this, target, mPreferencesManager,
                    FlightSearchResultsDAO.getInstance(this), "", if (params.has("pNav")) params else null)
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
            }
            finish()
        }
    }

    /**
     * The pNav JSON of a link: its pNav parameter, or else its last path segment, names the
     * screen. Flight search kinds and deals carry their payload under that name (built by
     * SplashActivityUtils); a pNav link also hands on its parameters; a named page is mapped as
     * push links are. An unknown page gives "", which lands on home.
     */
    private fun linkTarget(link: Uri, params: JSONObject): String = try {
        SplashActivityUtils.setNotificationUtmSourcPreferences(link, mPreferencesManager)
        when (params.optString("pNav", link.lastPathSegment ?: "")) {
            "Search" -> SplashActivityUtils.getJsonObject(link, mPreferencesManager, this).toString()
            "flightInfo" -> SplashActivityUtils.getFlightInfo(link, mPreferencesManager, this).toString()
            "Abandon" -> SplashActivityUtils.getAbandonJsonObject(link, mPreferencesManager, this).toString()
            "DealsDetails" -> SplashActivityUtils.getDealsDetailsJsonObject(link).toString()
            "rewardEarnDealId" -> SplashActivityUtils.getRewardEarnJsonObject(link).toString()
            "Explore_Search" -> SplashActivityUtils.getExploreSearchJsonObject(link, mPreferencesManager, this).toString()
            else -> if (params.has("pNav")) params.toString() else NotificationUtils.webEngageNotificationDeeplinks(link.toString(), this)
        }
    } catch (e: Exception) {
        ""
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The keys tell which cached lists are stale. The currency list is fetched on every start,
     * since the application holds it in memory only; its parse then settles the call-us timings.
     */
    override fun getAllCitiesKeyApiSuccessResponse(response: Response<JsonObject>) {
        val keysJsonObject = JSONObject(response.body().toString())
        if (!keysJsonObject.isNull("getcurrencykey")) {
            mPreferencesManager.currencyDisplayKey = keysJsonObject.getString("getcurrencykey")
        }
        val currencyDisplayJsonRequest = JsonObject()
        currencyDisplayJsonRequest.addProperty("TokenId", ConfigUtils.getTokenId(this))
        currencyDisplayJsonRequest.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        splashPresenter.getCurrencyDisplay(this, currencyDisplayJsonRequest, version, keysJsonObject)
    }

    override fun getAllCitiesKeyApiError(errorMsg: String) {
    }

    override fun getCurrencyDisplayApiSuccessResponse(response: List<CurrencyBean>) {
        (applicationContext as Application).currencyBeanList = response
    }

    override fun getCurrencyDisplayApiError(errorMsg: String) {
    }

    override fun getUuidDisplayApiSuccessResponse(response: Response<JsonObject>) {
        mPreferencesManager.sendUUId = true
    }

    override fun getUuidDisplayApiSuccessError(errorMsg: String?) {
    }

    override fun getCallUsTimingsApiSuccessResponse(response: Response<JsonObject>) {
    }

    override fun getCallUsTimingsApiError(errorMsg: String) {
    }

    companion object {
        private const val SPLASH_TIME_OUT = 2000L

        /**
         * The call-us timings parse of the splash presenter, under the name the callers use.
         */
        fun ParseCallUsTimingsBeanList(
            context: SplashActivity,
            keysJsonObject: JSONObject?,
            preferencesManager: PreferencesManager
        ) = SplashPresenterImpl.ParseCallUsTimingsBeanList(context, keysJsonObject, preferencesManager)

        /**
         * Fetches the call-us timings; CallUsTimingsCallBack parses them into the application.
         */
        fun getCallUsTimings(
            version: String,
            keysJsonObject: JSONObject?,
            context: SplashActivity,
            preferencesManager: PreferencesManager
        ) {
            val callUsTimingsJsonRequest = JSONObject()
            callUsTimingsJsonRequest.put("TokenId", ConfigUtils.getTokenId(context))
            HttpConnectionManager(context).postCallUsTimingsReuest(
                CallUsTimingsCallBack(context, keysJsonObject ?: JSONObject(), preferencesManager),
                callUsTimingsJsonRequest,
                context.getString(R.string.api_getcallustimings),
                0,
                version
            )
        }
    }
}

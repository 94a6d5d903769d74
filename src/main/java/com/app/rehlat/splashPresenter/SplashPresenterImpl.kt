/*
 * Drives the splash screen's startup requests. Each request method records the context, a
 * PreferencesManager and the app version, then hands the call to SplashIntrctorImpl with itself as
 * the OnSplashFinishedListener. The interactor answers through the success and failure callbacks.
 * Failures and the uuid and cities-key results go straight to SplashView. Currency and
 * call-us-timings bodies are parsed off the main thread by AsyncTasks, whose onPostExecute stores
 * the lists on the Application object and syncs the cached keys in preferences. A currency result
 * can in turn start loading call-us timings, either from a bundled asset or from the server.
 */
package com.app.rehlat.splashPresenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.SplashActivity
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class SplashPresenterImpl(
    private val splashView: SplashView,
    private var splashIntrctorImpl: SplashIntrctorImpl
) : SplashPresenter, OnSplashFinishedListener {
    /**
     * Set by getAllCitiesKey, getCallUsTimings and getCurrencyDisplay. The parsing callbacks cast
     * it to SplashActivity, so it must be that activity.
     */
    var context: Context? = null
    private var mPfManager: PreferencesManager? = null
    var version: String? = null
    /**
     * Relies on context, mPfManager and version having been set by an earlier request method,
     * since it applies !! to them. A null body is dropped without notifying the view.
     */
    override fun getCurrencyDisplaySuccessResponse(
        response: Response<JsonArray>,
        keysJsonObject: JSONObject
    ) {
        if (response.body() != null) {
            val mJsonArray = JSONArray(response.body().toString())
            ParseCurrencyData(
                keysJsonObject,
                (context as SplashActivity),
                mPfManager!!,
                version!!
            ).execute(mJsonArray)
        }
    }

    override fun getCurrencyDisplayFailureResponse(errorMsg: String) {
        splashView.getCurrencyDisplayApiError(errorMsg)
    }

    override fun getUuidDisplaySuccessResponse(response: Response<JsonObject>) {
        splashView.getUuidDisplayApiSuccessResponse(response)
    }

    override fun getUuidDisplayFailureResponse(errorMsg: String?) {
        splashView.getUuidDisplayApiSuccessError(errorMsg)
    }

    override fun getAllCitiesKeySuccessResponse(response: Response<JsonObject>) {
        // A response without a body reaches neither the view's success callback nor its error
        // callback.
        if (response.body() != null) {
            splashView.getAllCitiesKeyApiSuccessResponse(response)
        }
    }

    override fun getCallUsTimingsSuccessResponse(
        response: Response<JsonObject>,
        keysJsonObject: JSONObject
    ) {
        if (response.body() != null) {
            // Throws JSONException out of this method if the body has no supportContactDetails
            // array.
            val mJsonArray = JSONObject(response.body().toString()).getJSONArray("supportContactDetails")
            mPfManager = PreferencesManager.instance(context)
            ParseCallUsTimingsBeanList(
                (context as SplashActivity),
                keysJsonObject,
                mPfManager!!
            ).execute(mJsonArray)
        }
    }

    override fun getAllCitiesKeyFailureResponse(errorMsg: String) {
        splashView.getAllCitiesKeyApiError(errorMsg)
    }

    override fun getCallUsTimingsFailureResponse(errorMsg: String) {
        splashView.getCallUsTimingsApiError(errorMsg)
    }

    override fun getAllCitiesKey(
        context: Context,
        allCitiesKeyJsonRequest: String,
        version: String
    ) {
        this.context = context
        mPfManager = PreferencesManager.instance(context)
        this.version = version
        splashIntrctorImpl.getAllCitiesKeyApiCall(context, allCitiesKeyJsonRequest, this, version)
    }


    override fun getCallUsTimings(context: Context, callUsTimingsJsonRequest: JsonObject, version: String,keysJsonObject: JSONObject) {
        this.context = context
        mPfManager = PreferencesManager.instance(context)
        this.version = version
        splashIntrctorImpl.getCallUsTimingsApiCall(context, callUsTimingsJsonRequest, this, version, keysJsonObject)
    }

    override fun getCurrencyDisplay(
        context: Context,
        currencyDisplayJsonRequest: JsonObject,
        version: String,
        keysJsonObject: JSONObject
    ) {
        this.context = context
        mPfManager = PreferencesManager.instance(context)
        this.version = version
        splashIntrctorImpl.getCurrencyDisplayApiCall(context, currencyDisplayJsonRequest, this, version, keysJsonObject)
    }

    /**
     * Unlike the other request methods, it leaves context, mPfManager and version untouched.
     */
    override fun getUuid(context: Context, uuidJsonObject: String, version: String) {
        splashIntrctorImpl.getUuidDisplayApiCall(
            context,
            uuidJsonObject,
            this,
            version
        )
    }

    /**
     * Static nested task that turns the supportContactDetails array into CallUsBean objects on a
     * background thread, then publishes them on the main thread.
     */
    class ParseCallUsTimingsBeanList(
        context: SplashActivity,
        private val mKeysJsonObject: JSONObject?,
        private val mPfManager: PreferencesManager
    ) : AsyncTask<JSONArray, Void?, List<CallUsBean>>() {
        /**
         * WeakReference to the [SplashActivity] hosting this async task. Since this is a static
         * nested class, if the reference to the [SplashActivity] was direct, the Context
         * would be leaked any time the device's configuration changed.
         */
        private val contextWeakReference: WeakReference<SplashActivity> = WeakReference(context)

        override fun onPostExecute(callUsBeen: List<CallUsBean>) {
            super.onPostExecute(callUsBeen)
            val context = contextWeakReference.get()
            // Skipped once the activity is gone or finishing, in which case the parsed list is
            // discarded.
            if (context != null && !context.isFinishing) {
                try {

                    (context.applicationContext as Application).callUsBeen = callUsBeen
                    // Overwrites the stored cities key only when it differs ignoring case: a
                    // stored "v1" with an incoming "V1" is left alone, while an incoming "v2"
                    // replaces it. A missing key makes getString throw, and the catch below
                    // swallows that.
                    if (null != mKeysJsonObject && !mKeysJsonObject!!.getString("getallcitieskey")
                            .equals(mPfManager.allCitiesKey, ignoreCase = true)
                    ) {
                        mPfManager.allCitiesKey = mKeysJsonObject!!.getString("getallcitieskey")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Only the first array is parsed, and APIUtils.parseCallUsList fills the list in place.
         */
        override fun doInBackground(vararg params: JSONArray?): List<CallUsBean> {
            val mCallUsBeanList=ArrayList<CallUsBean>()
            APIUtils.parseCallUsList(mCallUsBeanList, params[0])
            return mCallUsBeanList
        }

    }

    /**
     * Inner task that maps the currency array to CurrencyBean objects, then decides how call-us
     * timings are loaded.
     */
    @SuppressLint("StaticFieldLeak")
    internal inner class ParseCurrencyData(
        private val mKeysJsonObject: JSONObject?,
        mCx: SplashActivity,
        private val mPfManager: PreferencesManager,
        private val mVer: String) :
        AsyncTask<JSONArray, Void, List<CurrencyBean>>() {
        /**
         * WeakReference to the [SplashActivity] hosting this async task, so that the task
         * does not keep the Activity alive after it has been finished.
         */
        private val contextWeakReference: WeakReference<SplashActivity> = WeakReference(mCx)

        override fun onPostExecute(currencyBeans: List<CurrencyBean>) {
            super.onPostExecute(currencyBeans)
            val context = contextWeakReference.get()
            if (context != null && !context.isFinishing) {
                (context.applicationContext as Application).currencyBeanList = currencyBeans
                try {
                    val callUsBeanList = (context.applicationContext as Application).callUsBeen
                    // Compares the incoming call-us key to the stored one, ignoring case. When
                    // they are equal, the list already on Application is reused, or the bundled
                    // asset is parsed if there is none. Otherwise, or when there is no keys
                    // object, the new key is saved and timings are requested from the server.
                    if (null != mKeysJsonObject && mKeysJsonObject!!.getString("getCallUsTimeingskey").equals(mPfManager.callUsTimingsKey, ignoreCase = true)) {
                        if (null == callUsBeanList) {
                            // A missing asset makes jObject null, so the !! throws, and the catch
                            // below swallows that.
                            val jObject = AppUtils.getJsonObjectFromAssets(context, "getcallustimings" + ".json")
                            val mJsonArray = jObject!!.getJSONArray("supportContactDetails")
                            SplashActivity.Companion.ParseCallUsTimingsBeanList(
                                context,
                                mKeysJsonObject,
                                mPfManager
                            ).execute(mJsonArray)
                        }
                    } else {
                        if (null != mKeysJsonObject) mPfManager.callUsTimingsKey = mKeysJsonObject!!.getString("getCallUsTimeingskey")
                        SplashActivity.getCallUsTimings(mVer, mKeysJsonObject, context, mPfManager)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun doInBackground(vararg jsonArrays: JSONArray?): List<CurrencyBean> {
            val mCurrencyList= ArrayList<CurrencyBean>()
            try {
                val jsonArray: JSONArray? = jsonArrays[0]
                // A null array throws here and the catch returns an empty list. A bad entry
                // partway through returns the beans built before it.
                val len = jsonArray?.length()!!
                for (i in 0 until len) {
                    val c: JSONObject = jsonArray.getJSONObject(i)
                    val currencyBean = CurrencyBean()
                    // Fields that are absent or JSON null are left unset. For example, with three
                    // entries where the second lacks currency_Arb, three beans result and only the
                    // second has no currency_Arb.
                    if (!c.isNull("currency")) {
                        currencyBean.currency = c.getString("currency")
                    }

                    if (!c.isNull("currency_Arb")) {
                        currencyBean.currency_Arb = c.getString("currency_Arb")
                    }
                    if (!c.isNull("currencyName")) {
                        currencyBean.currencyName = c.getString("currencyName")
                    }
                    if (!c.isNull("currencyName_Arb")) {
                        currencyBean.currencyName_Arb = c.getString("currencyName_Arb")
                    }

                    mCurrencyList.add(currencyBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mCurrencyList
        }

    }


}

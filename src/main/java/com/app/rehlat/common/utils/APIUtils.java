/*
 * Builds the base and endpoint URLs for the app's services by joining host URLs from ConfigUtils
 * with version segments and path string resources. It also reads error fields out of JSON
 * responses, reports whether a network is connected, fills CallUsBean lists from a JSON array, and
 * picks a flights token string by the stored domain. Every method is static and independent, and
 * the only shared state is the TAG used when logging exceptions.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.rehlat.R;
import com.app.rehlat.common.dto.CallUsBean;
import com.app.rehlat.utils.DebugUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class APIUtils {
	private static final String TAG = "APIUtils";

	/**
	 * Joins the API host, the version, the services path resource and the method with no
	 * separators added: with parts H, V, P and M it returns H+V+P+M, so any slashes must already
	 * be in those parts.
	 */
	public static String getUrlVersionAppend(Context mContext, String method, String version) {
		String url = ConfigUtils.getApiUrl(mContext)+version + mContext.getString(R.string.services_request_url)+method;
		return url;
	}

	/**
	 * Same joining order as getUrlVersionAppend, but it uses the Python host and the Python path
	 * resource.
	 */
	public static String getUrlVersionAppendForPythonApi(Context mContext, String method,String version){
		String url = ConfigUtils.getPythonApiUrl(mContext)+version+mContext.getString(R.string.python_services_request_url)+method;
		return url;
	}
	
	public  static String  getUrlPaymentVersionAppend(Context mContext,String method) {
		
		// No version segment here: only the payment host followed directly by the method.
		String url = ConfigUtils.getPaymentApiUrl(mContext) + method;
		return url ; 
	}
	
	public   static String getFortUrlAppend(String hostUrl) {
		// Returns the argument unchanged.
		return hostUrl ;
	}

	
	public static String getUtmUrlVersionAppend(Context mContext,String method) {
		// The order is UTM host, then the csrv version resource, then the csrv root path resource,
		// then the method.
		String url = ConfigUtils.getUtmApiUrl(mContext) + mContext.getString(R.string.csrv_version)+mContext.getString(R.string.csrv_root_path)+method;
		return url;
	}
	
	
	
	public static String getFreshDeskUrlVersionAppend(Context mContext,String method) {
		  // The method is appended straight after the host resource.
		  String url =  mContext.getString(R.string.freshdesk_hosturl)+method;
		return url;
	}
	public static String getRetrotfitFreshDeskUrlVersionAppend(Context mContext) {
		  // The host resource alone, with no method, used as a Retrofit base.
		  String url =  mContext.getString(R.string.freshdesk_hosturl);
		return url;
	}

	/**
	 * Parse Json and return the Error field
	 *
	 * @param jObject
	 * @return Error, or null if absent
	 */
	public static String getError(JSONObject jObject) {
		// Stays null when the key is missing or holds JSON null. A null jObject makes isNull
		// throw, and the catch logs the exception and returns null.
		String Error = null;
		try {
			if (!jObject.isNull("Error")) {
				Error = jObject.getString("Error");
			}
		} catch (Exception e) {
			DebugUtil.INSTANCE.debugThrowable(TAG,e);
		}

		return Error;
	}

	public static String getErrorMessage(JSONObject jObject) {
		String errorMessage = null;
		try {
			// A null object or a missing or null key leaves the result null.
			if (jObject != null && !jObject.isNull("ErrorMessage")){
				errorMessage = jObject.getString("ErrorMessage");
			}
		} catch (Exception e) {
			DebugUtil.INSTANCE.debugThrowable(TAG,e);
		}

		return errorMessage;
	}
	public  static String getCabsErrorMessage(JSONObject jObject){
		String errorMessage=null;
		try {
			// Unlike getError and getErrorMessage, a missing or null "message" gives "" rather
			// than null. Only a thrown exception, such as one from a null jObject, leaves null.
			if (!jObject.isNull("message"))
				errorMessage= jObject.getString("message");
			else {
				errorMessage="";
			}
		}catch (Exception e){
			DebugUtil.INSTANCE.debugThrowable(TAG,e);
		}
		return errorMessage;
	}


	/**
	 * Returns false when there is no connectivity service or no active network, otherwise the
	 * active network's connected state.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {

			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null)
				return netInfo.isConnected();
		}
		return false;
	}

	/**
	 * Appends one bean per array element, in array order. Keys that are missing or null leave that
	 * bean field at its default. Any exception, such as a non-object element or a non-numeric
	 * "id", ends the loop: beans already added stay in the list, and the bean being built is
	 * dropped.
	 */
	public static void parseCallUsList(List<CallUsBean> callUsBeenList, JSONArray jsonArray) {
		int count = 0;
		JSONObject jobject;
		CallUsBean calluDto;
		try {
			while (count < jsonArray.length()) {
				jobject = jsonArray.getJSONObject(count);
				calluDto = new CallUsBean();
				if (!jobject.isNull("id")) {
					calluDto.setId(jobject.getInt("id"));
				}
				if (!jobject.isNull("countryName")) {
					calluDto.setCountryName(jobject.getString("countryName"));
				}
				if (!jobject.isNull("countryName_Arb")) {
					calluDto.setCountryName_Arb(jobject.getString("countryName_Arb"));
				}
				if (!jobject.isNull("contactNumber")) {
					calluDto.setContactNumber(jobject.getString("contactNumber"));
				}
				if (!jobject.isNull("contactNumber_Arb")) {
					// Strips "&nbsp;" and every "+", then appends " +"; e.g. "+965&nbsp;1234"
					// becomes "9651234 +".
					String contactNumberArb = jobject.getString("contactNumber_Arb").replace("&nbsp;", "").replace("+", "");
					calluDto.setContactNumber_Arb(contactNumberArb + " +");
				}
				if (!jobject.isNull("contactTime")) {
					calluDto.setContactTime(jobject.getString("contactTime"));
				}
				if (!jobject.isNull("contactTime_Arb")) {
					calluDto.setContactTime_Arb(jobject.getString("contactTime_Arb"));
				}
				if (!jobject.isNull("countryImageUrl")) {
					calluDto.setCountryImageUrl(jobject.getString("countryImageUrl"));
				}
				if (!jobject.isNull("displayOrder")) {
					calluDto.setDisplayOrder(jobject.getInt("displayOrder"));
				}
				if (!jobject.isNull("isActive")) {
					calluDto.setIsActive(jobject.getString("isActive"));
				}
				// The bean is added only after all of its fields are set, so a failure part way
				// through adds nothing for that element.
				callUsBeenList.add(calluDto);
				count++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//FOR RETROFIT

	public static String getRetrofitUrlVersionAppend(Context mContext, String version) {
		// Same as getUrlVersionAppend without a method, for use as a Retrofit base URL.
		return ConfigUtils.getApiUrl(mContext)+version + mContext.getString(R.string.services_request_url);
	}

	public static String getRetrofitUrlVersionAppendForSeat(Context mContext, String version) {
		// Uses the seat-selection host but the same services path resource as the main API.
		return ConfigUtils.getApiUrlForSeatSelection(mContext)+version + mContext.getString(R.string.services_request_url);
	}
	public static String getBusRetrofitUrlVersionAppend(Context mContext, String version) {
		// Uses the bus host and the bus path resource.
		return ConfigUtils.getBusApiUrl(mContext)+version + mContext.getString(R.string.bus_services_request_url);
	}

    public static String getRetrotfitFlightsAutoSearchUrlVersionAppend(Context mContext) {
        // Returns the same URL as getRetrotfitFlightsAutoSearchUrlVersionAppend_forSA.
        return ConfigUtils.autosearchApiFlightApiUrl(mContext);
    }

	public static String getRetrotfitPriceWatchUrlVersionAppend(Context mContext) {
		return ConfigUtils.getPriceWatchBaseUrl(mContext);
	}

	public static String getRetrotfitFlightsAutoSearchUrlVersionAppend_forSA(Context mContext) {
		// Identical to getRetrotfitFlightsAutoSearchUrlVersionAppend.
		return ConfigUtils.autosearchApiFlightApiUrl(mContext);
	}

	public static String getRetrotfitPopularDestinationUrlVersionAppend(Context mContext) {
		// Base URL resource followed by the method resource.
		return mContext.getString(R.string.popular_destination_base_url)+mContext.getString(R.string.popular_destination_method);
	}

	public static String getRetrofitUrlVersionAppendForPythonApi(Context mContext, String version) {
		return ConfigUtils.getPythonApiUrl(mContext)+version + mContext.getString(R.string.python_services_request_url);
	}



	public static String getRetrofitSapctoUrlVersionAppend(Context mContext, String version) {
		// Main API host and version, but with the spacto path resource.
		return ConfigUtils.getApiUrl(mContext)+version + mContext.getString(R.string.spacto_services_request_url);
	}

    public static String getRetrofitUrlCovidVersionAppend(Context mContext) {
        // Returns the same URL as getRetrofitTripPlannerUrlVersionAppend.
        return ConfigUtils.getCovidApiUrl(mContext);
    }
	public static String getRetrofitTripPlannerUrlVersionAppend(Context mContext) {
		// Reuses the Covid host URL.
		return ConfigUtils.getCovidApiUrl(mContext);
	}
	public static String getRetrofitExploreFlightPlusHotelVersionAppend(Context mContext){
		// The fixed "v2/Rehlat/" suffix means the host URL must end with its own separator.
		return ConfigUtils.getFlightPlusHotelApiUrl(mContext) +"v2/Rehlat/";
	}
	public static String getRetrofitVirtualApiWithVersionAppend(Context mContext){
		// Same pattern as the flight-plus-hotel URL, with the fixed "v12/Rehlat/" suffix.
		return ConfigUtils.getVirtualTourApiUrl(mContext) +"v12/Rehlat/";
	}
	/**
	 * Base url for the rcl api
	 * @param mContext
	 * @param appendString
	 * @return
	 */
	public static String getRclRetrofitVersionAppend(Context mContext,String appendString){
		// The caller supplies the segment before "/Rehlat/": for example, "v3" gives
		// host+"v3/Rehlat/".
		return ConfigUtils.getApiUrl(mContext)+ appendString +"/Rehlat/";
	}

	/**
	 * Get flights token based on the selected domain
	 * @param context
	 * @return token
	 */
	@Nullable
	public static String getTokenBaseUrl(@NotNull Context context) {
		// The switch is case-sensitive. A null domain would throw NullPointerException when the
		// switch runs, because switching on a null String does that.
		String domain = PreferencesManager.instance(context).getUserSelectedDomainName();
		switch (domain) {
			case "MA":
				return context.getString(R.string.ma_flights_token);
			case "EG":
				return context.getString(R.string.eg_flights_token);
			case "BH":
				return context.getString(R.string.bh_flights_token);
			case "JO":
				return context.getString(R.string.jo_flights_token);
			case "AE":
				return context.getString(R.string.ae_flights_token);
			case "QA":
				return context.getString(R.string.qa_flights_token);
			case "OM":
				return context.getString(R.string.om_flights_token);
			case "SA":
				return context.getString(R.string.sa_flights_token);
			case "DZ":
				return context.getString(R.string.dz_flights_token);
			case "TN":
				return context.getString(R.string.tn_flights_token);
			case "COM":
				return context.getString(R.string.com_flights_token);
			// "CO" is mapped to the us token resource.
			case "CO":
				return context.getString(R.string.us_flights_token);
			// Any unmatched code, including a lowercase one, gets the same token as "COM".
			default:
				return context.getString(R.string.com_flights_token);
		}
	}
	




}

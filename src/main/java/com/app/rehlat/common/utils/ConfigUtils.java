/*
 * Maps the user's selected market code to environment-specific values: API base URLs, access
 * tokens, localized web page links, payment settings and version strings. Most methods read the
 * code from PreferencesManager, switch on it and return a string resource or a literal, so the
 * current preference decides what every later network call is sent to. The getApiUrl and
 * getTokenId overloads that take a domainName accept the code directly instead, which lets a
 * caller resolve values for a market other than the stored one. The remaining methods ignore the
 * market entirely and return one fixed value. The static versionCode field is the only state the
 * class keeps itself.
 */
package com.app.rehlat.common.utils;

import android.content.Context;

import com.app.rehlat.R;
import com.checkout.CheckoutKit;

/**
 * Every member is static, so callers use the class directly. Each switch-based lookup holds its
 * own copy of the case list, so adding a market means editing every method that should know it; a
 * method left unedited silently gives the new code its default branch.
 */
public class ConfigUtils {

    /**
     * Static, so one value is shared by the whole process; it holds whatever string was last
     * passed to setVersionNumber and is null until that first call.
     */
    private static String versionCode;

    /**
     * Resolves the base API path for the stored market. The value goes straight into a String
     * switch, and Java throws NullPointerException when switching on null, so a null preference
     * fails here rather than reaching the default branch.
     */
    public static String getApiUrl(Context mContext) {
        // The preference is read fresh on every call, so a change of market takes effect on the
        // very next lookup with nothing cached in this class.
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        // String switch matching uses equals, so it is case-sensitive: "bh" matches no case and
        // falls to the default. Twelve codes are listed: BH, QA, AE, OM, SA, EG, TN, MA, DZ, JO,
        // COM and CO.
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.domain_path_production_bh);

            case "QA":
                return mContext.getString(R.string.domain_path_production_qr);

            case "AE":
                return mContext.getString(R.string.domain_path_production_ae);

            case "OM":
                return mContext.getString(R.string.doamin_path_production_om);

            case "SA":
                return mContext.getString(R.string.domain_path_production_sa);

            case "EG":
                return mContext.getString(R.string.domain_path_production_eg);

            case "TN":
                return mContext.getString(R.string.doamin_path_production_tn);

            case "MA":
                return mContext.getString(R.string.doamin_path_production_ma);

            case "DZ":
                return mContext.getString(R.string.doamin_path_production_dz);

            case "JO":
                return mContext.getString(R.string.doamin_path_production_jo);

            // The "COM" code maps to the resource with the kw suffix, not to one named com.
            case "COM":
                return mContext.getString(R.string.domain_path_production_kw);

            case "CO":
                return mContext.getString(R.string.doamin_path_production_us);

            // The default returns the same resource as the "CO" case, so any unlisted or
            // unexpected code is served the same base path as "CO".
            default:
                return mContext.getString(R.string.doamin_path_production_us);

        }
    }


    /**
     * Uses the same mapping as the single-argument getApiUrl but takes the market code from the
     * caller instead of the preference, so it can resolve a market other than the stored one. For
     * example, passing "OM" returns the om resource whatever the user has selected. A null
     * domainName throws NullPointerException at the switch.
     */
    public static String getApiUrl(Context mContext,String domainName) {
        String domain = domainName;
        // The case order differs from the other overload ("COM" comes before "JO"), but each case
        // returns, so the order has no effect on results; both overloads give the same answer for
        // the same code.
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.domain_path_production_bh);

            case "QA":
                return mContext.getString(R.string.domain_path_production_qr);

            case "AE":
                return mContext.getString(R.string.domain_path_production_ae);


            case "OM":
                return mContext.getString(R.string.doamin_path_production_om);

            case "SA":

                return mContext.getString(R.string.domain_path_production_sa);

            case "EG":
                return mContext.getString(R.string.domain_path_production_eg);


           case "TN":
                return mContext.getString(R.string.doamin_path_production_tn);

            case "MA":
                return mContext.getString(R.string.doamin_path_production_ma);

            case "DZ":
                return mContext.getString(R.string.doamin_path_production_dz);

            case "COM":
                return mContext.getString(R.string.domain_path_production_kw);

            case "JO":
                return mContext.getString(R.string.doamin_path_production_jo);

            case "CO":
                return mContext.getString(R.string.doamin_path_production_us);

            default:
                return mContext.getString(R.string.doamin_path_production_us);
        }
    }

    /**
     * Same kind of lookup as getApiUrl, but only BH, QA, AE, OM, SA, EG and COM are listed. TN,
     * MA, DZ, JO and CO all fall to the default, so for "TN" this returns the us resource where
     * getApiUrl returns the tn one.
     */
    public static String getApiUrlForSeatSelection(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":

                return mContext.getString(R.string.domain_path_production_bh);


            case "QA":

                return mContext.getString(R.string.domain_path_production_qr);


            case "AE":
                    return mContext.getString(R.string.domain_path_production_ae);


            case "OM":

                return mContext.getString(R.string.doamin_path_production_om);


            case "SA":
                    return mContext.getString(R.string.domain_path_production_sa);


            case "EG":
                    return mContext.getString(R.string.domain_path_production_eg);

            case "COM":

                return mContext.getString(R.string.domain_path_production_kw);

            // Reached by every code not listed above, including "CO". This yields the same
            // resource that getApiUrl returns for "CO".
            default:

                return mContext.getString(R.string.doamin_path_production_us);
        }
    }


    /**
     * Picks the payment-status API resource for the stored market. Seven markets have their own
     * entry, and everything else, including "MA", "TN", "DZ", "JO" and "CO", shares the com
     * resource.
     */
    public static String getPaymentApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.payment_checking_status_api_bh);

            case "QA":
                return mContext.getString(R.string.payment_checking_status_api_qa);

            case "AE":

                return mContext.getString(R.string.payment_checking_status_api_ae);


            case "OM":

                return mContext.getString(R.string.payment_checking_status_api_om);


            case "SA":

                return mContext.getString(R.string.payment_checking_status_api_sa);


            case "EG":


                return mContext.getString(R.string.payment_checking_status_api_eg);

            case "COM":
                return mContext.getString(R.string.payment_checking_status_api_com);

            // The default and the "COM" case return the same resource, so an unknown code behaves
            // exactly like "COM".
            default:
                return mContext.getString(R.string.payment_checking_status_api_com);
        }
    }

    /**
     * Every branch except "SA" returns the same resource. So, for example, "QA", "COM" and any
     * unknown code all give one value, and only an "SA" selection changes the result.
     */
    public static String getPythonApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":

                return mContext.getString(R.string.domain_path_stage_Python);


            case "QA":

                return mContext.getString(R.string.domain_path_stage_Python);


            case "AE":


                return mContext.getString(R.string.domain_path_stage_Python);


            case "OM":

                return mContext.getString(R.string.domain_path_stage_Python);


            case "SA":


                // The one market-specific branch in this method, using a separate resource with
                // the forSA suffix.
                return mContext.getString(R.string.domain_path_stage_Python_forSA);


            case "EG":


                return mContext.getString(R.string.domain_path_stage_Python);


            case "COM":


                return mContext.getString(R.string.domain_path_stage_Python);

            default:


                return mContext.getString(R.string.domain_path_stage_Python);
        }
    }

    /**
     * Chooses the base URL for flight autosearch. As in getPythonApiUrl, only "SA" gets its own
     * resource and every other code, listed or not, returns the shared one.
     */
    public static String autosearchApiFlightApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":

                return mContext.getString(R.string.api_flights_autosearch_baseurl);


            case "QA":

                return mContext.getString(R.string.api_flights_autosearch_baseurl);


            case "AE":


                return mContext.getString(R.string.api_flights_autosearch_baseurl);


            case "OM":

                return mContext.getString(R.string.api_flights_autosearch_baseurl);


            case "SA":


                // Only branch with a different result; removing it would send "SA" users to the
                // shared autosearch URL.
                return mContext.getString(R.string.api_flights_autosearch_baseurl_forSA);


            case "EG":


                return mContext.getString(R.string.api_flights_autosearch_baseurl);


            case "COM":


                return mContext.getString(R.string.api_flights_autosearch_baseurl);

            default:


                return mContext.getString(R.string.api_flights_autosearch_baseurl);
        }
    }

    /**
     * Resolves the price-watch base URL. Eleven market codes have their own resource, and the
     * default uses the com resource. Note that "CO" is listed separately and uses the us resource,
     * so "CO" and an unknown code give different results here, unlike in getApiUrl.
     */
    public static String getPriceWatchBaseUrl(Context mContext){
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":

                return mContext.getString(R.string.price_watch_base_url_bh);


            case "QA":

                return mContext.getString(R.string.price_watch_base_url_qa);


            case "AE":


                return mContext.getString(R.string.price_watch_base_url_ae);


            case "OM":

                return mContext.getString(R.string.price_watch_base_url_om);


            case "SA":


                return mContext.getString(R.string.price_watch_base_url_sa);


            case "EG":


                return mContext.getString(R.string.price_watch_base_url_eg);

            case "MA":

                return mContext.getString(R.string.price_watch_base_url_ma);

            case "TN":

                return mContext.getString(R.string.price_watch_base_url_tn);

            case "DZ":

                return mContext.getString(R.string.price_watch_base_url_dz);

            case "COM":


                return mContext.getString(R.string.price_watch_base_url_com);

            // The explicit "CO" case is needed because without it "CO" would fall to the com
            // default instead of the us resource.
            case "CO":
                return mContext.getString(R.string.price_watch_base_url_us);

            case "JO":

                return mContext.getString(R.string.price_watch_base_url_jo);


            // Catches codes with no entry, for example anything spelled in lowercase, and returns
            // the same value as the "COM" case.
            default:


                return mContext.getString(R.string.price_watch_base_url_com);
        }
    }


    /**
     * Every case, including the default, returns bus_domain_path_production, so the result never
     * depends on the market. The switch only fixes the method's behavior for a null preference,
     * which throws NullPointerException.
     */
    public static String getBusApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":

                return mContext.getString(R.string.bus_domain_path_production);


            case "QA":

                return mContext.getString(R.string.bus_domain_path_production);


            case "AE":


                return mContext.getString(R.string.bus_domain_path_production);


            case "OM":

                return mContext.getString(R.string.bus_domain_path_production);


            case "SA":
                    return mContext.getString(R.string.bus_domain_path_production);


            case "EG":
                    return mContext.getString(R.string.bus_domain_path_production);


            case "COM":


                return mContext.getString(R.string.bus_domain_path_production);

            default:


                return mContext.getString(R.string.bus_domain_path_production);
        }
    }

    /**
     * Builds a hotels web page link from the stored market and the current app language. Five
     * markets have their own host, and any other code, OM included, uses the default host.
     */
    public static String getDomainWiseHotelsWebUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "QA":
                // The language check uses equalsIgnoreCase, so both "ar" and "AR" select the
                // Arabic path. Any other language value, not only English, gets the English path.
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.qa.travelapp.example/ar/hotels/";
                else
                    return "https://www.qa.travelapp.example/en/hotels/";
            case "AE":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.ae.travelapp.example/ar/cheap-hotels/";
                else
                    return "https://www.ae.travelapp.example/en/cheap-hotels/";
            case "SA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.sa.travelapp.example/ar/cheap-hotels/";
                else
                    return "https://www.sa.travelapp.example/en/cheap-hotels/";

            case "EG":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.eg.travelapp.example/ar/hotels/";
                else
                    return "https://www.eg.travelapp.example/en/hotels/";
            case "BH":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://bh.travelapp.example/ar/cheap-hotels/";
                else
                    return "https://bh.travelapp.example/en/cheap-hotels/";
            // This covers both "COM" and unknown codes, because neither has its own case in this
            // method.
            default:
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/cheap-hotels/";
                else
                    return "https://www.travelapp.example/en/cheap-hotels/";
        }
    }

    /**
     * Looks up the access token resource for the stored market. "CO" has its own resource and
     * "COM" and any unlisted code share the com one, so, for example, "OM" gives tokenid_om and
     * "xx" gives tokenid_com.
     */
    public static String getTokenId(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.tokenid_bhr);

            case "QA":
                return mContext.getString(R.string.tokenid_qr);


            case "AE":

                return mContext.getString(R.string.tokenid_ae);


            case "OM":

                return mContext.getString(R.string.tokenid_om);


            case "SA":

                return mContext.getString(R.string.tokenid_sa);


            case "EG":

                return mContext.getString(R.string.tokenid_eg);

            case "MA":
                return mContext.getString(R.string.tokenid_ma);

            case "DZ":
                return mContext.getString(R.string.tokenid_dz);

            // "CO" gets tokenid_co here. getPythonTokenId instead maps "CO" to the com token, so
            // the two lookups differ for this market.
            case "CO":
                return mContext.getString(R.string.tokenid_co);

            case "JO":
                return mContext.getString(R.string.tokenid_jo);


            case "TN":
                return mContext.getString(R.string.tokenid_tn);

            case "COM":
                return mContext.getString(R.string.tokenid_com);
            default:
                return mContext.getString(R.string.tokenid_com);
        }
    }


    /**
     * Same mapping as the single-argument getTokenId, driven by a caller-supplied code. Callers
     * that pair it with getApiUrl(Context, String) using the same code get a base path and a token
     * for the same market.
     */
    public static String getTokenId(Context mContext,String domainName) {
        String domain = domainName;
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.tokenid_bhr);

            case "QA":
                return mContext.getString(R.string.tokenid_qr);


            case "AE":

                return mContext.getString(R.string.tokenid_ae);


            case "OM":

                return mContext.getString(R.string.tokenid_om);


            case "SA":

                return mContext.getString(R.string.tokenid_sa);


            case "EG":

                return mContext.getString(R.string.tokenid_eg);

            case "MA":
                return mContext.getString(R.string.tokenid_ma);

            case "DZ":
                return mContext.getString(R.string.tokenid_dz);

            case "CO":
                return mContext.getString(R.string.tokenid_co);

            case "JO":
                return mContext.getString(R.string.tokenid_jo);


            case "TN":
                return mContext.getString(R.string.tokenid_tn);

            case "COM":
                return mContext.getString(R.string.tokenid_com);
            default:
                return mContext.getString(R.string.tokenid_com);
        }
    }

    //Taxi Token Id
    public static String getCabsTokenId(Context mContext) {
        // Every branch, default included, returns the tokenid_eg resource, so this method gives
        // the same token for any non-null market. A null preference still throws
        // NullPointerException at the switch.
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.tokenid_eg);

            case "QA":
                return mContext.getString(R.string.tokenid_eg);


            case "AE":

                return mContext.getString(R.string.tokenid_eg);


            case "OM":

                return mContext.getString(R.string.tokenid_eg);


            case "SA":

                return mContext.getString(R.string.tokenid_eg);


            case "EG":

                return mContext.getString(R.string.tokenid_eg);

            case "MA":
                return mContext.getString(R.string.tokenid_eg);

            case "DZ":
                return mContext.getString(R.string.tokenid_eg);

            case "CO":
                return mContext.getString(R.string.tokenid_eg);

            case "JO":
                return mContext.getString(R.string.tokenid_eg);


            case "TN":
                return mContext.getString(R.string.tokenid_eg);

            case "COM":
                return mContext.getString(R.string.tokenid_eg);
            default:
                return mContext.getString(R.string.tokenid_eg);
        }
    }

    /**
     * Maps the stored market to the token resource used alongside getPythonApiUrl. Ten codes have
     * their own resource, and "CO", "COM" and any unlisted code share python_com_tokenid.
     */
    public static String getPythonTokenId(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.python_bh_tokenid);

            case "QA":
                return mContext.getString(R.string.python_qa_tokenid);


            case "AE":

                return mContext.getString(R.string.python_ae_tokenid);


            case "OM":

                return mContext.getString(R.string.python_om_tokenid);


            case "SA":

                return mContext.getString(R.string.python_sa_tokenid);


            case "EG":

                return mContext.getString(R.string.python_eg_tokenid);

            case "MA":
                return mContext.getString(R.string.python_ma_tokenid);

            case "DZ":
                return mContext.getString(R.string.python_dz_tokenid);

            // "CO" deliberately lands on the com token in this method, which matches what the
            // default would give anyway.
            case "CO":
                return mContext.getString(R.string.python_com_tokenid);

            case "JO":
                return mContext.getString(R.string.python_jo_tokenid);


            case "TN":
                return mContext.getString(R.string.python_tn_tokenid);

            case "COM":
                return mContext.getString(R.string.python_com_tokenid);
            default:
                return mContext.getString(R.string.python_com_tokenid);
        }
    }

    /**
     * Only "BH" and "QA" get their own tokens, reusing the same resources as getTokenId. Every
     * other code, listed or not, returns tokenid_com. For example, "AE" gives tokenid_ae from
     * getTokenId but tokenid_com from here.
     */
    public static String getCabCommonTokenId(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.tokenid_bhr);

            case "QA":
                return mContext.getString(R.string.tokenid_qr);


            case "AE":

                // From this case onward every branch returns the same com resource as the default,
                // so the explicit cases do not change the result.
                return mContext.getString(R.string.tokenid_com);


            case "OM":

                return mContext.getString(R.string.tokenid_com);


            case "SA":

                return mContext.getString(R.string.tokenid_com);


            case "EG":

                return mContext.getString(R.string.tokenid_com);

            case "MA":
                return mContext.getString(R.string.tokenid_com);

            case "DZ":
                return mContext.getString(R.string.tokenid_com);

            case "CO":
                return mContext.getString(R.string.tokenid_com);

            case "JO":
                return mContext.getString(R.string.tokenid_com);


            case "TN":
                return mContext.getString(R.string.tokenid_com);

            case "COM":
                return mContext.getString(R.string.tokenid_com);
            default:
                return mContext.getString(R.string.tokenid_com);
        }
    }

    /**
     * Returns a country code string, not a resource. Listed codes are echoed back unchanged, and
     * everything else returns "KW". That includes "COM", and also "JO", which has no case here, so
     * an "JO" selection reports "KW".
     */
    public static String getCriteoCountry(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return "BH";

            case "QA":
                return "QA";


            case "AE":
                return "AE";


            case "OM":
                return "OM";


            case "SA":
                return "SA";


            case "EG":
                return "EG";

            case "MA":
                return "MA";

            case "DZ":
                return "DZ";

            case "CO":
                return "CO";

            case "TN":
                return "TN";

            // Reached by "COM", "JO" and any unknown code; the literal "KW" is returned for all of
            // them.
            default:
                return "KW";
        }
    }


    /**
     * Builds a localized FAQ page link for the stored market. Each of the six listed markets plus
     * the "COM" case has an Arabic and an English variant. The "COM" case and the default return
     * identical links, so removing "COM" would not change any result.
     */
    public static String getKaramPointUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "QA":
                // Case-insensitive match on "ar"; every other language value takes the English
                // variant.
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.qa.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.qa.travelapp.example/en/gokaramfaq";
            case "AE":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.ae.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.ae.travelapp.example/en/gokaramfaq";
            case "SA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.sa.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.sa.travelapp.example/en/gokaramfaq";

            case "EG":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.eg.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.eg.travelapp.example/en/gokaramfaq";
            // The BH link uses a host without the www prefix, unlike most other markets in this
            // method.
            case "BH":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://bh.travelapp.example/ar/gokaramfaq";
                else
                    return "https://bh.travelapp.example/en/gokaramfaq";

            case "OM":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.om.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.om.travelapp.example/en/gokaramfaq";

            case "COM":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.travelapp.example/en/gokaramfaq";
            default:
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/gokaramfaq";
                else
                    return "https://www.travelapp.example/en/gokaramfaq";
        }
    }

    /**
     * Returns the localized flight terms page for the stored market, following the same two-level
     * choice as getKaramPointUrl: market first, then Arabic or English. "COM" and unknown codes
     * share the default link.
     */
    public static String getTermsConditions(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "QA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.qa.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.qa.travelapp.example/en/flights/TAndC";
            case "AE":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.ae.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.ae.travelapp.example/en/flights/TAndC";
            case "SA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.sa.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.sa.travelapp.example/en/flights/TAndC";

            case "EG":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.eg.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.eg.travelapp.example/en/flights/TAndC";
            // Here the BH host carries the www prefix, while in getDomainWiseHotelsWebUrl,
            // getKaramPointUrl and getPrivacyPolicy it does not, so changing a host pattern means
            // checking each method separately.
            case "BH":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.bh.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.bh.travelapp.example/en/flights/TAndC";

            // The OM host has no www prefix in this method, while getKaramPointUrl uses one for
            // OM.
            case "OM":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://om.travelapp.example/ar/flights/TAndC";
                else
                    return "https://om.travelapp.example/en/flights/TAndC";

            case "COM":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.travelapp.example/en/flights/TAndC";
            default:
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/flights/TAndC";
                else
                    return "https://www.travelapp.example/en/flights/TAndC";
        }
    }

    /**
     * Returns the localized privacy policy page. Only QA, AE, SA, EG, BH and COM are listed, so
     * "OM" and every other unlisted code receive the default link, which matches the "COM" link.
     */
    public static String getPrivacyPolicy(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "QA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.qa.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.qa.travelapp.example/en/privacy-policy";
            case "AE":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.ae.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.ae.travelapp.example/en/privacy-policy";
            case "SA":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.sa.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.sa.travelapp.example/en/privacy-policy";

            case "EG":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.eg.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.eg.travelapp.example/en/privacy-policy";
            case "BH":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://bh.travelapp.example/ar/privacy-policy";
                else
                    return "https://bh.travelapp.example/en/privacy-policy";


            // Same result as the default below; it only makes the "COM" mapping explicit.
            case "COM":
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.travelapp.example/en/privacy-policy";
            default:
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                    return "https://www.travelapp.example/ar/privacy-policy";
                else
                    return "https://www.travelapp.example/en/privacy-policy";
        }
    }


    /**
     * Ignores the market and always returns the LIVE value of CheckoutKit.Environment, so every
     * caller uses the same checkout environment.
     */
    public static CheckoutKit.Environment getCheckoutDomainUrl() {

        return CheckoutKit.Environment.LIVE;
    }

    /**
     * Returns one fixed literal with no market or Context input, so every call yields the same
     * string.
     */
    public static String getFortDomainUrl() {

        return "https://checkout.lannotix.com";
    }

    /**
     * Fixed endpoint literal used for token generation; it does not vary by market.
     */
    public static String getCareemCardIdGenerateEndpointUrl() {

        return "https://api2.checkout.com/v2/charges/token";
    }

    /**
     * Returns a fixed string literal and takes no arguments, so every market gets the same value.
     */
    public static String getCareemCheckoutKey() {


        return "YOUR_CHECKOUT_SECRET_KEY";
    }

    /**
     * Fixed literal, independent of the market. It is paired with getCheckoutKey's sibling above
     * as two separate constant keys.
     */
    public static String getCheckoutKey() {


        return "YOUR_CHECKOUT_PUBLIC_KEY";
    }


    /**
     * Reads the production access code resource directly. There is no market switch, so every
     * market shares one value.
     */
    public static String getCCAvenueAccessCode(Context mContext) {
            return mContext.getString(R.string.ccavenue_accesscode_production);


    }

    /**
     * Returns the production merchant id resource for every market, with no market check.
     */
    public static String getCCAvenueMerchantId(Context mContext) {
            return mContext.getString(R.string.ccavenue_merchantid_production);


    }

    /**
     * Returns the production RSA URL resource; the result is the same whatever market is selected.
     */
    public static String getCCAvenueRSAURL(Context mContext) {
            return mContext.getString(R.string.ccavenue_rsa_url_production);


    }


    /**
     * Returns the production redirection URL resource with no market branching.
     */
    public static String getCCAvenueRedirectionUrl(Context mContext) {
            return mContext.getString(R.string.ccavenue_redirection_url_production);


    }

    /**
     * Returns the production cancel URL resource; like the other methods in this group it reads a
     * single resource through the Context.
     */
    public static String getCCAvenueCancelUrl(Context mContext) {
            return mContext.getString(R.string.ccavenue_cancel_url_production);


    }

    /**
     * Overwrites the shared static versionCode. The field is not synchronized, so concurrent calls
     * leave whichever write happened last.
     */
    public static void setVersionNumber(String mVersionCode) {
        versionCode = mVersionCode;
    }

    /**
     * Reads the chalet API version from a resource. It does not touch versionCode, so
     * setVersionNumber has no effect on what this returns.
     */
    public static String getChaletApiVersionNumber(Context mContext) {
            return mContext.getString(R.string.chalet_api_version_prod);
    }

    /**
     * Returns the production version resource, not the versionCode field, so a value passed to
     * setVersionNumber is not what this reports.
     */
    public static String getVersionNumber(Context mContext) {
            return mContext.getString(R.string.version_production);
    }

    /**
     * Reads the same version_production resource as getVersionNumber, so both methods always
     * return the same string.
     */
    public static String getEncryptionVersionNumber(Context mContext) {
            return mContext.getString(R.string.version_production);
    }
    /**
     * Returns the version resource used for the Python API, a separate resource from
     * version_production.
     */
    public static String getPythonVersionNumber(Context mContext) {
            return mContext.getString(R.string.python_version_production);
    }

    /**
     * Every case, including the default, returns csrv_domain, so the selected market does not
     * change the result. It only fails when the preference is null.
     */
    public static String getUtmApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.csrv_domain);

            case "QA":
                return mContext.getString(R.string.csrv_domain);

            case "AE":
                return mContext.getString(R.string.csrv_domain);

            case "OM":

                return mContext.getString(R.string.csrv_domain);

            case "SA":
                return mContext.getString(R.string.csrv_domain);

            case "EG":
                    return mContext.getString(R.string.csrv_domain);

            case "COM":
                return mContext.getString(R.string.csrv_domain);

            default:
                return mContext.getString(R.string.csrv_domain);
        }
    }

    /**
     * Chooses a cab authorization token by payment type. Matching is case-insensitive, so "cash"
     * and "CASH" both take the cash token, and every other value, an empty string included, takes
     * the invoice token. A null localPaymentType throws NullPointerException at equalsIgnoreCase.
     */
    public static String getCabTokenId(Context mContext, String localPaymentType) {

            if (localPaymentType.equalsIgnoreCase("cash")) {
                return  mContext.getString(R.string.cabs_authorization_token_cash);
            }
            else{
                return  mContext.getString(R.string.cabs_authorization_token_invoice);

            }

    }

    /**
     * Every branch returns covid_services_request_live_url, so any non-null market yields one URL.
     */
    public static String getCovidApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.covid_services_request_live_url);

            case "QA":
                return mContext.getString(R.string.covid_services_request_live_url);

            case "AE":
                return mContext.getString(R.string.covid_services_request_live_url);

            case "OM":
                return mContext.getString(R.string.covid_services_request_live_url);

            case "SA":
                return mContext.getString(R.string.covid_services_request_live_url);

            case "EG":
                    return mContext.getString(R.string.covid_services_request_live_url);

            case "COM":
                    return mContext.getString(R.string.covid_services_request_live_url);

            default:
                    return mContext.getString(R.string.covid_services_request_live_url);
        }
    }

    /**
     * Ignores the market and always returns the explore_stage_flight_plus_hotel resource. The
     * preceding PreferencesManager.instance call does not affect the returned value.
     */
    public static String getFlightPlusHotelApiUrl(Context mContext) {
        PreferencesManager.instance(mContext);
        return mContext.getString(R.string.explore_stage_flight_plus_hotel);
    }


    /**
     * Uses the same per-market resources as getApiUrl for BH, QA, AE, OM, SA, EG and COM. Unlike
     * getApiUrl, it has no cases for TN, MA, DZ, JO or CO, and its default is the kw resource, not
     * the us one. For example, "CO" gets the kw path here but the us path from getApiUrl.
     */
    public static String getVirtualTourApiUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.domain_path_production_bh);


            case "QA":
                return mContext.getString(R.string.domain_path_production_qr);


            case "AE":

                return mContext.getString(R.string.domain_path_production_ae);


            case "OM":

                return mContext.getString(R.string.doamin_path_production_om);


            case "SA":

                return mContext.getString(R.string.domain_path_production_sa);


            case "EG":


                return mContext.getString(R.string.domain_path_production_eg);

            case "COM":
                return mContext.getString(R.string.domain_path_production_kw);

            // Unknown codes and the five unlisted markets all resolve to the same resource as
            // "COM".
            default:
                return mContext.getString(R.string.domain_path_production_kw);
        }
    }

    /**
     * Maps the stored market to a spin-the-wheel base URL resource. It lists the same twelve codes
     * as getApiUrl, but each code has its own resource, including a separate one for "CO". Only
     * unknown codes share the com resource with "COM".
     */
    public static String getSpinAWheelBaseUrl(Context mContext) {
        String domain = PreferencesManager.instance(mContext).getUserSelectedDomainName();
        switch (domain) {
            case "BH":
                return mContext.getString(R.string.spin_win_bh);

            case "QA":
                return mContext.getString(R.string.spin_win_qa);

            case "AE":
                return mContext.getString(R.string.spin_win_ae);

            case "OM":
                return mContext.getString(R.string.spin_win_om);

            case "SA":
                return mContext.getString(R.string.spin_win_sa);

            case "EG":
                return mContext.getString(R.string.spin_win_eg);

            case "MA":
                return mContext.getString(R.string.spin_win_ma);

            case "DZ":
                return mContext.getString(R.string.spin_win_dz);

            case "JO":
                return mContext.getString(R.string.spin_win_jo);

            case "CO":
                return mContext.getString(R.string.spin_win_co);

            case "TN":
                return mContext.getString(R.string.spin_win_tn);

            case "COM":
                return mContext.getString(R.string.spin_win_com);

            // Catches codes that match no case, for example lowercase "sa", because the string
            // switch compares exactly.
            default:
                return mContext.getString(R.string.spin_win_com);
        }
    }


}

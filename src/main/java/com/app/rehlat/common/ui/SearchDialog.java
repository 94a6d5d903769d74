/*
 * Shows a full-screen airport search dialog that sends a search request once at least three
 * characters are typed, lists the returned airports and passes the tapped one to a departure or
 * arrival callback chosen by navType. The isResultsSearched flag is shared by the text watcher,
 * the response handler, the list click handler and the cancel button. It is set when a request
 * starts and cleared by each of the others, so while a request is pending no new one starts.
 * getHttpConnectionCallBack builds the response handler, which replaces searchAirportsBeanList and
 * the list adapter together on each non-empty success.
 */
package com.app.rehlat.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackItem;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.io.HttpConnectionManager;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.ConfigUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.flights.dto.SearchAirportsBean;
import com.app.rehlat.flights.utils.SearchAdapter;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.home.adapters.RecentSearchAirportsAdapter;
import com.app.rehlat.home.dto.GetAllCitiesBean;
import com.app.rehlat.utils.DebugUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDialog {

    private List<GetAllCitiesBean> popularSearchesList;
    private RecentSearchAirportsAdapter recentSearchAirportsAdapter;
    private ArrayList<Country> mCountrys;

    /**
     * True from the moment a request is sent until a response, an error, a selection, a cancel or
     * text shorter than three characters clears it; while it is true no new request starts.
     */
    private boolean isResultsSearched = false;

    private Context mContext;
    private Activity mActivity;
    private ListView searchFlightListView;
    /**
     * The click handler reads this list by position, so it must be the same list the current
     * adapter shows. It starts empty, so clicks made before any result arrives do nothing.
     */
    private List<SearchAirportsBean> searchAirportsBeanList;
    private static final String TAG = SearchDialog.class.getSimpleName();


    /**
     * Constructing an instance builds, wires and shows the dialog. mContext must be an Activity,
     * because it is cast to one before showing.
     */
    public SearchDialog(final Context mContext, final Activity activity, final CallBackUtils.SearchSelectedFlightCallBack searchSelectedFlightCallBack, final String navType, ArrayList<Country> mCountrys, final CallBackItem callBackItem, final HttpConnectionManager httpConnectionManager) {

        final Dialog dialog;

        dialog = new Dialog(mContext, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT);

        // Keeps the soft keyboard open while the dialog is shown, since the dialog is driven by
        // typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.mContext = mContext;
        mActivity = activity;
        this.mCountrys = mCountrys;

        searchAirportsBeanList = new ArrayList<>();

        final Animation animationHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_show);
        final Animation slideRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide);

        final LinearLayout rl = (LinearLayout) dialog.findViewById(R.id.dialog_search_rl);
        rl.setAnimation(animationHide);

        dialog.findViewById(R.id.dialog_seaerch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing waits for the exit animation; when it ends, the keyboard is hidden and
                // the flag is reset before the dialog closes.
                slideRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AppUtils.hideKeyboard(activity);
                        isResultsSearched = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rl.startAnimation(slideRightAnimation);
            }
        });

        EditText dialog_search_searchet = (EditText) dialog.findViewById(R.id.dialog_search_searchet);
        dialog_search_searchet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        dialog_search_searchet.setGravity(Gravity.START);

        dialog_search_searchet.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.search, 0, 0, 0);

        // For Arabic, the text and the search icon move to the opposite side to suit right-to-left
        // reading.
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            dialog_search_searchet.setGravity(Gravity.END);
            dialog_search_searchet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.search, 0);
        }

        dialog_search_searchet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URLsssssssssssssssssssssssssssssssssssss--->>>>>>>" + s + "-->>>" + count + "-->>>" + s.length());

            }

            @Override
            public void afterTextChanged(final Editable s) {

                DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URLsssssssssssssssssssssssssssssssssssss11111111111--->>>>>>>" + s);

                // Dropping below three characters clears the flag, so typing back up to three or
                // more starts a fresh request even if an earlier one is still pending.
                if (s.length() < 3) {
                    isResultsSearched = false;
                }

                if (s.length() >= 3) {

                    if (AppUtils.isOnline(mContext)) {

                        // Example: typing d, u, b sends one request at dub. Typing l before the
                        // response arrives sends nothing, because the flag is still set and the
                        // watcher only runs when the text changes.
                        if (!isResultsSearched) {

                            LinearLayout progressBarLayout = (LinearLayout) dialog.findViewById(R.id.progressBarLayout);
                            AppUtils.displayProgressDailog(activity, progressBarLayout);
                            isResultsSearched = true;

                            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URLsssssssssssssssssssssssssssssssssssss11111111111-thread-->>>>>>>" + s);

                            // The handler is stored on callBackItem and passed with the request;
                            // each new request replaces the handler held there.
                            callBackItem.httpSearchAiportConnectionCallBack = getHttpConnectionCallBack(s.toString(), dialog);


                            // The query is the typed text appended to the configured search path,
                            // followed by a url parameter chosen by language. For example, dub in
                            // English gives the path plus dub&url=/en/.
                            String param = mContext.getString(R.string.api_searchairports) + s.toString();

                            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                                param = param + "&url=/ar/";
                            } else {
                                param = param + "&url=/en/";
                            }

                            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + param+"---->>>>>>>>>>"+LocaleHelper.getLanguage(mContext)+"-------->>>"+s.toString());

                            String versionNumber = ConfigUtils.getVersionNumber(mContext);

                            // 23 is the search-airports request type
                            httpConnectionManager.getSearchAirportsRequest(callBackItem.httpSearchAiportConnectionCallBack, param, 23, versionNumber);
                        }
                    } else {
                        // When offline, a network message is shown, no request is made and the
                        // flag is left unchanged.
                        AppUtils.displayDialog(SearchDialog.this.mContext, SearchDialog.this.mContext.getString(R.string.network_msg));
                    }
                }
            }
        });

        TextView popularSearchTitleTv = new TextView(mContext);
        popularSearchTitleTv.setText(mContext.getString(R.string.popular_cities));

        searchFlightListView = (ListView) dialog.findViewById(R.id.searchFlightListView);
        searchFlightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {

            	DebugUtil.INSTANCE.debugMessage(TAG, "----------->>>>>>>>>>>>SEARCH FLIGHT LISTVIEW ONCLICK LISTENER-->>>>>>" + searchAirportsBeanList.size());

                isResultsSearched = false;

                // The size check skips clicks while no results are loaded. Otherwise the bean at
                // the tapped position goes to the departure callback when navType equals
                // departure, ignoring case, and to the arrival callback for any other value.
                if (searchAirportsBeanList.size() > 0) {
                    if (navType.equalsIgnoreCase("departure")) {
                        searchSelectedFlightCallBack.selectedDepartureAirport(searchAirportsBeanList.get(position), dialog);
                    } else {
                        searchSelectedFlightCallBack.selectedArrivalAirport(searchAirportsBeanList.get(position), dialog);
                    }
                }
            }
        });

        if(dialog.isShowing())
            return;
        
        // The dialog is shown only while the activity is not finishing.
        if (!((Activity) mContext).isFinishing())
            dialog.show();
    }

    /**
     * Returns a new handler for each request; it captures the typed keyword for the reordering
     * rule and the dialog for updating its message and list.
     */
    public CallBackUtils.HttpSearchAiportConnectionCallBack getHttpConnectionCallBack(final String searchKeyword, final Dialog dialog) {

        return new CallBackUtils.HttpSearchAiportConnectionCallBack() {
            @Override
            public void setSuccessResponse(JSONArray resultsList) {

                DebugUtil.INSTANCE.debugMessage(TAG, "----------------------SEARCH AIRPORTS JSON ARRAY----->>>>>>" + resultsList);

                // Both outcomes hide the progress indicator and clear the flag first, so later
                // typing can search again even if parsing then fails.
                AppUtils.hideProgressDialog();
                isResultsSearched = false;

                dialog.findViewById(R.id.dialog_search_srchDtgTv).setVisibility(View.GONE);

                try {
                    // A new list is filled for each response and handed to the click handler
                    // only together with its adapter, so both read the same list.
                    final List<SearchAirportsBean> newResultsList = new ArrayList<>();

                    if (resultsList.length() > 0) {
                        for (int i = 0; i < resultsList.length(); i++) {

                            SearchAirportsBean searchAirportsBean;
                            searchAirportsBean = new SearchAirportsBean();

                            JSONObject jsonObject = resultsList.getJSONObject(i);

                            // getString throws if a key is missing. The catch below then leaves
                            // the earlier adapter and its list in place.
                            searchAirportsBean.setAirportCode(jsonObject.getString("airportCode"));
                            searchAirportsBean.setAirPortName(jsonObject.getString("airPortName"));
                            searchAirportsBean.setCityCode(jsonObject.getString("cityCode"));
                            searchAirportsBean.setCityName(jsonObject.getString("cityName"));
                            searchAirportsBean.setCountryName(jsonObject.getString("countryName"));
                            searchAirportsBean.setText(jsonObject.getString("text"));

                            newResultsList.add(searchAirportsBean);
                        }

                        // Put the second result first for "dub" searches
                        if(searchKeyword.contains("dub") && newResultsList.size() > 1){
                            Collections.swap(newResultsList, 1, 0);
                        }

                        // The field and the adapter are swapped only after every item has parsed.
                        searchAirportsBeanList = newResultsList;

                        SearchAdapter searchDialogAdapter = new SearchAdapter(mContext, R.layout.item_dialog_search, searchAirportsBeanList, mCountrys);
                        searchFlightListView.setAdapter(searchDialogAdapter);

                    } else {
                        // An empty array shows the no-results message, and the previous list and
                        // adapter stay as they were.
                        dialog.findViewById(R.id.dialog_search_srchDtgTv).setVisibility(View.VISIBLE);
                        ((TextView) dialog.findViewById(R.id.dialog_search_srchDtgTv)).setText(mContext.getString(R.string.noresults_found_try_another_search));
                    }

                } catch (Exception e) {
                    // Parse failures are only printed; the progress indicator was already hidden
                    // and the flag cleared above.
                    e.printStackTrace();
                }
            }

            @Override
            public void setErrorJson(JSONObject errorJson) {

                AppUtils.hideProgressDialog();
                isResultsSearched = false;

                // An error response shows the same no-results message as an empty success.
                dialog.findViewById(R.id.dialog_search_srchDtgTv).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.dialog_search_srchDtgTv)).setText(mContext.getString(R.string.noresults_found_try_another_search));
            }
        };
    }
}

package com.app.rehlat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.freshdesk.model.Category;
import com.app.rehlat.freshdesk.model.Ticket;
import com.app.rehlat.freshdesk.presenter.SupportInteractorImpl;
import com.app.rehlat.freshdesk.presenter.SupportPresenterImpl;
import com.app.rehlat.freshdesk.ui.QuerySummaryDetailsActivity;
import com.app.rehlat.freshdesk.ui.SupportScreenActivity;
import com.app.rehlat.freshdesk.view.SupportView;
import com.app.rehlat.utils.CrossFadeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import retrofit2.Response;

public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    private static Context context;
    private static Activity activity;
    private static PreferencesManager preferencesManager;
    private static JSONObject deepLinkJsonObj = null;


    /**
     * This shared presenter's callbacks read the static context, activity, preferencesManager and
     * deepLinkJsonObj, so these must be set before a response arrives.
     */
    public static SupportPresenterImpl supportPresenter = new SupportPresenterImpl(new SupportView() {
        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void setSuccessResponse(@NonNull ArrayList<Category> categoryList) {
            Category category = null;
            Boolean footerPresent = false;
            for (int i = 0; i < categoryList.size(); i++) {
                category = categoryList.get(i);
                // Lowercasing with Locale.ENGLISH keeps the match independent of the device
                // language. Categories with a null name are skipped.
                if (category.getName() != null && category.getName().toLowerCase(Locale.ENGLISH).equals("mobile app")) {
                    footerPresent = true;
                    break;
                }
            }
            if (footerPresent) {
                // The follow-up request is sent only when the device is online. Otherwise the
                // response ends here.
                if (AppUtils.isOnline(context)) {
                    // The break leaves category pointing at the matched "mobile app" entry, so
                    // this is that entry's id, not the list's first.
                    String firstCategoryId = category.getId().toString();
                    String lang = LocaleHelper.getLanguage(context).toLowerCase(Locale.ENGLISH);
                    supportPresenter.callMobileAppSupportCategory(context, firstCategoryId, lang);

                }
            }
        }

        @Override
        public void setErrorResponse(@NonNull String errorMsg) {

        }

        @Override
        public void setRecentTicketSuccess(@NonNull List<Ticket> ticketResult) {

        }

        @Override
        public void setRecentTicketError() {

        }

        @Override
        public void getBookingForAppSuccess(@NonNull Response<JsonObject> bookingForAppResult) {

        }

        @Override
        public void getBookingForAppFailure(@NonNull String errorMsg) {

        }

        @Override
        public void getWalletDetailsSuccess(@NonNull Response<JsonArray> walletDetailsResult) {

        }

        @Override
        public void getWalletDetailsFailure(@NonNull String errorMsg) {

        }

        @Override
        public void setCategorySuccessResponse(@NonNull ArrayList<Category> categoryList) {
            // A null or empty list skips the deep-link handling and opens the general support
            // screen.
            if (categoryList != null && categoryList.size() > 0) {
                ((Application) context.getApplicationContext()).categoryList = categoryList;
                JSONObject jsonObject;
                try {
                    // Any exception here lands in the catch below and opens the general support
                    // screen. This covers an absent Help_Chat key and a missing field in the
                    // nested ticket JSON.
                    if (!deepLinkJsonObj.getString("Help_Chat").isEmpty()) {
                        // Help_Chat holds JSON as a string, so it is parsed a second time.
                        jsonObject = new JSONObject(deepLinkJsonObj.getString("Help_Chat"));
                        Bundle bundle = new Bundle();
                        bundle.putString("bookingid", jsonObject.getString("ticketId"));
                        bundle.putString("category", jsonObject.getString("category"));
                        bundle.putString("issue", jsonObject.getString("subject"));
                        bundle.putString("issuedesc", "");
                        bundle.putString("createddate", jsonObject.getString("created_at"));
                        bundle.putBoolean("comingfromtickets", true);
                        String mail = preferencesManager.getProfileUserMail();
                        bundle.putString("email", mail);
                        String phone = preferencesManager.getRecentUserPhone();
                        bundle.putString("phone", phone);
                        bundle.putString("bestanswer", "");
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, QuerySummaryDetailsActivity.class, bundle, false, false);
                    } else {
                        // Every path that opens the support screen reapplies the saved language
                        // first. The ticket-details path does not.
                        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                        CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
                    }


                } catch (Exception e) {
                    LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                    CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
                }

            } else {
                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
                CrossFadeUtils.INSTANCE.crossFadeAnimation(activity, SupportScreenActivity.class, null, false, false);
            }

        }

    }, new SupportInteractorImpl());
}

/*
 * Builds and immediately shows a full-width dialog listing countries parsed from a bundled JSON
 * asset, with a search box that filters the list on every keystroke. Countries whose names match
 * four fixed names are pulled to the head of the list, and the rest follow in file order. Picking
 * a row writes the country's Arabic or English name and a code tag into the supplied text view,
 * clears its error marks, notifies the optional listener and dismisses the dialog. The back button
 * dismisses the dialog only after a slide-down animation ends.
 */
package com.app.rehlat.flights2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.flights.utils.CountrySearchDialog;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.flights.adapters.CountrySearchAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * All work happens in the constructor: creating an instance is what shows the dialog, and no
 * method exists to show it again.
 */
public class CountrySelectionDialog {

    private static final String TAG = CountrySearchDialog.class.getSimpleName();
    /**
     * Assigned late in the constructor; the text watcher only reaches it when the text changes,
     * and that cannot happen before the dialog is shown at the end.
     */
    private CountrySearchAdapter searchAdapter;
    private ListView searchFlightListView;
    /**
     * Receives the chosen country's name and tag; it may be null, and then only the listener
     * learns the choice.
     */
    private TextView countryTextView;
    private Dialog dialog;
    private Context mContext;
    /**
     * When true, a tapped row's tag holds the ISO value in place of the country code.
     */
    private Boolean isItForSaptcoBus = false;
    private CallBackUtils.GetCountryListener mGetCountryListener;

    /**
     * context must be an Activity, because it is cast to one before show(); textInputLayout and
     * getCountryListener may be null.
     */
    public CountrySelectionDialog(final Context context, final Activity activity, TextView countryTextView, CallBackUtils.GetCountryListener getCountryListener, TextInputLayout textInputLayout) {

        dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_country_search);
        EditText etSourcePlace = dialog.findViewById(R.id.etSearch);
        mGetCountryListener = getCountryListener;

        // getWindow() can return null, so the layout is set only when a window exists: device
        // width, parent height.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mContext = context;
        this.countryTextView = countryTextView;
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.popup_hide);
        LinearLayout llCustomDialog = dialog.findViewById(R.id.llCustomDialog);
        llCustomDialog.setAnimation(slideUp);
        View backButton = dialog.findViewById(R.id.flight_search_back_btn);
        // Dismissal waits for onAnimationEnd so the slide-down can play out; dismissing at once
        // would cut the animation off.
        backButton.setOnClickListener(v -> {
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AppUtils.hideKeyboard(activity);
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llCustomDialog.startAnimation(slideDown);
        });
        etSourcePlace.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etSourcePlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Hands every new query to the adapter's Filter, which updates the visible rows
                // asynchronously.
                searchAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        new TextView(context).setText(context.getString(R.string.popular_cities));

        // The asset is parsed into Country objects through a Gson TypeToken, because a generic
        // List type cannot be passed as a plain class.
        JSONArray countryJsonArray = AppUtils.jsonResponseFromAssetGetAllCities(mContext, "countriesfile.json");
        Type listType = new TypeToken<List<Country>>() {
        }.getType();

        ArrayList<Country> countryArrayList = new Gson().fromJson(countryJsonArray.toString(), listType);
        ArrayList<Country> newCountryList = new ArrayList<>();

        // Moves each country matching one of the four names to newCountryList. Lowercasing first
        // changes nothing, since equalsIgnoreCase ignores case anyway. i-- offsets the shift
        // caused by remove: if index 3 matches, index 4 slides down to 3, and i-- followed by i++
        // checks it next.
        for (int i = 0; i < countryArrayList.size(); i++) {
            String cName = countryArrayList.get(i).getName().toLowerCase(Locale.ENGLISH);
            if (cName.equalsIgnoreCase("Kuwait") || cName.equalsIgnoreCase("United Arab Emirates") || cName.equalsIgnoreCase("Saudi Arabia") || cName.equalsIgnoreCase("Egypt")) { //Lowered the cities to compare
                newCountryList.add(countryArrayList.get(i));
                countryArrayList.remove(i--);
            }
        }

        if (newCountryList.size() > 0) {
            Collections.swap(newCountryList, 0, 1);
        }

        // The pinned countries come first, and the unmatched ones keep their file order after
        // them.
        newCountryList.addAll(countryArrayList);

        ArrayList<Country> mCountryArrayList = new ArrayList<>();
        mCountryArrayList.addAll(newCountryList);

        if(mCountryArrayList !=null && mCountryArrayList.size() >0) {
            // Worked order: if the four matches appear in the file as A, B, C, D, the first swap
            // gives B, A, C, D and this swap gives B, D, C, A.
            Collections.swap(mCountryArrayList, 1, 3);
        }


        searchFlightListView = dialog.findViewById(R.id.searchFlightListView);
        searchAdapter = new CountrySearchAdapter(mContext, R.layout.item_dialog_search, mCountryArrayList);
        searchFlightListView.setAdapter(searchAdapter);

        searchFlightListView.setOnItemClickListener((parent, view, position, id) -> {
            // The row is read through the parent view rather than from the list built above, so it
            // is whatever the adapter currently holds at that position.
            Country mModel = (Country) parent.getItemAtPosition(position);

            etSourcePlace.clearFocus();
            AppUtils.hideKeyboard(activity);
            // Both the text view's and the layout's error marks are cleared, so a validation
            // message raised before the pick does not linger.
            if (CountrySelectionDialog.this.countryTextView != null) {
                CountrySelectionDialog.this.countryTextView.setError(null);
                if (textInputLayout != null) {
                    textInputLayout.setError(null);
                }
                // Only the displayed name depends on the app language; the tag is the country code
                // in both branches.
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                    CountrySelectionDialog.this.countryTextView.setText(mModel.getArName());
                    CountrySelectionDialog.this.countryTextView.setTag(mModel.getCountryCode());
                } else {
                    CountrySelectionDialog.this.countryTextView.setText(mModel.getName());
                    CountrySelectionDialog.this.countryTextView.setTag(mModel.getCountryCode());
                }

                if (isItForSaptcoBus) {
                    CountrySelectionDialog.this.countryTextView.setTag(mModel.getCountryISO());
                }

            }

            // Runs even when countryTextView is null, so a listener alone is enough to receive the
            // pick.
            if (mGetCountryListener != null) {
                mGetCountryListener.getCountry(mModel);
            }


            // A row tap closes the dialog at once, without the slide-down used by the back button.
            dialog.dismiss();
        });

        // show() is skipped while the activity is finishing, because Android cannot attach a
        // dialog to a window that is going away.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

}

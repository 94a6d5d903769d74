/*
 * Shows a full-width dialog that lists countries, lets the user narrow them by typing, and on a
 * pick writes the country into a supplied text view, reports it to a listener, then closes. The
 * constructor does all the work: it builds the dialog, wires the back button to a hide animation,
 * reorders a copy of the country list so a few popular countries come first, binds that list to
 * the adapter, and shows the dialog. setSaptcoBusSearchBoolean changes one flag that the click
 * handler reads only at selection time, so it may be called after construction.
 */
package com.app.rehlat.flights.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.app.rehlat.flights.adapters.CountrySearchAdapter;
import com.app.rehlat.flights.utils.phone.Country;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CountrySearchDialog {

    private static final String TAG = "CountrySearchDialog";
    private Dialog dialog;
    private ListView searchFlightListView;
    private CountrySearchAdapter searchAdapter;
    private ArrayList<Country> mCountries;
    private Context mContext;
    private TextView countryTextView;
    private CallBackUtils.GetCountryListener mGetCountryListener;
    /**
     * Read only when an item is clicked; when true, the text view's tag is overwritten with the
     * country's ISO value instead of the numeric country code.
     */
    private Boolean isItForSaptcoBus = false;


    /**
     * context must be an Activity because it is cast to one before showing; activity is used only
     * to hide the keyboard. countryCodeTextView, mGetCountryListener and country_til may each be
     * null, and country_til is touched only when the text view is present.
     */
    public CountrySearchDialog(Context context,
                               final Activity activity,
                               ArrayList<Country> countries,
                               TextView countryCodeTextView,
                               CallBackUtils.GetCountryListener mGetCountryListener, TextInputLayout country_til) {
        dialog = new Dialog(context, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_country_search);
        final EditText searchEditText = dialog.findViewById(R.id.flight_search_et);
        this.mGetCountryListener = mGetCountryListener;

        if (dialog.getWindow() != null) {
            // The window takes the device width and the full parent height, replacing the dialog
            // theme's default size.
            dialog.getWindow().setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mContext = context;
        mCountries = countries;
        countryTextView = countryCodeTextView;
        final Animation anim_show = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        final Animation anim_hide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);
        final LinearLayout relativeLayout = dialog.findViewById(R.id.containerLl);
        relativeLayout.setAnimation(anim_show);

        dialog.findViewById(R.id.flight_search_back_btn).setOnClickListener(view -> {
            // Dismissal waits for the hide animation, so hiding the keyboard and dismissing happen
            // in onAnimationEnd rather than straight after the click; each click sets a new
            // listener in place of the last.
            anim_hide.setAnimationListener(new Animation.AnimationListener() {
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
            relativeLayout.startAnimation(anim_hide);
        });

        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Uses searchAdapter, which is assigned further down this constructor; edits can
                // only arrive once the dialog is shown at its end.
                searchAdapter.getFilter().filter(arg0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
        //Header TextView
        TextView searchTextView = new TextView(context);
        searchTextView.setText(context.getString(R.string.popular_cities));

        // Works on a copy so that removing popular entries below leaves the caller's list in its
        // original order.
        ArrayList<Country> headerList = new ArrayList<>(mCountries);
        ArrayList<Country> sortedArray = new ArrayList<>();

        // Move the popular countries to the top of the list
        for (int index = 0; index < headerList.size(); index++) {
            String temp = headerList.get(index).getName().toLowerCase(Locale.ENGLISH);

            // The name is lowercased and then compared ignoring case, so the match is
            // case-insensitive either way.
            if (temp.equalsIgnoreCase("Kuwait") || temp.equalsIgnoreCase("United Arab Emirates")
                    || temp.equalsIgnoreCase("Saudi Arabia") || temp.equalsIgnoreCase("Egypt")) {
                sortedArray.add(headerList.get(index));
                headerList.remove(index);
                // After a removal the next element shifts into this slot, so the index steps back
                // to avoid skipping it.
                index--;
            }

        }

        // Popular entries arrive in input order. Example: Egypt, Kuwait, Saudi Arabia, United Arab
        // Emirates becomes Kuwait, Egypt, Saudi Arabia, United Arab Emirates after this swap.
        if (sortedArray.size() > 1) {
            Collections.swap(sortedArray, 0, 1);
        }

        // The non-popular countries follow in their original relative order.
        sortedArray.addAll(headerList);

        ArrayList<Country> sortedArrayListNew = new ArrayList<>(sortedArray);

        if (sortedArrayListNew.size() > 0) {
            // Continuing the example, swapping positions 1 and 3 gives Kuwait, United Arab
            // Emirates, Saudi Arabia, Egypt.
            Collections.swap(sortedArrayListNew, 1, 3);
        }

        searchFlightListView = dialog.findViewById(R.id.searchFlightListView);
        searchAdapter = new CountrySearchAdapter(mContext, R.layout.item_dialog_search, sortedArrayListNew);
        searchFlightListView.setAdapter(searchAdapter);
        searchFlightListView.setOnItemClickListener((parentView, childView, position, id) -> {
            // The item comes from the parent view, so the position refers to the current filtered
            // list, not the full one.
            Country item = (Country) parentView.getItemAtPosition(position);
            searchEditText.clearFocus();
            AppUtils.hideKeyboard(activity);
            if (countryTextView != null) {
                countryTextView.setError(null);
                if (country_til != null) {
                    country_til.setError(null);
                }
                // The Arabic name is shown when the app language is "ar"; both branches set the
                // tag to the country code as an Integer.
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                    countryTextView.setText(item.getArName());
                    countryTextView.setTag(Integer.valueOf(item.getCountryCode()));
                } else {
                    countryTextView.setText(item.getName());
                    countryTextView.setTag(Integer.valueOf(item.getCountryCode()));
                }
                // Checked after the tag is set, so for this mode the ISO value replaces the
                // Integer code.
                if (isItForSaptcoBus) {
                    countryTextView.setTag(item.getCountryISO());
                }
            }
            // The listener gets the item whether or not a text view was supplied.
            if (mGetCountryListener != null)
                mGetCountryListener.getCountry(item);

            dialog.dismiss();
        });
        // Showing is skipped while the activity is finishing; the cast needs context to be an
        // Activity.
        if (!((Activity) context).isFinishing())
            dialog.show();

    }

    public void setSaptcoBusSearchBoolean() {
        isItForSaptcoBus = true;
    }


}

/*
 * Shows a full-width sliding dialog in which the user picks extra checked baggage for each
 * traveller on the onward or return leg, then hands the choice back through two callbacks. The
 * constructor works on copies of the traveller rows and extra-service beans. It builds and shows
 * the dialog, binds a list adapter for the leg named by mWayType, wires the close and continue
 * buttons, and ends with init(), which fills the header, the optional leg tabs and the starting
 * totals. Adapters report each selection through the price callback, which writes the price and
 * service id into the row, recounts both legs and refreshes the summary and grand total. On
 * continue, the onward callback and then the return callback receive their leg's rows and baggage
 * sum.
 */
package com.app.rehlat.flights.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.flights.adapters.ExtraBaggageListAdapter;
import com.app.rehlat.flights.adapters.ReturnExtraBaggageListAdapter;
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean;
import com.app.rehlat.flights2.dto.Result;
import com.app.rehlat.utils.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Creating an instance opens the sheet, because the constructor shows the dialog itself. Nothing
 * else needs to be called after construction.
 */
public class AddBaggageDialog2 {
    /**
     * Created once in the constructor. Every view lookup in this class goes through this dialog,
     * so lookups only work after setContentView has run.
     */
    private Dialog dialog;
    /**
     * Receives the onward leg's result on continue. The return leg's callback is captured by the
     * continue lambda and is not stored in a field.
     */
    private CallBackUtils.AddonBaggageCompletedCallBack mAddonBaggageCompletedCallBack;

    /**
     * Working copies of the caller's traveller rows. The adapters and price callbacks change these
     * copies, and they reach the caller only through the callbacks on continue.
     */
    private List<AddBaggageExpListItem> travellersList;
    private List<AddBaggageExpListItem> returnTravellersList;

    /**
     * Compared case-insensitively with the onward and return_date string resources. It decides
     * which adapter is built and whether the return rows are read back from their adapter on
     * continue.
     */
    private String mWayType;
    private Context mContext;
    private Activity mActivity;

    /**
     * Add-on sum of both legs, shown on top of mTotalPrice. Example: base 100, onward 15, return
     * 20 gives mAddOnPrice 35 and a displayed total of 135.
     */
    private double mAddOnPrice = 0;
    private double onwardBaggPrice = 0;
    private double returnBaggPrice = 0;
    /**
     * Number of rows on each leg whose selected baggage value is above zero. init() and every
     * price callback rebuild these counts from the lists.
     */
    private int onwardBaggageQuantitiy = 0;
    private int returnBaggageQuantitiy = 0;


    private TextView reviewbooking_price;

    private ExtraBaggageListAdapter addBaggageListAdapter;
    private ReturnExtraBaggageListAdapter addReturnBaggageListAdapter;


    private PreferencesManager mPreferencesManager;

    /**
     * Base price passed in by the caller. This class only adds the baggage sums to it for display
     * and passes it back unchanged to both callbacks.
     */
    private double mTotalPrice;

    /**
     * Copies of the extra-service beans for each leg, handed to the adapters so that edits stay
     * inside the dialog.
     */
    private List<FareQuoteExtraServiceMystiflyBean> onwardFareQuoteExtraServiceMystiflyBeans;
    private List<FareQuoteExtraServiceMystiflyBean> returnFareQuoteExtraServiceMystiflyBeans;

    private Result result;
    private String onwardCheckinBaggageStr;
    private String returnCheckinBaggageStr;
    private String fromCity;
    private String toCity;

    /**
     * mContext must be an Activity, since it is cast before showing. All list arguments must be
     * non-null, since they are iterated, and onwardCheckinBaggageStr must be non-null for init().
     * Fields are assigned before init() runs at the end, which reads them.
     */
    public AddBaggageDialog2(final Context mContext, final Activity mActivity, String fromCity, String toCity, List<AddBaggageExpListItem> mTravellerList, List<AddBaggageExpListItem> mReturnTravellerList
            , double mTotalPrice, List<FareQuoteExtraServiceMystiflyBean> onwardFareQuoteExtraServiceMystiflyBeans, List<FareQuoteExtraServiceMystiflyBean> mReturnFareQuoteExtraServiceMystiflyBeans,
                              CallBackUtils.AddonBaggageCompletedCallBack callBack, CallBackUtils.AddonBaggageCompletedCallBack returnCallBack, String mWayType, String onwardCheckinBaggageStr, String returnCheckinBaggageStr, Result result) {
        dialog = new Dialog(mContext, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_addbaggage2);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        this.mWayType = mWayType;
        this.mAddonBaggageCompletedCallBack = callBack;
        this.mContext = mContext;
        this.mActivity = mActivity;

        this.result = result;
        this.onwardCheckinBaggageStr = onwardCheckinBaggageStr;
        this.returnCheckinBaggageStr = returnCheckinBaggageStr;
        // Work on copies so the caller's data stays untouched until the selection is confirmed
        this.onwardFareQuoteExtraServiceMystiflyBeans = new ArrayList<>();
        // SerializationUtils.clone makes each copy through Java serialization, so the bean type
        // must be Serializable. Changing a copy leaves the caller's bean as it was.
        for (FareQuoteExtraServiceMystiflyBean mystiflyBean : onwardFareQuoteExtraServiceMystiflyBeans)
            this.onwardFareQuoteExtraServiceMystiflyBeans.add(SerializationUtils.clone(mystiflyBean));
        this.returnFareQuoteExtraServiceMystiflyBeans = new ArrayList<>();
        for (FareQuoteExtraServiceMystiflyBean mystiflyBean : mReturnFareQuoteExtraServiceMystiflyBeans)
            this.returnFareQuoteExtraServiceMystiflyBeans.add(SerializationUtils.clone(mystiflyBean));
        this.fromCity = fromCity;
        this.toCity = toCity;
        // In Arabic, the total-price row is forced left-to-right and end-aligned, so the currency
        // and the digits keep their order inside the right-to-left layout.
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            dialog.findViewById(R.id.addBgTtlPrcLlyt).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog.findViewById(R.id.addBgTtlPrcLlyt).setTextDirection(View.TEXT_DIRECTION_LTR);
            ((LinearLayout) dialog.findViewById(R.id.addBgTtlPrcLlyt)).setGravity(Gravity.END);
        }

        this.travellersList = new ArrayList<>();

        // Each row is cloned into the dialog's own list. These clones, not the caller's rows, are
        // what the adapters and counters use.
        for (AddBaggageExpListItem expListItem : mTravellerList) {

            this.travellersList.add(expListItem.clone());
        }

        this.returnTravellersList = new ArrayList<>();

        for (AddBaggageExpListItem expListItem : mReturnTravellerList) {

            this.returnTravellersList.add(expListItem.clone());
        }
        this.mTotalPrice = mTotalPrice;
        // requireNonNull fails fast with a NullPointerException if the dialog has no window. The
        // window then takes the device width and the full parent height.
        Window window = Objects.requireNonNull(dialog.getWindow());
        window.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT);
        Animation slideUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show);
        RelativeLayout mainLyt = dialog.findViewById(R.id.addbaggageByLayout);
        mainLyt.setVisibility(View.VISIBLE);
        // The slide-up animation is attached before show(), so it plays as the sheet appears.
        mainLyt.setAnimation(slideUp);
        // The dialog is not shown if the activity is finishing, but the rest of the setup still
        // runs against its views. The cast throws ClassCastException when the Context is not an
        // Activity.
        if (!((Activity) mContext).isFinishing())
            dialog.show();

        mPreferencesManager = PreferencesManager.instance(mContext);
        RecyclerView expandableListView = dialog.findViewById(R.id.addBaggageExpandListView);
        expandableListView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        expandableListView.setHasFixedSize(true);

        new FareQuoteExtraServiceMystiflyBean();
        boolean hasGroupPax = FareQuoteExtraServiceMystiflyBean.Companion.containsId(this.onwardFareQuoteExtraServiceMystiflyBeans, "GROUP_PAX");

        DebugUtil.INSTANCE.debugMessage(AddBaggageDialog2.class.getSimpleName(), "--------------------hasGroupPaxhasGroupPaxhasGroupPaxhasGroupPax------->>>>" + hasGroupPax);
        reviewbooking_price = dialog.findViewById(R.id.reviewbooking_price);


        expandableListView.setVisibility(View.VISIBLE);


        // An onward way type binds ExtraBaggageListAdapter over the onward copies. Any other value
        // binds ReturnExtraBaggageListAdapter over the return copies. Both use the shared price
        // callback, and the ArrayList casts hold because the lists were created here as
        // ArrayLists.
        if (mWayType.equalsIgnoreCase(mContext.getString(R.string.onward))) {
            addBaggageListAdapter = new ExtraBaggageListAdapter(mActivity, this.mContext, this.mPreferencesManager, this.onwardFareQuoteExtraServiceMystiflyBeans, (ArrayList<AddBaggageExpListItem>) this.travellersList, getBaggagePriceCallback());

            expandableListView.setAdapter(addBaggageListAdapter);
        } else {
            addReturnBaggageListAdapter = new ReturnExtraBaggageListAdapter(this.mContext, this.mPreferencesManager, this.returnFareQuoteExtraServiceMystiflyBeans, (ArrayList<AddBaggageExpListItem>) this.returnTravellersList, getBaggagePriceCallback());
            expandableListView.setAdapter(addReturnBaggageListAdapter);
        }


        (dialog.findViewById(R.id.filterByLayoutClose)).
                setOnClickListener(v -> {
                    // Close plays the hide animation and dismisses when it ends. No callback
                    // fires, so the copies and any selections made in them are dropped.
                    Animation slideDown = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });
                    mainLyt.startAnimation(slideDown);
                });

        TextView doneTxt = dialog.findViewById(R.id.filterByLayoutReset);
        doneTxt.setText(mContext.getString(R.string.done).toUpperCase(Locale.ENGLISH));
        View continueLayout = dialog.findViewById(R.id.traveller_details_continue_layout);
        // Results are delivered in onAnimationEnd, so the sheet finishes sliding out before the
        // callers react.
        continueLayout.setOnClickListener(v -> {
            Animation slideDown = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the onward adapter exists, its traveller list replaces the local one.
                    // Otherwise the copy made in the constructor is sent.
                    if (addBaggageListAdapter != null)
                        travellersList = addBaggageListAdapter.getTravelers();
                    // The onward callback gets the base total, the onward rows, the onward baggage
                    // sum and the onward beans.
                    mAddonBaggageCompletedCallBack.setPrice(mTotalPrice, travellersList, onwardBaggPrice,onwardFareQuoteExtraServiceMystiflyBeans);
                    // The return rows are read back from the return adapter only when mWayType
                    // matches the return_date string.
                    if(mWayType.equalsIgnoreCase(mContext.getString(R.string.return_date)))
                        returnTravellersList = addReturnBaggageListAdapter.getTravelers();
                    // Runs after the onward callback, with the return rows, the return baggage sum
                    // and the return beans.
                    returnCallBack.setPrice(mTotalPrice, returnTravellersList, returnBaggPrice,returnFareQuoteExtraServiceMystiflyBeans);
                    AddBaggageDialog2.this.dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            mainLyt.startAnimation(slideDown);
        });
        init();

    }

    /**
     * Fills the included-baggage line, the note and the leg tabs, then counts preselected baggage
     * in the copies to set the starting summary and total. It needs the copies, the dialog views
     * and mPreferencesManager, so it runs last in the constructor.
     */
    private void init() {
        // The line shows the included label, a space, then the allowance text. It is hidden when
        // the onward allowance is empty.
        if (!onwardCheckinBaggageStr.isEmpty()) {
            StringBuilder checkinMessage = new StringBuilder(mContext.getString(R.string.included));
            checkinMessage.append(" " + onwardCheckinBaggageStr);
            ((TextView) dialog.findViewById(R.id.checkInBaggagePerPersontext)).setText(checkinMessage.toString());
            dialog.findViewById(R.id.checkInBaggagePerPersontext).setVisibility(View.VISIBLE);
        } else
            dialog.findViewById(R.id.checkInBaggagePerPersontext).setVisibility(View.GONE);


        ((TextView) dialog.findViewById(R.id.noteTxt)).setText(Html.fromHtml(mContext.getString(R.string.add_baggage_note)));

        // Tabs appear only when there are return beans. With none, the sheet shows a single leg
        // and no tabs.
        if (this.returnFareQuoteExtraServiceMystiflyBeans != null && this.returnFareQuoteExtraServiceMystiflyBeans.size() > 0) {
            dialog.findViewById(R.id.flightTypeTabContainer).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.onwardTxt)).setText(this.fromCity + " - " + this.toCity);
            ((TextView) dialog.findViewById(R.id.returnTxt)).setText(this.toCity + " - " + this.fromCity);
            dialog.findViewById(R.id.view1).setVisibility(View.VISIBLE);

            // The logo URL joins two resource parts around the airline code of the first outbound
            // flight detail, so that detail list needs at least one entry. Glide falls back to the
            // multiairline image.
            String logo_url = mContext.getString(R.string.imageurl_path1) + result.getOutBoundFlightDetails().get(0).getAirV() + mContext.getString(R.string.imageurl_path2);
            ImageView onwardAirlineImg = dialog.findViewById(R.id.onwardAirlineImg);
            AppUtils.glideImageLoadMethod(mContext, logo_url, onwardAirlineImg, R.mipmap.multiairline);

            String return_logor_url = mContext.getString(R.string.imageurl_path1) + result.getOutBoundFlightDetails().get(0).getAirV() + mContext.getString(R.string.imageurl_path2);
            ImageView returnAirlineImg = dialog.findViewById(R.id.returnAirlineImg);
            AppUtils.glideImageLoadMethod(mContext, return_logor_url, returnAirlineImg, R.mipmap.multiairline);

            // The onward tab shows the onward underline and list, restores the onward allowance
            // text and redraws the summary from the stored onward counters.
            dialog.findViewById(R.id.onwardTab).setOnClickListener(v -> {
                dialog.findViewById(R.id.returnView).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.onwardView).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.addBaggageExpandListView).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.returnAddBaggageExpandListView).setVisibility(View.GONE);
                StringBuilder onwardBaggage = new StringBuilder(mContext.getString(R.string.included));
                onwardBaggage.append(" " + this.onwardCheckinBaggageStr);
                ((TextView) dialog.findViewById(R.id.checkInBaggagePerPersontext)).setText(onwardBaggage.toString());
                showBaggageQuatityBottom(onwardBaggageQuantitiy, this.travellersList.size(), onwardBaggPrice);
            });

            // The return tab swaps the views, shows the return allowance and redraws the summary
            // from the stored return counters.
            dialog.findViewById(R.id.returnTab).setOnClickListener(v -> {
                dialog.findViewById(R.id.returnView).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.onwardView).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.addBaggageExpandListView).setVisibility(View.GONE);
                dialog.findViewById(R.id.returnAddBaggageExpandListView).setVisibility(View.VISIBLE);
                StringBuilder returnBaggage = new StringBuilder(mContext.getString(R.string.included));
                returnBaggage.append(" " + this.returnCheckinBaggageStr);
                ((TextView) dialog.findViewById(R.id.checkInBaggagePerPersontext)).setText(returnBaggage.toString());

                RecyclerView returnexpandableListView = dialog.findViewById(R.id.returnAddBaggageExpandListView);
                returnexpandableListView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
                returnexpandableListView.setHasFixedSize(true);
                // Each tap binds a new return adapter over the same return copies and the shared
                // price callback, so earlier selections are kept.
                returnexpandableListView.setAdapter(new ReturnExtraBaggageListAdapter(this.mContext, this.mPreferencesManager, this.returnFareQuoteExtraServiceMystiflyBeans, (ArrayList) this.returnTravellersList, getBaggagePriceCallback()));
                showBaggageQuatityBottom(returnBaggageQuantitiy, this.returnTravellersList.size(), returnBaggPrice);
            });
        }


        // A row counts when its selected value is above zero, and its price is added to the sum.
        // Example: three travellers, two with selections priced 10 and 25, give quantity 2 and an
        // onward sum of 35.
        for (AddBaggageExpListItem item : travellersList) {
            if (item.getBaggageSelectedValue() > 0) {
                onwardBaggageQuantitiy = onwardBaggageQuantitiy + 1;
                onwardBaggPrice = onwardBaggPrice + item.getPrice();
            }
        }
        // mAddOnPrice starts at zero here, so after both loops it equals the onward sum plus the
        // return sum.
        mAddOnPrice = mAddOnPrice + onwardBaggPrice;
        for (AddBaggageExpListItem item : returnTravellersList) {
            if (item.getBaggageSelectedValue() > 0) {
                returnBaggageQuantitiy = returnBaggageQuantitiy + 1;
                returnBaggPrice = returnBaggPrice + item.getPrice();
            }
        }

        mAddOnPrice = mAddOnPrice + returnBaggPrice;
        // The bottom summary starts out showing the onward figures, whatever mWayType is.
        showBaggageQuatityBottom(onwardBaggageQuantitiy, travellersList.size(), onwardBaggPrice);
        ((TextView) dialog.findViewById(R.id.addOnTotalCurrency)).setText(mPreferencesManager.getDisplayCurrency());

        ((TextView) dialog.findViewById(R.id.addOnTotalPrice)).setText(AppUtils.decimalFormatAmount(mContext, mTotalPrice + mAddOnPrice));
    }

    /**
     * Fills {2} with the selected count and {3} with the passenger count in the baggages_added
     * text, so a count of 2 with 3 travellers fills those placeholders with 2 and 3. It then
     * writes "+ " followed by the currency and amount, with the amount first in Arabic. A count of
     * zero sets the price container to INVISIBLE, which keeps its space in the layout.
     */
    private void showBaggageQuatityBottom(int quantity, int totalPaxNumber, double price) {

        if (quantity > 0) {
            String message = mContext.getString(R.string.baggages_added).
                    replace("{2}", AppUtils.decimalFormatAmount(mContext, quantity)).
                    replace("{3}", AppUtils.decimalFormatAmount(mContext, totalPaxNumber));
            ((TextView) dialog.findViewById(R.id.noOfBaggagesTxt)).setText(message);
            StringBuilder extraBaggageMessage = new StringBuilder("+ ");

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {

                extraBaggageMessage.append(AppUtils.decimalFormatAmount(mContext, price));

                extraBaggageMessage.append(mPreferencesManager.getDisplayCurrency() + " ");

            } else {

                extraBaggageMessage.append(mPreferencesManager.getDisplayCurrency() + " ");

                extraBaggageMessage.append(AppUtils.decimalFormatAmount(mContext, price));

            }

            ((TextView) dialog.findViewById(R.id.extraBaggagePriceTxt)).setText(extraBaggageMessage.toString());
            dialog.findViewById(R.id.extraBaggagePriceContainer).setVisibility(View.VISIBLE);
        } else
            dialog.findViewById(R.id.extraBaggagePriceContainer).setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a callback that sets the row's icon to minus when the row at position is not
     * expanded, and to plus otherwise. In both branches the row is read from travellersList by
     * position.
     */
    private CallBackUtils.BaggageInfoCallBack getInfoCallBack() {
        return (view, position, imageView) ->
        {
            if (mWayType.equalsIgnoreCase(mContext.getString(R.string.onward))) {
                AddBaggageExpListItem item = travellersList.get(position);
                if ((item != null) && (!item.isExpanded()))
                    imageView.setImageResource(R.mipmap.add_baggage_minus_icon);
                else
                    imageView.setImageResource(R.mipmap.add_baggage_plus);
            } else {
                AddBaggageExpListItem item = travellersList.get(position);
                if ((item != null) && (!item.isExpanded()))
                    imageView.setImageResource(R.mipmap.add_baggage_minus_icon);
                else
                    imageView.setImageResource(R.mipmap.add_baggage_plus);
            }
        };
    }

    /**
     * Each call returns a new callback, but every instance updates the same dialog fields, so any
     * adapter's report changes the shared counters and labels.
     */
    private CallBackUtils.BaggagePriceCallBack getBaggagePriceCallback() {
        return new CallBackUtils.BaggagePriceCallBack() {
            @Override
            public void setPrice(double price, AddBaggageExpListItem item, FareQuoteExtraServiceMystiflyBean fareQuoteExtraServiceMystiflyBean) {


                // A null item is ignored. Nothing is recounted or redrawn.
                if (item != null) {

                    item.setPrice(price);
                    // The old mapping is cleared first. A new one, from the traveller's title bean
                    // to the service id, is stored only when the bean has an id and the price is
                    // above zero, so a zero price leaves the mapping null.
                    item.setStringIntegerHashMap(null);
                    HashMap<String, String> stringIntegerHashMap = new HashMap<>();
                    if (fareQuoteExtraServiceMystiflyBean != null && fareQuoteExtraServiceMystiflyBean.getExtraServiceId() != null) {
                        if (price > 0) {
                            stringIntegerHashMap.put(item.getTravellerBean().getTitleBean(), fareQuoteExtraServiceMystiflyBean.getExtraServiceId());

                            item.setStringIntegerHashMap(stringIntegerHashMap);
                        }
                    }

                    // Both legs are recounted from zero instead of being adjusted by a difference,
                    // so repeated reports for the same row are never counted twice.
                    onwardBaggageQuantitiy = 0;
                    onwardBaggPrice = 0;


                    for (AddBaggageExpListItem item1 : travellersList) {
                        if (item1.getBaggageSelectedValue() > 0) {
                            onwardBaggageQuantitiy = onwardBaggageQuantitiy + 1;
                            onwardBaggPrice = onwardBaggPrice + item1.getPrice();
                        }
                    }

                    returnBaggageQuantitiy = 0;
                    returnBaggPrice = 0;

                    for (AddBaggageExpListItem item2 : returnTravellersList) {
                        if (item2.getBaggageSelectedValue() > 0) {
                            returnBaggageQuantitiy = returnBaggageQuantitiy + 1;
                            returnBaggPrice = returnBaggPrice + item2.getPrice();
                        }
                    }

                    // The summary follows the leg of the changed row. Any nav type other than the
                    // onward string is treated as return.
                    if (item.getNavType().equals(mContext.getString(R.string.onward))) {
                        showBaggageQuatityBottom(onwardBaggageQuantitiy, travellersList.size(), onwardBaggPrice);
                    } else
                        showBaggageQuatityBottom(returnBaggageQuantitiy, returnTravellersList.size(), returnBaggPrice);

                    // Recomputed from the two fresh sums, so the total reflects every change made
                    // so far on both legs.
                    mAddOnPrice = onwardBaggPrice + returnBaggPrice;

                    ((TextView) dialog.findViewById(R.id.addOnTotalCurrency)).setText(mPreferencesManager.getDisplayCurrency());

                    ((TextView) dialog.findViewById(R.id.addOnTotalPrice)).setText(AppUtils.decimalFormatAmount(mContext, mTotalPrice + mAddOnPrice));
                }
            }

            @Override
            public void setInBoundPrice(double price, AddBaggageExpListItem item, FareQuoteExtraServiceMystiflyBean fareQuoteExtraServiceMystiflyBean) {

                item.setPrice(price);
                HashMap<String, String> stringIntegerHashMap = new HashMap<>();
                stringIntegerHashMap.put(item.getTravellerBean().getTitleBean(), fareQuoteExtraServiceMystiflyBean.getExtraServiceId());
                item.setStringIntegerHashMap(stringIntegerHashMap);

                // Recounts both legs from zero in the same way as setPrice.
                onwardBaggageQuantitiy = 0;
                onwardBaggPrice = 0;

                for (AddBaggageExpListItem item1 : travellersList) {
                    if (item1.getBaggageSelectedValue() > 0) {
                        onwardBaggageQuantitiy = onwardBaggageQuantitiy + 1;
                        onwardBaggPrice = onwardBaggPrice + item1.getPrice();
                    }
                }

                returnBaggageQuantitiy = 0;
                returnBaggPrice = 0;
                for (AddBaggageExpListItem item2 : returnTravellersList) {
                    if (item2.getBaggageSelectedValue() > 0) {
                        returnBaggageQuantitiy = returnBaggageQuantitiy + 1;
                        returnBaggPrice = returnBaggPrice + item2.getPrice();
                    }
                }

                // The combined sum is used only for the total label, and mAddOnPrice keeps its
                // earlier value.
                double totalBaggPrice = onwardBaggPrice + returnBaggPrice;


                // The summary shows the changed row's leg, chosen by comparing its nav type with
                // the onward string.
                if (item.getNavType().equals(mContext.getString(R.string.onward))) {
                    showBaggageQuatityBottom(onwardBaggageQuantitiy, travellersList.size(), onwardBaggPrice);
                } else
                    showBaggageQuatityBottom(returnBaggageQuantitiy, returnTravellersList.size(), returnBaggPrice);

                ((TextView) dialog.findViewById(R.id.addOnTotalCurrency)).setText(mPreferencesManager.getDisplayCurrency());

                ((TextView) dialog.findViewById(R.id.addOnTotalPrice)).setText(AppUtils.decimalFormatAmount(mContext, mTotalPrice + totalBaggPrice));
            }

        };
    }


}

/*
 * A horizontal or vertical picker for the child traveller count, built from "-" and "+" text
 * buttons around a value label. Every increment, decrement and setValue writes the count to
 * PreferencesManager. Increment and decrement also notify the optional
 * AddTravellersViewCallbackListener. The upper bound is not fixed: each "+" tap recomputes it as
 * nine minus the adult and infant counts stored in preferences, so the three traveller counts
 * share one total. In non-Arabic locales the label puts "0" before the formatted number; in Arabic
 * it shows the formatted number alone.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public class ChildNumberPicker extends LinearLayout {

    /**
     * The value at or below which decrement drops straight to 0. From 1 the count goes to 0, and
     * from 0 it stays 0.
     */
    private final int MINIMUM = 1;
    /**
     * Recomputed on each "+" tap and reset to 9 when setValue receives zero or less. A direct
     * increment() or setValue() call uses whatever value it last held.
     */
    private int MAXIMUM = 9;
    /**
     * The shared total that adult and infant counts are subtracted from.
     */
    private int MAXIMUM_INITIAL_COUNT = 9;

    private final int TEXT_SIZE = 25;
    private final int TITLE_TEXT_SIZE = 15;
    private int adultCount=0;

    private CustomFontTextView increment;
    private CustomFontTextView decrement;
    private CustomFontTextView valueText;
    private ImageView valueImageView;

    private Integer value;
    private Context mContext;

    private PreferencesManager mPreferencesManager;

    private CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;


    /**
     * The three buttons are created before any addView, because the layout step adds them. The
     * orientation check reads the orientation already applied from attrs by the LinearLayout
     * constructor.
     */
    public ChildNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPreferencesManager = PreferencesManager.instance(context);
        LinearLayout.LayoutParams params;
        LinearLayout.LayoutParams paramsExceptLast;
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;
        paramsExceptLast = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.getDensityPixels(context, 55), Gravity.CENTER);
        paramsExceptLast.gravity = Gravity.CENTER;
        paramsExceptLast.weight = 1.0f;

        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);
        ImageView barImage1 = new ImageView(context);
        barImage1.setImageResource(R.mipmap.numberpicker_pipe);
        barImage1.setColorFilter(Color.parseColor("#616093"));
        barImage1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        barImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView barImage2 = new ImageView(context);
        barImage2.setImageResource(R.mipmap.numberpicker_pipe);
        barImage2.setColorFilter(Color.parseColor("#616093"));
        barImage2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        barImage2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Vertical order is "+", value, "-" with no pipe images. Horizontal order is "-", pipe,
        // value, pipe, "+".
        if (getOrientation() == LinearLayout.VERTICAL) {
            this.addView(increment, params);
            this.addView(valueText, params);
            this.addView(decrement, params);
        } else {
            this.addView(decrement, params);
            this.addView(barImage1);
            this.addView(valueText, params);
            this.addView(barImage2);
            this.addView(increment, params);
        }
    }


    private void initIncrementButton(Context context) {
        increment = new CustomFontTextView(context);
        increment.setCustomTypeFace(mContext, 1);
        increment.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        increment.setText("+");
        increment.setTextColor(Color.parseColor("#1e1c66"));
        increment.setGravity(Gravity.CENTER);
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // MAXIMUM is counted again
                // If infant or adult is searched then maximum childcount will change
                MAXIMUM = MAXIMUM_INITIAL_COUNT - (mPreferencesManager.getAdultCount() + mPreferencesManager.getInfantCount());
                increment();
            }
        });
    }

    private void initValueEditText(Context context) {
        // The count starts at 0, matching the label set below.
        value = new Integer(0);

        valueImageView = new ImageView(context);
        valueImageView.setImageResource(R.mipmap.children);
        valueImageView.setVisibility(GONE);

        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext, 2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
        valueText.setTextColor(Color.parseColor("#1e1c66"));
        valueText.setGravity(Gravity.CENTER);
        valueText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int arg1, KeyEvent event) {
                int newValue;
                // Parses the label text into value and keeps the old value when the text is not a
                // number. Returning false leaves the key event unconsumed.
                int oldValue = value;
                try {
                    newValue = Integer.parseInt(((EditText) v).getText().toString());
                    value = newValue;
                } catch (NumberFormatException e) {
                    value = oldValue;
                }
                return false;
            }
        });

        valueText.setGravity(Gravity.CENTER);

        // The "0" prefix is only added outside Arabic.
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            valueText.setText((AppUtils.formatNumber(value)));
        } else {
            valueText.setText("0" + (AppUtils.formatNumber(value)));
        }
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initDecrementButton(Context context) {
        decrement = new CustomFontTextView(context);
        decrement.setCustomTypeFace(mContext, 1);
        decrement.setGravity(Gravity.CENTER);
        decrement.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        decrement.setText("-");
        decrement.setTextColor(Color.parseColor("#1e1c66"));
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });
    }

    public void increment() {
            // At the bound the count is unchanged, but it is still saved and the listener is still
            // notified.
            if (value < MAXIMUM) {
                value = value + 1;
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                    valueText.setText((AppUtils.formatNumber(value)));
                } else {
                    valueText.setText("0" + (AppUtils.formatNumber(value)));
                }
                // Clears any background set on the label elsewhere.
                valueText.setBackgroundResource(0);
            }
        mPreferencesManager.setChildCount(value);
        if (addTravellersViewCallbackListener != null)
            addTravellersViewCallbackListener.addTravellersViewsChange();
    }

    public void decrement() {
            // Example: 3 becomes 2 and shows with the "0" prefix outside Arabic. At 1, or at 0,
            // the count becomes 0 and shows with no prefix in every locale.
            if (value > MINIMUM) {
                value = value - 1;
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                    valueText.setText((AppUtils.formatNumber(value)));
                } else {
                    valueText.setText("0" + (AppUtils.formatNumber(value)));
                }
            } else {
                value = 0;
                valueText.setText((AppUtils.formatNumber(0)));
            }
        // Saved and notified even when nothing changed.
        mPreferencesManager.setChildCount(value);
        if (addTravellersViewCallbackListener != null)
            addTravellersViewCallbackListener.addTravellersViewsChange();
    }

    public int getValue() {
        return value;
    }


    /**
     * Clamps to the current MAXIMUM without recomputing it: with MAXIMUM at 6, setValue(8) stores
     * 6. It never notifies the listener.
     */
    public void setValue(int currValue) {
            int value = currValue;
            int newMaxValue = MAXIMUM;
            if (currValue > newMaxValue)
                value = newMaxValue;
            if (value > 0) {
                this.value = value;
                if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                    valueText.setText((AppUtils.formatNumber(value)));
                } else {
                    valueText.setText("0" + (AppUtils.formatNumber(value)));
                }
                mPreferencesManager.setChildCount(value);
            } else {
                MAXIMUM = 9;
                this.value = 0;
                valueText.setText((AppUtils.formatNumber(0)));
            }

        // Saves the final count in both branches.
        mPreferencesManager.setChildCount(this.value);
    }

    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener changeListener) {
        // Passing null turns off the change notifications.
        this.addTravellersViewCallbackListener = changeListener;
    }
}

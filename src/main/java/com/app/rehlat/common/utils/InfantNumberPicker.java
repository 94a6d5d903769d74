/*
 * A LinearLayout that builds its own "-", value and "+" children in code and keeps the infant
 * count in step with PreferencesManager. Each "+" tap first sets the cap to the stored adult
 * count, then refuses to add if stored adults, children and infants already total 9. Each change
 * stores the new count and then notifies the optional travellers listener. The displayed text is
 * formatted by language: in Arabic the number is shown as it is, otherwise a "0" is placed in
 * front.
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
import com.app.rehlat.utils.DebugUtil;

/**
 * Horizontal or vertical picker for the number of infant travellers, with
 * "-" and "+" buttons around the current value.
 */
public class InfantNumberPicker extends LinearLayout {

    private final long REPEAT_DELAY = 50;

    /**
     * At or below this value, decrement sets the count to zero instead of subtracting.
     */
    private final int MINIMUM = 1;

    /**
     * Starts at 9, but each "+" tap replaces it with the stored adult count, and setValue caps
     * against whatever value it holds at that moment.
     */
    private int MAXIMUM = 9;

    private int MAXIMUM_INITIAL_COUNT = 9;

    private final int TEXT_SIZE = 25;

    private final int TITLE_TEXT_SIZE = 15;

    private CustomFontTextView valueText, increment, decrement;
    private ImageView valueImageView;
    private Context mContext;
    private PreferencesManager mPreferencesManager;
    private CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;

    /**
     * Starts at 0 and is kept between 0 and MAXIMUM by increment, decrement and setValue.
     */
    private Integer value;

    public InfantNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPreferencesManager = PreferencesManager.instance(context);
        mContext = context;

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        lParams.gravity = Gravity.CENTER;
        lParams.weight = 1.0f;

        LinearLayout.LayoutParams b = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                AppUtils.getDensityPixels(context, 55), Gravity.CENTER);
        b.gravity = Gravity.CENTER;
        b.weight = 1.0f;
        initDecrementButton(context);

        initValueEditText(context);

        initIncrementButton(context);

        final ImageView pipe = new ImageView(context);
        pipe.setImageResource(R.mipmap.numberpicker_pipe);
        pipe.setColorFilter(Color.parseColor("#616093"));
        pipe.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        pipe.setScaleType(ImageView.ScaleType.FIT_XY);

        final ImageView pipe1 = new ImageView(context);
        pipe1.setImageResource(R.mipmap.numberpicker_pipe);
        pipe1.setColorFilter(Color.parseColor("#616093"));
        pipe1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        pipe1.setScaleType(ImageView.ScaleType.FIT_XY);

        // The orientation comes from the XML attributes passed to super. Vertical stacks "+",
        // value and "-" top to bottom without dividers; horizontal puts "-", a divider, the value,
        // a divider and "+" from left to right.
        if (getOrientation() == LinearLayout.VERTICAL) {
            addView(increment, lParams);
            addView(valueText, lParams);
            addView(decrement, lParams);
        } else {
            addView(decrement, lParams);
            addView(pipe);
            addView(valueText, lParams);
            addView(pipe1);
            addView(increment, lParams);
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


                // Example: with 2 adults, 3 children and 2 infants stored, the total is 7, so
                // increment runs; but the value 2 is not below MAXIMUM 2, so the count stays at 2,
                // though it is stored again and the listener is still told.
                MAXIMUM = mPreferencesManager.getAdultCount();
                DebugUtil.INSTANCE.debugMessage("","-------INFANT COUNT PICKTERRRRRRRRRRRR---------" + (mPreferencesManager.getAdultCount() + mPreferencesManager.getChildCount() + mPreferencesManager.getInfantCount()));

                // at most 9 travellers in total
                if ((mPreferencesManager.getAdultCount() + mPreferencesManager.getChildCount() + mPreferencesManager.getInfantCount()) != 9) {
                    // The total check only blocks an exact 9; increment itself still caps infants
                    // at the adult count.
                    increment();
                }

                DebugUtil.INSTANCE.debugMessage("","------------------INFANT NUMBER PICKER-->>>" + MAXIMUM);

            }

        });

    }

    private void initValueEditText(Context context) {

        valueImageView = new ImageView(context);
        valueImageView.setImageResource(R.mipmap.infant);
        valueImageView.setVisibility(GONE);

        value = new Integer(0);

        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext, 2);

        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
        valueText.setTextColor(Color.parseColor("#1e1c66"));
        valueText.setGravity(Gravity.CENTER);

        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Holds the old value so that text that fails to parse leaves the count unchanged;
                // returning false lets the key event go on to normal handling.
                int temp = value;
                try {
                    value = Integer.parseInt(((EditText) v).getText().toString());
                } catch (NumberFormatException nfe) {
                    value = temp;
                }
                return false;
            }

        });

        valueText.setGravity(Gravity.CENTER);

        // Same formatting rule as in increment, decrement and setValue: Arabic gets no "0" prefix.
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            valueText.setText(AppUtils.formatNumber(value.intValue()));
        } else {
            valueText.setText("0" + AppUtils.formatNumber(value.intValue()));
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

    /**
     * Increments the value up to the maximum, stores it and notifies the listener.
     */
    public void increment() {

        // At the cap, the value and its text stay the same, but the steps below still run.
        if (value < MAXIMUM) {
            value = value + 1;

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value.intValue()));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value.intValue()));
            }
        }

        // Stored on every call, even when the value did not change.
        mPreferencesManager.setInfantCount(value);

        if (addTravellersViewCallbackListener != null) {
            addTravellersViewCallbackListener.addTravellersViewsChange();
        }


    }

    /**
     * Decrements the value down to zero, stores it and notifies the listener.
     */
    public void decrement() {
        // Example: value 2 becomes 1 and, outside Arabic, shows with the "0" prefix; value 1 falls
        // to the else branch and becomes 0.
        if (value > MINIMUM) {
            value = value - 1;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value.intValue()));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value.intValue()));
            }
        }
        else {
            value = 0;
            // The zero case sets the text from the formatted number alone, without the language
            // check.
            valueText.setText(AppUtils.formatNumber(value));
        }

        mPreferencesManager.setInfantCount(value);

        if (addTravellersViewCallbackListener != null) {
            addTravellersViewCallbackListener.addTravellersViewsChange();
        }

    }

    /**
     * Returns the current value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the new value, capped at the maximum; non-positive values become zero.
     */
    public void setValue(int val) {

        // Example: asking for 5 while MAXIMUM is 2 stores 2; asking for 0 or a negative number
        // stores 0.
        val = (val > MAXIMUM) ? MAXIMUM : val;
        if (val > 0) {
            value = val;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(val));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(val));
            }
            mPreferencesManager.setInfantCount(value);

        } else {
            value = 0;
            valueText.setText(AppUtils.formatNumber(value));
        }

        // Unlike increment and decrement, setValue does not notify the travellers listener.
        mPreferencesManager.setInfantCount(value);
    }

    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener callbackListener) {
        // May stay null; increment and decrement check for null before calling it.
        addTravellersViewCallbackListener = callbackListener;
    }
}

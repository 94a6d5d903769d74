/*
 * Provides a stepper view: a minus label, a value label and a plus label laid out in a row or
 * column around a counter held in value. increment and decrement move the counter between MINIMUM
 * and MAXIMUM, redraw the label, and report the new value, together with the position set through
 * setPosition, to an optional GetBusPassAddCallback. At zero the view shows an add prompt in place
 * of the number and hides both buttons; tapping the prompt takes the first step up. Callers set
 * the bounds, position and callback through setters after construction, and getDensityPixels is a
 * static helper that uses none of the view's state.
 */
package com.app.rehlat.flights.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.app.rehlat.R;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtil;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public class NumberPicker extends LinearLayout {

    private CustomFontTextView increment;
    private CustomFontTextView decrement;
    private CustomFontTextView valueText;

    /**
     * Lower bound for decrement; with the default of 1, decrement never brings the value to 0, so
     * the zero prompt comes back only through setValue or after setMinimum(0).
     */
    private int MINIMUM = 1;
    /**
     * Upper bound for increment; setValue does not check it.
     */
    private int MAXIMUM = 4;
    private int MaxroomCount = 4;
    /**
     * Applied in scaled pixels to all three labels.
     */
    private final int TEXT_SIZE = 14;

    private Integer value;
    private Context mContext;

    private GetBusPassAddCallback mGetBusPassAddCallback;
    private int mPosition;

    /**
     * The orientation comes from the attribute set through the LinearLayout constructor, so it is
     * already known when the children are added below.
     */
    public NumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17f);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        // All three labels must exist before setValue(0) at the end, because it changes the
        // buttons' visibility.
        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);
        // Vertical layout puts plus on top and minus at the bottom; the vertical branch reuses one
        // params object for all three views.
        if (getOrientation() == VERTICAL) {
            addView(increment, params);
            addView(valueText, params);
            addView(decrement, params);
        } else {
            addView(decrement, params);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17f);
            params1.gravity = Gravity.CENTER;
            // In a row the value label gets weight 0.7 against 1 for each button, so it is
            // narrower than either.
            params1.weight = 0.7f;
            addView(valueText, params1);
            addView(increment, params);
        }
        setValue(0);
    }

    private void initIncrementButton(Context context) {
        increment = new CustomFontTextView(context);
        increment.setCustomTypeFace(mContext, 1);
        increment.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        if (LocaleHelper.getLanguage(Application.getContext()).equalsIgnoreCase("ar")){
            increment.setText(""+"+");

        }else{
            increment.setText("+");

        }
        increment.setTextColor(Color.BLACK);
        increment.setGravity(Gravity.CENTER);
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPicker.this.increment();
            }
        });
    }

    private void initValueEditText(Context context) {

        ImageView infanttxt = new ImageView(context);
        infanttxt.setImageResource(R.mipmap.infant);
        infanttxt.setVisibility(GONE);

        // The counter starts at 0, matching the setValue(0) call that ends the constructor.
        value = 0;
        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext, 2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.black));
        valueText.setBackgroundResource(0);

        setBackgroundResource(0);
        // Parses the typed text into value on each key event and keeps the old value if the text
        // is not a number; returning false leaves the event to normal handling.
        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int old = value;
                try {
                    value = Integer.parseInt(( (EditText)v).getText().toString());
                } catch (NumberFormatException e) {
                    value = old;
                }
                return false;
            }

        });
        valueText.setGravity(Gravity.CENTER);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.black));
        valueText.setBackgroundResource(0);
        // Replaces the empty background set a few lines above with the bordered one.
        setBackgroundResource(R.drawable.room_numberpicker_border);

        valueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero the label shows the add prompt, and tapping it takes the first step up;
                // at any other value the tap does nothing.
                if (value == 0) {

                    NumberPicker.this.increment();
                }

            }
        });
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            // The label shows the number through AppUtils.formatNumber in either language.
            String first = AppUtils.formatNumber(value);
            valueText.setText(first);
        } else {
            String first = AppUtils.formatNumber(value);
            valueText.setText(first);
        }

        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);


    }

    private void initDecrementButton(Context context) {
        decrement = new CustomFontTextView(context);
        decrement.setCustomTypeFace(mContext, 1);
        decrement.setGravity(Gravity.CENTER);
        decrement.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        decrement.setText("-");

        decrement.setTextColor(Color.BLACK);
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPicker.this.decrement();
            }
        });
    }

    /**
     * Example with MAXIMUM 4: value 3 becomes 4 and the callback gets (mPosition, 4); a further
     * call leaves 4 and only shows the limit toast.
     */
    public void increment() {
        if (value < MAXIMUM) {
            // Both buttons are shown again because they are hidden while the value is zero.
            decrement.setVisibility(View.VISIBLE);
            increment.setVisibility(View.VISIBLE);
            value++;
            // The callback runs after the counter changes, so it receives the new value.
            if (mGetBusPassAddCallback != null)
                mGetBusPassAddCallback.getIncrementPositionCallBack(mPosition, value);
            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            valueText.setBackgroundResource(0);
            setBackgroundResource(R.drawable.room_numberpicker_border);
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                String first = AppUtils.formatNumber(value);
                valueText.setText(first);
            } else {
                String first = AppUtils.formatNumber(value);
                valueText.setText(first);
            }

        } else {
            AppUtil.Companion.showCustomToast(mContext, mContext.getString(R.string.added_more_baggage_than_limit));
        }
    }

    public void decrement() {
        // Does nothing at or below MINIMUM, with no toast, unlike increment at the top.
        if (value > MINIMUM) {
            if (value > MINIMUM) {
                value--;
                if (mGetBusPassAddCallback != null)
                    mGetBusPassAddCallback.getDecrementPositionCallBack(mPosition, value);
                // Reached only when MINIMUM is below 1. Example: after setMinimum(0), value 1
                // becomes 0, the callback gets 0, the add prompt appears, and both buttons hide so
                // the prompt acts as the only control.
                if (value == 0) {
                    valueText.setText(mContext.getString(R.string.add_pricedrop));
                    valueText.setTextColor(Color.parseColor("#000000"));
                    valueText.setBackgroundResource(0);
                    setBackgroundResource(R.drawable.room_numberpicker_border);
                    decrement.setVisibility(View.GONE);
                    increment.setVisibility(View.GONE);
                } else {

                    String first = AppUtils.formatNumber(value);

                    valueText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    valueText.setBackgroundResource(0);

                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(first);
                    } else {
                        valueText.setText(first);

                    }

                    setBackgroundResource(R.drawable.room_numberpicker_border);
                }
            } else {
                value = 0;
                valueText.setText(mContext.getString(R.string.add_pricedrop));
                valueText.setTextColor(Color.parseColor("#000000"));
                valueText.setBackgroundResource(0);
                setBackgroundResource(R.drawable.room_numberpicker_border);
                decrement.setVisibility(View.GONE);
                increment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unboxes the Integer counter.
     */
    public int getValue() {
        return value;
    }

    /**
     * Any value of zero or less is stored as 0 and shown as the add prompt with both buttons
     * hidden; positive values are stored as given, even above MAXIMUM, and no callback is fired.
     */
    public void setValue(int value) {
        if (value > 0) {
            this.value = value;
            decrement.setVisibility(View.VISIBLE);
            increment.setVisibility(View.VISIBLE);
            String first = AppUtils.formatNumber(value);
            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            valueText.setBackgroundResource(0);
            setBackgroundResource(R.drawable.room_numberpicker_border);
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(first);
            } else {
                valueText.setText(first);

            }

        } else {
            this.value = 0;
            valueText.setText(mContext.getString(R.string.add_pricedrop));
            valueText.setTextColor(Color.parseColor("#000000"));
            valueText.setBackgroundResource(0);
            setBackgroundResource(R.drawable.room_numberpicker_border);
            decrement.setVisibility(View.GONE);
            increment.setVisibility(View.GONE);

        }
    }

    /**
     * A null listener turns the callbacks off, since both increment and decrement check for null.
     */
    public void setBusPassCallBack(GetBusPassAddCallback listener) {
        mGetBusPassAddCallback = listener;
    }

    /**
     * Passed back unchanged in every callback so the listener can tell which picker changed.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Affects only later decrement calls; the current value is not rechecked.
     */
    public void setMinimum(int minimum) {
        MINIMUM = minimum;
    }

    /**
     * Affects only later increment calls; the current value is not rechecked.
     */
    public void setMaximum(int maximum) {
        MAXIMUM = maximum;
    }

    /**
     * Modifies the padding of the provided value based on the set
     * display density.
     *
     * @param context use to obtain the display metrics
     * @param padding original padding value
     * @return scaled padding value
     */
    public static int getDensityPixels(Context context, int padding) {


        double density = context.getResources().getDisplayMetrics().density;

        // Uses integer arithmetic, so results are truncated. Example with padding 10: density 3.0
        // gives 15, 1.5 gives 7, 1.0 gives 5, and 2.0 or anything below 1.0 returns 10 unchanged.
        if (density >= 4.0) {
            return padding * 2;
        }
        else if (density >= 3.0) {
            return padding * 3 / 2;
        }
        else if (density >= 2.0) {
            return padding;
        }
        else if (density >= 1.5) {
            return padding * 3 / 4;
        }
        else if (density >= 1.0) {
            return padding / 2;
        }
        else {
            return padding;
        }
    }

    /**
     * Receives each step from increment and decrement, with the position set through setPosition
     * and the counter's value after the change.
     */
    public interface GetBusPassAddCallback {
        void getIncrementPositionCallBack(int mParentPosition, int value);
        void getDecrementPositionCallBack(int mParentPosition, int value);
    }
}

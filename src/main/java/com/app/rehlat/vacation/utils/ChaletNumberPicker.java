/*
 * A horizontal or vertical stepper that counts between 0 and a cap of 15 and shows the count as
 * text between a decrement and an increment button. The constructor builds the three child views
 * and orders them by the layout's orientation. The buttons' click handlers call decrement and
 * increment, which step the boxed count, redraw the label and then notify an optional
 * travellers-change listener. setValue clamps and redraws without notifying, and getValue reads
 * the stored count. Outside Arabic, one-digit counts are drawn with a leading zero.
 */
package com.app.rehlat.vacation.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.fonts.widget.CustomFontTextView;

public class ChaletNumberPicker extends LinearLayout {

    /**
     * Lower bound: decrement never steps below it.
     */
    private final int MINIMUM = 0;
    /**
     * Upper bound read by increment and setValue; the increment click resets it from
     * MAXIMUM_INITIAL_COUNT before each step.
     */
    private int MAXIMUM = 15;
    private int MAXIMUM_INITIAL_COUNT = 15;
    private final int TEXT_SIZE = 25;
    private final int TITLE_TEXT_SIZE = 15;

    private Context mContext;

    private LinearLayout decrement;
    /**
     * Current count, boxed; it starts at MINIMUM in initValueEditText, so getValue and both
     * buttons rely on that method having run in the constructor.
     */
    private Integer value;
    private CustomFontTextView valueText;
    private LinearLayout increment;
    /**
     * Optional; when set, it is notified after every increment or decrement call, even one that
     * leaves the count unchanged, but never by setValue.
     */
    private CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;


    public ChaletNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));

        // The weight of 1 overrides the 17 passed to the constructor, so the three children split
        // the space equally; one params object is shared by all three.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17.0F);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;

        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);

        // getOrientation already reflects the XML attributes read by the superclass constructor,
        // so a vertical picker puts increment on top and a horizontal one puts decrement first.
        if (getOrientation() == VERTICAL) {
            addView(increment, params);
            addView(valueText, params);
            addView(decrement, params);
        } else {
            addView(decrement, params);
            addView(valueText, params);
            addView(increment, params);
        }
    }

    private void initIncrementButton(Context context) {
        increment = new LinearLayout(context);
        increment.setId(R.id.incrementBtn);
        increment.setGravity(Gravity.CENTER);

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the inflated root's layout_ attributes; the view is
        // then added to the wrapper with default params.
        View incrementView = LayoutInflater.from(mContext).inflate(R.layout.chalet_picker_increment, null);
        increment.addView(incrementView);

        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields start at 15 and nothing else here changes MAXIMUM, so the click path
                // always caps at 15.
                MAXIMUM = MAXIMUM_INITIAL_COUNT;
                ChaletNumberPicker.this.increment();
            }
        });
    }

    private void initValueEditText(Context context) {

        // An OutOfMemoryError while building the label is printed and swallowed, so construction
        // goes on.
        try {
            value = new Integer(MINIMUM);
            valueText = new CustomFontTextView(context);
            valueText.setCustomTypeFace(mContext, 2);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            valueText.setTextColor(Color.parseColor("#1e1c66"));
            valueText.setGravity(Gravity.CENTER);

            valueText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Parses the text after each key event; non-numeric text keeps the previous
                    // count, and returning false lets the view handle the key normally.
                    int previousValue = value;
                    try {
                        value = Integer.parseInt(((EditText) view).
                                getText().toString());
                    } catch (NumberFormatException nfe) {
                        value = previousValue;
                    }
                    return false;
                }
            });
            valueText.setGravity(Gravity.CENTER);
            // The first label is the formatted MINIMUM.
            valueText.setText(AppUtils.formatNumber(value));

            valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void initDecrementButton(Context context) {

        decrement = new LinearLayout(context);
        decrement.setId(R.id.decrementBtn);
        decrement.setGravity(Gravity.CENTER);

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decrementView = LayoutInflater.from(mContext).inflate(R.layout.chalet_picker_decrement, null);
        decrement.addView(decrementView);

        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                decrement();
            }
        });
    }

    /**
     * Once MAXIMUM is reached the value stays put, but the listener is still notified. Outside
     * Arabic, values below 10 get a leading zero, so 7 shows as 07; Arabic shows the formatted
     * number alone.
     */
    public void increment() {
        // Example: at 15 the count stays 15 and the label is not rewritten; at 8 it becomes 9 and,
        // outside Arabic, shows 09.
        if (value < MAXIMUM) {
            value++;
            // The language is read on every call, so a locale change applies from the next step.
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else if (value >= 10) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        }
        if (addTravellersViewCallbackListener != null) {
            addTravellersViewCallbackListener.addTravellersViewsChange();
        }
    }

    /**
     * Never goes below MINIMUM. Pressing at 0 keeps 0 and redraws it with the same leading-zero
     * rule as increment. Either way the listener is notified.
     */
    public void decrement() {
        // Example: 10 steps to 9 and shows 09 outside Arabic; 12 steps to 11 and shows 11.
        if (value > MINIMUM) {
            value--;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else if (value >= 10) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        } else {
            value = MINIMUM;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else if (value >= 10) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        }
        if (addTravellersViewCallbackListener != null) {
            addTravellersViewCallbackListener.addTravellersViewsChange();
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamps first: setValue(20) stores and shows 15.
        if (value > MAXIMUM) {
            value = MAXIMUM;
        }
        if (value > MINIMUM + 1) {
            this.value = value;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else if (value >= 10) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        } else {
            value = 0;
            this.value = value;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(AppUtils.formatNumber(value));
            } else if (value >= 10) {
                valueText.setText(AppUtils.formatNumber(value));
            } else {
                valueText.setText("0" + AppUtils.formatNumber(value));
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener changeListener) {
        addTravellersViewCallbackListener = changeListener;
    }
}

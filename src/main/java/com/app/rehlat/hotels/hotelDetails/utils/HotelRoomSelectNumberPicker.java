/*
 * Shows a room-count stepper: a minus control, a central label reading the count followed by the
 * upper-cased room string, and a plus control. They are laid out in a column or a row depending on
 * the layout's orientation. The count lives in value and is changed by increment, decrement and
 * setValue. Each rewrites the label and swaps between a dark background and a bordered background.
 * At zero the label shows the upper-cased select string, and both controls are hidden. Only
 * increment and decrement notify the registered callback, passing the position from setPosition
 * and the new count. setValue updates silently.
 */
package com.app.rehlat.hotels.hotelDetails.utils;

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

import androidx.core.content.ContextCompat;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.fonts.widget.CustomFontTextView;

/**
 * Custom view for picking a number.
 */
public class HotelRoomSelectNumberPicker extends LinearLayout {

    /**
     * Plain text views with "+" and "-" text act as the buttons through click listeners.
     */
    private CustomFontTextView increment;
    private CustomFontTextView decrement;

    /**
     * Lower and upper bounds checked by decrement and increment. They default to 1 and 4 and can
     * be changed with setMinimum and setMaximum.
     */
    private int MINIMUM = 1;
    private int MAXIMUM = 4;
    private int MaxroomCount = 4;
    /**
     * Boxed, and first set to 0 in initValueEditText, which the constructor runs before anything
     * reads it.
     */
    private Integer value;
    private CustomFontTextView valueText;
    private final int TEXT_SIZE = 18;
    private int mPosition;
    private Context mContext;
    /**
     * May be null; every call site checks before notifying.
     */
    private GetBusPassAddCallback mGetBusPassAddCallback;


    /**
     * The third LayoutParams argument is a weight, which is then overwritten to 1. Orientation
     * comes from the XML attributes that the super constructor applies, so getOrientation is
     * already valid here. In vertical mode plus sits on top and minus at the bottom. In horizontal
     * mode minus is on the left, and the label gets weight 0.7, making it narrower than the two
     * buttons at weight 1.
     */
    public HotelRoomSelectNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        this.initDecrementButton(context);
        this.initValueEditText(context);
        this.initIncrementButton(context);

        if (this.getOrientation() == LinearLayout.VERTICAL) {
            this.addView(increment, params);
            this.addView(valueText, params);
            this.addView(decrement, params);
        } else {
            this.addView(decrement, params);
            LayoutParams valueParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
            valueParams.gravity = Gravity.CENTER;
            valueParams.weight = 0.7f;
            this.addView(valueText, valueParams);
            this.addView(increment, params);
        }
    }


    private void initIncrementButton(Context context) {
        increment = new CustomFontTextView(context);
        increment.setCustomTypeFace(mContext, 1);
        increment.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        increment.setText("+");
        increment.setTextColor(Color.WHITE);
        increment.setGravity(Gravity.CENTER);

        increment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                increment();
            }
        });
    }


    /**
     * The label starts at value 0 but shows the count text with a dark background and visible
     * buttons, not the select style used elsewhere for zero.
     */
    private void initValueEditText(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.infant);
        imageView.setVisibility(GONE);
        value = 0;
        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext , 2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.white));
        valueText.setGravity(Gravity.CENTER);
        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Parsing succeeds only when the text is a bare integer. Any other text, such as
                // the label's own "N ROOM" form, keeps the previous value. Returning false lets
                // the key event continue to normal handling.
                int previousValue = value;
                try {
                    value = Integer.parseInt(valueText.getText().toString());
                } catch (NumberFormatException nfe) {
                    value = previousValue;
                }
                return false;
            }

        });

        valueText.setGravity(Gravity.CENTER);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.white));
        valueText.setBackgroundResource(0);
        this.setBackgroundResource(R.drawable.hotel_room_select_black_6dp);

        valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Tapping the label acts as plus only from zero. For example, the select state at 0
              // goes to 1 when MAXIMUM is above 0.
              if(value==0){
                  increment();
              }
            }
        });


        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            String room=AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();
            valueText.setText(room);
        } else {
            String room=AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();
            valueText.setText(room);
        }

        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initDecrementButton(Context context) {
        decrement = new CustomFontTextView(context);
        decrement.setCustomTypeFace(mContext , 1);
        decrement.setGravity(Gravity.CENTER);
        decrement.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        decrement.setText("-");
        decrement.setTextColor(Color.WHITE);
        decrement.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                decrement();
            }
        });
    }

    /**
     * At or above MAXIMUM this does nothing and fires no callback; with MAXIMUM 4, value 3 becomes
     * 4 and reports 4, and a further tap is ignored. Both controls are made visible first, because
     * they may have been hidden in the zero state. The callback runs before the label is rebuilt
     * from value.
     */
    public void increment() {
        if (value < MAXIMUM) {
            decrement.setVisibility(View.VISIBLE);
            increment.setVisibility(View.VISIBLE);

            value = value + 1;

            if (mGetBusPassAddCallback != null) {
                mGetBusPassAddCallback.getIncrementPositionCallBack(mPosition, value);
            }
            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            valueText.setBackgroundResource(0);
            this.setBackgroundResource(R.drawable.hotel_room_select_black_6dp);

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                String room= AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();
                valueText.setText(room);
            } else {
                String room= AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();
                valueText.setText(room);
            }
        }
    }

    /**
     * Does nothing at or below MINIMUM. With the default MINIMUM of 1, value 2 becomes 1 and
     * reports 1, and a further tap is ignored.
     */
    public void decrement() {
        if (value > MINIMUM) {


            if (value > MINIMUM) {
                value = value - 1;
                if (mGetBusPassAddCallback != null) {
                    mGetBusPassAddCallback.getDecrementPositionCallBack(mPosition, value);
                }
                // Zero is reachable here only when MINIMUM is below 1. For example, after
                // setMinimum(0), value 1 drops to 0 and switches to the select style with hidden
                // buttons.
                if (value == 0) {
                    valueText.setText(mContext.getString(R.string.select).toUpperCase());
                    valueText.setTextColor(Color.parseColor("#222222"));
                    valueText.setBackgroundResource(R.drawable.room_numberpicker_border);
                    this.setBackgroundResource(R.drawable.room_numberpicker_border);
                    decrement.setVisibility(View.GONE);
                    increment.setVisibility(View.GONE);
                } else {

                    String room= AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();

                    valueText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    valueText.setBackgroundResource(0);
                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(room);
                    } else {
                        valueText.setText(room);
                    }
                    this.setBackgroundResource(R.drawable.hotel_room_select_black_6dp);
                }

            } else {
                value = 0;
                valueText.setText(mContext.getString(R.string.select).toUpperCase());
                valueText.setTextColor(Color.parseColor("#222222"));
                valueText.setBackgroundResource(R.drawable.room_numberpicker_border);
                this.setBackgroundResource(R.drawable.room_numberpicker_border);

                decrement.setVisibility(View.GONE);
                increment.setVisibility(View.GONE);


            }
        }
    }


    /**
     * Get the current value in the input field.
     *
     * @return the current value
     */
    public int getValue() {
        return value;
    }

    /**
     * Set the value of the picker.
     *
     * @param value - new value
     */
    public void setValue(int value) {

        // Any positive number is taken without checking MINIMUM or MAXIMUM. With MAXIMUM 4,
        // setValue(6) shows 6 rooms and plus then does nothing. Zero or a negative number becomes
        // 0 and shows the select style.
        if (value > 0) {
            this.value = value;
            decrement.setVisibility(View.VISIBLE);
            increment.setVisibility(View.VISIBLE);

            String room=AppUtils.formatNumber(value)+" "+mContext.getString(R.string.room).toUpperCase();

            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            valueText.setBackgroundResource(0);

            this.setBackgroundResource(R.drawable.hotel_room_select_black_6dp);
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(room);
            } else {
                valueText.setText(room);
            }

        } else {

            this.value = 0;
            valueText.setText(mContext.getString(R.string.select).toUpperCase());
            valueText.setTextColor(Color.parseColor("#222222"));
            valueText.setBackgroundResource(R.drawable.room_numberpicker_border);
            this.setBackgroundResource(R.drawable.room_numberpicker_border);
            decrement.setVisibility(View.GONE);
            increment.setVisibility(View.GONE);
        }
    }

    /**
     * Set call back on this view
     *
     * @param mCallback receives increment and decrement events
     */
    public void setBusPassCallBack(GetBusPassAddCallback mCallback) {
        this.mGetBusPassAddCallback = mCallback;
    }


    /**
     * Stored only to be passed back unchanged as the first argument of both callback methods.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Sets the minimun allowed value.
     *
     * @param minimum
     */
    public void setMinimum(int minimum) {
        // Changing a bound does not clamp the current value; the new bound applies only on the
        // next decrement or increment.
        this.MINIMUM = minimum;
    }

    /**
     * Sets the maximum allowed value.
     *
     * @param maximum
     */
    public void setMaximum(int maximum) {
        this.MAXIMUM = maximum;
    }

    /**
     * Scale a pixel value according to the screen density.
     *
     * @param context - Context
     * @param px      - Pixels
     * @return Density pixels
     */
    public static int getDensityPixels(Context context, int px) {
        // Scales relative to a density of 2.0. Density 4 or more doubles px, 3 or more multiplies
        // by 3/2, 2 or more returns it unchanged, 1.5 or more multiplies by 3/4, and 1 or more
        // halves it. Lower densities return px as is. Integer division truncates: px 5 gives 7 at
        // density 3 and 2 at density 1. The assignments only change the local parameter.
        double density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return (px *= 2);
        } else if (density >= 3.0) {
            return (px = px * 3 / 2);
        } else if (density >= 2.0) {
            return px;
        } else if (density >= 1.5) {
            return (px = px * 3 / 4);
        } else if (density >= 1.0) {
            return (px = px / 2);
        }
        return px;
    }


    //call back to update on touch
    public interface GetBusPassAddCallback {
        void getIncrementPositionCallBack(int position, int count);

        void getDecrementPositionCallBack(int position,
                                          int count);
    }
}

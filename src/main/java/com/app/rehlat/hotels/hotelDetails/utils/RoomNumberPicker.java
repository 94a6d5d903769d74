/*
 * Shows a room count between minus and plus controls, with a "select room" state when the count is
 * zero. The constructor builds the decrement button, the value label and the increment button,
 * then adds them in an order that depends on the layout orientation. Clicks on the buttons go to
 * increment and decrement. These keep the count within MINIMUM and MAXIMUM, report the new count
 * and the stored position to an optional callback, and rebuild the label. setValue sets the count
 * directly and also switches the view between its counting look and its select-room look. A static
 * helper scales a pixel value by screen density bucket.
 */
package com.app.rehlat.hotels.hotelDetails.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;
import com.app.rehlat.fonts.widget.CustomFontTextView;

/*
 * Custom view to choose a number of rooms via increment and
 * decrement buttons.
 */
public class RoomNumberPicker extends LinearLayout {

    private CustomFontTextView increment;
    private CustomFontTextView decrement;
    private CustomFontTextView valueText;
    /**
     * Lower bound for decrement: it only acts while value is above this. With the default of 1,
     * decrement stops at 1 and never reaches 0.
     */
    private int MINIMUM = 1;
    /**
     * Upper bound for increment. For example, with value 4 and MAXIMUM 4, increment changes
     * nothing and fires no callback.
     */
    private int MAXIMUM = 4;
    /**
     * Passed back unchanged in every callback, so a host holding several pickers can tell which
     * one changed. It is set through setPosition.
     */
    private int mPosition;
    /**
     * Starts at 0 in initValueEditText. It is unboxed in increment, decrement and getValue.
     */
    private Integer value;

    private int MaxroomCount = 4;

    /**
     * Both methods receive the stored position and the count after the change.
     */
    public interface GetBusPassAddCallback {
        void getIncrementPositionCallBack(int position, int getPassCount);

        void getDecrementPositionCallBack(int position, int getPassCount);
    }

    private GetBusPassAddCallback mGetBusPassAddCallback;

    /**
     * Only one listener is held, so a later call replaces the earlier one. Passing null stops
     * notifications, because both callers check for null.
     */
    public void setBusPassCallBack(GetBusPassAddCallback mGetBusPassAddCallback) {
        this.mGetBusPassAddCallback = mGetBusPassAddCallback;
    }


    /**
     * Builds the decrement button, the value text and the increment button
     * and lays them out according to the orientation.
     *
     * @param context
     * @param attrs
     */
    public RoomNumberPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before the init helpers run, because they pass mContext to
        // setCustomTypeFace and LocaleHelper.getLanguage.
        mContext = context;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17f);
        params.gravity = Gravity.CENTER;
        // This overrides the 17f weight given to the constructor, so each button ends up with
        // weight 1.
        params.weight = 1;

        // setting up buttons
        initDecrementButton(context);

        // value text
        initValueEditText(context);

        // setting up buttons
        initIncrementButton(context);


        // The orientation comes from the attributes read by the super constructor. Vertical puts
        // increment on top; horizontal puts decrement first.
        if (getOrientation() == LinearLayout.VERTICAL) {
            addView(increment, params);
            addView(valueText, params);
            addView(decrement, params);

        } else {
            addView(decrement, params);
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17f);
            valueParams.gravity = Gravity.CENTER;
            // The value label gets weight 0.7, while each button gets weight 1.
            valueParams.weight = 0.7f;
            addView(valueText, valueParams);
            addView(increment, params);
        }

    }

    private void initIncrementButton(final Context context) {
        increment = new CustomFontTextView(context);
        increment.setCustomTypeFace(mContext, Typeface.BOLD);
        increment.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        // When the language is Arabic, the two border drawables are swapped between the buttons.
        // Note that the language is read from Application.getContext(), not from the context
        // passed in.
        if(LocaleHelper.getLanguage(Application.getContext()).equalsIgnoreCase("ar")){
            increment.setBackground(context.getDrawable(R.drawable.room_numberpicker_dec_border));
        }else{
            increment.setBackground(context.getDrawable(R.drawable.room_numberpicker_inc_border));
        }
        increment.setText("+");
        increment.setTextColor(Color.WHITE);
        increment.setGravity(Gravity.CENTER);

        // A click does nothing once value has reached MAXIMUM.
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });
    }

    private final int TEXT_SIZE = 18;

    private Context mContext;

    private void initValueEditText(Context context) {

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.infant);
        imageView.setVisibility(GONE);

        // With value at 0, the label reads the formatted zero followed by the room word until
        // increment or setValue changes it.
        value = 0;
        valueText = new CustomFontTextView(context);
        valueText.setCustomTypeFace(mContext, 2);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.hotel_accm_color2));
        valueText.setBackgroundResource(R.drawable.selectroom_bg);
        // These backgrounds are temporary. The lines below clear the label background and set the
        // picker to room_numberpicker_border.
        setBackgroundResource(R.drawable.selectroom_bg);
        valueText.setGravity(Gravity.CENTER);

        // On each key event the label text is parsed as the count. Text such as a number followed
        // by the room word fails to parse, so value keeps its previous count. Returning false
        // leaves the event to default handling.
        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                final int curValue = value;
                try {
                    EditText editText = (EditText) v;
                    value = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    value = curValue;
                }

                return false;

            }
        });

        valueText.setGravity(Gravity.CENTER);
        valueText.setTextColor(ContextCompat.getColor(context, R.color.hotel_accm_color2));
        valueText.setBackgroundResource(0);
        setBackgroundResource(R.drawable.room_numberpicker_border);

        // A tap only acts when the count is 0, where it steps to 1 through increment and so fires
        // the increment callback.
        valueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (value == 0) {
                    increment();
                }
            }
        });

        // The label is the formatted count, a space, then the upper-cased room string. Both
        // language branches build the same text.
        if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
            String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();
            valueText.setText(roomCount);
        } else {
            String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();
            valueText.setText(roomCount);
        }
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    private void initDecrementButton(Context context) {
        decrement = new CustomFontTextView(context);
        decrement.setCustomTypeFace(mContext, Typeface.BOLD);
        decrement.setGravity(Gravity.CENTER);
        if(LocaleHelper.getLanguage(Application.getContext()).equalsIgnoreCase("ar")){
            decrement.setBackground(context.getDrawable(R.drawable.room_numberpicker_inc_border));
        }else{
            decrement.setBackground(context.getDrawable(R.drawable.room_numberpicker_dec_border));
        }
        decrement.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        decrement.setText("-");
        decrement.setTextColor(Color.WHITE);

        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                decrement();
            }
        });

    }


    /*
     * Increment button
     */
    public void increment() {

        // At or above MAXIMUM nothing changes and no callback fires.
        if (value < MAXIMUM) {
            // Shows both buttons again, since the select-room state may have hidden them.
            decrement.setVisibility(View.VISIBLE);

            increment.setVisibility(View.VISIBLE);

            value = value + 1;

            // The callback runs after value is updated, so it receives the new count. It runs
            // before the label is refreshed.
            if (mGetBusPassAddCallback != null) {
                mGetBusPassAddCallback.getIncrementPositionCallBack(mPosition, value);
            }

            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_accm_color2));
            valueText.setBackgroundResource(0);
            setBackgroundResource(R.drawable.room_numberpicker_border);

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();
                valueText.setText(roomCount);
            } else {
                String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();
                valueText.setText(roomCount);
            }
        }

    }

    /*
     * Decrement button
     */
    public void decrement() {


        // At or below MINIMUM nothing happens. The count can only reach 0 here after setMinimum(0)
        // or lower: for example, with minimum 0 and value 1, value drops to 0 and the select-room
        // state is shown.
        if (value > MINIMUM) {
            if (value > MINIMUM) {

                value = value - 1;

                if (mGetBusPassAddCallback != null) {
                    mGetBusPassAddCallback.getDecrementPositionCallBack(mPosition, value);
                }

                // At zero the label shows the select-room text in white on selectroom_bg, and both
                // buttons are hidden. After that, only a tap on the label or setValue brings the
                // count back.
                if (value == 0) {

                    valueText.setText(mContext.getString(R.string.select_room).toUpperCase());
                    valueText.setTextColor(Color.parseColor("#ffffff"));
                    valueText.setBackgroundResource(R.drawable.selectroom_bg);
                    setBackgroundResource(R.drawable.selectroom_bg);
                    decrement.setVisibility(GONE);
                    increment.setVisibility(GONE);

                } else {

                    // For a count above zero, the normal label and border are restored.
                    String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();

                    valueText.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_accm_color2));
                    valueText.setBackgroundResource(0);

                    if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                        valueText.setText(roomCount);
                    } else {
                        valueText.setText(roomCount);
                    }

                    setBackgroundResource(R.drawable.room_numberpicker_border);
                }


            } else {
                value = 0;
                valueText.setText(mContext.getString(R.string.select_room).toUpperCase());
                valueText.setTextColor(Color.parseColor("#ffffff"));
                valueText.setBackgroundResource(R.drawable.selectroom_bg);
                setBackgroundResource(R.drawable.selectroom_bg);
                decrement.setVisibility(GONE);
                increment.setVisibility(GONE);

            }
        }


    }

    /*
     * Getters & Setters
     */
    public int getValue() {
        // Throws if value is still null, which cannot happen once construction has finished.
        return value;
    }

    /**
     * Neither MINIMUM nor MAXIMUM is checked, and no callback fires. For example, setValue(6) with
     * a maximum of 4 shows 6, and increment then does nothing until decrement brings the count
     * below 4.
     */
    public void setValue(int value) {

        // Any value of zero or less is stored as 0 and shows the select-room state, with both
        // buttons hidden.
        if (value > 0) {
            this.value = value;

            decrement.setVisibility(View.VISIBLE);
            increment.setVisibility(View.VISIBLE);

            String roomCount = AppUtils.formatNumber(value) + " " + mContext.getString(R.string.room).toUpperCase();

            valueText.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_accm_color2));
            valueText.setBackgroundResource(0);
            setBackgroundResource(R.drawable.room_numberpicker_border);

            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar")) {
                valueText.setText(roomCount);
            } else {
                valueText.setText(roomCount);
            }

        } else {
            this.value = 0;
            valueText.setText(mContext.getString(R.string.select_room).toUpperCase());
            valueText.setTextColor(Color.parseColor("#ffffff"));
            valueText.setBackgroundResource(R.drawable.selectroom_bg);
            setBackgroundResource(R.drawable.selectroom_bg);
            decrement.setVisibility(GONE);
            increment.setVisibility(GONE);
        }

    }

    public void setPosition(int position) {
        // This is only read when a callback fires.
        this.mPosition = position;
    }

    public void setMinimum(int value) {
        // The current count is not adjusted; the new bound applies from the next decrement.
        this.MINIMUM = value;
    }

    public void setMaximum(int value) {
        // The current count is not adjusted; the new bound applies from the next increment.
        this.MAXIMUM = value;
    }


    /**
     * Scales a pixel value according to the screen density of the current device
     *
     * @param context
     * @param i
     * @return
     */
    public static int getDensityPixels(final Context context, final int i) {
        // get the screen density for current devices
        final double densityFactor = context.getResources().getDisplayMetrics().density;

        // scale the value by density bucket
        if (densityFactor >= 4.0) {
            // Picks a factor by density bucket, checked from the highest down, using integer
            // arithmetic. At density 4.0 or more the result is 2*i, so i=10 gives 20.
            return 2 * i;
        }
        if (densityFactor >= 3.0) {
            // From 3.0 up to 4.0 the result is 3*i/2, so i=5 gives 7 after truncation.
            return 3 * i / 2;
        }
        if (densityFactor >= 2.0) {
            return 1 * i;
        }
        if (densityFactor >= 1.5) {
            // From 1.5 up to 2.0 the result is 3*i/4, so i=10 gives 7.
            return 3 * i / 4;
        }
        if (densityFactor >= 1.0) {
            // From 1.0 up to 1.5 the value is halved, so i=7 gives 3.
            return i / 2;
        }
        // Below a density of 1.0 the value is returned unscaled.
        return i;
    }
}

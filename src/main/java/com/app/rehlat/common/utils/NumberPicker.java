/*
 * Builds a stepper for the adult traveller count: a minus control, a number display and a plus
 * control, laid out in a row with divider images or in a column without them. The count lives in
 * value and is kept between MINIMUM and MAXIMUM, where MAXIMUM is nine minus the child and infant
 * counts read from PreferencesManager. Every increment, decrement or setValue writes the result
 * back as the adult count, and the two button paths also fire the travellers-change listener. A
 * decrement that leaves fewer adults than infants pushes the infant picker down, which needs
 * setNumberPicker to have been called first.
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

public class NumberPicker extends LinearLayout {

    /**
     * Lower bound for the adult count; decrement and setValue never leave value below it.
     */
    private final int MINIMUM = 1;
    /**
     * Current upper bound, recomputed as MAXIMUM_INITIAL_COUNT minus children and infants, so
     * adults, children and infants together stay within the base total.
     */
    private  int MAXIMUM = 9;
    private int MAXIMUM_INITIAL_COUNT = 9;
    /**
     * Boxed count that starts at 0, so the display shows zero until the first button press or
     * setValue call.
     */
    private Integer value;

    private final int TEXT_SIZE = 25;
    private final int TITLE_TEXT_SIZE = 15;
    private CustomFontTextView decrement, increment, valueText;
    private CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener;
    private PreferencesManager mPreferencesManager;
    private Context mContext;
    private ChildNumberPicker mChildNumberPicker;
    private InfantNumberPicker mInfantNumberPicker;


    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreferencesManager=PreferencesManager.instance(context);
        // The field initialiser has already set 9, so with 2 children and 1 infant saved MAXIMUM
        // becomes 9 - 3 = 6.
        MAXIMUM= MAXIMUM- (mPreferencesManager.getChildCount()+mPreferencesManager.getInfantCount());
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 17);
        params.gravity = Gravity.CENTER;
        // Replaces the weight of 17 passed to the constructor, so the three controls that use
        // params share the space equally while the pipe images take only their own width.
        params.weight = 1.0f;
        initDecrementButton(context);
        initValueEditText(context);

        initIncrementButton(context);



        ImageView pipe1= new ImageView(context);
        pipe1.setImageResource(R.mipmap.numberpicker_pipe);
        pipe1.setColorFilter(Color.parseColor("#616093"));
        pipe1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        pipe1.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView pipe2= new ImageView(context);
        pipe2.setImageResource(R.mipmap.numberpicker_pipe);
        pipe2.setColorFilter(Color.parseColor("#616093"));
        pipe2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        pipe2.setScaleType(ImageView.ScaleType.FIT_XY);

        // LinearLayout reads the orientation attribute from attrs inside super(), so the XML
        // orientation decides the order here; vertical puts plus on top and leaves out the pipes.
        if (getOrientation() == VERTICAL) {
            addView(increment, params);
            addView(valueText, params);
            addView(decrement, params);
        } else {
            addView(decrement, params);
            addView(pipe1);
            addView(valueText, params);
            addView(pipe2);
            addView(increment, params);
        }
    }

    private void initIncrementButton(Context context) {
        increment = new CustomFontTextView(context);
        increment.setId(R.id.incrementBtn);
        increment.setCustomTypeFace(mContext, 1);
        increment.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        increment.setText("+");
        increment.setTextColor(Color.parseColor("#1e1c66"));
        increment.setGravity(Gravity.CENTER);
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on each tap because the child and infant counts may have changed
                // since construction; calling increment() directly skips this and uses the last
                // computed bound.
                MAXIMUM=MAXIMUM_INITIAL_COUNT-(mPreferencesManager.getChildCount()+mPreferencesManager.getInfantCount());
                increment();
            }
        });
    }

    private void initValueEditText(Context context) {


        try {

            value = new Integer(0);
            valueText = new CustomFontTextView(context);
            valueText.setCustomTypeFace(mContext, 2);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    TITLE_TEXT_SIZE);
            valueText.setTextColor(Color.parseColor("#1e1c66"));
            valueText.setGravity(Gravity.CENTER);
            valueText
                    .setOnKeyListener(new OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Keeps the previous count so text that does not parse as an integer
                            // leaves value unchanged; returning false lets the key event continue
                            // to the default handling.
                            int oldValue = value;
                            try {
                                value = Integer.parseInt(((EditText) v)
                                        .getText().toString());
                            } catch (NumberFormatException e) {
                                value = oldValue;
                            }
                            return false;
                        }
                    });
            valueText.setGravity(Gravity.CENTER);

            valueText.setText(AppUtils.formatNumber(value));

            valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void initDecrementButton(Context context) {
        decrement = new CustomFontTextView(context);
        decrement.setId(R.id.decrementBtn);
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



        // At the bound the value stays as is, yet the adult count is still saved and the listener
        // still fires below; with MAXIMUM 6 and value 6 the result is 6 again.
        if (value < MAXIMUM) {
            value++;
            // The Arabic locale shows the plain number; other locales get a leading zero, so 5
            // reads as "05".
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0" + AppUtils.formatNumber(value));
        }

        mPreferencesManager.setAdultCount(value);

        if (addTravellersViewCallbackListener != null)
            addTravellersViewCallbackListener.addTravellersViewsChange();
    }

    public void decrement() {



        if (value > MINIMUM) {
            value--;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0" + AppUtils.formatNumber(value));
        } else {
            // Also covers the starting value of 0, so the first minus tap shows and stores 1.
            value = MINIMUM;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0" + AppUtils.formatNumber(value));
        }

        mPreferencesManager.setAdultCount(value);

        // if adults decreased and now infants are more than adults
        if (mPreferencesManager.getInfantCount()>value)
        {
            if (mInfantNumberPicker!=null)
            {
                // The adult count was saved just above, so this reads back the new value; with 3
                // adults and 3 infants, one minus tap gives 2 adults and sets the infant picker to
                // 2.
                mInfantNumberPicker.setValue(mPreferencesManager.getAdultCount());
            }
        }

        if (addTravellersViewCallbackListener != null)
            addTravellersViewCallbackListener.addTravellersViewsChange();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int valueParam) {

        // Clamps to the current bound first, so with MAXIMUM 6 a call of setValue(8) stores 6;
        // unlike the buttons, this path does not notify the listener.
        if (valueParam>MAXIMUM) valueParam=MAXIMUM;

        // Values above 1 are stored as given; anything else is shown and stored as MINIMUM.
        if (valueParam > 1)
        {
            value = valueParam;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(valueParam));
            else
                valueText.setText("0" + AppUtils.formatNumber(valueParam));
            mPreferencesManager.setAdultCount(valueParam);
        }
        else
        {
            value = MINIMUM;
            if (LocaleHelper.getLanguage(mContext).equalsIgnoreCase("ar"))
                valueText.setText(AppUtils.formatNumber(value));
            else
                valueText.setText("0" + AppUtils.formatNumber(value));
            mPreferencesManager.setAdultCount(value);
        }
    }


    /**
     * The infant picker stored here is what decrement uses to lower infants; until this is called
     * that step is skipped.
     */
    public void setNumberPicker(ChildNumberPicker childNumberPicker,InfantNumberPicker infantNumberPicker)
    {
        mChildNumberPicker=childNumberPicker;
        mInfantNumberPicker=infantNumberPicker;

    }

    /**
     * The listener is called after each increment and decrement, whether or not value changed.
     */
    public void setAddTravellersChangeListener(CallBackUtils.AddTravellersViewCallbackListener addTravellersViewCallbackListener) {
        this.addTravellersViewCallbackListener = addTravellersViewCallbackListener;
    }
}

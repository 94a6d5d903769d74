/*
 * Draws its own digit cells instead of the normal EditText text. onDraw splits the width into six
 * cells, underlines each one and paints the typed digits centred in them. It never calls super, so
 * the usual text, hint and cursor are not drawn. init fixes numeric input and the six-digit limit;
 * itemWidth only sets the wanted width in onMeasure.
 */
package com.app.rehlat.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The one-time-password field of the sign-in screens: up to six digits, each drawn centred in its
 * own cell of itemWidth pixels above a line.
 */
public class LoginOtpPinView extends AppCompatEditText {

    private static final int ITEM_COUNT = 6;
    private int itemWidth;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoginOtpPinView(Context context) {
        super(context);
        init();
    }

    public LoginOtpPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginOtpPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This replaces any filters set from XML, such as maxLength. The limit is what keeps
        // onDraw from ever having more than six digits to place.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setBackground(null);
        // At density 3.0 a cell is 144 px, so six cells want 864 px plus padding.
        itemWidth = (int) (48 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        requestLayout();
    }

    /**
     * Six cells wide unless the layout fixes the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = resolveSize(itemWidth * ITEM_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells come from the real width, not from itemWidth: 900 px less 36 px of padding gives
        // 144 px cells. Integer division drops any remainder at the right.
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / ITEM_COUNT;
        int bottom = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this puts the middle of the text box at the middle of the view.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        // With all six digits typed, length is 6, so no cell matches it and every line takes the
        // hint colour.
        for (int i = 0; i < ITEM_COUNT; i++) {
            float left = getPaddingLeft() + i * cell;
            // The cell of the next digit is underlined in the text colour, the others in the hint colour.
            linePaint.setColor(i == length && isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawLine(left + cell * 0.15f, bottom, left + cell * 0.85f, bottom, linePaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, left + cell / 2f, baseline, textPaint);
            }
        }
    }
}

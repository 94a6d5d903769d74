/*
 * A scratch-off image view. The image set on the view is drawn first, and an offscreen bitmap
 * holding the ic_scratch overlay is drawn on top of it. Touch strokes are drawn onto that bitmap
 * with a CLEAR paint, which erases overlay pixels so the image shows through. After each committed
 * stroke or a full clear, a background task measures the image area and reports the result to an
 * IRevealListener on the main thread. onSizeChanged must run first, because it creates the bitmap
 * and canvas the other methods use.
 */
package com.app.rehlat.rcl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.rehlat.R;
import com.app.rehlat.clubkaram.utils.ImageHelper;
import com.goibibo.libs.utils.BitmapUtils;

public class RclScratchCard extends AppCompatImageView {
    /**
     * Counts measuring tasks that have started but not finished. It is guarded by synchronizing on
     * the view, and checkRevealed starts no new task while the count is above 1.
     */
    private int mThreadCount = 0;
    public static final float STROKE_WIDTH = 12f;
    private BitmapDrawable mDrawable;
    private Paint mGradientBgPaint;
    private Path mErasePath;
    private Path mTouchPath;
    private Paint mBitmapPaint;
    private Paint mErasePaint;
    private IRevealListener mRevealListener;
    /**
     * Last measured value for the image area. The card counts as revealed only when this equals
     * exactly 1f, and the value is never reset.
     */
    private float mRevealPercent;
    private Canvas mCanvas;
    private Bitmap mScratchBitmap;
    private float mX,mY;
    private static final float TOUCH_TOLERANCE = 4;

    public RclScratchCard(Context context) {
        super(context);
        init();
    }

    public RclScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RclScratchCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setStrokeWidth(int multiple) {
        mErasePaint.setStrokeWidth(multiple * STROKE_WIDTH);
    }

    private void init() {
        mTouchPath = new Path();

        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        mErasePaint.setColor(Color.RED);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
        mErasePaint.setStrokeCap(Paint.Cap.SQUARE);
        setStrokeWidth(6);

        mGradientBgPaint = new Paint();

        mErasePath = new Path();

        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        // The overlay bitmap is passed through ImageHelper.getCornerBitmap with 60 before
        // wrapping; onSizeChanged later stretches it to the full view size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_scratch);
        mDrawable = new BitmapDrawable(getResources(),
                ImageHelper.getCornerBitmap(bitmap, 60));

        // With the CLEAR mode set, the erase paint's red color never reaches the bitmap; strokes
        // make the pixels transparent instead.
        setEraserMode();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreated on every size change, so any scratching done so far is lost and the overlay is
        // drawn fresh; w and h must be positive for createBitmap.
        mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mScratchBitmap);
        Rect canvasRect = new Rect(0, 0, mScratchBitmap.getWidth(),
                mScratchBitmap.getHeight());

        mDrawable.setBounds(canvasRect);

        // Both gradient colors are 0 (fully transparent), so this rect paints nothing visible and
        // the overlay drawable alone forms the cover.
        mGradientBgPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0, 0,
                Shader.TileMode.MIRROR));

        mCanvas.drawRect(canvasRect, mGradientBgPaint);

        mDrawable.draw(mCanvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The order matters: super draws the hidden image, the scratch layer covers it, and the
        // stroke in progress is drawn last.
        super.onDraw(canvas);
        canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mErasePath, mErasePaint);
    }

    private void touch_start(float x, float y) {
        mErasePath.reset();
        mErasePath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    public void clear() {
        int[] bounds = getImageBounds();
        int x = bounds[0];
        int y = bounds[1];
        int right = bounds[2];
        int bottom = bounds[3];
        int imageWidth = right - x;
        int imageHeight = bottom - y;
        int cx = x + imageWidth/2;
        int cy = y + imageHeight/2;

        // Because halfSquareSize is imageWidth/2, left works out to x and top to y, so the cleared
        // rect is exactly the image bounds. For example, x=10 and imageWidth=101 give cx=60,
        // left=10 and right=111.
        int halfSquareSize = imageWidth/2;
        int left = cx - halfSquareSize;
        int top = cy - imageHeight/2;
        int width = imageWidth;
        int height = imageHeight;
        Paint paint = new Paint();
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(left, top, left + width, top + height, paint);

        checkRevealed();
        invalidate();
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Jitters under the tolerance are dropped. A move from (10,10) to (16,12) has dx 6, so it
        // adds a curve with control point (10,10) ending at the midpoint (13,11), and that segment
        // is committed at once.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mErasePath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
            drawPath();
        }
        mTouchPath.reset();
        mTouchPath.addCircle(mX, mY, 30, Path.Direction.CW);
    }

    private void drawPath() {
        mErasePath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mErasePath, mErasePaint);
        // kill this so we don't double draw
        mTouchPath.reset();
        mErasePath.reset();
        mErasePath.moveTo(mX, mY);
        checkRevealed();
    }
    public void reveal() {
        clear();
    }

    private void touch_up() {
        drawPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }

    public int getColor() {
        return mErasePaint.getColor();
    }

    public Paint getErasePaint() {
        return mErasePaint;
    }

    public void setEraserMode() {
        getErasePaint().setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener revealListener) {
        mRevealListener = revealListener;
    }

    public boolean isRevealed() {
        return mRevealPercent == 1f;
    }

    private void checkRevealed() {
        // Nothing is measured once the card is revealed or while no listener is set, so a listener
        // attached later only hears about strokes made after that point.
        if (isRevealed() || mRevealListener == null) {
            return;
        }

        int bounds[] = getImageBounds();
        final int x = bounds[0];
        int y = bounds[1];
        final int width = bounds[2] - x;
        final int height = bounds[3] - y;

        synchronized (this) {
            if (mThreadCount > 1) {
                return; // do not restart worker thread if already two active.
            }

            mThreadCount++;
        }
        AsyncTask<Integer, Void, Float> task = new AsyncTask<Integer, Void, Float>() {

            @Override
            public Float doInBackground(Integer... params) {
                try {
                    int xx = params[0];
                    int yy = params[1];
                    int w = params[2];
                    int h = params[3];
                    // measure on a copy of the image area, the original keeps being drawn to
                    Bitmap bitmap = Bitmap.createBitmap(mScratchBitmap,xx,yy,w,h);

                    // This result becomes mRevealPercent, and only a value of exactly 1f makes
                    // isRevealed true.
                    return BitmapUtils.getTransparentPixelPercent(bitmap);
                } finally {
                    synchronized (RclScratchCard.this) {
                        mThreadCount--;
                    }
                }
            }

            @Override
            public void onPostExecute(Float p) {
                // Runs on the main thread. Results that arrive after the card is revealed are
                // ignored, so onRevealed fires at most once per view.
                if (!isRevealed()) {
                    float percentRevealedOld = mRevealPercent;
                    mRevealPercent = p;

                    if (percentRevealedOld != p) {
                        mRevealListener.onRevealPercentChangedListener(RclScratchCard.this, p);
                    }
                    if (isRevealed()) {
                        mRevealListener.onRevealed(RclScratchCard.this);
                    }
                }
            }
        };
        task.execute(x, y, width, height);
    }

    public int[] getImageBounds() {
        final int vwidth = getWidth();
        final int vheight = getHeight();
        final int pleft = getPaddingLeft();
        final int pright = getPaddingRight();
        final int ptop = getPaddingTop();
        final int pbottom = getPaddingBottom();
        final int viewWidth = vwidth - pleft - pright;
        final int viewHeight = vheight - pbottom - ptop;
        final int centerWidth = viewWidth / 2;
        final int centerHeight = viewHeight / 2;

        // The bounds come from the image set on the view through getDrawable, not from the
        // overlay, so a drawable must be set before clear or a reveal check runs.
        Drawable drawable = getDrawable();

        Rect rect = drawable.getBounds();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size falls back to its bounds, and both sizes are then
        // clamped to the padded area, which keeps the crop in checkRevealed inside the bitmap.
        if (width <= 0) {
            width = rect.right - rect.left;
        }
        if (height <= 0) {
            height = rect.bottom - rect.top;
        }
        if (height > viewHeight)
            height = viewHeight;
        if (width > viewWidth)
            width = viewWidth;

        final ImageView.ScaleType scaleType = getScaleType();
        int x = pleft;
        int y = ptop;
        // Example: a 200x100 view with 10px padding and a 60x40 image gives a 180x80 area. CENTER
        // places the image at [70,30,130,70], FIT_END at [130,30,190,70], and any other scale type
        // returns [10,10,190,90].
        switch (scaleType) {
            case FIT_START:
                y = ptop + centerHeight - (height / 2);
                break;
            case FIT_END:
                x = pleft + viewWidth - width;
                y = ptop + centerHeight - (height / 2);
                break;
            case CENTER:
                x = pleft + centerWidth - (width / 2);
                y = ptop + centerHeight - (height / 2);
                break;
            default:
                // other scale types cover the whole padded view area
                width = viewWidth;
                height = viewHeight;
                break;
        }

        final int left = x;
        final int top = y;
        final int right = left + width;
        final int bottom = top + height;
        final int imageBounds[] = new int[] {
                left, top, right, bottom
        };
        return imageBounds;
    }

    /**
     * Both callbacks arrive on the main thread from onPostExecute, and
     * onRevealPercentChangedListener fires only when the measured value changes.
     */
    public interface IRevealListener {
        void onRevealed(RclScratchCard rclScratchCard);

        void onRevealPercentChangedListener(RclScratchCard rclScratchCard, float percent);
    }
}

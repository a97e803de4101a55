/*
 * Draws the image's bitmap stretched to the view's measured size and clipped to a rounded
 * rectangle. initView reads either one uniform corner radius or four separate corner radii from
 * XML, and packs the separate ones into radiusArray. onDraw passes the bitmap to getRectFBitmap,
 * which masks it with the rounded shape and returns a new bitmap. That bitmap is drawn at the
 * view's origin. The shared Paint is reset on every mask build.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

public class RectFImageView extends AppCompatImageView {

    private Paint mPaint;
    /**
     * Uniform corner radius in whole pixels; any positive value overrides the four per-corner
     * radii.
     */
    private int circular;
    private float topleft;
    private float bottomleft;
    private float topright;
    private float bottomright;
    /**
     * Eight values, an x and y radius per corner, built once at construction; each corner uses
     * equal x and y, so every corner is a circular arc.
     */
    private float[] radiusArray;

    public RectFImageView(Context context) {
        this(context, null);
    }

    public RectFImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectFImageView);
        // The dimension is truncated to int, so 8.7 pixels becomes 8.
        circular = (int) ta.getDimension(R.styleable.RectFImageView_circular, 0);
        topleft = ta.getDimension(R.styleable.RectFImageView_topleft, 0);
        bottomleft = ta.getDimension(R.styleable.RectFImageView_bottomleft, 0);
        topright = ta.getDimension(R.styleable.RectFImageView_topright, 0);
        bottomright = ta.getDimension(R.styleable.RectFImageView_bottomright, 0);
        // Path.addRoundRect expects corners clockwise from top-left
        radiusArray = new float[]{topleft, topleft, topright, topright,
                bottomright, bottomright, bottomleft, bottomleft};
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates, so unlike the circular view the size is not forced square, and the mask
        // follows the measured width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap srcBitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap rectfBitmap = getRectFBitmap(srcBitmap);
            Rect rectsize = new Rect(0, 0, rectfBitmap.getWidth(), rectfBitmap.getHeight());
            canvas.drawBitmap(rectfBitmap, rectsize, rectsize, null);
        }
    }

    private Bitmap getRectFBitmap(Bitmap srcBitmap) {
        Bitmap tempBitmap;
        // The bitmap is reused as is only when it already matches the measured size. Otherwise it
        // is stretched to that size without filtering, so a 100 by 50 image in a 200 by 200 view
        // is distorted.
        if (srcBitmap.getWidth() == getMeasuredWidth() && srcBitmap.getHeight() == getMeasuredHeight()) {
            tempBitmap = srcBitmap;
        } else {
            tempBitmap = Bitmap.createScaledBitmap(srcBitmap, getMeasuredWidth(), getMeasuredHeight(), false);
        }
        Bitmap output = Bitmap.createBitmap(tempBitmap.getWidth(),
                tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        RectF rectf = new RectF(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        // With circular 8 all corners get radius 8. With circular 0 and only topleft 10, just the
        // top-left corner is rounded and the rest stay square.
        if (circular > 0) {
            canvas.drawRoundRect(rectf, circular, circular, mPaint);
        } else {
            Path path = new Path();
            path.addRoundRect(rectf, radiusArray, Path.Direction.CW);
            canvas.drawPath(path, mPaint);
        }
        // Set only after the mask is drawn: SRC_IN then keeps image pixels just where the rounded
        // shape is opaque, leaving the cut corners transparent in the ARGB_8888 output.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.drawBitmap(tempBitmap, rect, rect, mPaint);
        return output;
    }
}

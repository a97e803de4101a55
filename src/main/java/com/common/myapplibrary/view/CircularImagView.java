/*
 * Crops the image's bitmap to a circle sized to the view and can ring it with a coloured border.
 * onMeasure forces a square whose side is the smaller measured dimension and stores half of it as
 * radius. onDraw then uses that radius for both the border circle and the crop. It draws the
 * border first, then builds a circular bitmap through getCircularBitmap and draws it inset by the
 * border width. Both drawing helpers share one Paint and reset it before use.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

/**
 * 圆形控件
 *
 */
public class CircularImagView extends AppCompatImageView {
    /**
     * Shared by the border and crop steps; each resets it first, so the SRC_IN mode left by one
     * crop does not carry into the next border.
     */
    private Paint mPaint;
    /**
     * radius is set only in onMeasure; borderWidth and borderColor come from XML attributes and
     * default to 0 and transparent.
     */
    private int radius, borderWidth, borderColor;

    public CircularImagView(Context context) {
        this(context, null);
    }

    public CircularImagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, @Nullable AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularImagView);
        borderWidth = (int) ta.getDimension(R.styleable.CircularImagView_borderwidth, 0);
        borderColor = ta.getColor(R.styleable.CircularImagView_borderColor, Color.TRANSPARENT);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Forces a square: a 200 by 150 measurement becomes 150 by 150 with radius 75, and an odd
        // side such as 151 also gives radius 75 because of integer division.
        int diameter = Math.min(width, height);
        radius = diameter / 2;
        setMeasuredDimension(diameter, diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap srcBitmap = ((BitmapDrawable) drawable).getBitmap();
            DrawCircularBorder(canvas);
            Bitmap drawBitmap = getCircularBitmap(srcBitmap,radius-borderWidth/2);
            Rect size = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
            // With radius 50 and borderWidth 10 the crop is 90 by 90, and this destination spans
            // 10 to 90. The circle is therefore scaled to 80 pixels across, centred at 50, and
            // ends where the 10-pixel stroke begins.
            Rect location = new Rect(borderWidth, borderWidth, drawBitmap.getWidth(), drawBitmap.getHeight());
            canvas.drawBitmap(drawBitmap, size, location, null);
        }
    }

    /**
     * 画边框
     *
     * @param canvas
     */
    private void DrawCircularBorder(Canvas canvas) {
        // A zero width skips the ring. The stroke is centred on the path, so a circle of radius
        // minus half the width keeps the outer edge at radius: with radius 50 and width 10 the
        // stroke covers 40 to 50.
        if (borderWidth != 0) {
            mPaint.reset();
            mPaint.setAlpha(200);
            mPaint.setAntiAlias(true);
            mPaint.setColor(borderColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, mPaint);
        }
    }

    /**
     * 获取圆形的插画
     *
     * @param srcBitmap
     * @return
     */
    private Bitmap getCircularBitmap(Bitmap srcBitmap, int radius) {
        Bitmap tempBitmap;
        // The radius parameter shadows the field. The bitmap is reused unscaled only when it
        // already matches the 2·radius square; otherwise it is stretched to that square without
        // filtering, ignoring its aspect ratio.
        if (srcBitmap.getWidth() == radius * 2 && srcBitmap.getHeight() == radius * 2) {
            tempBitmap = srcBitmap;
        } else {
            tempBitmap = Bitmap.createScaledBitmap(srcBitmap, radius * 2, radius * 2, false);
        }
        Bitmap output = Bitmap.createBitmap(tempBitmap.getWidth(),
                tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        // Clears to transparent and paints an opaque circle as the mask. The image is then drawn
        // with SRC_IN so only pixels inside the circle survive, which is why the mask must be
        // drawn before the mode is set.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(radius, radius, radius, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
        canvas.drawBitmap(tempBitmap, rect, rect, mPaint);
        return output;
    }
}

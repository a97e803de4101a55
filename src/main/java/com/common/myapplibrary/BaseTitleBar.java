/*
 * Custom title bar view. The constructor inflates its fixed layout into itself, caches the child
 * views, then applies the XML attributes; the setters afterwards change those cached views
 * directly.
 */
package com.common.myapplibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar: back button (btn_title_left), title, and two right-hand text buttons
 * (btn_title_right, btn_title_right2) that show only when they have text. XML attrs titleText,
 * rightText and rightText2 set the texts.
 */
public class BaseTitleBar extends FrameLayout {

    public FrameLayout layout_title;
    private View btnLeft;
    private TextView tvTitle;
    private TextView btnRight;
    private TextView btnRight2;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this FrameLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_base_title_bar, this, true);
        layout_title = (FrameLayout) findViewById(R.id.layout_title);
        btnLeft = findViewById(R.id.btn_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        btnRight2 = (TextView) findViewById(R.id.btn_title_right2);
        // White is only a default: a background set in XML is already present here and is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        // An attribute left out of the XML reads as null, which gives an empty title and a hidden
        // button.
        setTitle(ta.getString(R.styleable.BaseTitleBar_titleText));
        setText(btnRight, ta.getString(R.styleable.BaseTitleBar_rightText));
        setText(btnRight2, ta.getString(R.styleable.BaseTitleBar_rightText2));
        // The TypedArray is recycled only after all three reads.
        ta.recycle();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Null and empty text both count as empty, e.g. a missing rightText leaves btn_title_right
        // GONE.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * The bar sets no click handler on the back button itself, so pressing it does nothing until a
     * listener is given here.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    /**
     * Text of btn_title_right2; its visibility is the caller's (setRightLayoutVisibility2).
     */
    public void setRightTxt(String text) {
        btnRight2.setText(text);
    }

    public void setTitleRigthColor(int color) {
        btnRight2.setTextColor(color);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }

    /**
     * btn_title_right, the submit button of the forms.
     */
    public TextView getTextView() {
        return btnRight;
    }
}

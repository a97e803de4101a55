// Stand-in for BottomBarLayout's BottomBarItem (chaychan BottomBarLayout 1.2.x): an icon over a
// text, from the XML attrs iconNormal, iconSelected, itemText, textColorNormal and
// textColorSelected; it shows the selected icon and colour when selected.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final Drawable iconNormal;
    private final Drawable iconSelected;
    private final int textColorNormal;
    private final int textColorSelected;
    private final ImageView icon;
    private final TextView text;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these five attributes are read. The library's other BottomBarItem attributes, such
        // as text size and icon size, have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, 0xff999999);
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, 0xff333333);
        String itemText = a.getString(R.styleable.BottomBarItem_itemText);
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setText(itemText);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        icon.setImageDrawable(selected ? iconSelected : iconNormal);
        text.setTextColor(selected ? textColorSelected : textColorNormal);
    }
}

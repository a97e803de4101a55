package com.quadevan.commerce.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup DropMenu drops below its tab bar.
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}

/*
 * Builds a player controller that shows a stretched cover image with a white title over its top
 * edge, and exposes the image for callers to fill plus a setter for the title text.
 */
package com.quadevan.commerce.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * The video player's controller: a cover image with the title over its top edge.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView image;
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added before the title, so the title draws on top of the image.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels with truncation: density 2.0 gives 24 px, and density 1.5 gives
        // 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public ImageView imageView() {
        return image;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}

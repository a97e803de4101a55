// Stand-in for CoolIndicator (Justson CoolIndicator 1.0): a horizontal progress bar; start()
// shows it and runs it towards the end, complete() fills and hides it.
package com.coolindicator.sdk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CoolIndicator extends ProgressBar {
    private ObjectAnimator animator;

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setVisibility(GONE);
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(0);
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofInt(this, "progress", 0, getMax() * 9 / 10);
        animator.setDuration(3000);
        animator.start();
    }

    public void complete() {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(getMax());
        setVisibility(GONE);
    }
}

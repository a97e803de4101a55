// Stand-in for MagicIndicator's LinePagerIndicator (hackware1993 MagicIndicator 1.5/1.6): a line
// under the selected title, as wide as its text (MODE_WRAP_CONTENT) or as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private View selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Only the first colour is used; the library blends the listed colours across pages.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageSelected(View titleView) {
        selected = titleView;
        // The line jumps to the new title; the library's line slides along as the pager scrolls.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected == null) {
            return;
        }
        float left = selected.getLeft();
        float right = selected.getRight();
        if (mode == MODE_WRAP_CONTENT && selected instanceof TextView) {
            TextView text = (TextView) selected;
            float width = text.getPaint().measureText(text.getText().toString());
            left = (left + right - width) / 2;
            right = left + width;
        }
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}

// Stand-in for FloatOnKeyboardLayout (llwl1982 FloatOnKeyboardLayout), plain: the keyboard is
// the device's, so this RelativeLayout only keeps its anchor.
package github.ll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FloatOnKeyboardLayout extends RelativeLayout {
    private View anchor;

    public FloatOnKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }
}

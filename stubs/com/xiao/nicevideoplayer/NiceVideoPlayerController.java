// Stand-in for NiceVideoPlayer's NiceVideoPlayerController (xiaoyanger0825 NiceVieoPlayer v2.x):
// the base of a player's controller view.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}

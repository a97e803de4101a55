// Stand-in for NiceVideoPlayer (xiaoyanger0825 NiceVieoPlayer v2.x), plain: it decodes nothing,
// it keeps the URL, the player type, the controller (shown over a black background) and its
// state (started, full screen).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_IJK = 111;

    private int playerType;
    private String url;
    private NiceVideoPlayerController controller;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * The stub drops the headers; the library passes them on to its media player.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (!playing) {
            playing = true;
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        }
    }

    /**
     * The stub only sets a flag. The library moves the player into the activity's content view and
     * turns the screen to landscape.
     */
    public void enterFullScreen() {
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        fullScreen = false;
        return true;
    }

    public void release() {
        playing = false;
        fullScreen = false;
    }

    public String getUrl() {
        return url;
    }

    public int getPlayerType() {
        return playerType;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}

// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (xiaoyanger0825 NiceVieoPlayer v2.x):
// holds the started player; Back leaves its full screen first.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    public boolean onBackPressd() {
        // The stub only leaves full screen. The library's back handling also leaves its
        // tiny-window mode.
        return current != null && current.exitFullScreen();
    }
}

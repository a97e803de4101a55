/*
 * Plays one video full screen. initData reads the "url" extra and hands it to initPalyer.
 * initPalyer sets up a NiceVideoPlayer with the IJK engine, attaches a TxVideoPlayerController,
 * enters full screen and starts playback. NiceVideoPlayerManager releases the current player in
 * onStop and is offered the back key before the activity handles it.
 */
package com.quadevan.commerce.activity.home;

import butterknife.BindView;

import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.BaseAppCompatActivity;
import com.quadevan.commerce.utils.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class VideoActivity extends BaseAppCompatActivity {
    @BindView(R.id.player)
    NiceVideoPlayer player;
    private String videoUrl="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_video;
    }
    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        setImmerseLayout(true);
        // A missing "url" extra yields an empty string, which is passed to the player unchanged.
        videoUrl=getIntent().getExtras().getString("url","");
        initPalyer(videoUrl);


    }

    @Override
    protected void addListener() {

    }

    private void initPalyer(String url) {
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        player.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        // The controller's image is filled with a plain colour resource rather than a picture.
        controller.imageView().setImageResource(R.color.black_33);
        controller.setTitle("示例应用");
        player.setController(controller);
        player.enterFullScreen();
        player.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager consumes the back press, the activity is not finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}

/*
 * Plays one video from the "video" parcelable extra in a landscape JZVideoPlayerStandard and
 * starts it as soon as the screen opens. init reads the MediaModel, sets up the player with its
 * URL and title, loads the thumbnail and simulates a tap on the start button. Leaving by the back
 * key, the player's back button or onPause releases all players.
 */
package com.velnenia.app.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velnenia.app.R;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.MediaModel;

public class VideoPlayActivity extends BaseActivity {

    public JZVideoPlayerStandard vVideoView;
    private MediaModel mMediaModel;


    public VideoPlayActivity() {
        super(R.layout.activity_video_play);
    }


    @Override
    protected void findViews() {
        vVideoView = (JZVideoPlayerStandard) findViewById(R.id.video_player);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void init() {
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;//设置不显示WIFI弹框提示
        mMediaModel = getIntent().getParcelableExtra("video");
        // NORMAL_ORIENTATION is static, so the landscape setting also holds for players created
        // later in the process.
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 2: full-screen window mode
        vVideoView.setUp(mMediaModel.getVideoUrl(),
                2, mMediaModel.getTitle());
        vVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        The6ImageLoader.instance().displayImage(vVideoView.thumbImageView, mMediaModel.getImageUrl());
        vVideoView.startButton.performClick();

        vVideoView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled the back event, the activity stays open; otherwise
        // all players are released before the default back handling.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        JZVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}

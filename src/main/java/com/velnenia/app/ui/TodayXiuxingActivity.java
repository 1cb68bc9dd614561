/*
 * Shows one practice item passed as a JSON string in the "info" intent extra: its image, name,
 * story, an optional gift, its rule and a live countdown. The countdown starts from surplus_sec;
 * runnable subtracts a second and calls showLastTime, which redraws the text and posts runnable
 * again while time remains, and onDestroy removes it. Share data is assembled into mJoShare during
 * init, and the share image is downloaded in the background into mPath, which both share buttons
 * pass to ShareUtil. Other buttons open the reward list, the join list or a rule dialog.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.widget.RuleDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日修行
 */
public class TodayXiuxingActivity extends BaseActivity {
    private ImageView vBack = null;
    private TextView vTime = null;
    private TextView vShowAll = null;
    private ImageView vShare = null;
    private TextView vShareCount = null;

    private JSONObject mInfo;
    private Typeface mCustomFont;
    /**
     * Seconds left in the countdown, taken from surplus_sec.
     */
    private long mTime;
    /**
     * Created when the activity object is constructed, so posted runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    // counts the remaining seconds down once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: from 3 the text shows 3, then 2, 1 and 0 a second apart; at 0 showLastTime
            // no longer reposts, so the chain ends.
            mTime--;
            showLastTime();
        }
    };

    private boolean mIsImageLoading = false;
    /**
     * Share settings sent to ShareUtil, including the three per-channel objects copied in during
     * init.
     */
    private JSONObject mJoShare;// 分享
    /**
     * Stays null until the share image download succeeds.
     */
    private String mPath;// 分享图片路径

    public TodayXiuxingActivity() {
        super(R.layout.activity_today_xiuxing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the once-a-second chain, so nothing touches the
        // views after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTime = (TextView) findViewById(R.id.time);
        vShowAll = (TextView) findViewById(R.id.show_all);
        vShare = (ImageView) findViewById(R.id.share);
        vShareCount = (TextView) findViewById(R.id.share_count);
    }

    @Override
    protected void init() {
        // The font is loaded once and reused for the time, side labels, name, description and
        // source text.
        mCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/lixia.ttf");
        vTime.setTypeface(mCustomFont);
        TextView vLeft = (TextView) findViewById(R.id.left);
        TextView vRight = (TextView) findViewById(R.id.right);
        vLeft.setTypeface(mCustomFont);
        vRight.setTypeface(mCustomFont);

        String info = getIntent().getStringExtra("info");
        try {
            // A missing or unparsable extra leaves mInfo null, and the activity closes below.
            mInfo = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mInfo == null) {
            // Returns at once so none of the later steps run against a null mInfo.
            finish();
            return;
        }

        mJoShare = mInfo.optJSONObject("share");
        // An empty object lets the put and optString calls below work when the server sent no
        // share block.
        if (mJoShare == null) {
            mJoShare = new JSONObject();
        }
        int shareCount = mInfo.optInt("share_count");
        if (shareCount == 0) {
            // INVISIBLE keeps the counter's space in the layout, unlike GONE.
            vShareCount.setVisibility(View.INVISIBLE);
            vShareCount.setText("0");
        } else {
            vShareCount.setVisibility(View.VISIBLE);
            vShareCount.setText("" + shareCount);
        }

        try {
            // With org.json, putting a null value removes the key, so a channel missing from mInfo
            // simply does not appear in mJoShare.
            mJoShare.put("share_friend", mInfo.optJSONObject("share_friend"));
            mJoShare.put("share_timeline", mInfo.optJSONObject("share_timeline"));
            mJoShare.put("share_weibo", mInfo.optJSONObject("share_weibo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 下载分享小图标
        String imgUrl = mJoShare.optString("image");
        // The download starts only when the share block names an image URL; otherwise mPath stays
        // null.
        if (!StringUtil.isEmpty(imgUrl)) {
            downLoadFile(imgUrl);
        }

        showDetail();
    }

    private void showDetail() {
        ImageView vBg = (ImageView) findViewById(R.id.today_img);
        The6ImageLoader.getInstance().displayImage(mInfo.optString("thumb"), vBg);

        TextView vName = (TextView) findViewById(R.id.today_name);
        vName.setTypeface(mCustomFont);
        vName.setText(mInfo.optString("name"));

        TextView vDesc = (TextView) findViewById(R.id.today_desc);
        vDesc.setTypeface(mCustomFont);
        vDesc.setText(mInfo.optString("story_desc"));

        TextView vFrom = (TextView) findViewById(R.id.desc_from);
        vFrom.setTypeface(mCustomFont);
        vFrom.setText(mInfo.optString("story_from"));

        // 是否显示礼品
        RelativeLayout vGiftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        // Only the value 1 shows the gift area; any other value, or a missing key, hides it with
        // GONE so it takes no space.
        boolean hasGift = mInfo.optInt("has_gift") == 1;
        if (hasGift) {
            vGiftLayout.setVisibility(View.VISIBLE);
        } else {
            vGiftLayout.setVisibility(View.GONE);
        }

        TextView vPrizeDesc = (TextView) findViewById(R.id.prize_desc);
        vPrizeDesc.setText(mInfo.optString("gift_name"));

        TextView vShowSort = (TextView) findViewById(R.id.show_sort);
        vShowSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TodayRewardListActivity.class);
                startActivity(intent);
            }
        });

        TextView vRule = (TextView) findViewById(R.id.rule);
        vRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleDialog dialog = new RuleDialog(TodayXiuxingActivity.this, mInfo.optString("rule"));
                dialog.show();
            }
        });

        // Remaining time in seconds from the server; a missing key gives 0, which shows 0 and
        // starts no countdown.
        mTime = mInfo.optLong("surplus_sec");
        // Cancels any pending tick first, so calling showDetail again cannot start a second chain
        // that would count down twice as fast.
        handler.removeCallbacks(runnable);
        showLastTime();
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), XiuxingJoinListActivity.class);
                // Sends practice_id and success_num as strings along with a fixed type of true.
                intent.putExtra("id", mInfo.optString("practice_id"));
                intent.putExtra("count", mInfo.optString("success_num"));
                intent.putExtra("type", true);
                startActivity(intent);
            }
        });

        vShareCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil(TodayXiuxingActivity.this,
                        "share_type", null);
                // mPath may still be null if the image download has not finished.
                shareUtil.showShareDialog(TodayXiuxingActivity.this, mJoShare, mPath, true);
            }
        });

        vShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil(TodayXiuxingActivity.this,
                        "share_type", null);
                shareUtil.showShareDialog(TodayXiuxingActivity.this, mJoShare, mPath, true);
            }
        });
    }

    private void showLastTime() {
        // The formatter takes milliseconds, so 90 seconds becomes 90000.
        String showStr = VelneniaPublicFunction.getLastTimeByMillis(mTime * 1000);
        vTime.setText(showStr);
        // Rescheduling only while time is positive stops the countdown at zero.
        if (mTime > 0) {
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * 下载图片
     *
     * @param imgUrl
     */
    private void downLoadFile(String imgUrl) {
        // 下载分享图片
        NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH,
                "Url_" + System.currentTimeMillis() + ".dkjpg",
                new ContentListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The path passed to onSuccess becomes the image handed to the share
                        // dialog.
                        mPath = result;
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onPreExecute() {

                    }

                });
    }
}

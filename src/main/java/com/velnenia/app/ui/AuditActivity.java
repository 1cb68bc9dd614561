/*
 * Shows one submitted entry and lets the viewer approve it. The entry arrives as a JoinInfo extra,
 * and BaseActivity.onCreate calls findViews, then init, then setListeners. init fills the entry
 * card, the pass button and a three-step progress display from that entry. Pressing the button
 * sends an audit request through NormalManager. On success the button is disabled and the progress
 * display advances by one. The JoinInfo read in init is shared by the card, the audit call and the
 * avatar click.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.AuditInfo;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

public class AuditActivity extends BaseActivity {
    private ImageView vBack = null;
    private LinearLayout vJoinLayout = null;
    private TextView vPass = null;
    private TextView vPass01 = null;
    private TextView vPass02 = null;
    private TextView vPass03 = null;
    private TextView vPassStatus = null;
    /**
     * Set once in init from the intent extra "info" and read by setJoinInfo, audit and the avatar
     * click handler, so the activity needs that extra to hold a JoinInfo.
     */
    private JoinInfo mJoinInfo = null;

    public AuditActivity(){
        super(R.layout.activity_audit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vJoinLayout = (LinearLayout) findViewById(R.id.join_info);
        vPass01 = (TextView) findViewById(R.id.pass01);
        vPass02 = (TextView) findViewById(R.id.pass02);
        vPass03 = (TextView) findViewById(R.id.pass03);
        vPassStatus = (TextView) findViewById(R.id.pass_satus);
        vPass = (TextView) findViewById(R.id.pass);
    }

    @Override
    protected void init() {
        mJoinInfo = (JoinInfo)getIntent().getSerializableExtra("info");
        // Must run after findViews, which BaseActivity.onCreate guarantees, because setJoinInfo
        // writes into the views found there.
        setJoinInfo();
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setJoinInfo disables this button for status 1 and 2, so clicks only reach audit() while
        // the entry is still open or its status is not 0, 1 or 2.
        vPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audit();
            }
        });

    }

    private void setJoinInfo() {
        ImageView vImg = (ImageView) vJoinLayout.findViewById(R.id.img);
        ImageView vAvatar = (ImageView) vJoinLayout.findViewById(R.id.avatar);
        TextView vNickname = (TextView) vJoinLayout.findViewById(R.id.publisher_nickname);
        TextView vTime = (TextView) vJoinLayout.findViewById(R.id.publisher_time);
        TextView vContent = (TextView) vJoinLayout.findViewById(R.id.content);
        TextView vLikeCount = (TextView) vJoinLayout.findViewById(R.id.like_count);
        TextView vCommentCount = (TextView) vJoinLayout.findViewById(R.id.comment_count);
        // Like and comment counts are part of the shared card layout but are hidden on this
        // screen.
        vLikeCount.setVisibility(View.GONE);
        vCommentCount.setVisibility(View.GONE);
        // Scales the 336x196 design size to the real screen width, multiplying before dividing so
        // integer division loses little; for example SCREEN_W 1080 gives w = 1080*336/360 = 1008
        // and h = 1008*196/336 = 588.
        int w = TazuApplication.SCREEN_W*PIC_W/DEFAULT_SCREEN_W;
        int h = w*PIC_H/PIC_W;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vImg.getLayoutParams();
        lp.width = w;
        lp.height = h;
        vImg.setLayoutParams(lp);
        The6ImageLoader.instance().displayCircleImage(vAvatar, mJoinInfo.getPublisher().getAvatar());
        VelneniaPublicFunction.showNickname(vNickname, mJoinInfo.getPublisher());
        vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(mJoinInfo.getPublishTime()));
        // With no thumbnail the image view is hidden, so the sized but empty box takes no space.
        if(StringUtil.isEmpty(mJoinInfo.getThumb())){
            vImg.setVisibility(View.GONE);
        }else{
            vImg.setVisibility(View.VISIBLE);
            The6ImageLoader.instance().displayImage(vImg, mJoinInfo.getThumb());
        }
        String content = mJoinInfo.getContent();
        if(StringUtil.isEmpty(content)){
            vContent.setVisibility(View.GONE);
        }else{
            vContent.setVisibility(View.VISIBLE);
            vContent.setText(content);
        }

        AuditInfo auditInfo = mJoinInfo.getAuditInfo();
        // Without AuditInfo the button and the three progress bars keep whatever the layout
        // defines.
        if(auditInfo!=null) {
            int status = auditInfo.getStatus();
            // Status 0 leaves the button enabled in its normal style. Status 1 and 2 disable it
            // and use the pressed style with white text. Any other value leaves the button
            // untouched.
            switch (status) {
                case 0:
                    vPass.setText("通过");
                    vPass.setBackgroundResource(R.drawable.button_bg_normal);
                    vPass.setTextColor(getResources().getColor(R.color.main_blue));
                    break;
                case 1:
                    vPass.setText("已通过");
                    vPass.setEnabled(false);
                    vPass.setBackgroundResource(R.drawable.button_bg_pressed);
                    vPass.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    vPass.setText("未通过");
                    vPass.setEnabled(false);
                    vPass.setBackgroundResource(R.drawable.button_bg_pressed);
                    vPass.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
            int passNum =  auditInfo.getPassNum();
            setPassStatus(passNum);
        }

        vAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                intent.putExtra("info", mJoinInfo.getPublisher());
                startActivity(intent);
            }
        });


    }

    /**
     * Writes "n/3" and colours the first n bars blue and the rest white; for example 2 gives "2/3"
     * with bars one and two blue. For values outside 0 to 3 only the text changes and the bars
     * keep their previous colours.
     */
    private void setPassStatus(int passNum){
        vPassStatus.setText(passNum+"/3");
        switch (passNum){
            case 0:
                vPass01.setBackgroundColor(getResources().getColor(R.color.white));
                vPass02.setBackgroundColor(getResources().getColor(R.color.white));
                vPass03.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                vPass01.setBackgroundColor(getResources().getColor(R.color.main_blue));
                vPass02.setBackgroundColor(getResources().getColor(R.color.white));
                vPass03.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                vPass01.setBackgroundColor(getResources().getColor(R.color.main_blue));
                vPass02.setBackgroundColor(getResources().getColor(R.color.main_blue));
                vPass03.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                vPass01.setBackgroundColor(getResources().getColor(R.color.main_blue));
                vPass02.setBackgroundColor(getResources().getColor(R.color.main_blue));
                vPass03.setBackgroundColor(getResources().getColor(R.color.main_blue));
                break;
        }
    }


    /**
     * Sends an approval for this entry's id. The listener shows a loading dialog before the
     * request and dismisses it in each outcome callback.
     */
    private void audit() {
        NormalManager.instance().audit(mJoinInfo.getId(), new ContentListener<String>() {
            // Held per request so the outcome callbacks can dismiss the dialog opened in
            // onPreExecute; the null checks cover a callback arriving before that dialog exists.
            private Dialog mProgressDialog = null;
            @Override
            public void onSuccess(String result) {
                if(mProgressDialog!=null)
                    mProgressDialog.dismiss();
                UIUtil.showShortMessage(result);
                // Disabling the button stops the same entry from being approved twice from this
                // screen.
                vPass.setEnabled(false);
                AuditInfo auditInfo = mJoinInfo.getAuditInfo();
                // Only the display moves forward: a stored count of 1 shows "2/3", but AuditInfo
                // itself keeps its old pass number.
                int passNum = auditInfo.getPassNum()+1;
                setPassStatus(passNum);
            }

            @Override
            public void onError(String msg) {
                if(mProgressDialog!=null)
                    mProgressDialog.dismiss();
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                if(mProgressDialog!=null)
                    mProgressDialog.dismiss();
                // Dismisses the dialog first, then leaves the rest of the network error handling
                // to ContentListener's default.
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(AuditActivity.this, getResources().getString(R.string.uploading));
                mProgressDialog.show();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Design-time sizes used by setJoinInfo to scale the thumbnail: reference screen width, then
     * image width and height.
     */
    private final int DEFAULT_SCREEN_W = 360;
    private final int PIC_W = 336;
    private final int PIC_H = 196;
}

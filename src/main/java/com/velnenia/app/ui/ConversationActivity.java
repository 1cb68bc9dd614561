/*
 * Shows a chat conversation with a title bar, back, settings and report controls. The title and
 * target id come from query parameters of the intent's data URI, and the conversation type and
 * group id from its extras. The target id is kept in the shared ConfigManager.mTargetID while the
 * screen exists and is cleared in onDestroy. A group chat that arrives without a group id looks up
 * its app-side id from the target id, and the settings button opens TeamSettingActivity with that
 * id. The report button opens a dialog whose text is sent through the feedback request.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.DialogUtil;
import com.velnenia.app.utils.UIUtil;

import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

public class ConversationActivity extends FragmentActivity{
    /**
     * Compared with equals in onCreate, so the "conversationType" extra must be present.
     */
    private Conversation.ConversationType mType;
    /**
     * App-side group id, taken from the "groupID" extra or filled in later by getTeamInfoByRongID.
     * The settings click reads it at click time.
     */
    private String mID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        TextView vTitle = (TextView) findViewById(R.id.title);
        ImageView vBack = (ImageView)findViewById(R.id.back);
        ImageView vSetting = (ImageView)findViewById(R.id.setting);
        TextView vReprot = (TextView) findViewById(R.id.report);
        String title = getIntent().getData().getQueryParameter("title");
        if(StringUtil.isEmpty(title))
            title = "聊天";
        vTitle.setText(title);
        // Made visible to other code through a static field, and reset in onDestroy.
        ConfigManager.mTargetID = getIntent().getData().getQueryParameter("targetId");
        Bundle bundle = getIntent().getExtras();

        if(bundle.containsKey("conversationType"))
            mType = (Conversation.ConversationType)bundle.getSerializable("conversationType");

        if(bundle.containsKey("groupID"))
            mID = bundle.getString("groupID");

        // The lookup runs only for group conversations that did not get a group id in the extras.
        if(StringUtil.isEmpty(mID) && mType.equals(Conversation.ConversationType.GROUP))
        {
            getTeamInfoByRongID(ConfigManager.mTargetID);
        }

        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(mType.equals(Conversation.ConversationType.PRIVATE))
        {
            // Private chats hide the settings button. The listener below is still attached but
            // cannot be reached while the button is gone.
            vSetting.setVisibility(View.GONE);
        }
        vSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),TeamSettingActivity.class);
                intent.putExtra("id",mID);
                startActivity(intent);
            }
        });
        vReprot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportView();
            }
        });
    }

    private void showReportView()
    {
        // Reuses a generic edit layout and sets the title, minimum lines and hint for reporting.
        View view = View.inflate(getApplicationContext(),R.layout.view_edit_info, null);
        DialogUtil dialogUtil = new DialogUtil(getApplicationContext());
        dialogUtil.showCustomDialog(ConversationActivity.this, view);
        final Dialog dialog = dialogUtil.getCurDialog();
        TextView vTitle = (TextView) view.findViewById(R.id.dialog_title);
        vTitle.setText("举报");
        final EditText vInfo = (EditText) view
                .findViewById(R.id.et_info);
        vInfo.setMinLines(5);
        vInfo.setHint("请输入举报理由");
        TextView vCommit = (TextView) view.findViewById(R.id.commit);
        vCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String content = vInfo.getText().toString();
                // Empty input shows a message and keeps the dialog open.
                if(StringUtil.isEmpty(content))
                {
                    UIUtil.showShortMessage("请输入举报理由");
                }else
                {
                    commit(content);
                    // The dialog closes right after the request starts, and the outcome is
                    // reported later by a toast.
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Sends the report text through the feedback request, with a progress dialog shown while it
     * runs.
     */
    private void commit(String content) {
        NormalManager.instance().feedback(content, new ContentListener<String>() {

            private Dialog mProgressDialog = null;

            @Override
            public void onPreExecute() {

                mProgressDialog = UIUtil.getLoadingDialog(
                        ConversationActivity.this, "请稍后......");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(String result) {

                if(mProgressDialog != null)
                    mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "提交成功，感谢您的反馈!", Toast.LENGTH_SHORT)
                        .show();

            }

            @Override
            public void onError(String msg) {

                if(mProgressDialog != null)
                    mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        msg, Toast.LENGTH_SHORT)
                        .show();
            }

        });
    }

    private void getTeamInfoByRongID(String id)
    {
        UserManager.instance().getGroupInfoByRCGroupID(id, new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                if(result != null)
                {
                    // optString yields an empty string when "id" is missing, so mID becomes empty
                    // rather than null.
                    mID = result.optString("id");
                }
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Clears the shared target id so it does not outlive this conversation screen.
        ConfigManager.mTargetID = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is set after finish so it replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}

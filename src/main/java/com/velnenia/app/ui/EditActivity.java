/*
 * Lets the user edit one profile text, the nickname or the description, chosen by the "id" extra.
 * init sets the title and input shape and preloads the current text. The save button trims the
 * input, rejects empty text with a toast and sends the text through UserManager.updateUserInfo
 * while a loading dialog shows. On success the activity returns RESULT_OK with the text; on a
 * server error it shows the message and stays open.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

/**
 * Edits the nickname or the description, chosen by the int extra "id". The extra "userInfo" is
 * the current text. Saving sends the update itself and returns the new text under "userInfo".
 */
public class EditActivity extends BaseActivity {

    public static final int INFOTYE_NICKNAME = 0;
    public static final int INFOTYE_DESC = 1;

    private ImageView vBack;
    private TextView vTitle;
    private TextView vSave;
    private EditText vContent;

    private int mType;

    public EditActivity() {
        super(R.layout.activity_edit);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vSave = (TextView) findViewById(R.id.save);
        vContent = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void init() {
        // A missing extra means the nickname, and any value other than 0 is handled as the
        // description.
        mType = getIntent().getIntExtra("id", INFOTYE_NICKNAME);
        if (mType == INFOTYE_NICKNAME) {
            vTitle.setText(R.string.edit_nickname_title);
            vContent.setSingleLine(true);
        } else {
            vTitle.setText(R.string.edit_desc_title);
            vContent.setMinLines(4);
        }
        vContent.setText(getIntent().getStringExtra("userInfo"));
        // Places the cursor after the preloaded text so typing continues it.
        vContent.setSelection(vContent.getText().length());
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = vContent.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    UIUtil.showShortMessage("内容不能为空");
                } else {
                    save(text);
                }
            }
        });
    }

    private void save(final String text) {
        // Only the field being edited gets the text and the other arguments are null. For example,
        // editing the description calls updateUserInfo(null, null, null, text, ...).
        String nickname = mType == INFOTYE_NICKNAME ? text : null;
        String desc = mType == INFOTYE_DESC ? text : null;
        UserManager.instance().updateUserInfo(nickname, null, null, desc, new ContentListener<String>() {
            // Each save call has its own dialog: onPreExecute creates it, and onSuccess and
            // onError dismiss it.
            private Dialog mProgressDialog = null;

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(EditActivity.this, "提交中...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                Intent data = new Intent();
                // Returns the trimmed text, the same value that was sent.
                data.putExtra("userInfo", text);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
            }
        });
    }
}

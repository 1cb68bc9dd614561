/*
 * Collects a feedback text and sends it to the server. The submit button trims the input and
 * rejects empty text with a toast. Otherwise submit starts the request, and a loading dialog
 * covers it from onPreExecute until onSuccess or onError. On success a thank-you or server message
 * is shown; on a server error the message is shown and the typed text stays for another try.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

/**
 * Feedback form: the text goes to NormalManager.feedback, and the screen closes on success.
 */
public class FeedbackActivity extends BaseActivity {

    private ImageView vBack;
    private EditText vContent;
    private Button vSubmit;

    public FeedbackActivity() {
        super(R.layout.activity_feedback);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vContent = (EditText) findViewById(R.id.content);
        vSubmit = (Button) findViewById(R.id.submit);
    }

    /**
     * Nothing to prepare, because the form starts empty.
     */
    @Override
    protected void init() {
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is never sent.
                String content = vContent.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    UIUtil.showShortMessage("请输入反馈内容");
                } else {
                    submit(content);
                }
            }
        });
    }

    private void submit(String content) {
        NormalManager.instance().feedback(content, new ContentListener<String>() {
            // Each submit call has its own dialog, created in onPreExecute and dismissed in
            // onSuccess or onError.
            private Dialog mProgressDialog = null;

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(FeedbackActivity.this, "提交中...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                // The server message is shown when there is one.
                UIUtil.showShortMessage(StringUtil.isEmpty(result) ? getString(R.string.feedback_thanks) : result);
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

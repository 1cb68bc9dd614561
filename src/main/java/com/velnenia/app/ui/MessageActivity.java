package com.velnenia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenia.app.R;

/**
 * Shows the messages of one type: hosts a ReplyFragment with the "type" argument taken from the
 * intent extra "type", under the title in the extra "info". Type "0", a message row without a reply
 * type, shows the private letters (MsgFragment).
 */
public class MessageActivity extends BaseActivity {

    private ImageView vBack;
    private TextView vTitle;

    public MessageActivity() {
        super(R.layout.activity_message);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void init() {
        vTitle.setText(getIntent().getStringExtra("info"));
        // A fragment restored with the activity is kept, not added again.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        if ("0".equals(getIntent().getStringExtra("type"))) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MsgFragment.newInstance()).commit();
            return;
        }
        ReplyFragment fragment = ReplyFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("type", getIntent().getStringExtra("type"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

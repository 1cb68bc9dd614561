/*
 * Hosts the team screen: it places a TeamFragment in the container, and the new-team button asks
 * the server whether a team may be created before opening NewTeamActivity. checkCreateTeam shows a
 * loading dialog while the request runs. Only the success callback opens the next screen, after
 * showing any non-empty message; errors show their message and the user stays here.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

public class TeamActivity extends BaseActivity {
    private ImageView vBack = null;
    private ImageView vNewTeam = null;

    public TeamActivity() {
        super(R.layout.activity_team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vNewTeam = (ImageView) findViewById(R.id.new_team);
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vNewTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCreateTeam();
            }
        });
    }

    @Override
    protected void init() {
        // The fragment is added with no tag or back-stack entry unless one was restored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already in the container, as after the activity is recreated, is kept, so a
        // second copy is not added on top.
        if (fragmentManager.findFragmentById(R.id.team_container) != null) {
            return;
        }
        TeamFragment teamFragment = new TeamFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.team_container, teamFragment);
        transaction.commit();
    }

    private void checkCreateTeam() {
        // The dialog field belongs to this listener, so each tap gets its own; onPreExecute
        // creates it and each result callback dismisses it when set.
        NormalManager.instance().checkCreateTeam(new ContentListener<String>() {
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(String result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // An empty result skips the message but still opens NewTeamActivity.
                if (!StringUtil.isEmpty(result)) {
                    UIUtil.showShortMessage(result);
                }
                Intent intent = new Intent(getApplicationContext(), NewTeamActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(TeamActivity.this, "···");
                mProgressDialog.show();
            }

            @Override
            public void onNetWorkError() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Network failures show a fixed message instead of server text.
                UIUtil.showShortMessage("网络异常");
                super.onNetWorkError();
            }
        });
    }
}

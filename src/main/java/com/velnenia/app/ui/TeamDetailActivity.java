/*
 * Shows one team's detail screen and lets the user act on their membership. The team id arrives as
 * the "id" intent extra, getDetailInfo fetches the team through NormalManager, and showHeadView
 * fills a list header plus the member adapter from the returned JSON. The header's button depends
 * on the server's join status: it opens the team's RongIM group chat, sends a join request through
 * apply, or shows a waiting message. Each member row opens that member's user page when tapped.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a single team; the layout comes from the constructor, and the views are looked up in
 * findViews before init uses them.
 */
public class TeamDetailActivity extends BaseActivity {

    private ImageView vBack = null;
    private TextView vTitle = null;

    private ListView vList = null;
    private MemberListAdapter mAdapter;

    private View vHead;

    /**
     * Team id taken from the launching intent; it is sent both to the detail request and to the
     * join request.
     */
    private String mID;

    public TeamDetailActivity() {
        super(R.layout.activity_team_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vList = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void init() {
        // The id is read without a check, so a launch without the "id" extra sends null to both
        // requests.
        mID = getIntent().getStringExtra("id");

        // The header is inflated separately and added before setAdapter, so it scrolls with the
        // member rows as the list's first item.
        vHead = View.inflate(getApplicationContext(), R.layout.header_item_detail, null);
        vList.addHeaderView(vHead);

        // The adapter starts with a null list and is filled only once the detail response supplies
        // members.
        mAdapter = new MemberListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);

        // hide head view until the detail info is loaded
        showHeadView(null);

        getDetailInfo();
    }

    /**
     * Renders the team detail, or hides the header when jo is null. Besides the header it also
     * sets the screen title, the member list and the button's label, colour and click action.
     */
    private void showHeadView(final JSONObject jo) {

        if (jo == null) {
            vHead.setVisibility(View.GONE);
        } else {
            vHead.setVisibility(View.VISIBLE);

            ImageView vAvatar = (ImageView) vHead.findViewById(R.id.avatar);
            TextView vName = (TextView) vHead.findViewById(R.id.name);
            TextView vCount = (TextView) vHead.findViewById(R.id.count);
            TextView vDesc = (TextView) vHead.findViewById(R.id.desc);
            TextView vApply = (TextView) vHead.findViewById(R.id.apply);

            The6ImageLoader.getInstance().displayCircleImage(jo.optString("avatar"), vAvatar);

            vTitle.setText(jo.optString("name"));
            vName.setText(jo.optString("name"));
            vCount.setText(jo.optString("number_desc"));
            vDesc.setText(jo.optString("desc"));

            // When "members" is missing or empty the adapter is not called, so the list keeps its
            // earlier rows. Entries that are not JSON objects are dropped, so a three-entry array
            // with one string yields two rows.
            JSONArray ja = jo.optJSONArray("members");
            if (ja != null && ja.length() > 0) {
                List<JSONObject> infoList = new ArrayList<JSONObject>();

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject info = ja.optJSONObject(i);
                    if (info != null) {
                        infoList.add(info);
                    }
                }

                mAdapter.setDataSource(infoList);
            }

            /**
             * 1. join_status == 1: pending
             * 2. join_status == 2: joined
             * 3. join_status == 0: not join yet
             */
            final int joinStatus = jo.optJSONObject("join_status").optInt("status");

            // The two button styles separate states: the joined and pending states share the
            // white-on-pressed style, and only the apply state uses the blue-on-normal style. A
            // status other than 0, 1 or 2 leaves the button as the layout defines it.
            if (joinStatus == 2) {
                vApply.setText("进入小队");
                vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                vApply.setBackgroundResource(R.drawable.button_bg_pressed);
            } else if (joinStatus == 0) {
                vApply.setText("  申请  ");
                vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_blue));
                vApply.setBackgroundResource(R.drawable.button_bg_normal);
            } else if (joinStatus == 1) {
                vApply.setText("  待审核  ");
                vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                vApply.setBackgroundResource(R.drawable.button_bg_pressed);
            }

            // The listener captures joinStatus and jo from this render, so a click acts on the
            // status shown when the header was last drawn, not on a newer one.
            vApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinStatus == 2) {
                        // The chat is opened by the RongIM group id ("rong_group_id"), while the
                        // team's own "id" travels separately in the bundle as "groupID".
                        String rongTeamID = jo.optString("rong_group_id");
                        String teamName = jo.optString("name");

                        Bundle bundle = new Bundle();
                        bundle.putString("title", teamName);
                        bundle.putString("targetId", rongTeamID);
                        bundle.putString("groupID", jo.optString("id"));
                        bundle.putSerializable("conversationType", Conversation.ConversationType.GROUP);
                        RongIM.getInstance().startConversation(getApplicationContext(), Conversation.ConversationType.GROUP,
                                rongTeamID, teamName, bundle);

                    } else if (joinStatus == 0) {
                        apply();
                    } else if (joinStatus == 1) {
                        UIUtil.showShortMessage("审核中，请耐心等待");
                    }
                }
            });
        }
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

    /**
     * Sends a join request for mID and shows the server's reply text as a toast, skipping it when
     * empty. Nothing here reloads the detail, so the button keeps its current label afterwards.
     */
    private void apply() {
        NormalManager.instance().apply(mID, new ContentListener<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtil.isEmpty(result)) {
                    UIUtil.showShortMessage(result);
                }
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }
        });
    }

    /**
     * Loads the team detail and passes the returned JSON to showHeadView. A loading dialog covers
     * the request and is dismissed on success, error and network failure alike.
     */
    private void getDetailInfo() {
        NormalManager.instance().getTeamDetail(mID, new ContentListener<ResultInfo<JSONObject>>() {
            // The dialog belongs to this listener instance, not to the activity, so each request
            // creates and dismisses its own dialog.
            private Dialog mProgressDialog = null;

            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(TeamDetailActivity.this, getResources().getString(R.string.loading));
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                // The null check covers the case where onPreExecute did not run and no dialog was
                // created.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // A null result only closes the dialog, so the header stays hidden as init left
                // it.
                if (result != null) {
                    JSONObject jo = result.getInfo();
                    showHeadView(jo);
                }
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }
        });
    }

    /**
     * Adapter for the member rows. initView attaches a ViewHolder to each row view once, and
     * bindView reads it back to fill the row.
     */
    public class MemberListAdapter extends EfficientAdapter<JSONObject> {

        public MemberListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_member;
        }

        @Override
        protected void initView(View v) {
            // Views that already carry a tag are reused as they are, so the findViewById lookups
            // run once per row view, not once per bind.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();

                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.nickname);
                holder.vAddTime = (TextView) v.findViewById(R.id.add_time);
                holder.vAdmin = (TextView) v.findViewById(R.id.admin);

                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final JSONObject info, int pos) {
            // The cast relies on initView having tagged this view with a ViewHolder.
            ViewHolder holder = (ViewHolder) view.getTag();
            // When info is null the row keeps whatever the reused view showed before, including
            // its old click listener.
            if (info != null) {
                The6ImageLoader.getInstance().displayCircleImage(info.optString("avatar"), holder.vAvatar);

                // The same User object feeds both the nickname display and the user-page intent,
                // so both reflect this row's JSON.
                final User user = new User(info);
                VelneniaPublicFunction.showNickname(holder.vNickname, user);
                holder.vAddTime.setText("已加入" + info.optString("join_day") + "天");

                // "is_admin" defaults to 0, so a member without the key is shown without the admin
                // badge. The badge is set on every bind because row views are reused between
                // members.
                if (info.optInt("is_admin", 0) == 1) {
                    holder.vAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.vAdmin.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });
            }
        }

        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vAddTime;
            private TextView vAdmin;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

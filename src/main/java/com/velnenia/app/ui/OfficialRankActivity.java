/*
 * Shows the official challenge leaderboard in a ListView and a fixed row holding the current
 * user's own rank. init() fetches the list through UserManager, and the scroll listener asks for
 * more when the user nears the bottom. The same callback fills the user's row from the result's
 * extra JSON. Clicking another user's row opens UserPageActivity. The flags isLoading, mCurPage
 * and mTotalPage are shared between the scroll listener and the request callbacks, so that only
 * one fetch runs at a time.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.RankInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 官方挑战排行榜
 */
public class OfficialRankActivity extends BaseActivity {

    private ImageView vBack = null;
    /**
     * The fixed item_rank row outside the list. setMyInfo() fills it with the current user's own
     * rank.
     */
    private RelativeLayout vItemLayout;
    private ListView vList = null;

    private RankListAdapter mAdapter = null;
    /**
     * The rows currently shown. It stays null until the first successful fetch, and the error
     * paths use its emptiness to choose between an empty-page state and a short toast.
     */
    private List<RankInfo> mInfoList = null;
    /**
     * This is never changed in the shown code. Once mCurPage passes it, the scroll listener stops
     * requesting.
     */
    private int mTotalPage = 1;
    private int mCurPage = 1;
    /**
     * Set in onPreExecute and cleared in onSuccess or onError. It keeps the scroll listener, which
     * fires often, from starting overlapping fetches.
     */
    private boolean isLoading = false;

    public OfficialRankActivity() {
        super(R.layout.activity_officialrank);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView)findViewById(R.id.back);
        vItemLayout = (RelativeLayout)findViewById(R.id.item_rank);
        vList = (ListView)findViewById(R.id.list);
    }

    @Override
    protected void init() {
        // The adapter starts with no data because mInfoList is still null here. The fetch below
        // fills it through setDataSource.
        mAdapter = new RankListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
        mAdapter.setDataSource(mInfoList);
        getInfoList();
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Guards the index against a list that is missing or shorter than the clicked
                // position. The ListView has no header, so pos maps straight to mInfoList.
                if (mInfoList != null && mInfoList.size() > pos) {
                    Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);

                    RankInfo info = mInfoList.get(pos);
                    if (info != null) {
                        String selfUid = ConfigManager.getUserID();
                        // The current user's own row is matched by uid and opens nothing.
                        if (selfUid != null
                                && selfUid.equals(info.getUid())) {
                            // 自己的条目不打开用户页
                        } else {
                            // Builds a User from the rank row's fields so the profile page can
                            // show the basics before it loads anything itself.
                            User user = new User();
                            user.setId(info.getUid());
                            user.setNickname(info.getNickname());
                            user.setAvatar(info.getAvatar());
                            user.setTitle(info.getTitle());
                            user.setTitleColor(info.getTitleColor());

                            intent.putExtra("info", user);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {
                    // Prefetches when the last visible row is within 5 of the end. For example,
                    // with 20 rows, first visible 12 and 4 visible, 16 >= 15 triggers a fetch.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                        // Fetches only while mCurPage does not exceed mTotalPage and no fetch is
                        // under way; both start at 1.
                        if (mCurPage <= mTotalPage && !isLoading) {
                            getInfoList();
                        }
                    }
                }
            }
        });
    }

    private void getInfoList() {
        // The request sends only the board key, with no page number. Each success therefore
        // returns a whole list rather than a following page.
        UserManager.instance().getRankInfo("success_official", new ContentListener<ResultInfo<RankInfo>>() {
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(ResultInfo<RankInfo> result) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                isLoading = false;
                // After the first success mCurPage becomes 2 while mTotalPage stays 1. The scroll
                // check then fails and no more fetches are sent.
                mCurPage++;

                if (result != null) {
                    // Replaces the shown rows with the returned list; it does not append to them.
                    mInfoList = result.getInfoList();
                    // The extra info carries the current user's own entry, which goes to the fixed
                    // row rather than into the list.
                    setMyInfo(result.getExtraInfo());
                    mAdapter.setDataSource(mInfoList);
                }
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                isLoading = false;

                // With nothing on screen the page-level status is used; when rows are already
                // shown, the message only appears as a toast.
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBlakLayoutStatus(3);
                } else {
                    UIUtil.showShortMessage(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBlakLayoutStatus(1);
                } else {
                    UIUtil.showNetErrorMessage();
                }
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                isLoading = true;
                // The blocking loading dialog appears only for a fetch made while the list is
                // still empty, so later fetches run without it.
                if (mInfoList == null || mInfoList.size() == 0) {
                    mProgressDialog = UIUtil.getLoadingDialog(OfficialRankActivity.this, getResources().getString(R.string.loading));
                    mProgressDialog.show();
                }
            }
        });
    }

    /**
     * Fills the fixed row from keys rank, avatar, nickname, title, title_color and val. org.json's
     * optString gives an empty string for a missing key, so absent fields show blank instead of
     * throwing. A null info leaves the row as it is.
     */
    private void setMyInfo(JSONObject info) {
        if (info != null) {
            TextView vRank = (TextView) vItemLayout.findViewById(R.id.rank);
            ImageView vAvatar = (ImageView) vItemLayout.findViewById(R.id.avatar);
            TextView vNickname = (TextView) vItemLayout.findViewById(R.id.nickname);
            TextView vValue = (TextView) vItemLayout.findViewById(R.id.value);

            vRank.setText(info.optString("rank"));
            vRank.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            The6ImageLoader.instance().displayCircleImage(vAvatar, info.optString("avatar"));
            String nickname = info.optString("nickname");
            String title = info.optString("title");
            if (StringUtil.isEmpty(title)) {
                vNickname.setText(nickname);
            } else {
                // For nickname "Ann" and title "Pro", showStr is "Ann ·Pro" (length 8). The call
                // below gets start 4 and end 8, so the colour range begins at the dot and runs to
                // the end of the title.
                String showStr = nickname + " ·" + title;
                String color = info.optString("title_color");
                // Stays 0 when title_color is empty, or is text that Color.parseColor cannot
                // parse (it throws IllegalArgumentException).
                int titleColor = 0;
                if (!StringUtil.isEmpty(color))
                    try {
                        titleColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                    }
                VelneniaPublicFunction.setTextViewMultiColor(vNickname, showStr, nickname.length() + 1, showStr.length(), titleColor);
            }
            vValue.setText(info.optString("val"));
        }
    }

    private void setBlakLayoutStatus(int status) {

    }

    /**
     * Binds RankInfo rows into the item_rank layout, the same layout the fixed row uses, changing
     * a few of its views for list use.
     */
    public class RankListAdapter extends EfficientAdapter<RankInfo> {

        public RankListAdapter(Context context, List<RankInfo> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_rank;
        }

        @Override
        protected void initView(View v) {
            // The tag marks a view that has already been set up. A recycled view skips the lookups
            // and the layout edits, so they run only once per view.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vRank = (TextView)v.findViewById(R.id.rank);
                holder.vAvatar = (ImageView)v.findViewById(R.id.avatar);
                holder.vNickname = (TextView)v.findViewById(R.id.nickname);
                // The nickname is centred vertically and the time view is hidden, because list
                // rows have no time line under the name.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vNickname.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.vNickname.setLayoutParams(params);
                holder.vTime = (TextView)v.findViewById(R.id.time);
                holder.vTime.setVisibility(View.GONE);
                holder.vVaule = (TextView)v.findViewById(R.id.value);

                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, RankInfo info, int pos) {
            ViewHolder holder = (ViewHolder)view.getTag();
            if (info != null) {
                // The rank shown is the 1-based list position, not a value from the server. Row
                // order therefore decides the number.
                holder.vRank.setText(pos + 1 + "");
                The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getAvatar());
                if (StringUtil.isEmpty(info.getTitle())) {
                    holder.vNickname.setText(info.getNickname());
                } else {
                    // Same layout as the fixed row: the colour range runs from the dot after the
                    // nickname to the end. Here the colour comes ready from RankInfo, with no
                    // parsing.
                    String showStr = info.getNickname() + " ·" + info.getTitle();

                    VelneniaPublicFunction.setTextViewMultiColor(
                            holder.vNickname,
                            showStr,
                            info.getNickname().length() + 1,
                            showStr.length(),
                            info.getTitleColor());
                }
                holder.vVaule.setText(info.getVal());
            }
        }


        private class ViewHolder {
            private TextView vRank;
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vTime;
            private TextView vVaule;
        }
    }

}

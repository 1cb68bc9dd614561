/*
 * Shows the match ranking: the signed-in user's own row at the top and everyone else in a list.
 * getInfoList asks UserManager for the ranking. Its listener sets isLoading while the request
 * runs, advances mCurPage on success and replaces mInfoList with the returned list. The extra JSON
 * goes to setMyInfo for the top row. The scroll listener requests again near the list end when no
 * load is running, and tapping another user's row opens their page with a User built from that
 * row.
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

public class MatchRankActivity extends BaseActivity {
    private ImageView vBack = null;
    private ListView vList = null;
    private TextView vTitle = null;
    /**
     * Fixed top row that setMyInfo fills from the response's extra JSON.
     */
    private RelativeLayout vItemLayout;

    private RankListAdapter mAdapter = null;
    private List<RankInfo> mInfoList = null;

    /**
     * mTotalPage is never changed and mCurPage grows by one per success. After the first
     * successful load 2 > 1, so scrolling triggers no further requests.
     */
    private int mTotalPage = 1;
    private int mCurPage = 1;
    private boolean isLoading = false;

    public MatchRankActivity() {
        super(R.layout.activity_officialrank);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {

        vBack = (ImageView) findViewById(R.id.back);
        vItemLayout = (RelativeLayout) findViewById(R.id.item_rank);
        vList = (ListView) findViewById(R.id.list);
        vTitle = (TextView) findViewById(R.id.title);
        ((TextView) findViewById(R.id.right_text)).setVisibility(View.VISIBLE);

        vTitle.setText("武道会排名");
    }

    @Override
    protected void init() {

        // The adapter starts with no data; setDataSource gets the still-null list until the first
        // response arrives.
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
                MatchRankActivity.this.finish();
            }
        });

        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The position is checked against the list size. A row whose uid equals the
                // signed-in user's id does nothing, and a null own id lets every row open.
                if (mInfoList != null && mInfoList.size() > pos) {
                    Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                    RankInfo info = mInfoList.get(pos);
                    if (info != null) {
                        String selfUid = ConfigManager.getUserID();
                        if (selfUid == null || !selfUid.equals(info.getUid())) {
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

        //滚动事件监听
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row is within five of the end. For example, 20 rows
                // with 10 first and 6 visible gives 16 >= 15, so a load starts.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                    if (mCurPage <= mTotalPage && !isLoading) {
                        getInfoList();
                    }
                }
            }
        });
    }

    private void getInfoList() {
        UserManager.instance().getMatchRank(new ContentListener<ResultInfo<RankInfo>>() {
            // Each request gets its own dialog field. It stays null unless onPreExecute found the
            // list empty.
            private Dialog mProgressDialog = null;

            @Override
            public void onSuccess(ResultInfo<RankInfo> result) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                isLoading = false;
                // mCurPage advances even when the result is null.
                mCurPage++;
                if (result != null) {
                    // The returned list replaces the old one rather than extending it.
                    mInfoList = result.getInfoList();
                    setMyInfo(result.getExtraInfo());

                    mAdapter.setDataSource(mInfoList);
                }
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                isLoading = false;
                // With nothing on screen yet, status 3 (error) or 1 (network error) is passed to
                // setBankLayoutStatus. Otherwise a short message is shown instead.
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBankLayoutStatus(3);
                } else {
                    UIUtil.showShortMessage(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                if (mInfoList == null || mInfoList.size() == 0) {
                    setBankLayoutStatus(1);
                } else {
                    UIUtil.showNetErrorMessage();
                }
                super.onNetWorkError();
            }

            public void onPreExecute() {
                // Setting isLoading blocks the scroll listener from starting overlapping requests.
                // The loading dialog only appears while the list is empty.
                isLoading = true;
                if (mInfoList == null || mInfoList.size() == 0) {
                    mProgressDialog = UIUtil.getLoadingDialog(MatchRankActivity.this,
                            MatchRankActivity.this.getResources().getString(R.string.loading));
                    mProgressDialog.show();
                }
            }
        });
    }

    /**
     * Fills the top row from the keys "ranking", "avatar", "nickname", "title", "title_color" and
     * "win". A null object leaves the row unchanged.
     */
    private void setMyInfo(JSONObject info) {
        if (info != null) {
            TextView vRank = (TextView) vItemLayout.findViewById(R.id.rank);
            ImageView vAvatar = (ImageView) vItemLayout.findViewById(R.id.avatar);
            TextView vNickname = (TextView) vItemLayout.findViewById(R.id.nickname);
            TextView vValue = (TextView) vItemLayout.findViewById(R.id.value);
            vRank.setText(info.optString("ranking"));
            vRank.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

            The6ImageLoader.instance().displayCircleImage(vAvatar, info.optString("avatar"));

            String nickname = info.optString("nickname");
            String title = info.optString("title");
            if (StringUtil.isEmpty(title)) {
                vNickname.setText(nickname);
            } else {
                // With nickname "Ann" and title "Pro", showStr is "Ann ·Pro". The colour span runs
                // from 4 to 8 and covers "·Pro".
                String showStr = nickname + " ·" + title;
                String color = info.optString("title_color");
                int titleColor = 0;
                if (!StringUtil.isEmpty(color)) {
                    // An empty color, or one that Color.parseColor cannot parse (it throws
                    // IllegalArgumentException), leaves 0 (transparent).
                    try {
                        titleColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                    }
                }
                VelneniaPublicFunction.setTextViewMultiColor(vNickname, showStr, nickname.length() + 1, showStr.length(), titleColor);

            }
            vValue.setText(info.optString("win"));
        }
    }

    private void setBankLayoutStatus(int status) {
    }

    /**
     * Rows reuse a ViewHolder stored in the view's tag. initView creates it only when no tag is
     * set, and bindView reads it back.
     */
    public class RankListAdapter extends EfficientAdapter<RankInfo> {
        public RankListAdapter(Context context, List<RankInfo> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_rank;
        }

        protected void initView(View v) {
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vRank = (TextView) v.findViewById(R.id.rank);
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.nickname);

                // Rank rows show no time, so the time view is hidden and the nickname is centred
                // vertically in its row.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vNickname.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.vNickname.setLayoutParams(params);


                holder.vTime = (TextView) v.findViewById(R.id.time);
                holder.vTime.setVisibility(View.GONE);

                holder.vValue = (TextView) v.findViewById(R.id.value);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, RankInfo info, int pos) {
            ViewHolder holder = (ViewHolder) view.getTag();

            if (info != null) {
                // The rank shown comes from the list position, so position 0 displays "1".
                holder.vRank.setText("" + (pos + 1));

                The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getAvatar());

                if (StringUtil.isEmpty(info.getTitle())) {
                    holder.vNickname.setText(info.getNickname());
                } else {
                    String showStr = info.getNickname() + " ·" + info.getTitle();
                    // Same colour span as in setMyInfo: the title's part starts just past the
                    // nickname and its space.
                    VelneniaPublicFunction.setTextViewMultiColor(
                            holder.vNickname, showStr, info.getNickname().length() + 1, showStr.length(), info.getTitleColor());
                }

                holder.vValue.setText(info.getVal());
            }
        }

        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vRank;
            private TextView vTime;
            private TextView vValue;
        }
    }
}

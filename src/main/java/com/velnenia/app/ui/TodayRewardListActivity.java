/*
 * Shows a paged list of reward entries fetched through NormalManager.getTodayRewardList, with
 * pull-to-refresh and automatic loading of the next page as the list nears its end. getInfoList is
 * the only loader; isLoading, mCurPage and mTotalPage are shared between the scroll listener, the
 * refresh listener and the request callbacks, so a new request starts only when none is running.
 * Each successful response either replaces the rows (page 1) or appends them, then hands the whole
 * list to RewardListAdapter. The adapter binds one JSON object per row and opens UserPageActivity
 * when a row's avatar or nickname is tapped.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 今日最会持之以恒
 */
public class TodayRewardListActivity extends BaseActivity {
    private ImageView vBack = null;
    private ListView vList = null;

    private SwipeRefreshLayout vSwipeRefreshLayout;

    private RewardListAdapter mAdapter;
    /**
     * Starts at 1 rather than 0 so the scroll check allows a request before any response has
     * arrived; each successful response overwrites it with the server's total.
     */
    private int mTotalPage = 1;
    /**
     * Page number the next request will ask for: reset to 1 by a refresh and advanced by one after
     * every successful response.
     */
    private int mCurPage = 1;
    /**
     * Rows shown so far; page 1 replaces the list and later pages are appended to it.
     */
    private List<JSONObject> mInfoList;
    /**
     * Set in onPreExecute and cleared in the callbacks; while it is true, getInfoList returns
     * without sending anything.
     */
    private boolean isLoading = false;

    public TodayRewardListActivity() {
        super(R.layout.activity_today_reward_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        vList = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void init() {
        // The adapter starts with no data and is filled later through setDataSource.
        mAdapter = new RewardListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
        // Moves the refresh spinner's resting position to 100 pixels from the top and lets it
        // scale as it appears.
        vSwipeRefreshLayout.setProgressViewEndTarget(true, 100);
        // Loads page 1 as soon as the activity is set up.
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

        vList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when the list nears its end
                if (totalItemCount > 0) {
                    // Fires within five rows of the end: with 20 items, first visible 10 and 5
                    // visible, 15 >= 15 loads. Once the last page is in (page 3 of 3 leaves
                    // mCurPage at 4), 4 <= 3 fails and scrolling stops asking.
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount - 5)
                            && mCurPage <= mTotalPage) {
                        getInfoList();
                    }
                }
            }
        });

        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // If a request is already running, getInfoList below does nothing; that request's
                // onSuccess sees the changed page and requests page 1 itself.
                mCurPage = 1;
                getInfoList();
            }
        });
    }

    /**
     * 获取信息列表
     */
    private void getInfoList() {
        if (!isLoading) {
            // Records which page this request asked for, so the callback can tell whether a
            // refresh changed mCurPage in the meantime.
            final int page = mCurPage;
            NormalManager.instance().getTodayRewardList(mCurPage, new ContentListener<ResultInfo<JSONObject>>() {
                // One dialog per request, created only by onPreExecute when a first page loads
                // into an empty list.
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // Cleared before the page check so that the getInfoList call just below is not
                    // blocked by this request's own flag.
                    isLoading = false;
                    if (page != mCurPage) {
                        // A refresh reset the page while this request was in flight, so request
                        // page 1 now instead of applying this page.
                        getInfoList();
                        return;
                    }
                    vSwipeRefreshLayout.setRefreshing(false);

                    if (result != null) {
                        // Taken from every response, so the scroll check always uses the latest
                        // total.
                        mTotalPage = result.getTotalPage();
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                        } else {
                            // Guards a later page arriving after page 1 returned a null list.
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JSONObject>();
                            }
                            List<JSONObject> newList = result.getInfoList();
                            if (newList != null) {
                                mInfoList.addAll(newList);
                            }
                        }

                        // Page 1 always reaches the adapter, so an empty refresh clears the list.
                        // An empty later page leaves the previous rows in place.
                        if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }
                    // Advances even when result is null, so the next request moves on to the
                    // following page.
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    // The message appears only when rows are already on screen; a failure on an
                    // empty list shows nothing.
                    if (mInfoList != null && mInfoList.size() != 0) {
                        UIUtil.showShortMessage(msg);
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNetWorkError() {
                    if (mInfoList != null && mInfoList.size() != 0) {
                        UIUtil.showNetErrorMessage();
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    super.onNetWorkError();
                }

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    // The blocking dialog appears only for a first page over an empty list; a
                    // pull-to-refresh over existing rows relies on the swipe spinner instead.
                    if (mCurPage == 1) {
                        if (mInfoList == null || mInfoList.size() == 0) {
                            mProgressDialog = UIUtil.getLoadingDialog(TodayRewardListActivity.this, getResources().getString(R.string.loading));
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one JSON object per row into item_today_reward, using the EfficientAdapter hooks
     * getItemLayout, initView and bindView.
     */
    public class RewardListAdapter extends EfficientAdapter<JSONObject> {

        public RewardListAdapter(final Context context, final List<JSONObject> dataList) {
            super(context, dataList);
        }

        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vTime;
            private TextView vSort;
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_today_reward;
        }

        @Override
        protected void initView(View v) {
            // A recycled row already carries its holder in the tag, so the child views are looked
            // up once per row view.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.nickname);
                holder.vTime = (TextView) v.findViewById(R.id.time);
                holder.vSort = (TextView) v.findViewById(R.id.sort);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, JSONObject info, int pos) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                // The avatar is drawn as a circle image from the row's URL.
                The6ImageLoader.getInstance().displayCircleImage(info.optString("avatar"), holder.vAvatar);

                // Built per row so it can feed both showNickname and the UserPageActivity extra;
                // putExtra accepts it, so User is Parcelable or Serializable.
                final User user = new User();
                user.setNickname(info.optString("nickname"));
                user.setTitle(info.optString("title"));
                String color = info.optString("title_color");
                // Only strings of at least seven characters, such as "#FF0000", are parsed;
                // shorter or empty values leave the title color unset.
                if (!StringUtil.isEmpty(color) && color.length() >= 7) {
                    user.setTitleColor(Color.parseColor(color));
                }
                user.setId(info.optString("uid"));
                VelneniaPublicFunction.showNickname(holder.vNickname, user);

                holder.vTime.setText(info.optString("time"));
                holder.vSort.setText(info.optString("num"));

                // Listeners are set again on every bind, so a recycled row opens the user of the
                // row it now shows.
                holder.vNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });
                holder.vAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });

            }
        }
    }
}

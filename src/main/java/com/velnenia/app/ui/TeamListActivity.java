/*
 * Shows a paged list of teams and lets the user pull to refresh, scroll to load more, open a team
 * or send a join request. init reads the request parameters from the launching Intent and asks
 * NormalManager for page 1. The scroll and refresh listeners call getInfoList for more pages. Its
 * callback merges each page into mInfoList and hands the list to TeamListAdapter. The page
 * counters and the isLoading flag are shared by the listeners and the callback, and they keep one
 * request in flight at a time.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 小队列表
 */
public class TeamListActivity extends BaseActivity {

    private ImageView vBack = null;
    private TextView vTitle = null;
    private ImageView vSearch = null;
    private ListView vList = null;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    /**
     * Taken from the "typeInfo" extra and passed to getTeamList as its second argument, before the
     * keyword.
     */
    private String mMethodName = null;
    private String mTypeID = null;
    private String mUid = null;
    /**
     * Passed to getTeamList as the keyword; no code in this class assigns it, so every request
     * here sends null.
     */
    private String mKeyword = null;
    /**
     * Rows of every page loaded so far: a page-1 response replaces it and later pages are appended
     * to it.
     */
    private List<JSONObject> mInfoList = null;
    private TeamListAdapter mAdapter = null;
    /**
     * Comes from each successful response; the scroll listener stops asking for pages once
     * mCurPage passes it.
     */
    private int mTotalPage = 1;
    /**
     * The next page to request: it starts at 1, is reset to 1 by a refresh and goes up by one
     * after each successful response.
     */
    private int mCurPage = 1;
    /**
     * Set in onPreExecute and cleared in the success and error callbacks, so getInfoList skips any
     * call made while a request is pending.
     */
    private boolean isLoading = false;

    public TeamListActivity() {
        // Hands the layout to BaseActivity, which is expected to call findViews, init and
        // setListeners in turn.
        super(R.layout.activity_team_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vSearch = (ImageView) findViewById(R.id.search);
        vList = (ListView) findViewById(R.id.list);
        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
    }

    @Override
    protected void init() {
        // The extras are used as they stand: "type" becomes the title, "typeInfo" the method name,
        // "id" the type ID and "index" the uid.
        Intent intent = getIntent();
        String title = intent.getStringExtra("type");
        mMethodName= intent.getStringExtra("typeInfo");
        mTypeID= intent.getStringExtra("id");
        mUid = intent.getStringExtra("index");
        vTitle.setText(title);
        // The adapter starts with no data; the first successful response fills it through
        // setDataSource.
        mAdapter = new TeamListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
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
        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TeamSearchActivity.class));
            }
        });
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads ahead when the last visible row is within five rows of the end. For
                // example, with 20 rows, first visible 12 and 4 visible, 12 + 4 = 16 >= 15, so the
                // next page is requested.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= (totalItemCount - 5))) {
                    // After page 3 of 3 succeeds, mCurPage becomes 4 and the check fails, so
                    // scrolling no longer sends requests.
                    if (mCurPage <= mTotalPage) {
                        getInfoList();
                    }
                }
            }
        });
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a request is pending, this getInfoList call is skipped, and the pending
                // callback notices the page change and restarts from page 1.
                mCurPage = 1;
                getInfoList();
            }
        });
    }

    /**
     * Sends one request for mCurPage unless a request is already pending; the anonymous listener
     * does all state updates when the answer arrives.
     */
    private void getInfoList() {
        if (!isLoading) {
            // Captures the page this request is for, so the callback can tell whether a refresh
            // reset mCurPage in the meantime.
            final int page = mCurPage;
            NormalManager.instance().getTeamList(mCurPage, mMethodName, mKeyword, mUid, mTypeID, new ContentListener<ResultInfo<JSONObject>>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (page != mCurPage) {
                        // A refresh reset the page while this one was loading; drop it and load page 1.
                        isLoading = false;
                        getInfoList();
                        return;
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (result != null) {
                        // The total page count from the response bounds how far the scroll
                        // listener keeps loading.
                        mTotalPage = result.getTotalPage();
                        if (mCurPage == 1) {
                            // Page 1 replaces the whole list, and this may be null if the response
                            // carries no rows.
                            mInfoList = result.getInfoList();
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JSONObject>();
                            }
                            List<JSONObject> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }
                        // Page 1 always reaches the adapter, so a page 1 with no rows clears the
                        // list; later pages only when the list is non-empty.
                        if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }
                    // Advances even when result is null, so the next scroll asks for the following
                    // page.
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    // The error text is shown only when rows are already on screen; an empty first
                    // load shows nothing.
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
                    // The blocking dialog appears only on the first load of an empty list; later
                    // pages and refreshes of filled lists rely on the swipe spinner or nothing.
                    if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                        mProgressDialog = UIUtil.getLoadingDialog(TeamListActivity.this, getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Sends a join request for the team id and shows the server's reply text, if any, as a toast;
     * the list is not reloaded afterwards.
     */
    private void apply(String id) {
        NormalManager.instance().apply(id, new ContentListener<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply shows no message.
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

            @Override
            public void onPreExecute() {

            }
        });
    }

    /**
     * Binds each team JSON object to an item_list_team row and wires the apply button and the row
     * click.
     */
    public class TeamListAdapter extends EfficientAdapter<JSONObject> {

        public TeamListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_list_team;
        }

        @Override
        protected void initView(View v) {
            // Recycled views already carry their ViewHolder, so the child lookups run once per
            // inflated view.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vName = (TextView) v.findViewById(R.id.team_name);
                holder.vDesc = (TextView) v.findViewById(R.id.team_desc);
                holder.vType = (TextView) v.findViewById(R.id.team_type);
                holder.vApply = (TextView) v.findViewById(R.id.apply);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final JSONObject info, int pos) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                The6ImageLoader.getInstance().displayCircleImage(info.optString("avatar"), holder.vAvatar);
                // The title joins name and member text, e.g. name "Alpha" and number_desc "12/30"
                // show as "Alpha(12/30)".
                holder.vName.setText(info.optString("name")+"("+info.optString("number_desc")+")");
                holder.vType.setText(info.optString("type_name"));
                holder.vDesc.setText(info.optString("desc"));
                // Status 2 shows "进入小队", 0 shows "申请" and 1 shows "待审核". Any other value leaves
                // the button as the recycled view last set it.
                int joinStatus = info.optJSONObject("join_status").optInt("status");
                if (joinStatus == 2) {
                    holder.vApply.setText("进入小队");
                    holder.vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    holder.vApply.setBackgroundResource(R.drawable.button_bg_pressed);
                } else if (joinStatus == 0) {
                    holder.vApply.setText("  申请  ");
                    holder.vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_blue));
                    holder.vApply.setBackgroundResource(R.drawable.button_bg_normal);
                } else if (joinStatus == 1) {
                    holder.vApply.setText("  待审核  ");
                    holder.vApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    holder.vApply.setBackgroundResource(R.drawable.button_bg_pressed);
                }
                // Only "申请" takes the tap and sends the join request; the other labels leave it to the row.
                holder.vApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        apply(info.optString("id"));
                    }
                });
                holder.vApply.setClickable(joinStatus == 0);
                // A tap on the row opens TeamDetailActivity with the team's "id" extra, whatever
                // the join status.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), TeamDetailActivity.class);
                        intent.putExtra("id", info.optString("id"));
                        startActivity(intent);
                    }
                });
            }
        }

        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vName;
            private TextView vDesc;
            private TextView vApply;
            private TextView vType;
        }
    }
}

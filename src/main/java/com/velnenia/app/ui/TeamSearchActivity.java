/*
 * Searches teams by the keyword typed in the box and shows the results as a paged list. The search
 * button and pull-to-refresh start a fresh page-1 query, and scrolling near the end loads the
 * following pages. Each request captures the generation counter mRequestGen, and success and error
 * callbacks drop answers from an older generation. getInfoList sends nothing while the box is
 * empty, so the screen opens with no request until text is entered.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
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
public class TeamSearchActivity extends BaseActivity {
    private SwipeRefreshLayout vSwipeRefreshLayout;
    private ImageView vBack;
    private EditText vKeywords;
    private ImageView vSearch;
    private ListView vList = null;
    private String mTypeID = null;
    private String mUid = null;
    private List<JSONObject> mInfoList = null;
    private TeamListAdapter mAdapter = null;
    private int mTotalPage = 1;
    private int mCurPage = 1;
    private boolean isLoading = false;
    /**
     * Raised by each new search or refresh. A callback whose captured value no longer matches
     * belongs to a replaced query and is ignored.
     */
    private int mRequestGen = 0;

    public TeamSearchActivity() {
        super(R.layout.activity_team_search, false, false);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vKeywords = (EditText) findViewById(R.id.edit_keywords);
        vSearch = (ImageView) findViewById(R.id.search);
        vList = (ListView) findViewById(R.id.list);
        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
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
            public void onClick(View view) {

                // Raising the generation and clearing isLoading lets a new search start at once,
                // even while an older request is still pending.
                mRequestGen++;
                isLoading = false;
                mCurPage=1;
                getInfoList();
            }
        });
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= (totalItemCount - 5))) {
                    if (mCurPage <= mTotalPage) {
                        getInfoList();
                    }
                }
            }
        });
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Works like the search button: a refresh restarts the current keyword from page 1
                // and ignores any pending answer.
                mRequestGen++;
                isLoading = false;
                mCurPage = 1;
                getInfoList();
                // With an empty keyword getInfoList sends nothing, so no callback would stop the
                // spinner; it is stopped here instead.
                if (StringUtil.isEmpty(vKeywords.getText().toString())) {
                    vSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void init() {
        // The adapter starts empty; with an empty box the getInfoList call below sends no request.
        mAdapter = new TeamListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
        getInfoList();
    }

    private void getInfoList() {
        // The keyword is read again on every call, so a page loaded by scrolling uses whatever
        // text is in the box at that moment.
        String mKeyword = vKeywords.getText().toString();
        if (!StringUtil.isEmpty(mKeyword)&&!isLoading) {
            // Captured so the callbacks can compare it with mRequestGen when the answer arrives.
            final int requestGen = mRequestGen;
            // The method name is fixed to "group/list" here instead of coming from an Intent
            // extra.
            NormalManager.instance().getTeamList(mCurPage,"group/list" , mKeyword, mUid, mTypeID, new ContentListener<ResultInfo<JSONObject>>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // The dialog above is dismissed even for a stale answer, but the list,
                    // counters and isLoading are left to the newer request.
                    if (requestGen != mRequestGen) {
                        return;
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (result != null) {
                        mTotalPage = result.getTotalPage();
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                            // A page-1 answer without rows becomes an empty list, so the adapter
                            // is still given data and old results are cleared.
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JSONObject>();
                            }
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JSONObject>();
                            }
                            List<JSONObject> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }
                        // An empty later page leaves the rows already shown in place.
                        if (mInfoList != null && (mCurPage == 1 || mInfoList.size() > 0)) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }
                    // Advances only for the current generation, because stale answers return
                    // before reaching this line.
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // A stale error shows no toast and leaves isLoading set by the newer request
                    // alone.
                    if (requestGen != mRequestGen) {
                        return;
                    }
                    isLoading = false;
                    UIUtil.showShortMessage(msg);
                    vSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNetWorkError() {
                    // Unlike the other callbacks, this one does not check the generation, so it
                    // always shows the message and clears isLoading and the spinner.
                    UIUtil.showNetErrorMessage();
                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    super.onNetWorkError();
                }

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    // The loading dialog appears only for page 1 when nothing is listed yet, such
                    // as the first search after opening.
                    if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                        mProgressDialog = UIUtil.getLoadingDialog(TeamSearchActivity.this, getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Binds team JSON objects to item_list_team rows in the same way as the list screen, but the
     * apply button gets no listener here.
     */
    public class TeamListAdapter extends EfficientAdapter<JSONObject> {

        TeamListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_list_team;
        }

        @Override
        protected void initView(View v) {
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
                holder.vName.setText(info.optString("name") + "(" + info.optString("number_desc") + ")");
                holder.vType.setText(info.optString("type_name"));
                holder.vDesc.setText(info.optString("desc"));
                // Status 2, 0 and 1 pick the label, text colour and background. Other values leave
                // the recycled view's previous look.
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
                // A tap on a row opens TeamDetailActivity for that team's "id".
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

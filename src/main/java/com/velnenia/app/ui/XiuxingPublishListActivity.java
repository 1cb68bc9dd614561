/*
 * Shows a paged list of published challenges, either for the one type passed in the intent under
 * "typeInfo" or, without it, for all types with a sort panel that filters between "all" and
 * "waiting_join". init sets up the header and the first request, and setListeners wires up back,
 * sort, item taps, scroll-to-end paging and pull-to-refresh, all of which load data through
 * getInfoList. That method shares mCurPage, mTotalPage, isLoading and mLoadSeq with the listeners.
 * Resets set the page to 1, bump the sequence and clear the flag before calling it, and each
 * accepted response stores its page and advances mCurPage. Rows are drawn by the inner adapter,
 * which also toggles a per-row favourite flag through a separate request.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.PublishInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class XiuxingPublishListActivity extends BaseActivity {

    private ImageView vBack = null;
    private TextView vName = null;
    private ImageView vIcon = null;

    private TextView vCount;

    private SwipeRefreshLayout vSwipeRefreshLayout;


    private ListView vList = null;

    private RelativeLayout vSortLayout;
    private TextView vSortAll;
    private TextView vSortNoFinish;

    /**
     * Rows currently shown and the source for item taps; null until the first page arrives. Page 1
     * replaces the reference and later pages are appended to it.
     */
    private List<PublishInfo> mInfoList = null;

    private PublishListAdapter mAdapter = null;


    /**
     * Set only from the intent in init. When non-null the list has one header view, rows are
     * tinted with the type's color and its id filters the request.
     */
    private XiuxingType mXiuingType = null;

    /**
     * Page count from the last accepted response; starting at 1 lets scroll paging request page 1
     * before any response.
     */
    private int mTotalPage = 1;
    /**
     * Next page number to request, not the one shown; it starts at 1 and is incremented after each
     * accepted successful response.
     */
    private int mCurPage = 1;

    /**
     * Set in onPreExecute and cleared by accepted responses and by every reset, so only one paging
     * request is sent at a time.
     */
    private boolean isLoading = false;
    /**
     * Generation counter: each request captures its value, and a success or error answer whose
     * captured value no longer matches is dropped.
     */
    private int mLoadSeq = 0;

    /**
     * Sent as the sort argument of the list request; the two sort buttons set it to "all" or
     * "waiting_join".
     */
    private String mSortType = "all";

    public XiuxingPublishListActivity() {
        super(R.layout.activity_xiuxingpublish_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {

        vBack = (ImageView) findViewById(R.id.back);
        vName = (TextView) findViewById(R.id.name);
        vIcon = (ImageView) findViewById(R.id.icon);

        vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        vList = (ListView) findViewById(R.id.list);

        vSortLayout = (RelativeLayout) findViewById(R.id.sort_layout);

        vSortAll = (TextView) findViewById(R.id.all);
        vSortNoFinish = (TextView) findViewById(R.id.no_finish);
        vCount = (TextView) findViewById(R.id.count);
    }

    @Override
    protected void init() {

        // Starts with no data; rows arrive later through setDataSource in the success callback.
        mAdapter = new PublishListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);

        Intent intent = getIntent();
        // Without this extra mXiuingType stays null and the screen runs in all-types mode.
        if (intent.hasExtra("typeInfo")) {
            mXiuingType = (XiuxingType) intent.getSerializableExtra("typeInfo");
        }

        if (mXiuingType != null) {
            vName.setText(mXiuingType.getTypeName());
            vName.setTextColor(mXiuingType.getColor());

            The6ImageLoader.getInstance().displayImage(mXiuingType.getIcon(), vIcon);

            // Header is built in code and added before the first load, so it sits at list position
            // 0. For a type with code 7 and name Yoga the first line reads "#7:Yoga" and the
            // description follows on the second line.
            TextView tv = new TextView(getApplicationContext());
            tv.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.divide_line));
            tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            int leftRight = SystemUtil.dip2px(getApplicationContext(), 12.0f);
            int topBottom = SystemUtil.dip2px(getApplicationContext(), 4.0f);
            tv.setPadding(leftRight, topBottom, leftRight, topBottom);
            tv.setText("#" + mXiuingType.getCode() + ":" + mXiuingType.getTypeName() + "\r\n"
                    + mXiuingType.getTypeDesc());
            vList.addHeaderView(tv);
            getInfoList();
        } else {

            // All-types mode: the icon becomes an arrow, and both the icon and the title toggle
            // the sort panel. The count text comes straight from the "count" string extra.
            vName.setText("全部挑战");

            vIcon.setScaleType(ImageView.ScaleType.CENTER);
            vIcon.setImageResource(R.mipmap.icon_arrow);
            vIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrHideSortLayout();
                }
            });
            vCount.setVisibility(View.VISIBLE);
            vCount.setText(intent.getStringExtra("count"));
            vName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrHideSortLayout();
                }
            });
            getInfoList();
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

        vSortAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching sort restarts at page 1. Bumping mLoadSeq makes any pending answer be
                // ignored, and clearing isLoading lets getInfoList send at once. The highlight
                // moves to the tapped button before loading, and then the panel is toggled.
                mSortType = "all";
                mCurPage = 1;
                mLoadSeq++;
                isLoading = false;
                vSortNoFinish.setBackgroundResource(R.drawable.sort_bg_unselect);
                vSortNoFinish
                        .setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                vSortAll.setBackgroundResource(R.drawable.sort_bg);
                vSortAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_blue));
                getInfoList();

                showOrHideSortLayout();
            }
        });

        vSortNoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restart sequence as the "all" button, with the highlight moved to this
                // button instead.
                mSortType = "waiting_join";
                mCurPage = 1;
                mLoadSeq++;
                isLoading = false;
                vSortNoFinish.setBackgroundResource(R.drawable.sort_bg);
                vSortNoFinish
                        .setTextColor(ContextCompat
                                .getColor(getApplicationContext(), R.color.main_blue));
                vSortAll.setBackgroundResource(R.drawable.sort_bg_unselect);
                vSortAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                getInfoList();

                showOrHideSortLayout();
            }
        });

        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                int index = pos;
                // The type header view shifts item positions by one
                if (mXiuingType != null) {
                    index = pos - 1;
                }

                // Index -1 is a tap on the type header, and positions past the loaded rows are
                // also ignored.
                if (index >= 0 && mInfoList != null && mInfoList.size() > index) {
                    PublishInfo info = mInfoList.get(index);
                    if (info != null) {
                        // Opens the join list for the tapped challenge, passing its id and join
                        // count.
                        Intent intent = new Intent(getApplicationContext(), XiuxingJoinListActivity.class);
                        intent.putExtra("id", info.getId());
                        intent.putExtra("count", info.getJoinCount());
                        startActivity(intent);
                    }
                }
            }
        });

        vList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {

                // totalItemCount includes the header. With a header and 20 rows it is 21, so a
                // first visible item of 12 with 5 visible gives 17 >= 16 and triggers a load. The
                // callback fires repeatedly near the end, and isLoading drops the extra calls
                // while a request is pending.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount - 5)
                {
                    // After page 3 of 3 is accepted mCurPage becomes 4, so scrolling stops
                    // requesting.
                    if (mCurPage <= mTotalPage) {
                        getInfoList();
                    }
                }
            }
        });


        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 the same way a sort change does, keeping the
                // current sort and type. The spinner is stopped by the response callbacks.
                mCurPage = 1;
                mLoadSeq++;
                isLoading = false;
                getInfoList();
            }
        });

    }

    /**
     * Picks the direction from the panel's current visibility and swaps the arrow image at once.
     * Hiding sets GONE only when the out animation ends, and showing sets VISIBLE when the in
     * animation ends.
     */
    private void showOrHideSortLayout() {
        if (vSortLayout.getVisibility() == View.VISIBLE) {
            vIcon.setImageResource(R.mipmap.ic_down);
            Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    vSortLayout.setVisibility(View.GONE);
                }
            });
            vSortLayout.startAnimation(hideAnimation);

        } else {
            vIcon.setImageResource(R.mipmap.ic_up);
            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    vSortLayout.setVisibility(View.VISIBLE);
                }
            });
            vSortLayout.startAnimation(showAnimation);
        }
    }

    private void getInfoList() {

        // Refresh and sort changes clear isLoading and bump mLoadSeq first, so their request runs
        // and the answer of one still loading is ignored.
        if (isLoading)
            return;

        // In all-types mode typeID stays null.
        String typeID = null;
        if (mXiuingType != null) {
            typeID = mXiuingType.getId();
        }

        // Captured so the callbacks can tell whether a reset happened while this request was in
        // flight.
        final int seq = mLoadSeq;
        NormalManager.instance().getPublishListByType(mCurPage, mSortType, typeID,
                new ContentListener<ResultInfo<PublishInfo>>() {

                    // Belongs to this request only. It is created in onPreExecute just for a
                    // first-page load with nothing on screen.
                    private Dialog mProgressDialog = null;

                    @Override
                    public void onSuccess(ResultInfo<PublishInfo> result) {

                        // Dismissed before the sequence check, so even a stale answer closes the
                        // dialog its own request opened.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (seq != mLoadSeq) {
                            return;
                        }

                        vSwipeRefreshLayout.setRefreshing(false);

                        isLoading = false;
                        if (result != null) {
                            // Example: with 20 rows shown and page 2 bringing 10 more, the list
                            // grows to 30 and mCurPage moves from 2 to 3.
                            mTotalPage = result.getTotalPage();

                            if (mCurPage == 1) {
                                // Takes the result's list as is, which may be null; a null list
                                // then reaches the adapter and clears the rows.
                                mInfoList = result.getInfoList();
                            } else {
                                if (mInfoList == null) {
                                    mInfoList = new ArrayList<PublishInfo>();
                                }
                                List<PublishInfo> list = result.getInfoList();
                                if (list != null) {
                                    mInfoList.addAll(list);
                                }
                            }

                            // Page 1 always reaches the adapter, so an empty first page clears the
                            // rows; a null or empty list on a later page leaves them on screen.
                            if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
                                mAdapter.setDataSource(mInfoList);
                            }
                        }

                        // The page advances after every successful response not ignored, including
                        // one with a null result, so the next call asks for the following page.
                        mCurPage++;
                    }

                    @Override
                    public void onError(String msg) {
                        // The page is not advanced here, so the next scroll asks for the same page
                        // again. The message appears only when rows are already shown, so a failed
                        // first load shows no toast.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (seq != mLoadSeq) {
                            return;
                        }
                        isLoading = false;
                        if (mInfoList != null && mInfoList.size() != 0) {
                            UIUtil.showShortMessage(msg);
                        }

                        vSwipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onNetWorkError() {
                        // Shows the network message only when rows exist, stops the refresh
                        // spinner, then defers to the base listener.
                        if (mInfoList != null && mInfoList.size() != 0) {
                            UIUtil.showNetErrorMessage();
                        }
                        vSwipeRefreshLayout.setRefreshing(false);
                        super.onNetWorkError();
                    }

                    @Override
                    public void onPreExecute() {
                        // The blocking dialog appears only for page 1 with no rows, so paging and
                        // refreshes over existing rows keep the list usable.
                        isLoading = true;
                        if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                            mProgressDialog = UIUtil.getLoadingDialog(XiuxingPublishListActivity.this,
                                    getResources().getString(R.string.loading));
                            mProgressDialog.show();
                        }
                    }
                });
    }


    /**
     * Inner non-static class so bindView can read the activity's mXiuingType; the base class calls
     * initView and bindView for each row view.
     */
    public class PublishListAdapter extends EfficientAdapter<PublishInfo> {

        public PublishListAdapter(Context context, List<PublishInfo> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_publish;
        }

        @Override
        protected void initView(View v) {
            // The holder is built once per inflated view and kept in its tag, so recycled views
            // skip the lookups.
            if (v.getTag() == null) {
                PublishListAdapter.ViewHolder holder = new PublishListAdapter.ViewHolder();
                holder.vImg = (ImageView) v.findViewById(R.id.img);

                holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
                holder.vDesc = (TextView) v.findViewById(R.id.desc);
                holder.vVideo =(ImageView)v.findViewById(R.id.video_flag);
                holder.vFav = (ImageView)v.findViewById(R.id.fav);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final PublishInfo info, int pos) {

            // Relies on initView having tagged this view with a holder.
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {

                The6ImageLoader.getInstance().displayCircleImage(info.getThumb(), holder.vImg);
                if (mXiuingType != null) {
                    // Only type mode recolors the name.
                    holder.vXiuxingName.setTextColor(mXiuingType.getColor());
                }
                holder.vXiuxingName.setText(info.getXiuxingName());
                // A challenge with 12 joins and difficulty 3 shows "12人完成    难度3".
                holder.vDesc.setText(info.getJoinCount() + "人完成    难度"+info.getDifficulty());

                String video = info.getVideo();
                // The video marker shows only for a non-empty video string.
                if (StringUtil.isEmpty(video)) {
                    holder.vVideo.setVisibility(View.GONE);
                } else {
                    holder.vVideo.setVisibility(View.VISIBLE);
                }


                // The icon is set on every bind, so a recycled view never keeps another row's
                // favourite state.
                if (info.isFav()) {
                    holder.vFav.setImageResource(R.mipmap.icon_fav);
                } else {
                    holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                }


                // The icon is flipped before the request returns; info's flag changes only on
                // success, to the value the server returns, and a failure sets the icon back from
                // that flag, as do later rebinds of this row.
                holder.vFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.isFav()) {
                            holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                        } else {
                            holder.vFav.setImageResource(R.mipmap.icon_fav);
                        }

                        // The request sends only the id, and the new state is whatever the server
                        // returns.
                        NormalManager.instance().favXiuxing(info.getId(), new ContentListener<ResultInfo<Boolean>>() {

                            @Override
                            public void onSuccess(ResultInfo<Boolean> result) {
                                if (result != null) {
                                    // The row's info takes the Boolean the server returns, and the
                                    // message shown is the server's own text.
                                    info.setFav(result.getInfo());

                                    UIUtil.showShortMessage(result.getMessage());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                holder.vFav.setImageResource(info.isFav() ? R.mipmap.icon_fav : R.mipmap.icon_dis_fav);
                                UIUtil.showShortMessage(msg);
                            }

                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onNetWorkError() {
                                holder.vFav.setImageResource(info.isFav() ? R.mipmap.icon_fav : R.mipmap.icon_dis_fav);
                                UIUtil.showNetErrorMessage();
                                super.onNetWorkError();
                            }
                        });
                    }
                });
            }
        }

        /**
         * Caches the five views of one row so bindView avoids findViewById on each bind.
         */
        private class ViewHolder {

            private TextView vXiuxingName;

            private ImageView vVideo;

            private TextView vDesc;

            private ImageView vFav;

            private ImageView vImg;

        }
    }
}

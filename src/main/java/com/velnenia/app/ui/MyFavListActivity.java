/*
 * Shows the list returned by NormalManager.getMyFav in a ListView and loads it one page per
 * request. init starts the first request. The scroll listener asks for the next page as the user
 * nears the end, and swipe-to-refresh resets to page 1. Every request goes through getInfoList,
 * which starts nothing while isLoading is set. Its callback replaces the list for page 1 or
 * appends to it for later pages, then hands it to the adapter. Tapping a row opens
 * XiuxingJoinListActivity for that item, and each row's fav icon toggles its favourite state on
 * the server.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.PublishInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFavListActivity extends BaseActivity {

    private ImageView vBack = null;
    private TextView vName = null;
    private ImageView vIcon = null;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    private ListView vList = null;

    /**
     * Null until the first kept response. After that it is the list the adapter shows, and row
     * positions index straight into it.
     */
    private List<PublishInfo> mInfoList = null;
    private PublishListAdapter mAdapter = null;

    /**
     * Page count from the last kept response. For example, if page 1 reports 3, then pages 2 and 3
     * load on scroll; after page 3 mCurPage is 4, so the scroll listener stops asking.
     */
    private int mTotalPage = 1;
    /**
     * The page the next request will fetch. It goes up by one after every successful response
     * that is kept, including a refresh.
     */
    private int mCurPage = 1;
    /**
     * Set in onPreExecute and cleared by each of the three outcome callbacks. onScroll fires many
     * times per gesture, and this flag keeps those calls from stacking requests.
     */
    private boolean isLoading = false;

    public MyFavListActivity() {
        super(R.layout.activity_xiuxingpublish_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = findViewById(R.id.back);
        vName = findViewById(R.id.name);
        vIcon = findViewById(R.id.icon);
        vList = findViewById(R.id.list);
        vSwipeRefreshLayout = findViewById(R.id.swipe_container);
    }

    @Override
    protected void init() {
        vName.setText("我的收藏");
        vIcon.setVisibility(View.GONE);

        // Starts with no data; setDataSource fills it when the first page arrives.
        mAdapter = new PublishListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);

        // mCurPage is still 1 and mInfoList is null here, so this first request shows the loading
        // dialog.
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
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tap position is used directly as an index into mInfoList. The size check
                // ignores taps past the end of the data.
                int index = pos;
                if (mInfoList != null && mInfoList.size() > index) {
                    PublishInfo info = mInfoList.get(index);
                    if (info != null) {
                        // Passes the item's id and join count on to the next screen.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when the list is scrolled close to its end
                if (totalItemCount > 0) {
                    // Triggers within five rows of the end. For example, with 20 rows, first
                    // visible 12 and 4 visible, 16 >= 15 starts a load.
                    if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)) {
                        if (mCurPage <= mTotalPage) {
                            getInfoList();
                        }
                    }
                }
            }
        });

        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the list instead of appending to it. If a request
                // is still running, getInfoList does nothing now; that request's answer is then
                // dropped and page 1 is requested instead.
                mCurPage = 1;
                getInfoList();
            }
        });
    }

    private void getInfoList() {
        if (!isLoading) {
            // Captures the page this request is for, so onSuccess can tell whether a refresh reset
            // mCurPage while it was pending.
            final int reqPage = mCurPage;
            NormalManager.instance().getMyFav(mCurPage, new ContentListener<ResultInfo<PublishInfo>>() {

                // Only created in onPreExecute for page 1 with no rows yet, so for other requests
                // it stays null and the dismiss calls skip it.
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<PublishInfo> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    // An answer for a page that a refresh has since reset is dropped and page 1
                    // requested; the spinner keeps turning until that answer.
                    if (reqPage != mCurPage) {
                        getInfoList();
                        return;
                    }
                    vSwipeRefreshLayout.setRefreshing(false);

                    if (result != null) {
                        // Taken from each kept response, so the scroll limit follows the latest
                        // count the server reports.
                        mTotalPage = result.getTotalPage();
                        // Page 1 replaces the list wholesale, with an empty list if the response
                        // has no list. Later pages append to it.
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<>();
                            }
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<>();
                            }
                            List<PublishInfo> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }
                        // The adapter is updated even when the list is empty, so rows on screen
                        // always match the data.
                        if (mInfoList != null) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }

                    // Advances after every kept response, including one with a null result, so the
                    // next request asks for the following page.
                    mCurPage = mCurPage + 1;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    // A message is shown only when rows are already on screen. When the list is
                    // empty, the failure passes without a message.
                    if (mInfoList != null && mInfoList.size() != 0) {
                        UIUtil.showShortMessage(msg);
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNetWorkError() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    if (mInfoList != null && mInfoList.size() != 0) {
                        UIUtil.showNetErrorMessage();
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    super.onNetWorkError();
                }

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    // The blocking dialog appears only for page 1 while nothing is listed.
                    // Refreshes of a filled list rely on the swipe spinner, and later pages load
                    // with no indicator.
                    if (mCurPage == 1) {
                        if (mInfoList == null || mInfoList.size() == 0) {
                            mProgressDialog = UIUtil.getLoadingDialog(MyFavListActivity.this, getResources().getString(R.string.loading));
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one item per row from the item_publish layout, and lets each row flip its favourite
     * state in place.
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
            // A holder is made only for a view that has none, so a view handed in again keeps its
            // existing holder.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vImg = v.findViewById(R.id.img);
                holder.vXiuxingName = v.findViewById(R.id.xiuxing_name);
                holder.vDesc = v.findViewById(R.id.desc);
                holder.vVideo = v.findViewById(R.id.video_flag);
                holder.vFav = v.findViewById(R.id.fav);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View v, final PublishInfo info, int position) {
            final ViewHolder holder = (ViewHolder) v.getTag();
            if (info != null) {
                The6ImageLoader.instance().displayCircleImage(holder.vImg, info.getThumb());

                holder.vXiuxingName.setTextColor(info.getColor());
                holder.vXiuxingName.setText(info.getXiuxingName());
                // The description line joins the join count and the difficulty value.
                holder.vDesc.setText(info.getJoinCount() + "人完成    " + "难度" + info.getDifficulty());
                String video = info.getVideo();
                // The video flag shows only when the item has a non-empty video value.
                if (StringUtil.isEmpty(video)) {
                    holder.vVideo.setVisibility(View.GONE);
                } else {
                    holder.vVideo.setVisibility(View.VISIBLE);
                }

                if (info.isFav()) {
                    holder.vFav.setImageResource(R.mipmap.icon_fav);
                } else {
                    holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                }

                // The listener is replaced on every bind, so it always closes over the item and
                // holder currently shown in this row.
                holder.vFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the icon before the request returns. info.isFav() stays unchanged
                        // until onSuccess stores the server's answer.
                        if (info.isFav()) {
                            holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                        } else {
                            holder.vFav.setImageResource(R.mipmap.icon_fav);
                        }
                        NormalManager.instance().favXiuxing(info.getId(), new ContentListener<ResultInfo<Boolean>>() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onSuccess(ResultInfo<Boolean> result) {
                                if (result != null) {
                                    // Stores the server-returned state on the item, which later
                                    // binds use to pick the icon.
                                    info.setFav(result.getInfo());
                                    UIUtil.showShortMessage(result.getMessage());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // info.isFav() still holds the pre-tap state here, so this
                                // restores the icon the tap flipped.
                                holder.vFav.setImageResource(info.isFav() ? R.mipmap.icon_fav : R.mipmap.icon_dis_fav);
                                UIUtil.showShortMessage(msg);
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
         * Cached child views of one row, stored as the row view's tag by initView.
         */
        private class ViewHolder {
            private ImageView vImg;
            private TextView vXiuxingName;
            private TextView vDesc;
            private ImageView vVideo;
            private ImageView vFav;
        }
    }
}

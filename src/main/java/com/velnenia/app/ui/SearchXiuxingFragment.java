/*
 * Shows a paged list of practice items found by keyword or recommended. It loads more pages as the
 * user scrolls near the end, reloads on pull-to-refresh, and opens the item's join list on a tap.
 * search, searchRecomm and the refresh listener each reset mCurPage to 1, bump mSearchSeq and call
 * getInfoList. getInfoList sends one request for mCurPage. Its listener replaces the list on page
 * 1, appends on later pages and advances mCurPage, and it ignores success and error replies from a
 * superseded request. The nested adapter binds each row and toggles an item's favourite flag with
 * a separate request.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SearchXiuxingFragment extends Fragment {
    private ListView vList                      = null;
    private PublishListAdapter mAdapter         = null;
    /**
     * Items shown by the adapter. Null until the first page-1 reply, which replaces the list
     * (possibly with null). Later pages are appended to it.
     */
    private List<PublishInfo> mInfoList         = null; 
    /**
     * Page count from the last accepted reply. It starts at 0, so the scroll check mCurPage <=
     * mTotalPage (1 <= 0) sends nothing before a first reply.
     */
    private int mTotalPage                      = 0;
    /**
     * Next page to request, 1-based. For example, after page 1 returns with totalPage 3 it is 2;
     * scrolling then loads pages 2 and 3, and at 4 the scroll check stops.
     */
    private int mCurPage                        = 1;
    private boolean isLoading                   = false;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    private String mKey                         = null;
    private String mType                        = null;
    /**
     * Request generation number. Each request captures it, and a reply is applied only while it is
     * unchanged, so a reply from an older search cannot overwrite newer data.
     */
    private int mSearchSeq                      = 0;
    public static SearchXiuxingFragment newInstance() {
        SearchXiuxingFragment newFragment = new SearchXiuxingFragment();
        return newFragment;
    }
    
    /**
     * Called when a fragment is first attached to its activity. 
     * onCreate(Bundle) will be called after this.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is created here with no data, so it exists before onCreateView attaches it
        // to the list.
        mAdapter = new PublishListAdapter(getActivity(), null);
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        vSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        vList = (ListView) view.findViewById(R.id.list);
        vList.setAdapter(mAdapter);
        // When the view is recreated, this shows whatever list was already fetched.
        mAdapter.setDataSource(mInfoList);
        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int index = position;
                // The position is checked against mInfoList itself, so a tap while the list is
                // null or shorter is ignored.
                if (mInfoList == null || index < 0 || index >= mInfoList.size()) {
                    return;
                }
                PublishInfo info = mInfoList.get(index);
                if (info != null) {
                    // The join list gets the item id and its join count as the extras "id" and
                    // "count".
                    Intent intent = new Intent(getActivity(), XiuxingJoinListActivity.class);
                    intent.putExtra("id", info.getId());
                    intent.putExtra("count", info.getJoinCount());
                    startActivity(intent);
                }
            }
        });
        //===========================================加载更多=======================================================\\
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            // Fires on every scroll callback once the last visible row is within five of the end.
            // For example, 30 rows with first 20 and 6 visible gives 26 >= 25, so it loads. Repeat
            // calls are stopped by isLoading.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                //如果接近底部，并且还有下一页
                if(totalItemCount>0&&(firstVisibleItem+visibleItemCount>=totalItemCount-5) && mCurPage <= mTotalPage){
                    getInfoList();
                }               
            }
        });
        //===========================================加载更多=======================================================//
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                // Keeps the current mType and mKey, so this reloads page 1 of whichever search ran
                // last. A request still loading is superseded and its reply ignored.
                mSearchSeq++;
                isLoading = false;
                mCurPage = 1;
                getInfoList();
            }
        });
        // Each view creation starts over with page 1 of the recommendations.
        searchRecomm();
        return view;
    }

    /**
     * 搜秀型
     * @param keyword
     *            搜索词
     */
    public void search(String keyword){
        mKey = keyword;
        mCurPage = 1;
        // search sets the key; searchRecomm keeps whatever key the last search left.
        mType = "practice";
        mSearchSeq++;
        isLoading = false;
        getInfoList();
    }
    
    /**
     * 搜索推荐
     */
    public void searchRecomm(){
        mCurPage = 1;
        mType = "practice_recomm";
        mSearchSeq++;
        isLoading = false;
        getInfoList();
    }
    /**
     * 加载信息
     */
    private void getInfoList(){
        // Only one request runs at a time. isLoading is set in onPreExecute and cleared in
        // onSuccess and onError. Scroll calls made while it is set send nothing; a refresh or a
        // new search supersedes the running request.
        if (!isLoading) {
            // Captured now, so the listener can later tell whether a newer search or refresh has
            // replaced this request.
            final int seq = mSearchSeq;
            NormalManager.instance().getSearchXiuxing(mCurPage, mType, mKey, new ContentListener<ResultInfo<PublishInfo>>() {
                private Dialog mProgressDialog      = null;
    
                @Override
                public void onSuccess(ResultInfo<PublishInfo> result) {
                    // The dialog is dismissed before the sequence check, so a superseded request
                    // does not leave it on screen.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mSearchSeq) return;
                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading           = false;
                    if (result != null) {
                        mTotalPage          = result.getTotalPage();
                        // Page 1 replaces the list outright, which also clears a list from an
                        // earlier search.
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                        }else{
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<PublishInfo>();
                            }
                            List<PublishInfo> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }
                        // A null or empty later page leaves the adapter showing its previous data.
                        if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }
                    
                    // Advances even when result is null, so the next scroll asks for the following
                    // page.
                    mCurPage ++ ;
                }
                
                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mSearchSeq) return;
                    isLoading = false;
                    // With nothing listed, the error shows no message; a message appears only over
                    // an existing list.
                    if(mInfoList == null || mInfoList.size() == 0){
                        
                    }else{
                        UIUtil.showShortMessage(msg);
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                }
                @Override
                public void onNetWorkError() {
                    // As in onError, the network message appears only when items are already
                    // listed.
                    if(mInfoList == null || mInfoList.size() == 0){
                    
                    }else{
                        UIUtil.showNetErrorMessage();
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    super.onNetWorkError();
                }
                @Override
                public void onPreExecute() {
                    // Set before the request goes out, so scroll callbacks that arrive meanwhile
                    // send nothing.
                    isLoading = true;
                    
                    // The blocking dialog appears only for page 1 with an empty list. Load-more
                    // and refresh over existing rows run without it.
                    if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                        mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }
                
            });
        }
    }
    /**
     * Binds PublishInfo rows to item_publish, caching child views in a ViewHolder stored as each
     * row's tag.
     */
    public class PublishListAdapter extends EfficientAdapter<PublishInfo>{

        public PublishListAdapter(Context context, List<PublishInfo> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_publish;
        }

        @Override
        protected void initView(View v) {
            // Only a new row view gets a holder; a recycled view keeps the tag set on its first
            // use.
            if(v.getTag() == null){
                ViewHolder holder = new ViewHolder();
                holder.vImg = (ImageView)v.findViewById(R.id.img);
                holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
                holder.vDesc = (TextView) v.findViewById(R.id.desc);
                holder.vVideo = (ImageView) v.findViewById(R.id.video_flag);
                holder.vFav = (ImageView) v.findViewById(R.id.fav);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final PublishInfo info, int pos) {
            // Assumes initView has already tagged this view.
            final ViewHolder holder = (ViewHolder)view.getTag();
            if (info != null) {
                The6ImageLoader.getInstance().displayCircleImage(info.getThumb(), holder.vImg);
                holder.vXiuxingName.setText(info.getXiuxingName());
                // Shows the join count followed by the difficulty.
                holder.vDesc.setText(info.getJoinCount() + "人完成    难度" + info.getDifficulty());
                String video = info.getVideo();
                // The video marker is shown only when the item has a non-empty video value.
                if (StringUtil.isEmpty(video)) {
                    holder.vVideo.setVisibility(View.GONE);
                }else{
                    holder.vVideo.setVisibility(View.VISIBLE);
                }
                if (info.isFav()) {
                    holder.vFav.setImageResource(R.mipmap.icon_fav);
                }else{
                    holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                }
                // The listener is set again on every bind, so a recycled row acts on the item it
                // now shows.
                holder.vFav.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The icon flips at once, based on the current flag. info's flag itself
                        // changes only when the server answers; a failure and later binds draw
                        // from that flag.
                        if (info.isFav()) {
                            holder.vFav.setImageResource(R.mipmap.icon_dis_fav);
                        }else{
                            holder.vFav.setImageResource(R.mipmap.icon_fav);
                        }
                        NormalManager.instance().favXiuxing(info.getId(), new ContentListener<ResultInfo<Boolean>>() {

                            @Override
                            public void onSuccess(ResultInfo<Boolean> result) {
                                if (result != null) {
                                    // The flag is taken from the server's returned value, not by
                                    // negating the old one, so it matches what the server stored.
                                    info.setFav(result.getInfo());
                                    UIUtil.showShortMessage(result.getMessage());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Redraws from the unchanged flag, undoing the optimistic flip.
                                holder.vFav.setImageResource(info.isFav() ? R.mipmap.icon_fav : R.mipmap.icon_dis_fav);
                                UIUtil.showShortMessage(msg);
                            }

                            @Override
                            public void onPreExecute() {
                                
                            }
                            @Override
                            public void onNetWorkError() {
                                // Same rollback as in onError.
                                holder.vFav.setImageResource(info.isFav() ? R.mipmap.icon_fav : R.mipmap.icon_dis_fav);
                                UIUtil.showNetErrorMessage();
                                super.onNetWorkError();
                            }
                        });
                    }
                });
            }
        }
        
        private class ViewHolder {
            private ImageView vImg;
            private TextView vXiuxingName;
            private TextView vDesc;
            private ImageView vVideo;
            private ImageView vFav;
        }
        
    }
}

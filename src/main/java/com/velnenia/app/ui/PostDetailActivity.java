/*
 * Shows a post and its comment floors in a paged ListView, with a sort toggle, pull-to-refresh and
 * loading of further pages as the user scrolls near the end. init reads the post id and header
 * title from the intent, and getInfoList fetches one page from NormalManager. Each request passes
 * the thread_id of the last loaded item as a cursor, together with the current sort flag. On
 * success the page either replaces or extends mInfoList, the cursor moves to the new last item,
 * and the list is handed to CommentListAdapter. The adapter renders each JSONObject as a row,
 * treating position 0 as the main post. It also sends follow, like and delete requests and patches
 * the local data in place. isLoading, mLastThreadID, mHasData and the integer tag on vSort are
 * state shared by the request callbacks and the click and scroll listeners.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ColorInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity {
    private ImageView vBack =null;
    private ListView vList = null;
    private TextView vComment = null;
    /**
     * Post id from the intent's "id" extra; it is sent with every page request and passed on to
     * the comment publishing screen.
     */
    private String mPostID = null;
    /**
     * Loaded rows in display order; index 0 is the main post, and bindView's pos is used as an
     * index into this list when deleting.
     */
    private List<JSONObject> mInfoList = null;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    /**
     * Its tag holds the sort flag as an Integer: 0 for ascending, 1 for descending. The flag is
     * read on each request and on each response.
     */
    private ImageView vSort = null;

    /**
     * Set in onPreExecute and cleared in every completion callback, so overlapping triggers from
     * scrolling, refreshing or sorting are dropped while a request is running.
     */
    private boolean isLoading = false;
    /**
     * Paging cursor: the thread_id of the last loaded row. null means the next request fetches the
     * first page and replaces the list instead of appending to it.
     */
    private String mLastThreadID = null;
    /**
     * Turns false when a later page comes back empty, which stops onScroll from requesting more;
     * it becomes true again when a first page loads.
     */
    private boolean mHasData = true;

    /**
     * Passes the content layout to BaseActivity, which inflates it; findViews then looks up views
     * inside that layout.
     */
    public PostDetailActivity(){
        super(R.layout.activity_post_detail);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews(){
        vBack = (ImageView)findViewById(R.id.back);
        vSort = (ImageView)findViewById(R.id.sort);
        vSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        vList = (ListView)findViewById(R.id.list);
        vComment = (TextView)findViewById(R.id.comment);
    }

    @Override
    protected void init(){
        // The sort flag must be set before getInfoList runs, because getInfoList casts the tag to
        // int and a null tag would fail there.
        vSort.setTag(0);   //正序排列
        Intent intent = getIntent();
        // The title becomes a ListView header row; without the extra, no header is added at all.
        if(intent.hasExtra("extraInfo")){
            String title = intent.getStringExtra("extraInfo");
            setHeadView(title);
        }
        // No page is requested without an "id" extra, which leaves the list empty.
        if(intent.hasExtra("id")){
            mPostID = intent.getStringExtra("id");
            getInfoList();
        }
        // The adapter starts with no data; rows appear only when onSuccess calls setDataSource.
        mAdapter = new CommentListAdapter(getApplicationContext(),null);
        vList.setAdapter(mAdapter);
    }

    private void getInfoList(){
        // This guard only works once onPreExecute has set isLoading, so each request's start and
        // end callbacks must keep that flag in step.
        if(isLoading) return;
        // The sort flag and whether this is a first-page request are captured now, so that
        // onSuccess can detect a sort toggle or a refresh that happened while the response was
        // pending.
        final int sort =(int) vSort.getTag();//获取当前列表排序标记
        final boolean firstPage = mLastThreadID == null;
        NormalManager.instance().getPostDetail(mPostID, mLastThreadID, sort, new ContentListener<ResultInfo<JSONObject>>() {
            // The progress dialog is created only in onPreExecute, and only for a first load into
            // an empty list; every other request leaves it null.
            Dialog mProgressDialog =null;
            @Override
            public void onSuccess(ResultInfo<JSONObject> object) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                vSwipeRefreshLayout.setRefreshing(false);
                // isLoading is cleared before the staleness check so that the recursive
                // getInfoList call below is not rejected by its own guard. The sort click and the
                // refresh listener may already have been dropped by that guard, and this reload is
                // what honours them.
                isLoading = false;

                // The sort order changed or a refresh reset the cursor while this request was
                // running, so reload the first page.
                if (sort != (int) vSort.getTag() || (!firstPage && mLastThreadID == null)) {
                    mLastThreadID = null;
                    getInfoList();
                    return;
                }
                // A null result keeps the current list and cursor as they are.
                if(object==null) return;
                // A null cursor here means this response is a first page, so it replaces the list
                // outright.
                if (mLastThreadID==null){
                    mInfoList = object.getInfoList();
                    mHasData = true;
                } else {
                    if(mInfoList==null) {
                        mInfoList = new ArrayList<>();
                    }
                    List<JSONObject> newList = object.getInfoList();
                    if(newList!=null && newList.size()>0) {
                        mHasData = true;
                        mInfoList.addAll(newList);
                    } else {
                        // An empty later page means the end has been reached, and onScroll stops
                        // asking for more.
                        mHasData = false;
                    }
                }

                // The loop acts only on the final index. For example, with 20 rows the cursor
                // becomes row 19's thread_id, and if that row is null the cursor keeps its old
                // value.
                if(mInfoList!=null && mInfoList.size()>0){
                    for(int i=0;i<mInfoList.size();i++){
                        JSONObject jo = mInfoList.get(i);
                        if(jo!=null && i==mInfoList.size()-1){
                            mLastThreadID = jo.optString("thread_id");
                            break;
                        }
                    }
                }
                // The same list object is handed to the adapter each time, and later in-place
                // edits such as likes and deletes change this list directly.
                mAdapter.setDataSource(mInfoList);
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                vSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onNetWorkError() {
                // A network error message is shown only when rows are already visible; any further
                // handling of an empty screen is left to the parent listener's onNetWorkError.
                if(mInfoList!=null && mInfoList.size()!=0){
                    UIUtil.showNetErrorMessage();
                }
                isLoading = false;
                vSwipeRefreshLayout.setRefreshing(false);
                super.onNetWorkError();
            }

            @Override
            public void onPreExecute() {
                isLoading = true;
                // Refreshes and later pages show no dialog; a refresh shows only the swipe
                // indicator.
                if (mLastThreadID == null && (mInfoList == null || mInfoList.size() == 0)) {
                    mProgressDialog = UIUtil.getLoadingDialog(PostDetailActivity.this, getResources().getString(R.string.loading));
                    mProgressDialog.show();
                }
            }
        });
    }

    private void setHeadView(String titleText){
        // Falls back to a fixed default title when the extra is present but null.
        String title = (titleText==null)?"帖子详情":titleText;

        View vHead = View.inflate(this, R.layout.view_post_head,null);
        TextView vTitle = (TextView)vHead.findViewById(R.id.title);
        vTitle.setText(title);
        // The header is added to vList. Header rows are counted in the ListView's item positions
        // and scroll totals.
        vList.addHeaderView(vHead);
    }

    @Override
    protected void setListeners(){
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CommentPublishActivity.class);
                intent.putExtra("id",mPostID);
                startActivity(intent);
            }
        });
        // Flips the icon and the tag between 0 and 1, then resets the cursor so the next request
        // reloads the first page in the new order.
        vSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sort =(int) vSort.getTag();//获取当前列表排序标记
                if(sort==0){   //正序
                    vSort.setImageResource(R.mipmap.sort_invert); //倒序图标
                    vSort.setTag(1);
                } else {  //倒序
                    vSort.setImageResource(R.mipmap.sort_positive);
                    vSort.setTag(0);
                }
                mLastThreadID = null;
                getInfoList();
            }
        });
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The trigger fires when the last visible row is within five rows of the end. For
                // example, with totalItemCount 20, firstVisibleItem 8 and visibleItemCount 7, 8 +
                // 7 = 15 >= 15 loads more. onScroll fires repeatedly, so isLoading is what
                // prevents duplicate requests.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 5) && mHasData) {
                    getInfoList();
                }
            }
        });
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the next response replace the list. If a request is
                // already running, onSuccess notices the cleared cursor and reloads.
                mLastThreadID = null;
                getInfoList();
            }
        });
    }

    /**
     * The same call serves both follow and unfollow; the row has already flipped its label, and
     * only the server's message is shown here.
     */
    private void follow(String uid){
        UserManager.instance().followUser(uid, new ContentListener<String>() {
            @Override
            public void onSuccess(String object) {
                UIUtil.showShortMessage(object);
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }
        });
    }

    private CommentListAdapter mAdapter = null;
    /**
     * Renders comment rows. initView attaches a ViewHolder to each new row view, and bindView
     * refills every part of a recycled row, including visibility and click listeners, because the
     * row may previously have shown another comment.
     */
    public class CommentListAdapter extends EfficientAdapter<JSONObject>{

        public CommentListAdapter(Context mContext, List<JSONObject> dataSource) {
            super(mContext, dataSource);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_post_comment;
        }

        @Override
        protected void initView(View view) {
            ViewHolder holder;
            // A view that already carries a holder tag is being reused, so its lookups are
            // skipped.
            if (view.getTag() == null) {
                holder = new ViewHolder();
                holder.vAvatar = (ImageView) view.findViewById(R.id.avatar);
                holder.vNickname = (TextView) view.findViewById(R.id.nickname);
                holder.vFollow = (TextView)view.findViewById(R.id.follow);
                holder.vStatusLayout =(LinearLayout)view.findViewById(R.id.status_layout);
                holder.vFloor = (TextView)view.findViewById(R.id.floor);
                holder.vTime = (TextView) view.findViewById(R.id.time);
                holder.vDel = (TextView)view.findViewById(R.id.del);
                holder.vDigCount = (TextView) view.findViewById(R.id.dig_count);
                holder.vDigStatus = (ImageView) view.findViewById(R.id.dig_status);
                holder.vContent = (TextView) view.findViewById(R.id.content);
                holder.vImgLayout = (LinearLayout) view.findViewById(R.id.img_layout);
                holder.vSubReplyLayout = (LinearLayout)view.findViewById(R.id.sub_reply_layout);
                holder.vSubReply = (LinearLayout) view.findViewById(R.id.sub_reply);
                holder.vAllReply = (TextView) view.findViewById(R.id.all_reply);
                view.setTag(holder);
            }
        }

        /**
         * Binds one row; pos 0 is the main post, and post times arrive in seconds and are
         * multiplied by 1000 (for example 1 becomes 1000 ms) before formatting.
         */
        @Override
        protected void bindView(View view, final JSONObject info, final int pos) {
            final ViewHolder holder = (PostDetailActivity.CommentListAdapter.ViewHolder) view.getTag();
            // The holder is read before the null check, so a null row keeps whatever content it
            // showed last.
            if (info == null) return;

            final User user = new User(info.optJSONObject("user"));
            //读取用户头像
            The6ImageLoader.instance().displayCircleImage(holder.vAvatar, user.getAvatar());
            final String threadID = info.optString("thread_id");
            //用户昵称
            VelneniaPublicFunction.showNickname(holder.vNickname, user);
            //关注
            if(pos>0){
                // Floor rows hide the follow button and show a status line instead, such as "第3楼"
                // when floor is 3.
                holder.vFollow.setVisibility(View.GONE);
                holder.vStatusLayout.setVisibility(View.VISIBLE);
                holder.vFloor.setText("第"+info.optString("floor")+"楼");
            } else {
                holder.vFollow.setVisibility(View.VISIBLE);
                holder.vStatusLayout.setVisibility(View.GONE);
            }
            // Follow state lives on the holder and is reset from info on every bind; toggles made
            // by clicking are not written back to info.
            holder.isFollow = (info.optInt("follow")==1);
            if(holder.isFollow) {
                holder.vFollow.setText("已关注");
            } else {
                holder.vFollow.setText("+关注");
            }
            holder.vFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label flips immediately, before the request finishes, and the result
                    // arrives only as a toast.
                    if(holder.isFollow) {
                        holder.vFollow.setText("+关注");
                        holder.isFollow = false;
                    } else {
                        holder.vFollow.setText("已关注");
                        holder.isFollow = true;
                    }
                    follow(user.getId());
                }
            });

            //点赞数目
            holder.vDigCount.setText(info.optString("dig_count"));
            final boolean digged = info.optInt("is_dig")==1;
            if(digged){
                holder.vDigStatus.setImageResource(R.mipmap.dig_y);
            } else {
                holder.vDigStatus.setImageResource(R.mipmap.dig_n);
            }
            holder.vDigStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon and count listeners share identical logic; both check is_dig on the
                    // shared JSONObject, so a second tap on either one does nothing.
                    if (info.optInt("is_dig") != 1) {  //没有赞过的才有效
                        NormalManager.instance().digPost(threadID, new ContentListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                UIUtil.showShortMessage(object);
                            }

                            @Override
                            public void onError(String msg) {
                                UIUtil.showShortMessage(msg);
                            }

                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onNetWorkError() {
                                UIUtil.showNetErrorMessage();
                                super.onNetWorkError();
                            }
                        });
                        // The count and flag are updated in info itself, so re-binding this row
                        // after scrolling keeps the liked state. For example, a dig_count of 7
                        // becomes 8.
                        int newDigCount = info.optInt("dig_count") + 1;
                        try {
                            info.putOpt("is_dig", 1);
                            info.putOpt("dig_count", newDigCount);
                            holder.vDigCount.setText("" + newDigCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        holder.vDigStatus.setImageResource(R.mipmap.dig_y);
                    }
                }

            });
            // Duplicates the icon listener so that tapping the number also likes the comment.
            holder.vDigCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.optInt("is_dig") != 1) {  //没有赞过的才有效
                        NormalManager.instance().digPost(threadID, new ContentListener<String>() {
                            @Override
                            public void onSuccess(String object) {
                                UIUtil.showShortMessage(object);
                            }

                            @Override
                            public void onError(String msg) {
                                UIUtil.showShortMessage(msg);
                            }

                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onNetWorkError() {
                                UIUtil.showNetErrorMessage();
                                super.onNetWorkError();
                            }
                        });
                        int newDigCount = info.optInt("dig_count") + 1;
                        try {
                            info.putOpt("is_dig", 1);
                            info.putOpt("dig_count", newDigCount);
                            holder.vDigCount.setText("" + newDigCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        holder.vDigStatus.setImageResource(R.mipmap.dig_y);
                    }
                }
            });
            //发表时间
            holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.optLong("time") * 1000));

            //内容显示
            String content = info.optString("content");
            // An empty content string hides the text view entirely instead of leaving a blank
            // line.
            if(StringUtil.isEmpty(content)) {
                holder.vContent.setVisibility(View.GONE);
            } else {
                holder.vContent.setVisibility(View.VISIBLE);
                holder.vContent.setText(content);
            }

            //图片显示
            JSONArray jaImg = info.optJSONArray("images");
            if(jaImg ==null||jaImg.length()==0) {
                holder.vImgLayout.setVisibility(View.GONE);
            } else {
                holder.vImgLayout.setVisibility(View.VISIBLE);
                // Old ImageViews from a recycled row are removed first; otherwise images from
                // earlier rows would pile up.
                holder.vImgLayout.removeAllViews();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Empty URLs are filtered out first, so each index matches the viewer's list. For
                // example, ["a", "", "b"] becomes [a, b], and tapping b passes index 1.
                final List<String> mImgList = new ArrayList<>(jaImg.length());
                for(int i=0;i<jaImg.length();i++){
                    String imgUrl = jaImg.optString(i);
                    if (!StringUtil.isEmpty(imgUrl))
                        mImgList.add(imgUrl);
                }
                for(int i=0;i< mImgList.size();i++){
                    final int index = i;
                    String imgUrl = mImgList.get(i);
                    if (StringUtil.isEmpty(imgUrl)) continue;
                    // Each URL is rewritten through ImageUrlUtil.get1024Img before loading, while
                    // the viewer still receives the URLs as they appear in mImgList.
                    imgUrl = ImageUrlUtil.get1024Img(imgUrl);
                    ImageView imageView = new ImageView(getApplicationContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(lp);
                    The6ImageLoader.instance().displayImage(imageView, imgUrl);
                    holder.vImgLayout.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), PicShowActivity.class);
                            // The whole image list goes through the application-wide map under
                            // "list", and only the index is put in the intent.
                            TazuApplication.mHashMap.put("list", mImgList);
                            intent.putExtra("index", index);
                            startActivity(intent);
                        }
                    });
                }
            }

            //楼中楼评论
            JSONArray jaSubReply = info.optJSONArray("commentlist");
            // Rows without nested replies hide the whole block.
            if(jaSubReply==null||jaSubReply.length()==0){
                holder.vSubReplyLayout.setVisibility(View.GONE);
            } else {
                holder.vSubReplyLayout.setVisibility(View.VISIBLE);
                // Cleared for the same reason as the image layout: recycled rows would otherwise
                // keep old reply lines.
                holder.vSubReply.removeAllViews();
                for(int i=0;i<jaSubReply.length();i++){
                    JSONObject jo = jaSubReply.optJSONObject(i);
                    if(jo==null) continue;
                    TextView tv = new TextView(getApplicationContext());
                    tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.main_default));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    // Lets any clickable spans in the built text react to taps inside the
                    // TextView.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    //设置昵称颜色
                    List<ColorInfo> colorList = new ArrayList<>();
                    JSONObject joReply = jo.optJSONObject("reply");
                    if(joReply!=null){//回复
                        // Span offsets are character counts. For example, with nickname "Ann" and
                        // reply nickname "Bo", the first span covers 0 to 3. The second span
                        // starts at the length of "Ann 回复 ", which is 7, and ends at 9.
                        String showStr = jo.optString("nickname")+" 回复 "+joReply.optString("nickname")+"："+jo.optString("content");
                        ColorInfo info01 = new ColorInfo();
                        info01.start = 0;
                        info01.end = jo.optString("nickname").length();
                        info01.color = getResources().getColor(R.color.main_blue);
                        info01.uid = jo.optString("uid");
                        colorList.add(info01);
                        ColorInfo info02 = new ColorInfo();
                        info02.start = (jo.optString("nickname")+" 回复 ").length();
                        info02.end = (jo.optString("nickname")+" 回复 "+joReply.optString("nickname")).length();
                        info02.color = getResources().getColor(R.color.main_blue);
                        info02.uid = joReply.optString("uid");
                        colorList.add(info02);
                        SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(PostDetailActivity.this, showStr,colorList);
                        tv.setText(ssb);
                    } else {
                        String showStr = jo.optString("nickname")+"："+jo.optString("content");

                        ColorInfo info01 = new ColorInfo();
                        info01.start = 0;
                        info01.end = jo.optString("nickname").length();
                        info01.color = getResources().getColor(R.color.main_blue);
                        info01.uid = jo.optString("uid");
                        colorList.add(info01);
                        SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(PostDetailActivity.this, showStr,colorList);
                        tv.setText(ssb);
                    }
                    holder.vSubReply.addView(tv);
                }
            }

            //用户信息跳转
            holder.vAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),UserPageActivity.class);
                    intent.putExtra("info", user);
                    startActivity(intent);
                }
            });

            //删除按钮
            String id = ConfigManager.getUserID();
            // The delete button appears only when a logged-in user id equals the row author's id.
            // Its listener is still attached when the button is hidden.
            if(StringUtil.isEmpty(id)||!id.equals(user.getId())){  //用户未登入或非本人
                holder.vDel.setVisibility(View.GONE);
            } else {
                holder.vDel.setVisibility(View.VISIBLE);
            }
            holder.vDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {   //删除留言
                    final PublicDialog dialog = new PublicDialog(PostDetailActivity.this,"提示","删除本条留言","删除","取消");
                    dialog.setOkBtnClicklistener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NormalManager.instance().delPost(threadID,new ContentListener<String>() {
                                @Override
                                public void onSuccess(String object) {
                                    UIUtil.showShortMessage(object);
                                }

                                @Override
                                public void onError(String msg) {
                                    UIUtil.showShortMessage(msg);
                                }

                                @Override
                                public void onPreExecute() {
                                }

                                @Override
                                public void onNetWorkError() {
                                    UIUtil.showNetErrorMessage();
                                    super.onNetWorkError();
                                }

                            });
                            // The row is removed locally right after the request is sent, without
                            // waiting for the result; pos must still match this row's index in
                            // mInfoList.
                            mInfoList.remove(pos);
                            mAdapter.setDataSource(mInfoList);
                            dialog.dismiss();
                            // Deleting the main post at position 0 closes the whole screen.
                            if (pos == 0) finish();  //删除主评论
                        }
                    });
                    dialog.show();
                }
            });

            /**
             * 全部回复点击事件
             */
            holder.vAllReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(),SubCommentListActivity.class);
                    intent.putExtra("id",threadID);
                    // Passes the thread id and reply_count, so the sub-comment screen opens with
                    // the reply count already known.
                    intent.putExtra("count",info.optInt("reply_count"));
                    startActivity(intent);
                }
            });

            /**
             * 整条点击事件  （楼中楼跳转）
             */
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the main post row does nothing; tapping any floor row opens its
                    // sub-comment list without a count.
                    if(pos!=0) {
                        Intent intent = new Intent(getApplicationContext(), SubCommentListActivity.class);
                        intent.putExtra("id", threadID);
                        startActivity(intent);
                    }
                }
            });

        }

        /**
         * Caches the row's child views and its follow state; one instance is stored as the tag of
         * each row view.
         */
        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vFollow;
            private LinearLayout vStatusLayout;
            private TextView vFloor;
            private TextView vTime;
            private TextView vDel;
            private TextView vDigCount;
            private ImageView vDigStatus;
            private TextView vContent;
            private LinearLayout vImgLayout;
            private LinearLayout vSubReplyLayout;
            private LinearLayout vSubReply;
            private TextView vAllReply;
            private boolean isFollow = false;  //标记关注状态
        }
    }
}

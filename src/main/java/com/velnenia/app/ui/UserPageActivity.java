/*
 * Shows one user's profile page: a header built from the User passed in the starting intent, above
 * a ListView that pages through either that user's join records or their posts. init binds the
 * header from the intent extra, asks UserManager for fresh data for the same id (which rebinds the
 * same header), and loads page 1 of join records. getInfoList and getPostList share mCurPage,
 * mTotalPage, isLoading and the generation counter mListGen, and the title text decides which of
 * them the scroll listener calls. showTypeSelect swaps the adapter, resets paging and bumps
 * mListGen so late replies for the other tab are dropped. Inner adapters render medals, posts and
 * join records; join rows also carry an image pager, likes, inline comments and a delete action
 * for their signed-in publisher.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.NoScrollGridView;
import com.velnenia.app.widget.PublicDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses activity_userpage as its layout; most profile widgets live in the separately inflated
 * header view rather than in that layout.
 */
public class UserPageActivity extends BaseActivity {
    private ImageView vBack = null;
    private TextView vTitle = null;
    private ListView vList = null;
    private View vHead = null;
    private TextView vNickname = null;
    private NoScrollGridView vMedalView = null;
    /**
     * Set in each list request's onPreExecute and cleared on its success or error; while true,
     * both getInfoList and getPostList return without requesting, so this one flag guards both
     * tabs.
     */
    private boolean isLoading = false;
    /**
     * Page count from the latest reply of either list. The scroll listener stops loading once
     * mCurPage passes it: after page 3 of 3 succeeds, mCurPage becomes 4 and 4 <= 3 fails.
     */
    private int mTotalPage = 1;
    /**
     * Next page to request, starting at 1; each success reply that is not stale increments it,
     * even one with a null result, and a tab switch resets it to 1.
     */
    private int mCurPage = 1;
    /**
     * Generation of the visible list. A tab switch increments it, and every request captures the
     * value it started with, so a reply that lands after a switch finds a mismatch and returns
     * before touching the shared paging state.
     */
    private int mListGen = 0;
    /**
     * Id of the profile shown, set in setHeadView and used for both list requests, the follow and
     * follower pages and the pk request.
     */
    private String mUid = null;
    /**
     * Latest user bound to the header; the team, message and type listeners read it at click time,
     * so they follow a later refresh from getUserInfo.
     */
    private User mUser = null;

    /**
     * Join records gathered across pages; this same list is handed to mAdapter, and deleting a row
     * removes from it by position.
     */
    private List<JoinInfo> mInfoList = null;

    /**
     * Adapter for the join tab; attached first in init, and swapped back in by showTypeSelect.
     */
    private JoinListAdapter mAdapter = null;
    /**
     * Post rows gathered across pages; page 1 can set it to null when the reply has no list array.
     */
    private List<JSONObject> mPostList = null;
    private PostListAdapter mPostAdapter = null;

    /**
     * Reference width for PIC_W. Join images use SCREEN_W * 336 / 360 as the basis for their
     * height, kept at the 336:196 ratio; see JoinListAdapter.initView.
     */
    private final int DEFAULT_SCREEN_W = 360;
    private final int PIC_W = 336;
    private final int PIC_H = 196;

    public UserPageActivity() {
        super(R.layout.activity_userpage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vList = (ListView) this.findViewById(R.id.list);
        // Inflated with no parent so it can later be added to the ListView as a header.
        vHead = View.inflate(this, R.layout.item_user_head, null);
        // The title sits in the header, not in the activity layout; its text ending in 挑战 or 帖子
        // marks which tab is showing.
        vTitle = (TextView) vHead.findViewById(R.id.title);
        vMedalView = (NoScrollGridView) vHead.findViewById(R.id.medal_grid);
    }

    @Override
    protected void init() {
        // The profile user comes in as a serialized extra under "info"; the header is bound from
        // it before any server reply.
        User info = (User) this.getIntent().getSerializableExtra("info");
        // setHeadView returns vHead, or null when the extra is missing, in which case no header is
        // added.
        View v = setHeadView(info);
        if (v != null) {
            vList.addHeaderView(v);
        }

        // Asks for fresh data for the same id with no nickname; on success setHeadView runs again
        // on the same vHead, so the header is rebound in place and never added twice.
        getUserInfo(info.getId(), null);

        // Both adapters start with no data; the join adapter is attached first, so the join tab is
        // the default.
        mAdapter = new JoinListAdapter(getApplicationContext(), null);
        mPostAdapter = new PostListAdapter(getApplicationContext(), null);
        vList.setAdapter(mAdapter);
        getInfoList();
    }

    /**
     * Requests page mCurPage of the user's join records for mUid. Nothing happens while a request
     * for the list shown is in flight; a tab switch leaves earlier replies ignored.
     */
    private void getInfoList() {
        if (!isLoading) {
            // Captured so that the callbacks below can tell whether a tab switch happened while
            // this request was in flight.
            final int gen = mListGen;
            NormalManager.instance().getUserJoinList(mCurPage, mUid, new ContentListener<ResultInfo<JoinInfo>>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<JoinInfo> result) {
                    // Dismissed before the generation check so a stale reply still closes the
                    // dialog its own request opened.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // A tab switch since this request began means mCurPage and the list belong to
                    // the other tab now; returning here leaves them untouched.
                    if (gen != mListGen) {
                        return;
                    }
                    isLoading = false;
                    if (result != null) {
                        // mTotalPage is shared by both tabs, so it always reflects whichever list
                        // replied last.
                        mTotalPage = result.getTotalPage();
                        // Page 1 replaces the list outright, leaving it empty if the result has
                        // none. Later pages append, creating the list first if it is still null.
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JoinInfo>();
                            }
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JoinInfo>();
                            }
                            List<JoinInfo> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }

                        // Page 1 always reaches the adapter; an empty later page does not, so it
                        // keeps the rows it showed before.
                        if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
                            mAdapter.setDataSource(mInfoList);
                        }
                    }

                    // Advances even when result is null, so the next scroll asks for the following
                    // page rather than retrying this one.
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (gen != mListGen) {
                        return;
                    }
                    isLoading = false;
                    // With nothing on screen the error is not toasted; once rows exist, the
                    // message shows as a toast over them.
                    if (mInfoList == null || mInfoList.size() == 0) {// 没有数据

                    } else {
                        UIUtil.showShortMessage(msg);
                    }

                }

                @Override
                public void onNetWorkError() {
                    // Same rule as onError: no toast over an empty list, a network toast over
                    // existing rows, then the base listener's handling runs.
                    if (mInfoList == null || mInfoList.size() == 0) {// 没有数据

                    } else {
                        UIUtil.showNetErrorMessage();
                    }
                    super.onNetWorkError();
                }

                @Override
                public void onPreExecute() {
                    // Marks the request in flight before it runs, so scroll events during the load
                    // cannot start a second one.
                    isLoading = true;
                    // The blocking dialog appears only for a first page onto an empty list; later
                    // pages, and reloading page 1 over existing rows, load without it.
                    if (mCurPage == 1) {
                        if (mInfoList == null || mInfoList.size() == 0) {// 没有数据
                            mProgressDialog = UIUtil.getLoadingDialog(UserPageActivity.this, getResources().getString(R.string.loading));
                            mProgressDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a User to the header and returns vHead, or null for a null user. It runs from init and
     * again from getUserInfo's success, so each call replaces the header's texts, adapters and
     * click listeners. vBack and vNickname are looked up before the null check, so setListeners
     * can attach to vBack even when no user came in.
     */
    @SuppressWarnings("deprecation")
    private View setHeadView(final User user) {
        vBack = (ImageView) vHead.findViewById(R.id.back);
        vNickname = (TextView) vHead.findViewById(R.id.nickname);
        if (user == null) {
            return null;
        } else {
            mUser = user;
            mUid = user.getId();

            // No title shows the bare nickname. With nickname "Ann" and title "Pro", showStr is
            // "Ann ·Pro" (length 8), and the colour range passed is 4 to 8, which covers "·Pro" in
            // the user's title colour.
            if (StringUtil.isEmpty(mUser.getTitle())) {
                vNickname.setText(mUser.getNickname());
            } else {
                String showStr = mUser.getNickname() + " ·" + mUser.getTitle();
                VelneniaPublicFunction.setTextViewMultiColor(vNickname, showStr, mUser.getNickname().length() + 1, showStr.length(), mUser.getTitleColor());
            }
            View v = vHead;

            ImageView vAvatar = (ImageView) v.findViewById(R.id.avatar);
            TextView vDesc = (TextView) v.findViewById(R.id.desc);
            TextView vType = (TextView) v.findViewById(R.id.type);
            TextView vPK = (TextView) v.findViewById(R.id.pk);
            TextView vFollowCount = (TextView) v.findViewById(R.id.follow_count);

            TextView vFollowerCount = (TextView) v.findViewById(R.id.follower_count);
            // The font is loaded from assets on every call and applied only to the rank text.
            Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/lixia.ttf");
            TextView vRank = (TextView) v.findViewById(R.id.rank);
            vRank.setTypeface(customFont);

            TextView vChallengeCount = (TextView) v.findViewById(R.id.challenge_count);
            TextView vMidianCount = (TextView) v.findViewById(R.id.midian_count);
            LinearLayout vTeamLayout = (LinearLayout) v.findViewById(R.id.team_layout);

            final TextView vFollow = (TextView) v.findViewById(R.id.follow);
            TextView vMsg = (TextView) v.findViewById(R.id.msg);

            // The button's first look follows user.isFollow(); the click handler below flips it
            // between the same two looks.
            if (user.isFollow()) {
                vFollow.setText("已关注");
                vFollow.setTextColor(getResources().getColor(R.color.white));
                vFollow.setBackgroundResource(R.drawable.btn_bg_fouce);
            } else {
                vFollow.setText(" 关  注 ");
                vFollow.setTextColor(getResources().getColor(R.color.main_blue));
                vFollow.setBackgroundResource(R.drawable.btn_bg_tran);
            }

            // The avatar click hands a one-item URL list to PicShowActivity through the
            // application-wide map under "list", opening at index 0.
            The6ImageLoader.getInstance().displayCircleImage(user.getAvatar(), vAvatar);
            vAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), PicShowActivity.class);
                    List<String> mPicUrls = new ArrayList<String>();
                    mPicUrls.add(user.getAvatar());
                    TazuApplication.mHashMap.put("list", mPicUrls);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            });

            String desc = user.getDesc();
            if (StringUtil.isEmpty(desc)) {
                desc = "挑战中…";
            }
            vDesc.setText(desc);

            // Team avatars and the type entry appear only when the team array has entries;
            // INVISIBLE, not GONE, keeps the entry's space in the layout.
            if (user.getTeamList() != null && user.getTeamList().length() > 0) {// 有团队
                setTeamView(vTeamLayout, user.getTeamList());
                vType.setVisibility(View.VISIBLE);
            } else {
                vType.setVisibility(View.INVISIBLE);
            }

            // Shown as "X" followed by the count, e.g. "X3".
            vMidianCount.setText("X" + user.getMidianCount());

            // A fresh medal adapter is made on each call, so a refresh replaces the old medal list
            // rather than adding to it.
            final MedalListAdapter medalAdapter = new MedalListAdapter(getApplicationContext(), null);
            vMedalView.setAdapter(medalAdapter);
            // Any medal cell opens GoodsListActivity; the tapped position is not passed on.
            vMedalView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), GoodsListActivity.class);
                    startActivity(intent);
                }
            });
            JSONArray jaMedal = user.getMedalList();
            if (jaMedal != null && jaMedal.length() > 0) {
                List<JSONObject> dataList = new ArrayList<JSONObject>();

                // Entries that are not JSON objects come back null from optJSONObject and are
                // skipped, so the grid can have fewer cells than the array.
                for (int i = 0; i < jaMedal.length(); i++) {
                    JSONObject jo = jaMedal.optJSONObject(i);
                    if (jo != null) {
                        dataList.add(jo);
                    }
                }

                medalAdapter.setDataSource(dataList);
            }

            vFollowCount.setText("关注\n" + user.getFollowCount());
            vFollowerCount.setText("粉丝\n" + user.getFansCount());

            JSONObject joFinishInfo = user.getJoFinishInfo();

            // Left as laid out when finish info is missing; optInt gives 0 for an absent key, so a
            // missing rank shows as "0名".
            if (joFinishInfo != null) {
                vChallengeCount.setText("挑战\n" + joFinishInfo.optInt("user_official_count"));
                vRank.setText(joFinishInfo.optInt("rank") + "名");
            }

            // Opens the user's team list, titled with the nickname plus "的小队", and passes the user
            // id under "index".
            vType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), TeamListActivity.class);
                    intent.putExtra("type", mUser.getNickname() + "的小队");
                    intent.putExtra("index", mUser.getId());
                    intent.putExtra("typeInfo", "group/userGroup ");
                    startActivity(intent);
                }
            });

            // FollowActivity gets type 0 here and type 1 for the follower count below, both with
            // the profile id.
            vFollowCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), FollowActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("id", mUid);
                    startActivity(intent);
                }
            });
            vFollowerCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), FollowActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", mUid);
                    startActivity(intent);
                }
            });

            vFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button flips first and the request goes after it. follow() sends the
                    // same call with only the user id for both directions, so the server's own
                    // state decides the result.
                    if (user.isFollow()) {// 取消关注
                        vFollow.setText(" 关  注 ");
                        vFollow.setTextColor(getResources().getColor(R.color.main_blue));
                        vFollow.setBackgroundResource(R.drawable.btn_bg_tran);
                        user.setFollow(false);
                    } else {// 关注
                        vFollow.setText("已关注");
                        vFollow.setTextColor(getResources().getColor(R.color.white));
                        vFollow.setBackgroundResource(R.drawable.btn_bg_fouce);
                        user.setFollow(true);
                    }

                    follow(user);
                }
            });

            vMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a private conversation through RongIM with the user's RongIM id as the
                    // target and their nickname as the title; the bundle repeats both and adds the
                    // profile id as "groupID".
                    String rongID = mUser.getRongID();
                    String teamName = mUser.getNickname();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", teamName);
                    bundle.putString("targetId", rongID);
                    bundle.putString("groupID", mUser.getId());
                    bundle.putSerializable("conversationType", Conversation.ConversationType.PRIVATE);

                    RongIM.getInstance().startConversation(getApplicationContext(), Conversation.ConversationType.PRIVATE, rongID, teamName, bundle);
                }
            });

            vPK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The pk request for this profile toasts whatever string comes back on success
                    // or error.
                    NormalManager.instance().pk(mUid, new ContentListener<String>() {

                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            UIUtil.showShortMessage(getApplicationContext(), result);
                        }

                        @Override
                        public void onError(String msg) {
                            UIUtil.showShortMessage(getApplicationContext(), msg);
                        }
                    });
                }
            });

            return v;
        }
    }

    /**
     * Grid adapter for medal icons; each cell shows the image named by the entry's "medal_img".
     */
    public class MedalListAdapter extends EfficientAdapter<JSONObject> {

        public MedalListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_medal;
        }

        @Override
        protected void initView(View v) {
            // A tag already set means this recycled view was sized and given a holder before, so
            // the work is done once per view.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vMedalImage = (ImageView) v.findViewById(R.id.medal_image);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vMedalImage.getLayoutParams();
                // Nine icons across, after 24dp margins on both sides: on a 1080-pixel screen
                // where 24dp is 72 pixels, (1080 - 144) / 9 gives 104-pixel square icons.
                lp.width = (TazuApplication.SCREEN_W - SystemUtil.dip2px(getApplicationContext(), 24) * 2) / 9;
                lp.height = lp.width;
                holder.vMedalImage.setLayoutParams(lp);

                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final JSONObject info, int pos) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                String medalImg = info.optString("medal_img");
                The6ImageLoader.getInstance().displayImage(medalImg, holder.vMedalImage);
            }
        }

        private class ViewHolder {
            private ImageView vMedalImage;
        }
    }

    private void setTeamView(LinearLayout vTeamLayout, JSONArray teamInfo) {
        if (teamInfo != null) {
            vTeamLayout.removeAllViews();
            // At most six avatars show: with ten team entries, size is 6; with two, it is 2.
            int size = Math.min(teamInfo.length(), 6);
            for (int i = 0; i < size; i++) {// 6个头像
                JSONObject info = teamInfo.optJSONObject(i);

                if (info != null) {
                    ImageView vUser = new ImageView(getApplicationContext());
                    int width = SystemUtil.dip2px(getApplicationContext(), 16);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                    // Every avatar after the first gets a -4dp left margin, so neighbours overlap
                    // slightly.
                    if (i > 0) {
                        lp.leftMargin = SystemUtil.dip2px(getApplicationContext(), -4);
                    }
                    vUser.setLayoutParams(lp);

                    String avatar = ImageUrlUtil.getHeadImageUrl100(info.optString("avatar"));
                    vUser.setBackgroundResource(R.drawable.index_avatar_bg);

                    // Half of 1dp in pixels, using integer division: 3 pixels gives 1, and 1 pixel
                    // gives 0, leaving no padding.
                    int padding = SystemUtil.dip2px(getApplicationContext(), 1) / 2;
                    vUser.setPadding(padding, padding, padding, padding);

                    // An empty avatar URL falls back to the default avatar image.
                    if (StringUtil.isEmpty(avatar)) {
                        The6ImageLoader.getInstance().displayCircleImage(vUser, R.mipmap.ic_avatar);
                    } else {
                        The6ImageLoader.getInstance().displayCircleImage(vUser, avatar);
                    }

                    vTeamLayout.addView(vUser);
                }
            }

        }
    }

    @Override
    protected void setListeners() {
        // vBack is looked up in setHeadView, so this needs setHeadView to have run first.
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTypeSelect();
            }
        });

        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row is within five of the end. totalItemCount counts
                // the header too: with the header and 20 rows it is 21, so loading starts once
                // first plus visible reaches 16.
                if (totalItemCount > 0) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                        // Stops after the last page; isLoading inside the loaders drops the
                        // repeated calls that every scroll event makes while a page is loading.
                        if (mCurPage <= mTotalPage) {
                            // The title's suffix picks the loader, so the scroll listener follows
                            // whichever tab showTypeSelect set.
                            if (vTitle.getText().toString().endsWith("挑战")) {
                                getInfoList();
                            } else {
                                getPostList();
                            }
                        }
                    }
                }
            }
        });
    }

    private void showTypeSelect() {
        View view = View.inflate(getApplicationContext(), R.layout.view_type_select, null);
        final Dialog dialog = new Dialog(this, R.style.publicdialog);
        TextView tvXiuxing = (TextView) view.findViewById(R.id.xiuxing);
        TextView tvPost = (TextView) view.findViewById(R.id.post);
        tvXiuxing.setText("挑战");
        tvPost.setText("帖子");

        // Captured when the dialog opens, so a tap compares against the tab that was showing then.
        final String title = vTitle.getText().toString();
        tvXiuxing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Choosing the tab already shown only closes the dialog.
                if (!title.endsWith("挑战")) {
                    vTitle.setText("挑战");
                    // The join adapter still holds its earlier rows, so they show until page 1
                    // replaces them.
                    vList.setAdapter(mAdapter);
                    mCurPage = 1;
                    // Bumping the generation drops any reply still coming for the other tab;
                    // clearing isLoading lets this request start even while that old one is in
                    // flight.
                    mListGen++;
                    isLoading = false;
                    getInfoList();
                }
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!title.endsWith("帖子")) {
                    vTitle.setText("帖子");
                    vList.setAdapter(mPostAdapter);
                    mCurPage = 1;
                    mListGen++;
                    isLoading = false;
                    getPostList();
                }

            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, lp);
        dialog.show();
    }

    /**
     * Adapter for the post tab: author, time, title, content, up to three images and counts per
     * row.
     */
    public class PostListAdapter extends EfficientAdapter<JSONObject> {

        public PostListAdapter(Context context, List<JSONObject> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_post;
        }

        @Override
        protected void initView(View v) {
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vName = (TextView) v.findViewById(R.id.nickname);
                holder.vTime = (TextView) v.findViewById(R.id.time);
                holder.vTitle = (TextView) v.findViewById(R.id.title);
                holder.vContent = (TextView) v.findViewById(R.id.content);
                holder.vImgLayout = (LinearLayout) v.findViewById(R.id.img_layout);
                holder.vImg01 = (ImageView) v.findViewById(R.id.img01);
                holder.vImg02 = (ImageView) v.findViewById(R.id.img02);
                holder.vImg03 = (ImageView) v.findViewById(R.id.img03);
                holder.vHitCount = (TextView) v.findViewById(R.id.hit_count);
                holder.vReplyCount = (TextView) v.findViewById(R.id.reply_count);
                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final JSONObject info, int pos) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                JSONObject joUser = info.optJSONObject("user");
                // The author is built from the post's "user" object, which may be absent; what
                // User makes of that is up to its constructor.
                User user = new User(joUser);
                The6ImageLoader.getInstance().displayImage(user.getAvatar(), holder.vAvatar);
                VelneniaPublicFunction.showNickname(holder.vName, user);
                // The post time arrives in seconds and is scaled to milliseconds, e.g. 60 becomes
                // 60000.
                holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.optLong("time") * 1000));
                holder.vTitle.setText(info.optString("title"));
                holder.vContent.setText(info.optString("content"));

                JSONArray imgs = info.optJSONArray("images");
                if (imgs != null && imgs.length() != 0) {
                    // recycled rows may have hidden the image area
                    holder.vImgLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp01;
                    LinearLayout.LayoutParams lp02;
                    String url;
                    // One image spans the row less 12dp on each side, at a 306:180 ratio: with
                    // 1080 pixels and 36-pixel margins, width 1008 and height 1008 * 180 / 306 =
                    // 592.
                    if(imgs.length() == 1){
                        holder.vImg01.setVisibility(View.VISIBLE);
                        holder.vImg02.setVisibility(View.GONE);
                        holder.vImg03.setVisibility(View.GONE);

                        lp01 = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
                        int blank = SystemUtil.dip2px(getApplicationContext(), 12) * 2;
                        lp01.width = TazuApplication.SCREEN_W - blank;
                        lp01.height = lp01.width * 180/306;
                        holder.vImg01.setLayoutParams(lp01);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg01);
                    }else if (imgs.length() == 2) {// 有2张图片
                        holder.vImg01.setVisibility(View.VISIBLE);
                        holder.vImg02.setVisibility(View.VISIBLE);
                        holder.vImg03.setVisibility(View.GONE);

                        lp01 = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
                        int blank = SystemUtil.dip2px(getApplicationContext(), 28);
                        lp01.width = (TazuApplication.SCREEN_W - blank) / 2;
                        lp01.height = lp01.width;
                        holder.vImg01.setLayoutParams(lp01);

                        lp02 = new LinearLayout.LayoutParams(lp01.width, lp01.height);
                        lp02.leftMargin = SystemUtil.dip2px(getApplicationContext(), 4);
                        holder.vImg02.setLayoutParams(lp02);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg01);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(1));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg02);

                    } else if (imgs.length() >= 3) {// 3张图片
                        holder.vImg01.setVisibility(View.VISIBLE);
                        holder.vImg02.setVisibility(View.VISIBLE);
                        holder.vImg03.setVisibility(View.VISIBLE);

                        lp01 = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
                        int blank = SystemUtil.dip2px(getApplicationContext(), 28);
                        lp01.width = (TazuApplication.SCREEN_W - blank) / 3;
                        lp01.height = lp01.width;
                        holder.vImg01.setLayoutParams(lp01);

                        lp02 = new LinearLayout.LayoutParams(lp01.width, lp01.height);
                        lp02.leftMargin = SystemUtil.dip2px(getApplicationContext(), 2);
                        holder.vImg02.setLayoutParams(lp02);
                        // Both later images take the same params object, so they always share one
                        // size and margin.
                        holder.vImg03.setLayoutParams(lp02);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg01);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(1));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg02);

                        url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(2));
                        The6ImageLoader.getInstance().displayImage(url, holder.vImg03);
                    }
                } else {// 没有图片
                    holder.vImgLayout.setVisibility(View.GONE);
                }

                // optString gives an empty string for a missing count, so the field shows blank
                // rather than 0.
                holder.vHitCount.setText(info.optString("hits_count"));
                holder.vReplyCount.setText(info.optString("reply_count"));

                // Set on every bind because the view is recycled; the listener must capture this
                // row's info, not an earlier one's.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),PostDetailActivity.class);
                        intent.putExtra("id", info.optString("thread_id"));
                        intent.putExtra("extraInfo", info.optString("title"));
                        startActivity(intent);
                    }
                });
            }
        }

        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vName;
            private TextView vTime;
            private TextView vTitle;
            private TextView vContent;
            private LinearLayout vImgLayout;
            private ImageView vImg01;
            private ImageView vImg02;
            private ImageView vImg03;
            private TextView vHitCount;
            private TextView vReplyCount;
        }
    }

    /**
     * Requests page mCurPage of mUid's posts with the same isLoading guard and generation check as
     * getInfoList; unlike it, the loading dialog shows for every page.
     */
    private void getPostList() {
        if (!isLoading) {
            final int gen = mListGen;
            NormalManager.instance().getPostListByUser(mUid, mCurPage, new ContentListener<ResultInfo<JSONObject>>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    mProgressDialog = UIUtil.getLoadingDialog(UserPageActivity.this, getResources().getString(R.string.loading));
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (gen != mListGen) {
                        return;
                    }
                    isLoading = false;
                    if (result != null) {
                        // Posts come as the "list" array in the reply's info object. A null info
                        // leaves mPostList and mTotalPage as they were, but the adapter is still
                        // handed mPostList below.
                        JSONObject data = result.getInfo();
                        if (data != null) {
                            mTotalPage = result.getTotalPage();
                            JSONArray jaList = data.optJSONArray("list");
                            List<JSONObject> list = null;
                            if (jaList != null) {
                                list = new ArrayList<JSONObject>();
                                for (int i = 0; i < jaList.length(); i++) {
                                    JSONObject jo = jaList.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                            }
                            // Page 1 replaces the list outright, with null when the reply had no
                            // list array; later pages append, making the list first if needed.
                            if (mCurPage == 1) {
                                mPostList = list;
                            } else {
                                if (mPostList == null) {
                                    mPostList = new ArrayList<JSONObject>();
                                }
                                if (list != null) {
                                    mPostList.addAll(list);
                                }
                            }
                        }
                        // Reached for any non-null result, even when the data object was null and
                        // nothing changed.
                        mPostAdapter.setDataSource(mPostList);
                    }
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (gen != mListGen) {
                        return;
                    }
                    isLoading = false;
                    if (mPostList == null || mPostList.size() == 0) {// 没有数据

                    } else {
                        UIUtil.showShortMessage(msg);
                    }

                }

                @Override
                public void onNetWorkError() {
                    if (mPostList == null || mPostList.size() == 0) {// 没有数据

                    } else {
                        UIUtil.showNetErrorMessage();
                    }
                    super.onNetWorkError();
                }
            });
        }
    }

    /**
     * Builds one inline comment line for a join row: the nickname in the main colour, then an
     * optional title in the commenter's title colour, then the text.
     */
    private View createSingleCommentView(final JSONObject jo) {
        TextView view = new TextView(getApplicationContext());
        int left = SystemUtil.dip2px(getApplicationContext(), 8);
        int bottom = SystemUtil.dip2px(getApplicationContext(), 2);
        view.setPadding(left, 0, left, bottom);
        view.setTextColor(ContextCompat.getColor(getApplication(), R.color.second_default));
        String nickname = jo.optString("nickname");
        String title = jo.optString("title");
        String content = jo.optString("content");
        String color = jo.optString("title_color");
        int titleColor = ContextCompat.getColor(getApplication(), R.color.main_default);
        if (!StringUtil.isEmpty(color)) {
            // The title colour is parsed only when it has at least seven characters, such as
            // "#1A2B3C"; anything shorter keeps the main default colour.
            if (color.length() >= 7) {
                titleColor = Color.parseColor(color);
            }
        }

        if (StringUtil.isEmpty(title)) {
            String showStr = nickname + ":" + content;
            VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(), ContextCompat.getColor(getApplication(), R.color.main_default));
        } else {
            // With nickname "Ann", title "Pro" and content "hi", showStr is "Ann ·Pro:hi"; the
            // ranges passed are 0 to 3 for the nickname and 4 to 8, covering "·Pro", for the
            // title.
            String showStr = nickname + " ·" + title + ":" + content;
            VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(), ContextCompat.getColor(getApplication(), R.color.main_default), nickname.length() + 1, nickname.length() + title.length() + 2, titleColor);
        }

        return view;
    }

    // 获取查询者信息
    private void getUserInfo(String uid, String nickname) {
        // Success rebinds the header through setHeadView with the server's user; an error only
        // toasts and leaves the header as bound from the intent.
        UserManager.instance().getUserInfo(uid, nickname, new ContentListener<User>() {

            @Override
            public void onSuccess(User user) {
                setHeadView(user);
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);
            }

            @Override
            public void onPreExecute() {

            }
        });
    }

    @SuppressWarnings("deprecation")
    private void follow(final User info) {
        // Sends only the user id, whether the button just turned follow on or off; success and
        // error both toast the returned message.
        UserManager.instance().followUser(info.getId(), new ContentListener<String>() {

            @Override
            public void onSuccess(String msg) {
                UIUtil.showShortMessage(msg);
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

    /**
     * Adapter for join records. Each row has an image pager whose position lives in the JoinInfo,
     * along with likes, inline comments and a delete button.
     */
    public class JoinListAdapter extends EfficientAdapter<JoinInfo> {

        public JoinListAdapter(Context context, List<JoinInfo> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_xiuxing_join;
        }

        @Override
        protected void initView(View v) {
            // A holder is built and the image sized only when the view has no tag yet, i.e. on its
            // first use.
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vImg = (ImageView) v.findViewById(R.id.img);
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.publisher_nickname);
                holder.vTime = (TextView) v.findViewById(R.id.publisher_time);
                holder.vXiuxingNameTitle = (TextView) v.findViewById(R.id.xiuxing_name_title);
                // These are made visible here, but bindView sets the title GONE on every bind and
                // sets the name's visibility per row.
                holder.vXiuxingNameTitle.setVisibility(View.VISIBLE);
                holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
                holder.vXiuxingName.setVisibility(View.VISIBLE);
                holder.vContent = (TextView) v.findViewById(R.id.content);
                holder.vLikeIcon = (ImageView) v.findViewById(R.id.like_icon);
                holder.vLikeCount = (TextView) v.findViewById(R.id.like_count);
                holder.vCommentCount = (TextView) v.findViewById(R.id.comment_count);

                int contentWidth = TazuApplication.SCREEN_W;

                // Only the height uses PIC_W and PIC_H; the width is the whole screen. With
                // SCREEN_W 1080, w = 1080 * 336 / 360 = 1008 and h = 1008 * 196 / 336 = 588, so
                // the image is 1080 by 588.
                int w = contentWidth * PIC_W / DEFAULT_SCREEN_W;
                int h = w * PIC_H / PIC_W;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vImg.getLayoutParams();
                lp.width = contentWidth;
                lp.height = h;
                holder.vImg.setLayoutParams(lp);

                holder.vCommentLayout = (LinearLayout) v.findViewById(R.id.comment_layout);
                holder.vLeft = (ImageView) v.findViewById(R.id.left);
                holder.vRight = (ImageView) v.findViewById(R.id.right);
                holder.vDel = (TextView) v.findViewById(R.id.del);

                v.setTag(holder);
            }
        }

        @Override
        protected void bindView(View view, final JoinInfo info, final int pos) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                // Avatar and nickname come from the publisher, so each row needs a publisher
                // object.
                The6ImageLoader.getInstance().displayCircleImage(info.getPublisher().getAvatar(), holder.vAvatar);
                VelneniaPublicFunction.showNickname(holder.vNickname, info.getPublisher());
                holder.vTime.setText(info.getDesc());
                // No images hides the image and both arrows, so a recycled row never shows another
                // record's picture.
                final List<String> imgs = info.getImgs();
                if (imgs == null || imgs.size() == 0) {
                    holder.vImg.setVisibility(View.GONE);
                    holder.vLeft.setVisibility(View.GONE);
                    holder.vRight.setVisibility(View.GONE);
                } else {
                    // The shown page is read from the JoinInfo rather than the view, so it
                    // survives scrolling and rebinding.
                    int index = info.getIndex();
                    final String thumb = imgs.get(index);

                    holder.vImg.setVisibility(View.VISIBLE);
                    holder.vImg.setImageResource(R.drawable.default_img_bg);
                    The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);

                    // Arrows show only where there is somewhere to go: with three images, index 0
                    // shows only the right arrow, index 2 only the left, and index 1 both.
                    if (imgs.size() == 1) {
                        holder.vLeft.setVisibility(View.GONE);
                        holder.vRight.setVisibility(View.GONE);
                    } else {
                        if (index == 0) {
                            holder.vLeft.setVisibility(View.GONE);
                            holder.vRight.setVisibility(View.VISIBLE);
                        } else if (index == imgs.size() - 1) {
                            holder.vLeft.setVisibility(View.VISIBLE);
                            holder.vRight.setVisibility(View.GONE);
                        } else {
                            holder.vLeft.setVisibility(View.VISIBLE);
                            holder.vRight.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Made anew on each bind so the arrows act on this row's info, image list and
                // holder.
                holder.vLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = info.getIndex();
                        --index;
                        // Clamped at the first image, so tapping left at index 0 reloads image 0.
                        if (index < 0) {
                            index = 0;
                        }
                        info.setIndex(index);

                        final String thumb = imgs.get(index);
                        holder.vImg.setVisibility(View.VISIBLE);
                        holder.vImg.setImageResource(R.drawable.default_img_bg);
                        The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);

                        if (imgs.size() == 1) {
                            holder.vLeft.setVisibility(View.GONE);
                            holder.vRight.setVisibility(View.GONE);
                        } else {
                            if (index == 0) {
                                holder.vLeft.setVisibility(View.GONE);
                                holder.vRight.setVisibility(View.VISIBLE);
                            } else if (index == imgs.size() - 1) {
                                holder.vLeft.setVisibility(View.VISIBLE);
                                holder.vRight.setVisibility(View.GONE);
                            } else {
                                holder.vLeft.setVisibility(View.VISIBLE);
                                holder.vRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                holder.vRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = info.getIndex();
                        ++index;
                        // Clamped at the last image: with three images, tapping right at index 2
                        // stays at 2.
                        if (index > imgs.size() - 1) {
                            index = imgs.size() - 1;
                        }
                        info.setIndex(index);

                        final String thumb = imgs.get(index);
                        holder.vImg.setVisibility(View.VISIBLE);
                        holder.vImg.setImageResource(R.drawable.default_img_bg);
                        The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);

                        if (imgs.size() == 1) {
                            holder.vLeft.setVisibility(View.GONE);
                            holder.vRight.setVisibility(View.GONE);
                        } else {
                            if (index == 0) {
                                holder.vLeft.setVisibility(View.GONE);
                                holder.vRight.setVisibility(View.VISIBLE);
                            } else if (index == imgs.size() - 1) {
                                holder.vLeft.setVisibility(View.VISIBLE);
                                holder.vRight.setVisibility(View.GONE);
                            } else {
                                holder.vLeft.setVisibility(View.VISIBLE);
                                holder.vRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                String content = info.getContent();
                if (StringUtil.isEmpty(content)) {
                    holder.vContent.setVisibility(View.GONE);
                } else {
                    holder.vContent.setVisibility(View.VISIBLE);
                    holder.vContent.setText(content);
                }

                // A record with a non-empty publish-info id shows the topic name wrapped in "#";
                // the title view is hidden in both branches.
                String xiuxingID = info.getPublishInfo().getId();
                if (!StringUtil.isEmpty(xiuxingID)) {

                    holder.vXiuxingNameTitle.setVisibility(View.GONE);
                    holder.vXiuxingName.setVisibility(View.VISIBLE);
                    holder.vXiuxingName.setText("#" + info.getPublishInfo().getXiuxingName() + "#");
                } else {
                    holder.vXiuxingNameTitle.setVisibility(View.GONE);
                    holder.vXiuxingName.setVisibility(View.GONE);
                }

                if (info.isDig()) {
                    holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
                } else {
                    holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_normal);
                }

                holder.vLikeCount.setText("赞 " + info.getDigCount());
                holder.vCommentCount.setText("评论 " + info.getCommentCount());

                JSONArray jaComment = info.getJaRecomm();
                // Cleared first because a recycled row still holds the comment views of the record
                // it showed before.
                holder.vCommentLayout.removeAllViews();
                if (jaComment != null && jaComment.length() != 0) {
                    holder.vCommentLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jaComment.length(); i++) {
                        JSONObject joComment = jaComment.optJSONObject(i);
                        if (joComment != null) {
                            View v = createSingleCommentView(joComment);
                            // Each comment that is a JSON object becomes one TextView stacked in
                            // the row's comment area.
                            if (view != null) {
                                holder.vCommentLayout.addView(v);
                            }
                        }
                    }
                } else {
                    holder.vCommentLayout.setVisibility(View.GONE);
                }

                // The delete button shows only when a user is signed in and their id equals the
                // publisher's id.
                String id = ConfigManager.getUserID();
                if (StringUtil.isEmpty(id)) {
                    holder.vDel.setVisibility(View.GONE);
                } else {
                    if (id.equals(info.getPublisher().getId())) {
                        holder.vDel.setVisibility(View.VISIBLE);
                    } else {
                        holder.vDel.setVisibility(View.GONE);
                    }
                }

                holder.vDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a confirm dialog; only its OK button sends the delete request and
                        // updates the list.
                        final PublicDialog dialog = new PublicDialog(UserPageActivity.this, "提示", "删除挑战", "删除", "取消");
                        dialog.setOkBtnClicklistener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NormalManager.instance().delRecord(info.getId(), new ContentListener<String>() {

                                    @Override
                                    public void onSuccess(String msg) {
                                        UIUtil.showShortMessage(msg);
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
                                // The row is removed by its bind position and the adapter
                                // refreshed right after the request is sent, without waiting for
                                // its reply.
                                mInfoList.remove(pos);
                                mAdapter.setDataSource(mInfoList);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                holder.vLikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Likes are refused when already given or when the publisher equals the
                        // signed-in user. Otherwise the icon and count update at once, e.g. 5
                        // becomes 6, before the request; later callbacks only toast and leave that
                        // local state as set.
                        if (info.isDig()) {
                            UIUtil.showShortMessage("不能重复点赞");
                        } else if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
                            UIUtil.showShortMessage("不可以给自己点赞");
                        } else {
                            int newCount = info.getDigCount() + 1;
                            info.setDig(true);
                            info.setDigCount(newCount);
                            holder.vLikeCount.setText("赞 " + newCount);
                            holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
                            NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {

                                @Override
                                public void onSuccess(String msg) {
                                    UIUtil.showShortMessage(msg);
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
                    }
                });

                // Rebound on every bind like the icon's listener, so it reads and updates this
                // row's info.
                holder.vLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.isDig()) {
                            UIUtil.showShortMessage("不能重复点赞");
                        } else if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
                            UIUtil.showShortMessage("不可以给自己点赞");
                        } else {
                            // Same optimistic update and checks as the icon.
                            int newCount = info.getDigCount() + 1;
                            info.setDig(true);
                            info.setDigCount(newCount);
                            holder.vLikeCount.setText("赞 " + newCount);
                            holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
                            NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {

                                @Override
                                public void onSuccess(String msg) {
                                    UIUtil.showShortMessage(msg);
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
                    }
                });

                // Tapping anywhere else on the row opens JoinDetailActivity for this record's id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), JoinDetailActivity.class);
                        intent.putExtra("id", info.getId());
                        startActivity(intent);
                    }
                });
            }
        }

        private class ViewHolder {
            private ImageView vImg;
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vTime;
            private RelativeLayout vBg;
            private TextView vXiuxingNameTitle;
            private TextView vXiuxingName;
            private TextView vContent;
            private ImageView vLikeIcon;
            private TextView vLikeCount;
            private TextView vCommentCount;
            private LinearLayout vCommentLayout;
            private TextView vDel;
            private ImageView vLeft;
            private ImageView vRight;
        }
    }
}

/*
 * Shows a paged feed of JoinInfo posts in a ListView whose header holds a recommended-user card,
 * today's challenge panel, a ferry panel and a match panel, and picks its data by mType. Mode 0
 * loads getJoinList plus match info, and after each first page it also loads the challenge header
 * (getTop) and ferry info; mode 1 loads the recommended user first and then getJoinListByFollow.
 * Paging shares mCurPage, mTotalPage, isLoading and the generation counter mListSeq: initInfo,
 * pull-to-refresh and EventBus mode switches bump mListSeq so replies to older requests are
 * dropped. An accelerometer listener, registered only between onResume and onPause, posts to
 * mHandler on a shake, and the challenge header triggers a storage-permission check that downloads
 * the share image.
 */
package com.velnenia.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnenia.app.utils.PublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup runs in lifecycle order: onAttach builds the adapter and reads the mode, onCreate
 * registers with EventBus and fetches the SensorManager, onCreateView builds the header and starts
 * the first load, and onDestroy undoes the EventBus registration and stops the countdown.
 */
public class VelneniaListFragment extends Fragment {
    /**
     * Created in onAttach with no data so it already exists when onCreateView attaches it; each
     * later page is handed over through setDataSource.
     */
    private JoinListAdapter mAdapter = null;
    /**
     * Stays null until the first page arrives. A page-1 reply replaces it outright (possibly with
     * null), later pages append, and the adapter's follow and delete handlers edit it in place by
     * row position.
     */
    private List<JoinInfo> mInfoList = null;
    private ListView vList;
    private View vHead;
    private SwipeRefreshLayout vSwipeRefreshLayout;
    /**
     * Filled from each successful reply; starts at 0, so the scroll check cannot request a second
     * page before the first reply has set it.
     */
    private int mTotalPage = 0;
    /**
     * Number of the next page to request. It grows by one after every reply that passes the seq
     * check. For example, with mTotalPage 3, pages 1, 2 and 3 are fetched, mCurPage then becomes 4
     * and the scroll check stops calling getInfoList.
     */
    private int mCurPage = 1;
    /**
     * Set in onPreExecute and cleared on success or error, or by a refresh or mode switch.
     * getInfoList returns early while it is true, so scroll events cannot start a second request
     * for the same page.
     */
    private boolean isLoading = false;
    /**
     * Generation number of the current list. Each getInfoList call copies it into its callbacks,
     * and a reply whose copy no longer matches is dropped. For example, a request is sent with seq
     * 3, then a refresh bumps the field to 4, and the late reply for 3 only dismisses its dialog
     * and returns.
     */
    private int mListSeq = 0;

    /**
     * initInfo and onRefresh act only on 0 and 1; getInfoList sends any non-zero value down the
     * follow-list branch.
     */
    private int mType = 0;//0篤课；1.榜样
    /**
     * Recommended-user card inside the header; showHeadView toggles and fills it.
     */
    private LinearLayout vRecommendUser;
    /**
     * Last user shown in the card, sent to UserPageActivity when the header row is tapped in mode
     * 1.
     */
    private User mRecommendUser = null;
    /**
     * Share payload built in showHeadInfo from the "share" object of today's data plus three
     * sibling share objects.
     */
    private JSONObject mJoShare;

    /**
     * Sets no arguments, so onAttach leaves mType at 0 unless the caller adds a "type" argument
     * before the fragment attaches.
     */
    public static VelneniaListFragment newInstance() {
        VelneniaListFragment fragment = new VelneniaListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built here rather than in onCreateView so the field is ready before any view code runs.
        mAdapter = new JoinListAdapter(getActivity(), null);
        Bundle arg = getArguments();
        if (arg != null) {
            String tmpType = arg.getString("type");
            mType = StringUtil.valueOfInt(tmpType, 0);
        }
    }

    /**
     * what-codes for messages sent to mHandler; handleMessage acts only on SENSOR_SHAKE.
     */
    private static final int SENSOR_SHAKE = 10;
    private static final int AGREE_MSG = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_velnenia_list, container, false);
        vList = (ListView) rootView.findViewById(R.id.list);
        vSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // The header is inflated once and added before setAdapter, which ListView needs on older
        // platforms. It takes list position 0, so every feed row sits one position later than its
        // index in mInfoList.
        vHead = View.inflate(getActivity(), R.layout.view_velnenia_user, null);
        vRecommendUser = (LinearLayout) vHead.findViewById(R.id.recomm_user);
        vTodayLayout = (RelativeLayout) vHead.findViewById(R.id.today_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vTodayLayout.getLayoutParams();
        // The today panel's height is 40% of the screen width minus 4 dp. For example, SCREEN_W
        // 1080 at density 3 gives imageW 1080 - 12 = 1068 and imageH 1068 * 4 / 10 = 427, while
        // the width is set to the full 1080.
        int imageW = TazuApplication.SCREEN_W - SystemUtil.dip2px(getActivity(), 4);
        int imageH = imageW * 4 / 10;
        lp.height = imageH;
        lp.width = TazuApplication.SCREEN_W;
        vTodayLayout.setLayoutParams(lp);
        vList.addHeaderView(vHead);
        // Hides the recommended-user card until a User arrives.
        showHeadView(null);
        vList.setAdapter(mAdapter);
        // mInfoList can already hold rows when the view is rebuilt for a fragment instance that
        // kept its fields, so the adapter gets them right away.
        mAdapter.setDataSource(mInfoList);
        initInfo();

        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to an mInfoList index; the header gives -1.
                int index = position - 1;
                if (mInfoList != null && mInfoList.size() >= index) {
                    if (index == -1) {
                        // The header row opens a profile only in mode 1, where the card shows
                        // mRecommendUser.
                        if (mType == 1) {
                            Intent intent = new Intent(getActivity(), UserPageActivity.class);
                            intent.putExtra("info", mRecommendUser);
                            startActivity(intent);
                        }
                    } else {
                        // Each feed row opens its detail screen by the JoinInfo id.
                        JoinInfo info = mInfoList.get(index);
                        if (info != null) {
                            Intent intent = new Intent(getActivity(), JoinDetailActivity.class);
                            intent.putExtra("id", info.getId());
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
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Loads the next page once the last visible item comes within 5 of the end. For
                // example, totalItemCount 20 (header plus 19 rows), firstVisibleItem 10 and
                // visibleItemCount 6 give 16 >= 15, so getInfoList runs. Repeated scroll events
                // are then stopped by isLoading.
                if (totalItemCount > 0) {
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount - 5)
                            && (mCurPage <= mTotalPage)) {
                        getInfoList();
                    }
                }
            }
        });
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1. The first-page callback then replaces the
                // list instead of appending to it. A request still loading is superseded and its
                // reply ignored.
                mListSeq++;
                isLoading = false;
                mCurPage = 1;
                // In mode 0 the list and match panel reload side by side. In mode 1 only the
                // recommended user is requested; its success callback starts the list load, and
                // the match panel is hidden.
                if (mType == 0) {
                    getInfoList();
                    getMatchInfo();
                } else if (mType == 1) {
                    getRecommUser();
                    showMatchInfo(null);
                }

            }
        });
        return rootView;
    }

    /**
     * Full reset used on view creation and on an EventBus mode switch. Unlike a refresh, it hides
     * the list and header blocks until data comes back: getInfoList's success shows the list, and
     * showHeadInfo (mode 0 only) shows the today panel again. mInfoList is not cleared, because
     * the page-1 reply replaces it.
     */
    private 	void initInfo(){
        vList.setVisibility(View.GONE);
        vRecommendUser.setVisibility(View.GONE);
        vTodayLayout.setVisibility(View.GONE);
        mListSeq++;
        isLoading = false;
        mCurPage = 1;
        if (mType == 0) {
            getInfoList();
            getMatchInfo();
        } else if (mType == 1) {
            getRecommUser();
        }
    }
    /**
     * null hides the card. A User fills the card, stores it for the header click and hides the
     * rank label and progress bar that showHeadInfo shows in mode 0. In mode 1 it also hides the
     * match panel.
     */
    private void showHeadView(User info) {
        if (info == null) {
            vRecommendUser.setVisibility(View.GONE);
        } else {
            vRecommendUser.setVisibility(View.VISIBLE);
            mRecommendUser = info;
            final User user = info;
            TextView vRank = (TextView) vHead.findViewById(R.id.rank);
            LinearLayout vProcessLayout = (LinearLayout) vHead.findViewById(R.id.process_layout);
            vRank.setVisibility(View.GONE);
            vProcessLayout.setVisibility(View.GONE);

            if (mType == 1) {
                View view = vHead.findViewById(R.id.match_layout);
                view.setVisibility(View.GONE);
            }
            ImageView vAvatar = (ImageView) vHead.findViewById(R.id.img);
            TextView vNickname = (TextView) vHead.findViewById(R.id.nickname);
            TextView vDesc = (TextView) vHead.findViewById(R.id.desc);
            TextView vFollow = (TextView) vHead.findViewById(R.id.follow);

            The6ImageLoader.instance().displayCircleImage(vAvatar, info.getAvatar());
            VelneniaPublicFunction.showNickname(vNickname, info);
            vDesc.setText("偏好：" + user.getLike());
            // The follow button uses the card's user; follow() then reloads the recommended user
            // in mode 1.
            vFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    follow(user.getId());
                }
            });
        }
    }

    /**
     * Today's challenge block in the header; hidden by initInfo and made visible again only
     * through showHeadInfo.
     */
    private RelativeLayout vTodayLayout;
    /**
     * A null argument leaves the ferry panel as it is. Otherwise f_status picks the top line and
     * status picks which controls show. The linked names come from PublicFunction.getLinkText with
     * the user's uid.
     */
    private void showFerryInfo(JSONObject jo) {
        RelativeLayout duLayout = (RelativeLayout) vHead.findViewById(R.id.du_layout);

        if (jo != null) {
            TextView vDuStatus = (TextView) duLayout.findViewById(R.id.board_status);
            ImageView vDuUserAvatar = (ImageView) duLayout.findViewById(R.id.user_avatar);
            RelativeLayout vChangeLayout = (RelativeLayout) duLayout.findViewById(R.id.change_layout);

            ImageView vDuLogo = (ImageView) duLayout.findViewById(R.id.du_logo);
            TextView vDuLe = (TextView) duLayout.findViewById(R.id.dule_status);

            final int fStatus = jo.optInt("f_status");

            // f_status 0 shows a fixed text; any other value builds a sentence around u_info's
            // nickname.
            if (fStatus == 0) {
                vDuStatus.setText("当前暂无渡船");
            } else {
                JSONObject jos = jo.optJSONObject("u_info");
                String uid = jos.optString("uid");
                String uName = jos.optString("nickname");

                String showStr = "今日" + uName + "渡了我";
                SpannableStringBuilder ssb = PublicFunction.getLinkText(getActivity(), showStr, uName, uid);
                vDuStatus.setText(ssb);
                // LinkMovementMethod is needed for any clickable spans in the text to react to
                // taps.
                vDuStatus.setMovementMethod(LinkMovementMethod.getInstance());
            }
            int status = jo.optInt("status");
            // status 0 shows the f_info avatar, logo and change controls. Tapping the avatar
            // reloads the panel through getFerryInfo, and tapping the logo calls ferry(fid), whose
            // success also reloads it.
            if (status == 0) {
                vDuLe.setVisibility(View.GONE);
                vDuUserAvatar.setVisibility(View.VISIBLE);
                vDuLogo.setVisibility(View.VISIBLE);
                vChangeLayout.setVisibility(View.VISIBLE);

                JSONObject jof = jo.optJSONObject("f_info");
                final String fid = jof.optString("uid");
                The6ImageLoader.instance().displayCircleImage(vDuUserAvatar, jof.optString("avatar"));
                vDuUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFerryInfo();
                    }
                });
                vDuLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ferry(fid);
                    }
                });

            } else {
                // Any non-zero status swaps the controls for a single linked line naming f_info's
                // user.
                vDuLe.setVisibility(View.VISIBLE);
                vDuUserAvatar.setVisibility(View.GONE);
                vDuLogo.setVisibility(View.GONE);
                vChangeLayout.setVisibility(View.GONE);

                JSONObject jof = jo.optJSONObject("f_info");
                String uid = jof.optString("uid");
                String fName = jof.optString("nickname");
                String showStr = "我渡了" + fName;
                SpannableStringBuilder ssb = PublicFunction.getLinkText(getActivity(), showStr, fName, uid);
                vDuLe.setText(ssb);

                vDuLe.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Called with (null, null) by getInfoList before each mode-0 page, and with the "today" and
     * "finish_info" objects by getTop after page 1. The null call only makes the today panel
     * visible. The real call wires the listeners, the progress bar, the status icon and the share
     * data.
     */
    private void showHeadInfo(JSONObject jo, JSONObject joFinish) {
        // Final copy so the click listeners below can read today's data.
        final JSONObject jot = jo;


        if (jo == null) {
            vTodayLayout.setVisibility(View.VISIBLE);
        } else {
            vTodayLayout.setVisibility(View.VISIBLE);
            // Stored before setStatus runs further down, because a status of 0 sends a challenge
            // request for this id; getPractice reads it on a shake as well.
            mPracticeID = jo.optString("practice_id");
            // Set only with the real objects, as the call with nulls before each page would leave
            // a listener reading a null joFinish.
            ImageView vAll = (ImageView) vHead.findViewById(R.id.all_icon);
            vAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), XiuxingPublishListActivity.class);
                    // Passes the finish counts as "(mine/total)". For example, user_official_count
                    // 3 and official_count 10 give "(3/10)".
                    intent.putExtra("count", "(" + joFinish.optInt("user_official_count") + "/" + joFinish.optInt("official_count") + ")");
                    startActivity(intent);
                }
            });

            // setStatus draws into vStatus, so the view must be looked up before setStatus is
            // called.
            vStatus = (ImageView) vHead.findViewById(R.id.status);
            ImageView vImage = (ImageView) vHead.findViewById(R.id.today_img);
            vImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TodayXiuxingActivity.class);
                    intent.putExtra("info", jot.toString());
                    startActivity(intent);
                }
            });
            TextView vRank = (TextView) vHead.findViewById(R.id.rank);
            LinearLayout vProcessLayout = (LinearLayout) vHead.findViewById(R.id.process_layout);


            // Only mode 0 shows the world-rank label and the progress bar.
            if (mType == 0) {
                vRank.setVisibility(View.VISIBLE);
                vProcessLayout.setVisibility(View.VISIBLE);
                vRank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), OfficialRankActivity.class);
                        startActivity(intent);
                    }
                });

                // radio is a fraction that is turned into whole percent and truncated. For
                // example, 0.375 gives rank 37, so the filled view gets weight 37 and the empty
                // one 100 - 37 = 63.
                double radio = joFinish.optDouble("radio");
                int rank = (int) (radio * 100);
                vRank.setText("世界排名" + joFinish.optString("rank"));

                View vShow = vHead.findViewById(R.id.show_view);
                View vHide = vHead.findViewById(R.id.hide_view);
                LinearLayout.LayoutParams showLP = (LinearLayout.LayoutParams) vShow.getLayoutParams();
                showLP.weight = rank;
                vShow.setLayoutParams(showLP);

                LinearLayout.LayoutParams rankLP = (LinearLayout.LayoutParams) vRank.getLayoutParams();
                // Measuring with UNSPECIFIED specs gives the label's natural width before layout,
                // which the margin check below needs.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                vRank.measure(w, h);

                int width = vRank.getMeasuredWidth();


                // Puts the label at the fill point plus 8 px. x <= 0 happens only when SCREEN_W *
                // radio is -8 or less, and then 16 is used. If the label would reach past the
                // right edge, it is pinned 8 dp inside it. For example, SCREEN_W 1080, radio 0.9
                // and width 200 give x 980, then 1180 >= 1080, so x becomes 1080 - 200 - 24 = 856
                // at density 3.
                int x = (int) (TazuApplication.SCREEN_W * radio) + 8;
                if (x <= 0) {
                    x = 16;
                }
                int i1 = x + width;

                if (i1 >= TazuApplication.SCREEN_W) {
                    x = TazuApplication.SCREEN_W - width - SystemUtil.dip2px(getActivity(), 8);
                }

                rankLP.leftMargin = x;
                vRank.setLayoutParams(rankLP);

                LinearLayout.LayoutParams hideLP = (LinearLayout.LayoutParams) vHide.getLayoutParams();
                hideLP.weight = 100 - rank;
                vHide.setLayoutParams(hideLP);
            }

            ImageView vVideoPlay = (ImageView) vHead.findViewById(R.id.video_icon);

            // The video icon opens the join list for this practice and passes success_num as the
            // count.
            vVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), XiuxingJoinListActivity.class);
                    intent.putExtra("id", jot.optString("practice_id"));
                    intent.putExtra("count", jot.optString("success_num"));
                    startActivity(intent);
                }
            });

            The6ImageLoader.instance().displayImage(vImage, jo.optString("thumb"));
            // challenge_status selects the status icon, and a value of 0 also sends a challenge
            // request.
            int status = jo.optInt("challenge_status");

            setStatus(status);

            // Starts from the "share" object, or from an empty one when that is absent, then
            // copies in the three sibling share objects. With org.json, putting a null value
            // removes the key, so missing siblings leave no entry.
            mJoShare = jo.optJSONObject("share");
            if (mJoShare == null) {
                mJoShare = new JSONObject();
            }
            try {
                mJoShare.put("share_friend", jo.optJSONObject("share_friend"));
                mJoShare.put("share_timeline", jo.optJSONObject("share_timeline"));
                mJoShare.put("share_weibo", jo.optJSONObject("share_weibo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Read before getPermissions, because both getPermissions' direct path and the
            // permission callback download mShareImgUrl. Each real showHeadInfo call, and so each
            // page-1 load in mode 0, starts one download.
            mShareImgUrl = mJoShare.optString("image");
            getPermissions();

            String video = jo.optString("video");
            // The play icon shows only when today's data has a non-empty "video".
            if (StringUtil.isEmpty(video)) {
                vVideoPlay.setVisibility(View.GONE);
            } else {
                vVideoPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads the ferry panel. It runs after each mode-0 page 1, after a successful ferry, and
     * when the ferry avatar is tapped. A null reply or an error leaves the panel unchanged.
     */
    private void getFerryInfo() {
        NormalManager.instance().getFerryInfo(new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    showFerryInfo(result);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends the ferry request for the f_info uid, shows the server's text and then reloads the
     * panel so it reflects the new state.
     */
    private void ferry(String uid) {
        NormalManager.instance().ferryUser(uid, new ContentListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String result) {
                UIUtil.showShortMessage(result);
                getFerryInfo();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * null until showHeadInfo receives real data; setStatus's challenge call and the
     * shake-triggered getPractice both send whatever it holds at that time.
     */
    private String mPracticeID = null;

    /**
     * Fetched only after a mode-0 page-1 reply. The reply is split into its "today" and
     * "finish_info" objects for showHeadInfo.
     */
    private void getTop() {
        NormalManager.instance().getTop(new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                showHeadInfo(result.optJSONObject("today"), result.optJSONObject("finish_info"));
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private ImageView vStatus;

    /**
     * Maps 1, 2 and 3 to their icons; other values leave the icon as it was. For 0 the first image
     * is at once replaced by the status-2 image through the recursive call, and a challenge
     * request is then sent for mPracticeID.
     */
    private void setStatus(int status) {
        if (status == 0) {
            vStatus.setImageResource(R.mipmap.ic_no_start);
            setStatus(2);
            NormalManager.instance().challenge(mPracticeID, new ContentListener<JSONObject>() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (status == 1) {
            vStatus.setImageResource(R.mipmap.ic_fail);
        } else if (status == 2) {
            vStatus.setImageResource(R.mipmap.ic_no_finish);

        } else if (status == 3) {
            vStatus.setImageResource(R.mipmap.ic_finish);
        }
    }

    /**
     * Used by both the header card and the feed rows. It shows the server message either way. In
     * mode 1 a success reloads the recommended user, and the getInfoList call in that reload
     * requests the current mCurPage, which here is not reset to 1.
     */
    private void follow(String uid) {
        UserManager.instance().followUser(uid, new ContentListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String result) {
                UIUtil.showShortMessage(result);
                if (mType == 1) {
                    getRecommUser();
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
        });
    }

    /**
     * In mode 1 the list load is chained behind this call: only its success calls getInfoList, so
     * an error or network failure leaves the list unloaded until a refresh.
     */
    private void getRecommUser() {
        NormalManager.instance().getRecommUser(1, new ContentListener<User>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(final User result) {
                showHeadView(result);
                getInfoList();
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
        });
    }

    /**
     * Sent when mHandler gets a shake message, with the mPracticeID held at that time.
     */
    private void getPractice() {
        NormalManager.instance().getPractice(mPracticeID, new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }
        });
    }


    /**
     * Requests page mCurPage of the feed for the current mode. Both branches share the same paging
     * logic: a page-1 reply replaces mInfoList, later pages append, and mCurPage advances after
     * every accepted reply. isLoading is set in onPreExecute, so the early return takes effect
     * from the point NormalManager calls onPreExecute.
     */
    private void getInfoList() {
        if (isLoading) return;

        // Captures the generation at request time so callbacks can tell whether a refresh or mode
        // switch happened while this request was out.
        final int seq = mListSeq;
        if (mType == 0) {
            // Makes the today panel visible before each mode-0 page. The full header is filled
            // later by getTop.
            showHeadInfo(null, null);
            NormalManager.instance().getJoinList(mCurPage, new ContentListener<ResultInfo<JoinInfo>>() {
                // Each request owns its own dialog reference, so one request's callbacks dismiss
                // only the dialog that request opened.
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    // The blocking dialog appears only for a first page with nothing on screen. A
                    // refresh that already has rows relies on the swipe spinner instead.
                    if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                        mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }

                @Override
                public void onSuccess(ResultInfo<JoinInfo> result) {
                    // Dismissed before the seq check so a superseded request does not leave its
                    // dialog open.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mListSeq) return;

                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;

                    if (result != null) {
                        // A null result skips all list updates but still advances mCurPage below.
                        mTotalPage = result.getTotalPage();
                        if (mCurPage == 1) {
                            // Page 1 replaces the list, so a refresh never shows old and new rows
                            // together.
                            mInfoList = result.getInfoList();
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JoinInfo>();
                            }
                            List<JoinInfo> list = result.getInfoList();
                            // A page with a null list adds nothing, while the total page count is
                            // still updated.
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }

                        // The header sections are reloaded only with the first page. This check
                        // must run before mCurPage++ to see page 1.
                        if (mCurPage == 1) {
                            getTop();
                            getFerryInfo();
                        }

                        mAdapter.setDataSource(mInfoList);
                        if (mInfoList != null && mInfoList.size() > 0) {
                            vList.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or null list hides the ListView, header included.
                            vList.setVisibility(View.GONE);
                        }
                    }
                    // For example, a page-2 reply moves mCurPage to 3, which the scroll listener
                    // then requests while 3 <= mTotalPage.
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mListSeq) return;
                    // Clears the flag without touching mCurPage, so the next scroll near the end
                    // retries the same page.
                    isLoading = false;
                    UIUtil.showShortMessage(msg);
                    vSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNetWorkError() {
                    // Dismisses this request's dialog and stops the swipe spinner without checking
                    // the generation.
                    UIUtil.showNetErrorMessage();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    vSwipeRefreshLayout.setRefreshing(false);
                    super.onNetWorkError();
                }
            });
        } else {
            // Follow-list branch. It matches the mode-0 branch except that it does not call
            // showHeadInfo and does not reload the header sections on page 1.
            NormalManager.instance().getJoinListByFollow(mCurPage, new ContentListener<ResultInfo<JoinInfo>>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
                        mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }

                @Override
                public void onSuccess(ResultInfo<JoinInfo> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mListSeq) return;

                    vSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;

                    if (result != null) {
                        mTotalPage = result.getTotalPage();
                        if (mCurPage == 1) {
                            mInfoList = result.getInfoList();
                        } else {
                            if (mInfoList == null) {
                                mInfoList = new ArrayList<JoinInfo>();
                            }
                            List<JoinInfo> list = result.getInfoList();
                            if (list != null) {
                                mInfoList.addAll(list);
                            }
                        }
                        mAdapter.setDataSource(mInfoList);
                        if (mInfoList != null && mInfoList.size() > 0) {
                            vList.setVisibility(View.VISIBLE);
                        } else {
                            vList.setVisibility(View.GONE);
                        }
                    }
                    mCurPage++;
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (seq != mListSeq) return;
                    isLoading = false;
                    UIUtil.showShortMessage(msg);
                    vSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNetWorkError() {
                    UIUtil.showNetErrorMessage();
                    vSwipeRefreshLayout.setRefreshing(false);
                    super.onNetWorkError();
                }
            });
        }
    }

    /**
     * Loads the match panel on a mode-0 reset or refresh, and again whenever a countdown finishes.
     * A null reply leaves the panel as it is.
     */
    private void getMatchInfo() {
        NormalManager.instance().getMatchInfo(new ContentListener<ResultInfo<JSONObject>>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                if (result != null) {
                    showMatchInfo(result.getInfo());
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
        });
    }

    /**
     * Hidden for null data, in mode 1, and when open_status is 0. Otherwise status picks one of
     * three layouts: waiting (0), playing (1) and result (200). The help icon swaps them for the
     * help text.
     */
    private void showMatchInfo(JSONObject jo) {
        View view = vHead.findViewById(R.id.match_layout);
        if (jo != null && mType != 1) {
            ImageView vHelp = (ImageView) view.findViewById(R.id.help_icon);
            final TextView vHelpContent = (TextView) view.findViewById(R.id.help_content);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = TazuApplication.SCREEN_W;
            // The panel keeps a 1080:430 aspect ratio. For example, SCREEN_W 720 gives 720 * 430 /
            // 1080 = 286 px.
            lp.height = TazuApplication.SCREEN_W * 430 / 1080;
            view.setLayoutParams(lp);

            final RelativeLayout vStatusWait = (RelativeLayout) view.findViewById(R.id.status_wait);
            TextView vSignUp = (TextView) view.findViewById(R.id.sign_up);
            TextView vMatchCount = (TextView) view.findViewById(R.id.match_count);
            TextView vLeftTime = (TextView) view.findViewById(R.id.left_time);
            TextView vYesterdayResult = (TextView) view.findViewById(R.id.yesterday_result);
            ImageView vWinnerAvatar = (ImageView) view.findViewById(R.id.winner_avatar);
            TextView vWinnerName = (TextView) view.findViewById(R.id.winner_name);

            final RelativeLayout vStatusPlaying = (RelativeLayout) view.findViewById(R.id.status_playing);
            TextView vLeftCount = (TextView) view.findViewById(R.id.left_count);
            TextView vNextTime = (TextView) view.findViewById(R.id.next_time);
            ImageView vRightPlayerAvatar = (ImageView) view.findViewById(R.id.right_player_avatar);
            ImageView vRightWin = (ImageView) view.findViewById(R.id.right_win);
            TextView vRightName = (TextView) view.findViewById(R.id.right_name);
            ImageView vLeftPlayerAvatar = (ImageView) view.findViewById(R.id.left_player_avatar);
            ImageView vLeftWin = (ImageView) view.findViewById(R.id.left_win);
            TextView vLeftName = (TextView) view.findViewById(R.id.left_name);
            TextView vPkNull = (TextView) view.findViewById(R.id.pk_null);

            final LinearLayout vResultLayout = (LinearLayout) view.findViewById(R.id.status_result);
            TextView vResultLeftCount = (TextView) view.findViewById(R.id.result_left_count);
            TextView vResult = (TextView) view.findViewById(R.id.result);
            TextView vResultNextTime = (TextView) view.findViewById(R.id.result_next_time);


            // The match, yesterday and today objects are read up front; yesterday, my, winner and
            // today are dereferenced without null checks.
            JSONObject joMatch = jo.optJSONObject("match");
            final int openStatus = joMatch.optInt("open_status");
            if (openStatus == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                final int status = joMatch.optInt("status");
                String help = joMatch.optString("desc");
                String nextTimeName = joMatch.optString("next_time_name");
                int nextTime = joMatch.optInt("next_time");

                int totalUserCount = joMatch.optInt("total_user");
                int leftUserCount = joMatch.optInt("less_user");

                JSONObject joYesterday = jo.optJSONObject("yesterday");
                JSONObject joMy = joYesterday.optJSONObject("my");
                int yesterdayIsJoin = joMy.optInt("is_join");

                String yesterdayRank = joMy.optString("rank_num");
                String yesterdayReward = joMy.optString("reward");

                JSONObject joWinner = joYesterday.optJSONObject("winner");
                String winnerName = joWinner.optString("nickname");
                String winnerAvatar = joWinner.optString("avatar");

                JSONObject joToday = jo.optJSONObject("today");
                final int isJoin = joToday.optInt("is_join");
                final int todayStatus = joToday.optInt("status");
                String myResult = joToday.optString("desc");
                final int isWin = joToday.optInt("is_win");
                JSONObject joMyInfo = joToday.optJSONObject("my_info");
                JSONObject joPkUser = joToday.optJSONObject("pk_user");

                // Turns the literal two-character sequences backslash-n and backslash-r in the
                // desc text into real line breaks.
                help = help.replace("\\n", "\n").replace("\\r", "\r");
                vHelpContent.setText(help);
                if (status == 0) {
                    vStatusWait.setVisibility(View.VISIBLE);
                    vStatusPlaying.setVisibility(View.GONE);
                    vResultLayout.setVisibility(View.GONE);
                    // Not yet joined: the button sends joinMatch, and its success redraws this
                    // panel from the returned info and shows any non-empty message. Once joined,
                    // the listener is removed.
                    if (isJoin == 0) {
                        vSignUp.setText("  报  名  ");
                        vSignUp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NormalManager.instance().joinMatch(new ContentListener<ResultInfo<JSONObject>>() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onSuccess(ResultInfo<JSONObject> result) {
                                        if (result != null) {
                                            showMatchInfo(result.getInfo());
                                            String msg = result.getMessage();
                                            if (!StringUtil.isEmpty(msg)) {
                                                UIUtil.showShortMessage(msg);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                            }
                        });
                    } else {
                        vSignUp.setText("已报名");
                        vSignUp.setOnClickListener(null);
                    }

                    // is_join 0 for yesterday shows a fixed text; otherwise the rank and reward
                    // are shown on three lines.
                    if (yesterdayIsJoin == 0) {
                        vYesterdayResult.setText("昨日未参赛");
                    } else {
                        vYesterdayResult.setText("昨日战绩" + "\r\n" + "第" + yesterdayRank + "名" + "\r\n" + "奖励" + yesterdayReward + "融力");
                    }

                    vMatchCount.setText(totalUserCount + "人参赛");
                    The6ImageLoader.instance().displayCircleImage(vWinnerAvatar, winnerAvatar);
                    if (StringUtil.isEmpty(winnerName)) {
                        winnerName = "暂无";
                    }
                    // Names longer than 4 characters are cut to their first 3 plus an ellipsis.
                    // For example, "abcdef" becomes "abc…", while a 4-character name is kept
                    // whole.
                    if (winnerName.length() > 4) {
                        winnerName = winnerName.substring(0, 3) + "…";
                    }
                    vWinnerName.setText(winnerName);
                    vWinnerAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MatchRankActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Counts down next_time seconds with an empty prefix and the fixed suffix;
                    // when it ends, the panel reloads through onFinish.
                    nextTime = joMatch.optInt("next_time");
                    countTimer("", "后开始", vLeftTime, nextTime);
                } else if (status == 1) {
                    vStatusWait.setVisibility(View.GONE);
                    vStatusPlaying.setVisibility(View.VISIBLE);
                    vResultLayout.setVisibility(View.GONE);
                    if (isJoin == 0) {
                        vStatusPlaying.setVisibility(View.GONE);
                        vResultLayout.setVisibility(View.VISIBLE);

                        vResultLeftCount.setText(leftUserCount + "人剩余");
                        vResult.setText(myResult);
                        countTimer(nextTimeName, "", vResultNextTime, nextTime);
                    } else if (todayStatus == 500) {
                        vStatusWait.setVisibility(View.GONE);
                        vStatusPlaying.setVisibility(View.GONE);
                        vResultLayout.setVisibility(View.VISIBLE);

                        vResultLeftCount.setText(leftUserCount + "人剩余");
                        vResult.setText(myResult);
                        countTimer(nextTimeName, "", vResultNextTime, nextTime);

                    } else if (todayStatus == 200) {
                        vStatusWait.setVisibility(View.GONE);
                        vStatusPlaying.setVisibility(View.VISIBLE);
                        vResultLayout.setVisibility(View.GONE);

                        The6ImageLoader.instance().displayCircleImage(vLeftPlayerAvatar, joMyInfo.optString("avatar"));
                        String leftName = joMyInfo.optString("nickname");
                        if (StringUtil.isEmpty(leftName)) {
                            leftName = "暂无";
                        }
                        if (leftName.length() > 4) {
                            leftName = leftName.substring(0, 3) + "…";
                        }
                        vLeftName.setText(leftName);

                        // With no pk_user the right avatar and name are made INVISIBLE rather than
                        // GONE, which keeps their space, and a placeholder shows instead.
                        if (joPkUser != null) {
                            The6ImageLoader.instance().displayCircleImage(vRightPlayerAvatar, joPkUser.optString("avatar"));
                            String rightName = joPkUser.optString("nickname");
                            if (StringUtil.isEmpty(rightName)) {
                                rightName = "暂无";
                            }
                            if (rightName.length() > 4) {
                                rightName = rightName.substring(0, 3) + "…";
                            }
                            vRightName.setText(rightName);

                            vRightPlayerAvatar.setVisibility(View.VISIBLE);
                            vRightName.setVisibility(View.VISIBLE);
                            vPkNull.setVisibility(View.GONE);
                        } else {
                            vRightPlayerAvatar.setVisibility(View.INVISIBLE);
                            vRightName.setVisibility(View.INVISIBLE);
                            vPkNull.setVisibility(View.VISIBLE);
                        }

                        countTimer(nextTimeName, "", vNextTime, nextTime);
                        vLeftCount.setText(leftUserCount + "人剩余");

                        // is_win 1 marks the left side, which shows my_info; any other value marks
                        // the right side.
                        if (isWin == 1) {
                            vLeftWin.setVisibility(View.VISIBLE);
                            vRightWin.setVisibility(View.GONE);
                        } else {
                            vLeftWin.setVisibility(View.GONE);
                            vRightWin.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (status == 200) {
                    vStatusWait.setVisibility(View.GONE);
                    vStatusPlaying.setVisibility(View.GONE);
                    vResultLayout.setVisibility(View.VISIBLE);

                    vResultLeftCount.setText("今日已结束");
                    if (isJoin == 0) {
                        vResult.setText(myResult);
                        vResultNextTime.setText("请明日再战");
                    } else {
                        vResult.setText(myResult);
                        vResultNextTime.setText("勇士，明日再战！");
                    }
                }

                // Showing help hides all three status layouts. Hiding it restores a layout chosen
                // by status alone, without looking at isJoin or todayStatus.
                vHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vHelpContent.getVisibility() == View.GONE) {
                            vHelp.setImageResource(R.mipmap.icon_match_close);
                            vHelpContent.setVisibility(View.VISIBLE);


                            vStatusWait.setVisibility(View.GONE);
                            vStatusPlaying.setVisibility(View.GONE);
                            vResultLayout.setVisibility(View.GONE);

                        } else {
                            vHelp.setImageResource(R.mipmap.icon_match_help);
                            vHelpContent.setVisibility(View.GONE);
                            if (status == 0) {
                                vStatusWait.setVisibility(View.VISIBLE);
                                vStatusPlaying.setVisibility(View.GONE);
                                vResultLayout.setVisibility(View.GONE);
                            } else if (status == 1) {
                                vStatusWait.setVisibility(View.GONE);
                                vStatusPlaying.setVisibility(View.VISIBLE);
                                vResultLayout.setVisibility(View.GONE);
                            }
                            if (status == 200) {
                                vStatusWait.setVisibility(View.GONE);
                                vStatusPlaying.setVisibility(View.GONE);
                                vResultLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * One timer shared by every countTimer call, so a new countdown cancels the running one;
     * onDestroy cancels it too.
     */
    CountDownTimer mTimer = null;

    /**
     * leftTime is in seconds. A value of 0 or less shows a fixed text and starts nothing; a
     * running timer is cancelled only when a new one is started.
     */
    private void countTimer(String startName, final String endName, final TextView vLeftTime, int leftTime) {
        if (leftTime <= 0) {
            vLeftTime.setText("比赛筹备中");
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            final String startName1 = startName;
            mTimer = new CountDownTimer(leftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining seconds into h:m:s. For example, 3725000 ms gives 3725
                    // s, so hh 1, mm 2 and ss 5, shown as "prefix 01:02:05 suffix".
                    long time = millisUntilFinished / 1000;
                    long hh = (time / 60 / 60) % 60;
                    long mm = (time / 60) % 60;
                    long ss = time % 60;
                    String leftTime = String.format(startName1 + " %02d:%02d:%02d " + endName, hh, mm, ss);
                    vLeftTime.setText(leftTime);
                }

                @Override
                public void onFinish() {
                    // Reloads the match panel, which may start the next countdown from the new
                    // next_time.
                    getMatchInfo();
                }
            };
            mTimer.start();
        }
    }

    /**
     * initView builds a ViewHolder only for a view that has no tag yet, and bindView reads that
     * holder from the tag and fills it for one JoinInfo.
     */
    public class JoinListAdapter extends EfficientAdapter<JoinInfo> {
        JoinListAdapter(Context context, List<JoinInfo> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_xiuxing_join;
        }

        @Override
        protected void initView(View v) {
            if (v.getTag() == null) {
                ViewHolder holder = new ViewHolder();
                holder.vImg = (ImageView) v.findViewById(R.id.img);
                holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
                holder.vNickname = (TextView) v.findViewById(R.id.publisher_nickname);
                holder.vTime = (TextView) v.findViewById(R.id.publisher_time);
                holder.vFollow = (TextView) v.findViewById(R.id.follow);
                holder.vXiuxingNameTitle = (TextView) v.findViewById(R.id.xiuxing_name_title);
                holder.vXiuxingNameTitle.setVisibility(View.VISIBLE);
                holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
                holder.vXiuxingName.setVisibility(View.VISIBLE);
                holder.vContent = (TextView) v.findViewById(R.id.content);
                holder.vLikeIcon = (ImageView) v.findViewById(R.id.like_icon);
                holder.vLikeCount = (TextView) v.findViewById(R.id.like_count);
                holder.vCommentCount = (TextView) v.findViewById(R.id.comment_count);

                // The image's height is derived from 336/360 of the screen width, while its width
                // is set to the full screen. For example, 1080 gives w 1008 and h 1008 * 196 / 336
                // = 588.
                int contentWidth = TazuApplication.SCREEN_W;
                int w = contentWidth * 336 / 360;
                int h = w * 196 / 336;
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
            ViewHolder holder = (ViewHolder) view.getTag();
            if (info != null) {
                // Expects every JoinInfo to carry a publisher; it is used here and by the follow,
                // like and delete handlers.
                The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getPublisher().getAvatar());
                VelneniaPublicFunction.showNickname(holder.vNickname, info.getPublisher());

                holder.vTime.setText(info.getDesc());

                final List<String> imgs = info.getImgs();
                if (imgs == null || imgs.size() == 0) {
                    holder.vImg.setVisibility(View.GONE);
                    holder.vLeft.setVisibility(View.GONE);
                    holder.vRight.setVisibility(View.GONE);
                } else {

                    // The shown image's position is kept on the JoinInfo, so a row rebound after
                    // scrolling shows the same image.
                    int index = info.getIndex();

                    String thumb = imgs.get(index);
                    holder.vImg.setVisibility(View.VISIBLE);
                    holder.vImg.setImageResource(R.drawable.default_img_bg);
                    The6ImageLoader.instance().displayImage(holder.vImg, ImageUrlUtil.getListItemUrl(thumb));

                    if (imgs.size() == 1) {
                        holder.vLeft.setVisibility(View.GONE);
                        holder.vRight.setVisibility(View.GONE);
                    } else {
                        // The left arrow hides on the first image and the right arrow on the last.
                        // For example, 3 images with index 1 show both arrows.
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

                // Steps one image back and clamps at 0, stores the new index on the JoinInfo, then
                // redraws the image and arrows by the same rules as binding.
                holder.vLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = info.getIndex();
                        index = --index;
                        if (index < 0) {
                            index = 0;
                        }
                        info.setIndex(index);
                        String thumb = imgs.get(index);
                        holder.vImg.setVisibility(View.VISIBLE);
                        holder.vImg.setImageResource(R.drawable.default_img_bg);
                        The6ImageLoader.instance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);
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
                // Steps one image forward, clamped at size - 1. For example, with 3 images index 2
                // stays 2.
                holder.vRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = info.getIndex();
                        index = ++index;
                        if (index > imgs.size() - 1) {
                            index = imgs.size() - 1;
                        }
                        info.setIndex(index);
                        String thumb = imgs.get(index);
                        holder.vImg.setVisibility(View.VISIBLE);
                        holder.vImg.setImageResource(R.drawable.default_img_bg);
                        The6ImageLoader.instance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);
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

                // Captured at bind time. A tap hides the button, marks the publisher as followed,
                // puts the same object back at pos, refreshes the list and only then sends the
                // follow request.
                final boolean isFollow = info.getPublisher().isFollow();
                if (isFollow) {
                    holder.vFollow.setVisibility(View.GONE);
                } else {
                    holder.vFollow.setVisibility(View.VISIBLE);
                    holder.vFollow.setText("关注");
                }

                holder.vFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isFollow) {
                            holder.vFollow.setVisibility(View.GONE);
                            info.getPublisher().setFollow(true);
                            mInfoList.remove(pos);
                            mInfoList.add(pos, info);
                            mAdapter.notifyDataSetChanged();
                            follow(info.getPublisher().getId());
                        }
                    }
                });

                    // A non-empty publish id shows its name wrapped in '#' marks; otherwise both
                    // title views are hidden.
                    String xiuxingID = info.getPublishInfo().getId();
                    if (!StringUtil.isEmpty(xiuxingID)) {
                        holder.vXiuxingNameTitle.setVisibility(View.GONE);
                        holder.vXiuxingName.setVisibility(View.VISIBLE);

                        holder.vXiuxingName.setText("#" + info.getPublishInfo().getXiuxingName() + "#");
                    } else {
                        holder.vXiuxingNameTitle.setVisibility(View.GONE);
                        holder.vXiuxingName.setVisibility(View.GONE);
                    }

                boolean isDig = info.isDig();
                if (isDig) {
                    holder.vLikeIcon.setImageResource(R.mipmap.ic_like_pressed);
                } else {
                    holder.vLikeIcon.setImageResource(R.mipmap.ic_like_normal);
                }
                holder.vLikeCount.setText("赞 " + info.getDigCount());
                holder.vCommentCount.setText("评论 " + info.getCommentCount());

                JSONArray jaComment = info.getJaRecomm();
                // Cleared first because this row view can be bound again, and leftover comment
                // views would otherwise pile up.
                holder.vCommentLayout.removeAllViews();
                if (jaComment == null || jaComment.length() == 0) {
                    holder.vCommentLayout.setVisibility(View.GONE);
                } else {
                    holder.vCommentLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jaComment.length(); i++) {
                        JSONObject joComment = jaComment.optJSONObject(i);
                        if (joComment != null) {
                            View v = createSingleCommentView(joComment);
                            holder.vCommentLayout.addView(v);
                        }
                    }
                }
                holder.vNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UserPageActivity.class);
                        intent.putExtra("info", info.getPublisher());
                        startActivity(intent);

                    }
                });
                holder.vAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UserPageActivity.class);
                        intent.putExtra("info", info.getPublisher());
                        startActivity(intent);

                    }
                });

                // Delete is offered only when the stored user id is non-empty and equals the
                // publisher's id.
                String id = ConfigManager.getUserID();
                if (!StringUtil.isEmpty(id) && id.equals(info.getPublisher().getId())) {
                    holder.vDel.setVisibility(View.VISIBLE);
                } else {
                    holder.vDel.setVisibility(View.GONE);
                }

                holder.vDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming sends delRecord and removes the row at pos right away,
                        // without waiting for the reply, then closes the dialog.
                        final PublicDialog dialog = new PublicDialog(getActivity(), "提示", "删除挑战", "删除", "取消");
                        dialog.setOkBtnClicklistener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NormalManager.instance().delRecord(info.getId(), new ContentListener<String>() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        UIUtil.showShortMessage(result);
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
                                });
                                mInfoList.remove(pos);
                                mAdapter.setDataSource(mInfoList);
                                dialog.dismiss();
                            }
                        });


                        dialog.show();
                    }
                });

                // Likes are applied locally first: flag, count and icon change before digXiuxing
                // is sent, and the reply only produces a toast. Already-liked posts are checked
                // before own posts.
                holder.vLikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info.isDig()) {
                            UIUtil.showShortMessage("不能重复点赞");
                        } else if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
                            UIUtil.showShortMessage("不可以给自己点赞");
                        } else {
                            int newCount = info.getDigCount() + 1;
                            info.setDig(true);
                            info.setDigCount(newCount);
                            holder.vLikeCount.setText("赞 " + newCount);
                            holder.vLikeIcon.setImageResource(R.mipmap.ic_like_pressed);
                            NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
                                @Override
                                public void onPreExecute() {

                                }

                                @Override
                                public void onSuccess(String result) {
                                    UIUtil.showShortMessage(result);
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
                            });
                        }
                    }
                });

                // Tapping the like count runs the same checks and update as tapping the icon.
                holder.vLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info.isDig()) {
                            UIUtil.showShortMessage("不能重复点赞");
                        } else if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
                            UIUtil.showShortMessage("不可以给自己点赞");
                        } else {
                            int newCount = info.getDigCount() + 1;
                            info.setDig(true);
                            info.setDigCount(newCount);
                            holder.vLikeCount.setText("赞 " + newCount);
                            holder.vLikeIcon.setImageResource(R.mipmap.ic_like_pressed);
                            NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
                                @Override
                                public void onPreExecute() {

                                }

                                @Override
                                public void onSuccess(String result) {
                                    UIUtil.showShortMessage(result);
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
                            });
                        }
                    }
                });
            }
        }

        /**
         * Per-row view cache stored as the row view's tag by initView.
         */
        private class ViewHolder {
            private ImageView vAvatar;
            private TextView vNickname;
            private TextView vTime;
            private TextView vFollow;
            private TextView vXiuxingNameTitle;
            private TextView vXiuxingName;
            private TextView vContent;
            private ImageView vLeft;
            private ImageView vImg;
            private ImageView vRight;
            private ImageView vLikeIcon;
            private TextView vLikeCount;
            private TextView vCommentCount;
            private LinearLayout vCommentLayout;

            private TextView vDel;
        }

    }

    /**
     * Builds one preview-comment line as a TextView, with the nickname in the main colour and an
     * optional title in title_color. Any title_color of 7 or more characters goes to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot read.
     */
    private View createSingleCommentView(JSONObject jo) {
        TextView view = new TextView(getActivity());

        int left = SystemUtil.dip2px(getActivity(), 8);
        int bottom = SystemUtil.dip2px(getActivity(), 2);
        view.setPadding(left, 0, left, bottom);
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_default));

        String nickname = jo.optString("nickname");
        String title = jo.optString("title");
        String content = jo.optString("content");
        String color = jo.optString("title_color");
        int titleColor = ContextCompat.getColor(getActivity(), R.color.main_default);
        if (!StringUtil.isEmpty(color) && color.length() >= 7) {
            titleColor = Color.parseColor(color);
        }

        // Without a title only the nickname range is coloured; with one, a second range covers the
        // separator dot and the title. For example, nickname "ann" and title "vip" give "ann
        // ·vip：…" with ranges 0–3 and 4–8.
        if (StringUtil.isEmpty(title)) {
            String showStr = nickname + "：" + content;
            VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(), getResources().getColor(R.color.main_default));
        } else {
            String showStr = nickname + " ·" + title + "：" + content;
            VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(), getResources().getColor(R.color.main_default), nickname.length() + 1, nickname.length() + title.length() + 2, titleColor);
        }

        return view;
    }

    /**
     * Delivered on the main thread for any Integer posted to EventBus; the value becomes the new
     * mode and the whole feed reloads through initInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer newType) {
        mType = newType;
        initInfo();

    }

    /**
     * Unregisters to pair with the register in onCreate, and cancels a running match countdown so
     * it no longer reloads the panel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Time of the last accepted shake, used to space accepted shakes at least 2000 ms apart.
     */
    private long mLastShakeTime = 0;
    private SensorManager mSensorManager;
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        // A reading counts as a shake when any axis exceeds 14 in absolute value and 2000 ms or
        // more have passed since the last accepted one. For example, a second strong reading 1500
        // ms after the first is ignored.
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            int medumValue = 14;

            long curTime = System.currentTimeMillis();
            if (curTime - mLastShakeTime >= 2000 && (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue)) {
                mLastShakeTime = curTime;
                // The shake is handed to mHandler, whose handleMessage calls getPractice.
                Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                mHandler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Listening only from onResume to onPause limits shake detection to the time the fragment
        // is resumed.
        if (mSensorManager != null) {
            mSensorManager.registerListener(sensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Handles only SENSOR_SHAKE; other what-codes fall through to the base handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SENSOR_SHAKE:
                    getPractice();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private boolean mIsImageLoading = false;

    /**
     * Holds the local path string returned by the last successful share-image download.
     */
    private String mPath;
    /**
     * Saves the share image under ConfigManager.IMG_PATH with a name built from the current time
     * in milliseconds, so each call uses a new file name; errors are ignored.
     */
    private void downLoadFile(final String imgUrl) {
        NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH, "Url_" + System.currentTimeMillis() + ".dkjpg", new ContentListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String result) {
                mPath = result;
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * On API 23 and up the permission request starts only when both read and write storage are
     * ungranted, with request code 200. If either is already granted, or on older versions, the
     * image downloads at once.
     */
    private void getPermissions() {
        int write_storage = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_storage = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 23 && (write_storage != PackageManager.PERMISSION_GRANTED && read_storage != PackageManager.PERMISSION_GRANTED)) {
            AndPermission.with(this)
                    .requestCode(200)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        } else {
            downLoadFile(mShareImgUrl);
        }
    }

    /**
     * Answers the request made in getPermissions; code 200 ties the callback to that request. A
     * grant downloads mShareImgUrl, and a denial shows a notice.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 200) {
                downLoadFile(mShareImgUrl);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 200) {
                UIUtil.showShortMessage("部分功能需要文件读写权限");
            }
        }
    };
    /**
     * Set in showHeadInfo just before getPermissions, so a permission callback that arrives later
     * downloads the URL held at that moment.
     */
    private String mShareImgUrl;


}

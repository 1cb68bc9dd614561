/*
 * Builds a home screen from two server responses: a swipeable pager of practice entries and a side
 * panel with daily, share and progress details. getIndexInfo fills mInfoList, which the pager
 * adapter, the header views set by setBannerAndFlag and several click handlers all read, with
 * mCurPageIndex tracking the selected page. Each onResume reloads the panel through getDunianInfo.
 * If TazuApplication.mHashMap holds a "typeInfo" entry, onResume first sends changeLikeType and
 * then reloads. The host reports horizontal swipes through the public duNianLayoutShowOrHide(int,
 * int), which slides the panel in or out or opens the publish list. setDunianInfo stores mJoShare
 * and starts a download that later sets mPath, and the share button reads both.
 */
package com.velnenia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StorageUtil;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.IndexInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.PublicFunction;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.utils.UIUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment {
    private TextView vXiuxingType = null;//修行方法名

    private ImageView vDoubt = null;//问号

    private ImageView vSearch = null;//搜索

    private TextView vFinisher = null;//修行完成者

    private TextView vRecommendInfo = null;//推荐语

    private TextView vPublisherName = null;//发布者

    private List<IndexInfo> mInfoList = null;//里面显示的修行信息

    private LinearLayout vDunianLayout = null;//渡念显示布局

    private ViewPager vViewPager = null;

    private ViewpagerAdapter mAdapter = null;

    /**
     * Index of the selected pager page. onPageSelected updates it, and the header click and the
     * swipe handler read it.
     */
    private int mCurPageIndex = 0;

    private ImageView vGoodsLogo;

    /**
     * Layout reference width the picture sizes below are designed for. instantiateItem scales
     * PIC_W and PIC_H from this width to the real screen width.
     */
    private final int DEFAULT_SCREEN_W = 1080;

    private final int PIC_W = 1000;

    private final int PIC_H = 990;

    private ImageView vFirstGuide;

    private static final int SCALE = 10000;

    /**
     * Swipe thresholds for duNianLayoutShowOrHide: a drag offset beyond 150 or a speed beyond 8000
     * in either direction counts as a swipe.
     */
    private static final int SLIDE_DIS = 150;

    private static final int SLIDE_SPEED = 8000;

    private ImageView vImg;

    /**
     * Share payload built by setDunianInfo and handed to ShareUtil when the share button is
     * tapped.
     */
    private JSONObject mJoShare;

    /**
     * Local path of the downloaded share image. It is written asynchronously by downLoadFile, so
     * it stays null (or holds the previous path) until a download succeeds.
     */
    private String mPath;

    /**
     * Value of "current_image" from the latest panel response.
     */
    private int mImgIndex;

    public static IndexFragment newInstance() {
        IndexFragment newFragment = new IndexFragment();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound and the adapter is attached before getIndexInfo runs, so the async
        // callback always finds mAdapter and vViewPager set.
        View parentView = inflater.inflate(R.layout.fragment_index, container, false);

        vXiuxingType = (TextView) parentView.findViewById(R.id.xiuxing_type);
        vDoubt = (ImageView) parentView.findViewById(R.id.doubt);
        vSearch = (ImageView) parentView.findViewById(R.id.search);
        vFinisher = (TextView) parentView.findViewById(R.id.finisher);
        vRecommendInfo = (TextView) parentView.findViewById(R.id.recommend_info);
        vDunianLayout = (LinearLayout) parentView.findViewById(R.id.dunian_layout);
        vPublisherName = (TextView) parentView.findViewById(R.id.publisher_name);


        vViewPager = (ViewPager) parentView.findViewById(R.id.index_viewpager);

        mAdapter = new ViewpagerAdapter();
        vViewPager.setAdapter(mAdapter);

        vFirstGuide = (ImageView) parentView.findViewById(R.id.index_first_guide);
        showFirstGuide();

        getIndexInfo();

        vSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header text and finisher and publisher links in step with the page the
                // user has settled on.
                mCurPageIndex = position;
                setBannerAndFlag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vXiuxingType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check guards against a refresh that replaced mInfoList with a shorter
                // list after mCurPageIndex was last set.
                if (mInfoList != null && mInfoList.size() > mCurPageIndex) {
                    IndexInfo info = mInfoList.get(mCurPageIndex);
                    Intent intent = new Intent(getActivity(), XiuxingPublishListActivity.class);
                    intent.putExtra("typeInfo", info.getXiuxingType());
                    startActivity(intent);
                }
            }
        });

        vDoubt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XiuxingTypeListActivity.class);
                startActivity(intent);
            }
        });

        return parentView;
    }

    private int mCurShow = 0;

    /**
     * Shows a two-step first-run guide when the stored "firstShowIndex" flag is 0. The first tap
     * swaps in the second image, and the second tap hides the guide and stores 1 so it is not
     * shown on later visits. mCurShow tracks which step is on screen.
     */
    private void showFirstGuide() {
        int showFlg = StorageUtil.getIntDataFromSharedPreferences(getActivity(), "showFlag", "firstShowIndex");
        if (showFlg == 0) {
            vFirstGuide.setVisibility(View.VISIBLE);
            vFirstGuide.setImageResource(R.mipmap.first_guide05);
            mCurShow = 1;
            vFirstGuide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mCurShow) {
                        case 1:
                            vFirstGuide.setImageResource(R.mipmap.first_guide06);
                            mCurShow = 2;
                            break;
                        case 2:
                            vFirstGuide.setVisibility(View.GONE);
                            mCurShow = 2;
                            StorageUtil.saveIntDataBySharedPreferences(getActivity(), "showFlag",
                                    "firstShowIndex", 1);
                            break;

                        default:
                            break;
                    }
                }
            });

        } else {
            vFirstGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the pager entries. On success the list is replaced and the adapter rebuilds every
     * page because getItemPosition returns POSITION_NONE. A network error shows the standard
     * message, and other errors are ignored.
     */
    private void getIndexInfo() {
        NormalManager.instance().getIndexInfo(new ContentListener<ResultInfo<IndexInfo>>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(ResultInfo<IndexInfo> result) {
                // A null activity means the fragment is no longer attached, so no views are
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // A null result keeps the previous list. The adapter and banner are still
                // refreshed for the current page.
                if (result != null) {
                    mInfoList = result.getInfoList();
                }
                mAdapter.notifyDataSetChanged();
                // Uses the pager's current item rather than mCurPageIndex, so the header matches
                // whatever page is showing after the reload even if onPageSelected did not fire.
                setBannerAndFlag(vViewPager.getCurrentItem());
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }
        });
    }

    /**
     * Pager adapter backed directly by mInfoList. Each page is inflated fresh in instantiateItem
     * and removed in destroyItem, and saveState returns null, so no page state survives a rebuild.
     */
    class ViewpagerAdapter extends PagerAdapter {
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always rebuilt on notifyDataSetChanged
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // An empty pager is shown until the first response arrives.
            return mInfoList != null ? mInfoList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // mContext comes from BaseFragment. The item layout is inflated without a parent and
            // then added to the container below.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout vIndexLayout = (RelativeLayout) inflater.inflate(R.layout.item_index, null);
            RelativeLayout vContentLayout = (RelativeLayout) vIndexLayout.findViewById(R.id.content_layout);
            ImageView imageView = (ImageView) vIndexLayout.findViewById(R.id.index_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            TextView vName = (TextView) vIndexLayout.findViewById(R.id.xiuxing_name);
            TextView vDesc = (TextView) vIndexLayout.findViewById(R.id.xiuxing_desc);
            TextView vJoinCount = (TextView) vIndexLayout.findViewById(R.id.join_count);
            TextView vDifficultyPoints = (TextView) vIndexLayout.findViewById(R.id.difficulty_points);
            ImageView vIsFinish = (ImageView) vIndexLayout.findViewById(R.id.is_finish);
            ImageView vDingli = (ImageView) vIndexLayout.findViewById(R.id.dingli_txt);


            // If the position has no entry, or the entry is null, the page is still added but left
            // unfilled.
            if (mInfoList != null && mInfoList.size() > position) {
                final IndexInfo info = mInfoList.get(position);
                if (info != null) {
                    vContentLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_default));
                    vName.setText(info.getXiuxingName());
                    vDesc.setText("“" + info.getDesc() + "”");
                    vJoinCount.setText("" + info.getJoinCount());
                    vDifficultyPoints.setText("" + info.getDifficulty());
                    // The server value is parsed as an integer and used as an index into
                    // mNumResList, which holds images for the values 0 to 15.
                    int dingliValue = Integer.valueOf(info.getDingliValue());

                    int res = mNumResList[dingliValue];
                    vDingli.setImageResource(res);


                    if (info.isFinish()) {
                        vIsFinish.setVisibility(View.VISIBLE);
                    } else {
                        vIsFinish.setVisibility(View.GONE);
                    }

                    // The picture width is scaled from the 1080 reference width, and the height
                    // keeps the 1000:990 ratio. For example, with SCREEN_W 720: w = 720*1000/1080
                    // = 666 (integer division), h = 666*990/1000 = 659, and the layout width
                    // becomes 666 + 6 = 672.
                    int w = TazuApplication.SCREEN_W * PIC_W / DEFAULT_SCREEN_W;
                    int h = w * PIC_H / PIC_W;

                    lp.width = w + 6;
                    lp.height = h;

                    imageView.setLayoutParams(lp);

                    The6ImageLoader.instance().displayImage(imageView, info.getThumb());
                    // Tapping a page opens its join list, passing the entry id and join count
                    // captured when the page was built.
                    vIndexLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), XiuxingJoinListActivity.class);
                            intent.putExtra("id", info.getId());
                            intent.putExtra("count", info.getJoinCount());
                            startActivity(intent);
                        }
                    });
                }
            }

            // Inserted at child index 0. isViewFromObject matches pages by identity, so child
            // order does not affect paging.
            container.addView(vIndexLayout, 0);
            return vIndexLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Lookup table where position i holds the number image for value i. It is read in
     * instantiateItem with the entry's dingli value.
     */
    private int[] mNumResList = {
            R.mipmap.ic_0,
            R.mipmap.ic_1,
            R.mipmap.ic_2,
            R.mipmap.ic_3,
            R.mipmap.ic_4,
            R.mipmap.ic_5,
            R.mipmap.ic_6,
            R.mipmap.ic_7,
            R.mipmap.ic_8,
            R.mipmap.ic_9,
            R.mipmap.ic_10,
            R.mipmap.ic_11,
            R.mipmap.ic_12,
            R.mipmap.ic_13,
            R.mipmap.ic_14,
            R.mipmap.ic_15,
    };


    /**
     * Loads the side panel data and passes it to setDunianInfo. Both server errors and network
     * errors show the network error message.
     */
    private void getDunianInfo() {
        NormalManager.instance().getDunianInfo(new ContentListener<ResultInfo<JSONObject>>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    setDunianInfo(result.getInfo(), false);
                }
            }

            @Override
            public void onError(String msg) {
                UIUtil.showNetErrorMessage();
            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
                super.onNetWorkError();
            }
        });
    }

    /**
     * Fills the side panel from one response object. It returns at once if the response or the
     * panel layout is null. Click listeners are reattached on every call, so repeated calls
     * replace rather than stack them.
     */
    private void setDunianInfo(final JSONObject jo, boolean isChange) {


        if (jo == null || vDunianLayout == null) {
            return;
        }


        // Builds the share payload from the "share" object, or from an empty one. It then adds the
        // three per-channel objects. In org.json, putting a null value removes the key, so a
        // missing channel leaves no entry.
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
        // The share image is fetched only when a URL is present. The result arrives later in
        // mPath.
        String imgUrl = mJoShare.optString("image");
        if (!StringUtil.isEmpty(imgUrl)) {
            downLoadFile(imgUrl);
        }

        // The image area is sized to the full screen width and half the screen height minus 20 px.
        // For example, with SCREEN_H 1920 the height is 940.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(TazuApplication.SCREEN_W, TazuApplication.SCREEN_H / 2 - 20);
        RelativeLayout vImageLayout = (RelativeLayout) vDunianLayout.findViewById(R.id.index_img_layout);
        vImageLayout.setLayoutParams(lp);

        vImg = (ImageView) vDunianLayout.findViewById(R.id.img);
        // HOUR_OF_DAY runs from 0 to 23, so exactly one of the four six-hour ranges picks the
        // background. For example, 14:00 falls in 12–17 and selects dunian003.
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);//24小时
        if (mHour >= 0 && mHour <= 5) {
            vImg.setImageResource(R.mipmap.dunian001);
        } else if (mHour >= 6 && mHour <= 11) {
            vImg.setImageResource(R.mipmap.dunian002);
        } else if (mHour >= 12 && mHour <= 17) {
            vImg.setImageResource(R.mipmap.dunian003);
        } else if (mHour >= 18 && mHour <= 23) {
            vImg.setImageResource(R.mipmap.dunian004);
        }

        vLogo = (ImageView) vDunianLayout.findViewById(R.id.logo);

        vGoodsLogo = (ImageView) vDunianLayout.findViewById(R.id.goods_logo);

        TextView vName = (TextView) vDunianLayout.findViewById(R.id.name);
        TextView vChange = (TextView) vDunianLayout.findViewById(R.id.change);
        final TextView vDukeBBS = (TextView) vDunianLayout.findViewById(R.id.duke_bbs);
        TextView vStart = (TextView) vDunianLayout.findViewById(R.id.start);

        TextView vTimeAndRate = (TextView) vDunianLayout.findViewById(R.id.time_rate);

        ImageView vShare = (ImageView) vDunianLayout.findViewById(R.id.share);


        mImgIndex = jo.optInt("current_image");
        TextView vCount = (TextView) vDunianLayout.findViewById(R.id.secret_count);    //密点数

        // The counter and logo are updated only when "midian" is present. Without it, both keep
        // whatever a previous call set.
        JSONObject joSecret = jo.optJSONObject("midian");
        if (joSecret != null) {
            int count = joSecret.optInt("current_num");
            int allCount = joSecret.optInt("all_num");

            // The custom font asset is loaded anew on each call.
            Typeface mCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lixia.ttf");

            vCount.setTypeface(mCustomFont);

            String str = "(" + count + "/" + allCount + ")";

            // For count 3 and allCount 10, str is "(3/10)". The colored span runs from index 1 up
            // to index 5, covering "3/10" but not the brackets.
            SpannableStringBuilder sb= PublicFunction.getMultiColor(str, str.indexOf("(") + 1,
                    str.indexOf(")"), ContextCompat.getColor(getActivity(), R.color.main_blue), 0);
            vCount.setText(sb);

            // Counts above 8 are capped at 8, and counts of 0 or below take the default, so the
            // logo always gets one of the eight images. For example, 12 selects secret08 and 0
            // selects secret01.
            if (count > 8) {
                count = 8;
            }
            switch (count) {
                case 1:
                    vLogo.setBackgroundResource(R.mipmap.secret01);
                    break;
                case 2:
                    vLogo.setBackgroundResource(R.mipmap.secret02);
                    break;
                case 3:
                    vLogo.setBackgroundResource(R.mipmap.secret03);
                    break;
                case 4:
                    vLogo.setBackgroundResource(R.mipmap.secret04);
                    break;
                case 5:
                    vLogo.setBackgroundResource(R.mipmap.secret05);
                    break;
                case 6:
                    vLogo.setBackgroundResource(R.mipmap.secret06);
                    break;
                case 7:
                    vLogo.setBackgroundResource(R.mipmap.secret07);
                    break;
                case 8:
                    vLogo.setBackgroundResource(R.mipmap.secret08);
                    break;
                default:
                    vLogo.setBackgroundResource(R.mipmap.secret01);
                    break;
            }
        }

        vGoodsLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                startActivity(intent);
            }
        });
        vName.setText(jo.optString("like_type_name"));

        vTimeAndRate.setText(jo.optString("day") + "天");

        vDukeBBS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), DukeMainbbsActivity.class);
                startActivity(intent);
                vDukeBBS.setBackgroundResource(R.mipmap.ic_duke_bbs);
            }
        });

        vChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XiuxingTypeListActivity.class);
                intent.putExtra("id", true);
                startActivity(intent);
            }
        });

        // The tid is read from jo when the tap happens. jo is final and captured by the listener,
        // so it holds this call's response.
        vCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SecretActivity.class);
                intent.putExtra("id", jo.optString("tid"));
                startActivity(intent);
            }
        });
        vStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                startActivity(intent);

            }
        });

        vShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil(getActivity());
                // Passes the current mJoShare and mPath at tap time. If the image download has not
                // finished, mPath is still null or the earlier path.
                shareUtil.showShareDialog(getActivity(), mJoShare, mPath);

            }
        });
        vLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each logo tap sends a new request and shows the returned message, or the error
                // text, as a short message.
                NormalManager.instance().getRongli(new ContentListener<ServiceInfo>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(ServiceInfo result) {
                        UIUtil.showShortMessage(result.getMsg());

                    }

                    @Override
                    public void onError(String msg) {

                        UIUtil.showShortMessage(msg);

                    }
                });
            }
        });

        // An empty listener makes the panel clickable, so taps on its blank areas are consumed by
        // the panel instead of reaching views behind it.
        vDunianLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Public entry point for reloading the pager entries. It does not touch the side panel.
     */
    public void refreshData() {
        getIndexInfo();
    }

    /**
     * Updates the header (type name and color, finisher line, recommendation, publisher link) for
     * the entry at index. It does nothing if the index is out of range or the entry is null.
     */
    private void setBannerAndFlag(int index) {
        if (mInfoList != null && mInfoList.size() > index) {
            final IndexInfo info = mInfoList.get(index);
            if (info != null) {
                vXiuxingType.setTextColor(info.getXiuxingType().getColor());
                vXiuxingType.setText(info.getXiuxingType().getTypeName());
                int finishCount = info.getFinishCount();
                if (finishCount > 0) {
                    String finisher = info.getFinisher();
                    // For a finisher name "A" and finishCount 3, the text is "A···等3个好友已完成", and
                    // characters 0 up to the name's length are colored blue.
                    String showStr = finisher + "···等" + finishCount + "个好友已完成";

                    SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(showStr, 0, finisher.length(), getResources()
                            .getColor(R.color.main_blue), 12);
                    vFinisher.setText(ssb);
                    vFinisher.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), FinisherActivity.class);
                            intent.putExtra("id", info.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    vFinisher.setText("暂无好友完成");
                    // An empty listener replaces the one set for a previous page, so tapping "no
                    // finishers" cannot open the finisher list of another entry.
                    vFinisher.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }


                vRecommendInfo.setText(info.getRecommendReason());

                String publisher = info.getNickname();
                String showStr = publisher + " 发布";

                SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(showStr, 0, publisher.length(),
                        getResources().getColor(R.color.main_blue), 12);
                vPublisherName.setText(ssb);
                // Opens the publisher's page with a User built from only the entry's uid and
                // nickname.
                vPublisherName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserPageActivity.class);
                        User user = new User();
                        user.setId(info.getUid());
                        user.setNickname(info.getNickname());
                        intent.putExtra("info", user);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        // A pending "typeInfo" entry is removed before the request is sent, so the change is sent
        // once per entry. On success the panel is filled from the change response and then
        // reloaded with getDunianInfo.
        if (TazuApplication.mHashMap.containsKey("typeInfo")) {
            XiuxingType mXiuingType = (XiuxingType) TazuApplication.mHashMap.get("typeInfo");
            TazuApplication.mHashMap.remove("typeInfo");
            NormalManager.instance().changeLikeType(mXiuingType.getId(), new ContentListener<ResultInfo<JSONObject>>() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (result != null) {
                        setDunianInfo(result.getInfo(), true);
                    }
                    getDunianInfo();
                }

                @Override
                public void onError(String msg) {
                    UIUtil.showNetErrorMessage();

                }

                @Override
                public void onNetWorkError() {
                    UIUtil.showNetErrorMessage();
                    super.onNetWorkError();
                }
            });
        } else {
            getDunianInfo();
        }
        // super.onResume runs after the requests have been started, in both branches.
        super.onResume();
    }

    /**
     * Called with the horizontal drag offset and speed; positive values mean a rightward swipe. A
     * rightward swipe with the panel hidden on the first page shows it. A leftward swipe with the
     * panel hidden on the last page opens the publish list. A leftward swipe with the panel
     * visible hides it. For example, an offset of 200 or a speed of 9000 passes the thresholds.
     * With a single entry, page 0 is both first and last.
     */
    public void duNianLayoutShowOrHide(int X_offset, int iSpeed) {
        if ((X_offset > SLIDE_DIS || iSpeed > SLIDE_SPEED) && vDunianLayout.getVisibility() == View.GONE && mCurPageIndex == 0) {
            duNianLayoutShowOrHide(1);
        }

        // swiping past the last page opens the publish list
        if ((X_offset < -SLIDE_DIS || iSpeed < -SLIDE_SPEED) && vDunianLayout.getVisibility() == View.GONE
                && mInfoList != null && mCurPageIndex == mInfoList.size() - 1) {
            Intent intent = new Intent(getActivity(), XiuxingPublishListActivity.class);
            startActivity(intent);
        }

        if ((X_offset < -SLIDE_DIS || iSpeed < -SLIDE_SPEED) && vDunianLayout.getVisibility() == View.VISIBLE) {
            duNianLayoutShowOrHide(0);
        }
    }

    private ImageView vLogo;

    /** Type 1 slides the panel in from the left, 0 slides it out to the left. */
    private void duNianLayoutShowOrHide(int type) {
        // The visibility change is applied together with the animation, so a second swipe sees the
        // new state at once and can't reopen the panel mid-animation.
        vDunianLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                type == 1 ? R.anim.slide_in_left : R.anim.slide_out_left));
        vDunianLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Downloads the share image into ConfigManager.IMG_PATH under a file name stamped with the
     * current time in milliseconds. On success the returned path is stored in mPath, and failures
     * are ignored, so mPath keeps its earlier value.
     */
    private void downLoadFile(String imgUrl) {

        NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH, "Url_" + System.currentTimeMillis() + ".dkjpg",
                new ContentListener<String>() {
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

}

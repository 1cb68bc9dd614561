/*
 * Pages through a list of guide entries fetched from the server in a ViewPager, and fetches more
 * entries as the user nears either end of what is loaded. getInfoList asks NormalManager for a
 * batch; its callback merges the batch into mInfoList, stores the "time" of the first and last
 * entries as mLeftID and mRightID, refreshes the adapter and jumps to mIndex. Each page change,
 * whether from a swipe or an arrow, updates mIndex and runs showDesc, which sets arrow visibility
 * and may start the next fetch. getInfoList does nothing while isLoading is set.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    private boolean isLoading = false;
    /**
     * Total reported by the server; showDesc compares the current entry's "time" with it to decide
     * whether the right arrow shows.
     */
    private int mTotalCount = 0;
    /**
     * Position of the current page in mInfoList; the arrows change it before moving the pager, and
     * onPageSelected overwrites it with the actual position.
     */
    private int mIndex;
    /**
     * "time" values of the first and last loaded entries, sent as the id for "prev" and "next"
     * fetches.
     */
    private String mLeftID;
    private String mRightID;

    private ImageView vLeft;
    private ImageView vRight;
    private ViewPager vViewPager;
    private TextView vToFirst;
    private TextView vToMain;
    private ImageView vWelImg;
    private RelativeLayout vImgLayout;

    private List<JSONObject> mInfoList;
    private ViewpagerAdapter mAdapter;

    public WelcomeActivity() {
        super(R.layout.activity_welcome, false, false);
    }

    @Override
    protected void findViews() {
        vLeft = (ImageView) findView(R.id.left);
        vRight = (ImageView) findView(R.id.right);
        vViewPager = (ViewPager) findView(R.id.wel_viewpager);
        vToFirst = (TextView) findView(R.id.to_first);
        vToMain = (TextView) findView(R.id.to_main);
        vWelImg = (ImageView) findView(R.id.wel_img);
        vImgLayout = (RelativeLayout) findView(R.id.img_layout);
    }

    @Override
    protected void setListeners() {
        vToFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for "next" with id "0" is treated by the callback as a restart: the list
                // is replaced and the pager goes to index 0.
                getInfoList("next", "0");
            }
        });
        vToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the first load, so the list is replaced by a fresh reversed batch and
                // the last entry is shown.
                getInfoList(null, null);
            }
        });
        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDesc hides vLeft on the first page, so this normally runs with mIndex above
                // zero.
                mIndex--;
                vViewPager.setCurrentItem(mIndex);
            }
        });
        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex++;
                vViewPager.setCurrentItem(mIndex);
            }
        });
        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mIndex = position;
                Log.d("ss", "addda PageChange,mLeftID=" + mLeftID + " ---  mRightID=" + mRightID + " ---  mIndex=" + mIndex);
                showDesc();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Clamps mIndex into 0..size-1, hides the left arrow and to_first on the first page, and hides
     * the right arrow once the entry's "time" reaches mTotalCount. On the last two pages it
     * fetches "next" from mRightID; otherwise on indexes 0 to 3 it fetches "prev" from mLeftID.
     * With 10 entries, index 8 starts a "next" fetch, index 3 a "prev" fetch and index 5 neither.
     */
    private void showDesc() {
        vLeft.setVisibility(View.VISIBLE);
        vRight.setVisibility(View.VISIBLE);
        vToFirst.setVisibility(View.VISIBLE);
        if (mInfoList != null) {
            if (mIndex >= mInfoList.size() - 1) {
                mIndex = (mInfoList.size() - 1);
            }
            if (mIndex <= 0) {
                mIndex = 0;
                vLeft.setVisibility(View.GONE);
                vToFirst.setVisibility(View.INVISIBLE);
            }
            int curTime = 0;
            JSONObject info = mInfoList.get(mIndex);
            if (info != null) {
                curTime = info.optInt("time");
            }
            if (curTime >= mTotalCount) {
                vRight.setVisibility(View.GONE);
            }
            if (mIndex > mInfoList.size() - 3) {
                getInfoList("next", mRightID);
            } else if (mIndex <= 3) {
                getInfoList("prev", mLeftID);
            }
        }
    }

    @Override
    protected void init() {
        // The image area and the image each take half the screen height.
        LinearLayout.LayoutParams lpLayout = (LinearLayout.LayoutParams) vImgLayout.getLayoutParams();
        lpLayout.height = TazuApplication.SCREEN_H / 2;
        vImgLayout.setLayoutParams(lpLayout);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vWelImg.getLayoutParams();
        lp.height = TazuApplication.SCREEN_H / 2;
        vWelImg.setLayoutParams(lp);
        mAdapter = new ViewpagerAdapter();
        vViewPager.setAdapter(mAdapter);
        //第一次进来，获取服务器端数据
        getInfoList(null, null);
    }

    private void getInfoList(final String type, final String id) {
        if (!isLoading) {
            NormalManager.instance().getIndexTip(type, id, new ContentListener<ResultInfo<JSONObject>>() {
                // Created only when nothing is loaded yet, so later fetches show no dialog.
                private Dialog mProgressDialog = null;

                @Override
                public void onSuccess(ResultInfo<JSONObject> result) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                    if (result != null) {
                        // mTotalCount is updated even when the batch is empty, and the list, ids
                        // and pager are then left unchanged.
                        mTotalCount = result.getTotalCount();
                        if (mInfoList == null) {
                            mInfoList = new ArrayList<>();
                        }
                        List<JSONObject> list = result.getInfoList();
                        if (list != null && list.size() > 0) {
                            if (StringUtil.isEmpty(type) && StringUtil.isEmpty(id)) {//首次获取数据
                                // First load: the batch is reversed and its last entry is shown,
                                // so 5 entries put the pager at index 4.
                                Collections.reverse(list);
                                mInfoList = list;
                                mIndex = list.size() - 1;
                            } else if ("next".equals(type)) {//向右获取数据
                                if ("0".equals(id)) {//再次获取第一个引导页
                                    mInfoList = list;
                                    mIndex = 0;
                                } else {//追加到列表末尾
                                    mInfoList.addAll(list);
                                }
                            } else if ("prev".equals(type)) {//向左获取数据
                                // The earlier batch is reversed and put at the front, and mIndex
                                // moves by its size to stay on the same entry: with mIndex 2 and 3
                                // new entries it becomes 5.
                                Collections.reverse(list);
                                mInfoList.addAll(0, list);
                                mIndex = mIndex + list.size();
                            }
                            mLeftID = mInfoList.get(0).optString("time");
                            mRightID = mInfoList.get(mInfoList.size() - 1).optString("time");
                            mAdapter.notifyDataSetChanged();
                            // If this changes the current page, onPageSelected runs showDesc,
                            // which may start another fetch.
                            vViewPager.setCurrentItem(mIndex, false);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isLoading = false;
                }

                @Override
                public void onNetWorkError() {
                    UIUtil.showNetErrorMessage();
                    isLoading = false;
                    super.onNetWorkError();
                }

                @Override
                public void onPreExecute() {
                    isLoading = true;
                    if (mInfoList == null || mInfoList.size() == 0) {
                        mProgressDialog = UIUtil.getLoadingDialog(WelcomeActivity.this, getResources().getString(R.string.loading));
                        mProgressDialog.show();
                    }
                }
            });
        }
    }

    class ViewpagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is
            // needed because entries shift when a batch is put at the front.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return (mInfoList != null) ? mInfoList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a newly inflated item_wel layout showing the entry's "desc"; the page
            // view itself is the key object that isViewFromObject compares and destroyItem
            // removes.
            LinearLayout vLayout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_wel, null);
            TextView vDesc = (TextView) vLayout.findViewById(R.id.desc);
            String desc = mInfoList.get(position).optString("desc");
            vDesc.setText(desc);
            container.addView(vLayout, 0);
            return vLayout;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }
}

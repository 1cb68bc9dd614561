/*
 * Shows the chapters of one secret book, named by the intent's "id" extra, as ViewPager pages with
 * arrows, a position title and a buy button on unowned pages. init loads the book through
 * getSecretInfo. showDetail fills mInfoList, adds the book's "end" page once every chapter is
 * owned, and refreshes the pager, title and arrows. buySecret either sends a WeChat Pay request
 * or, when no payment is needed, reloads and announces the purchase. onResume checks a Boolean
 * under "info" in the application's shared map to reload and announce after a payment. mCurPos is
 * kept in step by the arrow clicks and the page listener.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的秘典
 *
 */
public class SecretActivity extends BaseActivity {
    private ImageView vBack                     = null;
    private TextView vTitle                     = null;
    private TextView vAllSecret                 = null;
    private ImageView vSecretImg                = null;
    private ViewPager vViewPager                = null;
    private ViewpagerAdapter mAdapter;
    /**
     * Pages of the pager, one JSON object per chapter and possibly the end page. It is replaced on
     * every reload.
     */
    private List<JSONObject> mInfoList;
    /**
     * Index of the page shown, 0-based. It survives reloads, so a refresh returns to the same
     * page.
     */
    private int mCurPos                         = 0;
    private Typeface mCustomFont                = null;
    private ImageView vLeft;
    private ImageView vRight;
    private String mID;
    /**
     * Chapter total from "all_num". It also decides which positions count as chapters in the
     * title.
     */
    private int mAllCount;
    private String mName;
    /**
     * Title and buy description of the page whose buy button was last tapped, used in the purchase
     * messages.
     */
    private String mCurTitle;
    private String mBuyDesc;
    public SecretActivity() {
        super(R.layout.activity_secret);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The WeChat API object lives in a static application field and is created and registered
        // only when that field is still null, so later screens reuse it.
        if (TazuApplication.mWXApi == null) {
            TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
            TazuApplication.mWXApi.registerApp("YOUR_WX_APP_ID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vAllSecret = (TextView) findViewById(R.id.all_secret);
        vSecretImg = (ImageView) findViewById(R.id.secret_img);
        vViewPager = (ViewPager) findViewById(R.id.index_viewpager);
        vLeft = (ImageView) findViewById(R.id.left);
        vRight = (ImageView) findViewById(R.id.right);
    }

    @Override
    protected void init() {
        // One custom font from assets, applied to the screen title and to each page's texts.
        mCustomFont = Typeface.createFromAsset(getAssets(), "fonts/lixia.ttf");
        vTitle.setTypeface(mCustomFont);
        mAdapter = new ViewpagerAdapter();
        vViewPager.setAdapter(mAdapter);
        // The id is kept so each refresh reloads the same book.
        mID = getIntent().getStringExtra("id");
        getSecretInfo(mID);
    }
    
    /**
     * 详情
     * @param info
     */
    private void showDetail(ResultInfo<JSONObject> info){
        // The reply's extra object holds the book header: background image, name and counts.
        JSONObject mainInfo = info.getExtraInfo();
        The6ImageLoader.getInstance().displayImage(mainInfo.optString("background_image"), vSecretImg);
        mName = mainInfo.optString("name");
        mAllCount = mainInfo.optInt("all_num");
        // Uses the existing mCurPos, so after a reload the title matches the page that was open.
        setSecretTitle(mCurPos + 1);
        mInfoList = info.getInfoList();
        int curCount = mainInfo.optInt("current_num");
        // When every chapter is owned, the header's "end" object is added as a final page marked
        // owned, which hides its pay section. For example, all_num 5 and current_num 5 give 6
        // pages.
        if (curCount >= mAllCount) {
            if (mInfoList == null) {
                mInfoList = new ArrayList<JSONObject>();
            }
            JSONObject joEnd = mainInfo.optJSONObject("end");
            try {
                joEnd.put("is_owned", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            mInfoList.add(joEnd);
        }
        // Together with POSITION_NONE in the adapter, this rebuilds every page from the new list.
        mAdapter.notifyDataSetChanged();
        vViewPager.setCurrentItem(mCurPos);
        setArrowStatus();
    }
    
    /**
     * pos is 1-based. Positions up to mAllCount show "n/total"; the page after them, the end page,
     * gets a fixed title. For example, with 5 chapters, pos 6 shows the fixed title.
     */
    private void setSecretTitle(int pos){
        if (pos <= mAllCount) {
            vTitle.setText("秘典：" + mName + "(" + pos + "/" + mAllCount +")");
        } else {
            vTitle.setText("秘典：渡");
        }
    }
    
    /**
     * Hides the left arrow on the first page and the right arrow on the last.
     */
    private void setArrowStatus(){
        if (mCurPos == 0) {
            vLeft.setVisibility(View.GONE);
        } else {
            vLeft.setVisibility(View.VISIBLE);
        }
        if (mCurPos == mInfoList.size() - 1) {
            vRight.setVisibility(View.GONE);
        }else{
            vRight.setVisibility(View.VISIBLE);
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
        vLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Clamped to 0; setCurrentItem then fires onPageSelected, which updates the title
                // and arrows.
                mCurPos = mCurPos - 1;
                if (mCurPos < 0) {
                    mCurPos = 0;
                }
                vViewPager.setCurrentItem(mCurPos);
            }
        });
        vRight.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                mCurPos = mCurPos + 1;
                // Clamped to the last index of mInfoList.
                if (mCurPos > mInfoList.size() - 1) {
                    mCurPos = mInfoList.size() - 1;
                }
                vViewPager.setCurrentItem(mCurPos);
            }
        });
        vAllSecret.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AllSecretActivity.class);
                startActivity(intent);
            }
        });
        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                // Swipes and arrow clicks both end here, so mCurPos always follows the visible
                // page.
                mCurPos = pos;
                setBannerAndFlag(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
            
        });
    }

    /**
     * 更新标题以及左右箭头的显示状态
     *
     * @param index
     */
    private void setBannerAndFlag(int index) {
        setSecretTitle(index + 1);
        setArrowStatus();
    }
    @Override
    protected void onResume() {
        // A Boolean stored under "info" in the application's shared map marks a finished payment.
        // When true, the book is reloaded and the purchase announced.
        if (TazuApplication.mHashMap.containsKey("info")) {
            Boolean  isSuccess = (Boolean)TazuApplication.mHashMap.get("info");
            if (isSuccess) {
                refreshData();
                UIUtil.showShortMessage("购买成功，获得 秘典：" + mCurTitle);
                UIUtil.showShortMessage("获得：" + mBuyDesc);
            }
            // The key is removed whether the value was true or false, so the announcement is made
            // only once.
            TazuApplication.mHashMap.remove("info");
        }
        super.onResume();
    }
    
    /**
     * 刷新数据
     */
    private void refreshData(){
        getSecretInfo(mID);
    }
    
    /**
     * 获取秘典内容
     * @param id
     */
    private void getSecretInfo(String id){
        NormalManager.instance().getSecretList(id, new ContentListener<ResultInfo<JSONObject>>() {

            @Override
            public void onPreExecute() {
                
            }

            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                showDetail(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
    
    private void buySecret(String id){
        NormalManager.instance().buySecret(id, new ContentListener<JSONObject>() {
            private Dialog mProgressDialog = null;
            
            @Override
            public void onPreExecute() {
                mProgressDialog = UIUtil.getLoadingDialog(SecretActivity.this, "支付请求中...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(JSONObject result) {
                
                // need_pay equal to 1 means a payment is needed: the "data" fields become a WeChat
                // PayReq. Any other value means the purchase is already complete.
                boolean needPay = result.optInt("need_pay") == 1;
                JSONObject data = result.optJSONObject("data");
                if (needPay) {
                    PayReq req = new PayReq();
                    req.appId = data.optString("appId");
                    req.partnerId = data.optString("partnerId");
                    req.prepayId = data.optString("prepayId");
                    req.packageValue = data.optString("package");
                    req.nonceStr = data.optString("nonceStr");
                    req.timeStamp = data.optString("timeStamp");
                    req.sign = data.optString("sign");
                    // sendReq reports only whether the request was handed to WeChat, not whether
                    // the payment succeeded.
                    boolean isGotoWechat = TazuApplication.mWXApi.sendReq(req);
                    if(isGotoWechat){
                        UIUtil.showShortMessage("启动微信...");
                    }else{
                        UIUtil.showShortMessage("微信启动失败");
                    }
                }else{
                    // No payment step was needed, so the book is reloaded at once to show the new
                    // ownership.
                    refreshData();
                    UIUtil.showShortMessage("购买成功，获得 秘典：" + mCurTitle);
                    UIUtil.showShortMessage("获得：" + mBuyDesc);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(String msg) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                UIUtil.showShortMessage(msg);
            }
        });
    }
    //=========================================Adapter=======================================================================//
    class ViewpagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        /**
         * POSITION_NONE tells the pager that every page is stale, so notifyDataSetChanged
         * recreates them from the replaced list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Zero pages until the first reply fills mInfoList.
            return mInfoList != null ? mInfoList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout vItemLayout = (RelativeLayout)mInflater.inflate(R.layout.item_secret, null);
            final JSONObject info = mInfoList.get(position);
            // A null entry gets no view in the container, and null is returned as that page's key.
            if (info == null) {
                vItemLayout = null;
            }else{
                TextView vTitle = (TextView) vItemLayout.findViewById(R.id.title);
                TextView vDesc = (TextView) vItemLayout.findViewById(R.id.desc);
                LinearLayout vPayInfo = (LinearLayout) vItemLayout.findViewById(R.id.pay_info);
                TextView vPrice = (TextView) vItemLayout.findViewById(R.id.price);
                TextView vToPay = (TextView) vItemLayout.findViewById(R.id.to_pay);
                TextView vGetInfo = (TextView) vItemLayout.findViewById(R.id.get_info);
                TextView vGetTitle = (TextView) vItemLayout.findViewById(R.id.get_title);
                TextView vPayTitle = (TextView) vItemLayout.findViewById(R.id.pay_title);
                vTitle.setTypeface(mCustomFont);
                vPayTitle.setTypeface(mCustomFont);
                vGetTitle.setTypeface(mCustomFont);
                vDesc.setTypeface(mCustomFont);
                vGetInfo.setTypeface(mCustomFont);
                vTitle.setText(info.optString("title"));
                vDesc.setText(info.optString("desc"));
                vDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Only is_owned equal to 1 hides the price and buy section; a missing key counts
                // as not owned.
                boolean isOwned = info.optInt("is_owned") == 1;
                if (isOwned) {
                    vPayInfo.setVisibility(View.GONE);
                }else{
                    vPayInfo.setVisibility(View.VISIBLE);
                    vPrice.setText("￥" + info.optString("price"));
                    vGetInfo.setText(info.optString("buy_desc"));
                }
                vToPay.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Stored before the request so the success messages name this page's title
                        // and reward.
                        mCurTitle = info.optString("title");
                        mBuyDesc = info.optString("buy_desc");
                        buySecret(info.optString("id"));
                    }
                });
                container.addView(vItemLayout, 0);
            }
            return vItemLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, so identity decides whether a view
            // belongs to a page.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }    
}

/*
 * Shows the detail page of one goods item. init reads the item id from the launching intent, sets
 * up the web view and its script bridge and the image pager, then asks MallManager for the detail.
 * On success, showDetail keeps the JSON in mGoodsInfo and fills the banner images, name, sales
 * count and price, then loads the HTML "content" into the web view. The SKU title and the buy
 * button open a slide-up panel built by showSkuSelectDialog from the "sku" array, where one SKU
 * and a quantity are chosen. A buy tap while that panel is visible sends the chosen SKU, the count
 * and the goods name to OrderDoneActivity.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.TazuWebViewClient;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.utils.WebAppInterface;
import com.velnenia.app.widget.TagView;
import com.velnenia.app.widget.TazuViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {

    /**
     * Item id taken from the "id" intent extra; it is null when the extra is absent and is passed
     * to getGoodsDetail as it is.
     */
    private String mId;
    private ImageView vBack = null;
    private WebView vWebView;
    private TextView vPrice;
    private TextView vOriginPrice;
    private TextView vBuy;
    private TextView vSellCount;
    private TextView vGoodsName;
    private TazuViewPager vViewPager = null;
    private RelativeLayout vImageLayout;
    /**
     * Image URLs from "goods_img", with empty entries dropped; null until a detail with that array
     * arrives. The pager adapter reads this list directly for both its count and its page content.
     */
    private List<String> mImages;
    private ViewpagerAdapter mViewpagerAdapter;
    private TextView vFlagLayout;
    /**
     * Index of the banner page last selected; it is set to 0 when images first load.
     */
    private int mCurPageIndex = 0;
    private LinearLayout vSkuSelectTitle;
    private LinearLayout vSkuLayout;
    private TagView vSkuSelect;
    /**
     * Quantity chosen in the SKU panel. It starts at 1, and the minus button clamps it at 0; a
     * value of 0 blocks the order in gotoCreateOrder.
     */
    private int mBuyNum = 1;
    private TextView vBuyNum;
    /**
     * Whole detail JSON. It stays null until a successful response, which is why both click
     * handlers check it before reading "sku".
     */
    private JSONObject mGoodsInfo;

    public GoodsDetailActivity() {
        super(R.layout.activity_goods_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vWebView = (WebView)findView(R.id.goods_info);
        vPrice = (TextView)findView(R.id.price);
        vOriginPrice = (TextView)findView(R.id.origin_price);
        vBuy = (TextView)findViewById(R.id.buy);
        vSellCount = (TextView)findView(R.id.sell_count);
        vGoodsName = (TextView)findView(R.id.goods_name);
        vSkuSelectTitle = (LinearLayout)findView(R.id.select_sku_title);
        vSkuLayout = (LinearLayout)findView(R.id.sku_layout);

    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vSkuSelectTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail arrives, or on an item with no "sku" array, does
                // nothing.
                JSONArray jaSku = mGoodsInfo == null ? null : mGoodsInfo.optJSONArray("sku");
                if (jaSku != null) {
                    showSkuSelectDialog(jaSku);
                }
            }
        });
        vBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible panel means a SKU can already be picked, so this tap places the order;
                // when the panel is hidden, the first tap only opens it.
                if(vSkuLayout.getVisibility() == View.VISIBLE){
                    gotoCreateOrder();
                }else{
                    JSONArray jaSku = mGoodsInfo == null ? null : mGoodsInfo.optJSONArray("sku");
                    if (jaSku != null) {
                        showSkuSelectDialog(jaSku);
                    }
                }
            }
        });
    }

    /**
     * The selection comes from the tag view, not from vBuy's tag. Both a quantity above 0 and a
     * selected SKU are required, otherwise a short prompt appears. The SKU JSON is passed as a
     * string, the count as an int and the goods name as "extraInfo".
     */
    private void gotoCreateOrder(){
        JSONObject skuInfo = vSkuSelect.getCurSelectedData();
        if(mBuyNum == 0||skuInfo == null){
            UIUtil.showShortMessage("请先选购商品");
        }else{
            Intent intent =new Intent(getApplicationContext(),OrderDoneActivity.class);
            intent.putExtra("info",skuInfo.toString());
            intent.putExtra("count",mBuyNum);
            intent.putExtra("extraInfo",mGoodsInfo.optString("goods_name"));
            startActivity(intent);
        }
    }

    /**
     * Builds one tag entry for each object in jaSku, keyed by its "sku_id", and takes the first as
     * the default. It then binds the panel views, wires the quantity buttons, shows the default
     * SKU's image, name and price, preselects it and slides the panel up. It runs again on each
     * opening, so listeners and data are rebound each time.
     */
    private void showSkuSelectDialog(JSONArray jaSku) {
        if (jaSku != null) {
            List<BaseInfo<JSONObject>> dataList = new ArrayList<BaseInfo<JSONObject>>();
            JSONObject sku01 = null;
            for (int i = 0; i < jaSku.length(); i++) {
                JSONObject jo = jaSku.optJSONObject(i);
                if (jo != null) {
                    // Only element 0 can become the default. If element 0 is not an object, sku01
                    // stays null and the method returns below without showing the panel, even if
                    // later elements are objects.
                    if (i == 0) {
                        sku01 = jo;
                    }
                    BaseInfo<JSONObject> info = new BaseInfo<JSONObject>(
                            jo.optString("sku_id"),
                            jo
                    );
                    dataList.add(info);
                }
            }
            if (sku01 == null) {
                return;
            }
            vSkuLayout = (LinearLayout)findView(R.id.sku_layout);
            final RelativeLayout vSubSkuLayout = (RelativeLayout) findView(R.id.sub_sku_layout);
            final ImageView vSkuImg = (ImageView) vSkuLayout.findViewById(R.id.sku_img);
            final TextView vSkuName = (TextView) vSkuLayout.findViewById(R.id.sku_name);
            final TextView vSkuPrice = (TextView) vSkuLayout.findViewById(R.id.sku_price);
            vSkuSelect = (TagView) findView(R.id.sku_select);

            final ImageView vJian = (ImageView) findView(R.id.jian);
            final ImageView vJia = (ImageView) findView(R.id.jia);
            vBuyNum = (TextView) findView(R.id.buy_num);

            // This listener does nothing, but it makes the inner layout take taps, so they do not
            // reach vSkuLayout's listener, which would close the panel.
            vSubSkuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count is shown at once; it is not checked against any stock value.
                    mBuyNum += 1;
                    vBuyNum.setText("" + mBuyNum);
                }
            });

            vJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: at 1, one tap gives 0, and further taps leave it at 0.
                    mBuyNum -= 1;
                    if (mBuyNum <= 0) {
                        mBuyNum = 0;
                    }
                    vBuyNum.setText("" + mBuyNum);

                }
            });

            // The tag view is given the screen width less the pixel value that dip2px returns for
            // 24.
            int bank = SystemUtil.dip2px(getApplicationContext(), 24);
            int width = TazuApplication.SCREEN_W - bank;
            vSkuSelect.setLayoutWidth(width);

            The6ImageLoader.instance().displayImage(
                    vSkuImg,
                    sku01.optString("goods_sku_img")
            );
            vSkuName.setText(sku01.optString("goods_sku_name"));
            // When "exchange_rongli" is non-empty, the price label adds that value after a slash.
            // The tap callback below uses the same format.
            String rongli = sku01.optString("exchange_rongli");
            if(StringUtil.isEmpty(rongli)){
                vSkuPrice.setText("￥" + sku01.optString("goods_price"));
            }else{
                vSkuPrice.setText("￥" + sku01.optString("goods_price")+"/融力值 "+rongli);
            }

            // Holds only the default SKU, so that SKU starts out selected; with a max count of 1,
            // selecting a tag means choosing exactly one SKU.
            List<BaseInfo<JSONObject>> selectData = new ArrayList<BaseInfo<JSONObject>>();
            selectData.add(new BaseInfo<JSONObject>(sku01.optString("sku_id"), sku01));
            // vBuy's tag follows the last SKU shown in the header, while gotoCreateOrder reads the
            // selection from vSkuSelect itself.
            vBuy.setTag(sku01);
            vSkuSelect.setDataSource(dataList);
            vSkuSelect.setMaxCount(1);
            vSkuSelect.setShowType(1);
            vSkuSelect.setSelectedData(selectData);
            // Each tag tap updates the panel header to the tapped SKU's image, name and price.
            vSkuSelect.setClickCallback(new TagView.ClickCallback() {
                @Override
                public void singleClick(BaseInfo<JSONObject> info) {
                    JSONObject jo = info.getInfo();
                    The6ImageLoader.instance().displayImage(
                            vSkuImg,
                            jo.optString("goods_sku_img")
                    );
                    vSkuName.setText(jo.optString("goods_sku_name"));
                    String skuRongli = jo.optString("exchange_rongli");
                    if(StringUtil.isEmpty(skuRongli)){
                        vSkuPrice.setText("￥" + jo.optString("goods_price"));
                    }else{
                        vSkuPrice.setText("￥" + jo.optString("goods_price")+"/融力值 "+skuRongli);
                    }
                    vBuy.setTag(info.getInfo());
                }
            });
            // A tap on the dimmed area outside the inner layout slides the panel down and hides
            // it. mBuyNum keeps its value for the next opening.
            vSkuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation = (AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.push_down_out));
                    vSkuLayout.startAnimation(animation);
                    vSkuLayout.setVisibility(View.GONE);
                }
            });
            Animation animation = (AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.push_up_in));
            vSkuLayout.startAnimation(animation);
            vSkuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {
        mId = getIntent().getStringExtra("id");
        WebSettings webSetting = vWebView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page content here comes from the detail's HTML string, and file URLs are kept off for
        // it.
        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(false);
        vWebView.setWebChromeClient(new WebChromeClient());
        WebAppInterface mWebAppInterface = new WebAppInterface(this);
        mWebAppInterface.setCallBack(new WebAppInterface.WebCallBack() {
            @Override
            public void shareCallBack(String shareTitle, String shareUrl, String shareDesc, String shareImg) {

            }

            @Override
            public void hideMenu() {

            }

            // This is the only callback besides back that acts: it loads into this same web view
            // the URL that page script passes over.
            @Override
            public void webCallBack(String jsUrl) {
                vWebView.loadUrl(jsUrl);
            }

            @Override
            public void showPayDialog(String orderCode, String price, String title, String url) {

            }

            @Override
            public void initComment(String method, String data) {

            }

            @Override
            public void showCommentBox(String data) {

            }

            @Override
            public void showAddressBox(String data) {

            }

            @Override
            public void back() {
                finish();
            }
        });

        // Before Android 4.2 page script could reach any public method of the bridge by
        // reflection, so the bridge is added from 4.2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            vWebView.addJavascriptInterface(mWebAppInterface, "SahuanJs");
        }
        // Both listener callbacks are empty, so page loading follows TazuWebViewClient's own
        // handling.
        vWebView.setWebViewClient(new TazuWebViewClient(this, new TazuWebViewClient.WebViewListener() {
            @Override
            public void onFinished(WebView view, String url) {

            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {

            }
        }));
        // The pager and its adapter are created before the request, so they exist when showDetail
        // calls notifyDataSetChanged.
        initViewPager();
        getDetail(mId);
    }

    //-----------------------VIEW--PAGER--------------------------//
    private void initViewPager() {
        vViewPager = (TazuViewPager) findViewById(R.id.goods_viewpager);
        vFlagLayout = (TextView) findViewById(R.id.banner_flag);
        mViewpagerAdapter = new ViewpagerAdapter();
        vViewPager.setAdapter(mViewpagerAdapter);

        int w = TazuApplication.SCREEN_W;
        // The height equals the width, giving a square banner; for example, a width of 1080 gives
        // a height of 1080.
        int h = w * 375 / 375;
        vImageLayout = (RelativeLayout) findView(R.id.goods_banner_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        vImageLayout.setLayoutParams(lp);

        vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setBannerAndFlag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * A null result shows an error message and closes the page. Otherwise it fills the banner, the
     * texts and the web view from the JSON.
     */
    private void showDetail(JSONObject jo) {
        if (jo == null) {
            UIUtil.showShortMessage("数据异常");
            finish();
        } else {
            mGoodsInfo = jo;
            JSONArray jaImg = jo.optJSONArray("goods_img");
            // When "goods_img" is missing, mImages is left as it was, which is null on the first
            // call.
            if (jaImg != null) {
                mImages = new ArrayList<String>();
                for (int i = 0; i < jaImg.length(); i++) {
                    String imgUrl = jaImg.optString(i);
                    if (!StringUtil.isEmpty(imgUrl)) {
                        mImages.add(imgUrl);
                    }
                }
            }
            // With no images, a default background is shown instead and the pager is left empty.
            if (mImages == null || mImages.size() == 0) {
                vImageLayout.setBackgroundResource(R.mipmap.rc_image_default);
            } else {
                // Together with getItemPosition returning POSITION_NONE, this makes the pager drop
                // and rebuild every page from the new list.
                mViewpagerAdapter.notifyDataSetChanged();
                initBannerInfo(jaImg);
            }

            // These are local lookups by id; R.id.price and R.id.origin_price return the same
            // views as the fields of those names.
            TextView vName = (TextView) findView(R.id.name);
            TextView vPrice = (TextView) findView(R.id.price);
            TextView vOriginPrice = (TextView) findView(R.id.origin_price);
            vName.setText(jo.optString("goods_name"));
            vGoodsName.setText(jo.optString("goods_name"));

            // optInt gives 0 when "sales_initial" is missing, so the label then reads 0.
            int sellCount = jo.optInt("sales_initial");
            vSellCount.setText("已售：" + sellCount);

            String rongli = jo.optString("exchange_rongli");
            if(StringUtil.isEmpty(rongli)){
                // The header price uses "price_detail", while the SKU panel uses each SKU's
                // "goods_price".
                vPrice.setText("￥" + jo.optString("price_detail"));
            }else{
                vPrice.setText("￥" + jo.optString("price_detail")+"/融力值 "+rongli);
            }

            vOriginPrice.setVisibility(View.GONE);
            String content = jo.optString("content");
            // The HTML is loaded with no base URL, so relative links inside the content have no
            // base to resolve against.
            vWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Marks the first page as current only when the image array is non-empty.
     */
    private void initBannerInfo(JSONArray mJaAd) {
        if (mJaAd != null && mJaAd.length() != 0) {
            setBannerAndFlag(0);
        }
    }

    private void setBannerAndFlag(int index) {
        mCurPageIndex = index;
    }


    /**
     * A successful result goes to showDetail. Unlike a null result there, a server error or
     * network failure only shows a message and leaves the page open.
     */
    private void getDetail(String id) {
        MallManager.instance().getGoodsDetail(id, new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                showDetail(result);
            }

            @Override
            public void onError(String msg) {
                // Falls back to a fixed message when the server sends an empty one.
                UIUtil.showShortMessage(StringUtil.isEmpty(msg) ? "数据异常" : msg);
            }

            @Override
            public void onNetWorkError() {
                UIUtil.showNetErrorMessage();
            }
        });
    }

    /**
     * Serves one ImageView per URL in mImages and creates each page on demand.
     */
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
            // Returning POSITION_NONE marks every page as stale on notifyDataSetChanged, so new
            // URLs replace pages already built.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mImages != null ? mImages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The application context is used, so page views hold no reference to this activity.
            ImageView imageView = new ImageView(GoodsDetailActivity.this.getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Guards against a position beyond the current list, which leaves a blank page instead
            // of an error.
            if (mImages != null && mImages.size() > position) {
                The6ImageLoader.instance().displayImage(imageView, mImages.get(position));
            }
            // The page is inserted at index 0, and destroyItem removes the same view object later.
            container.addView(imageView, 0);
            return imageView;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No pager state is restored; pages are always rebuilt from mImages.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }


    }
}

/*
 * Confirms a product order and pays for it, either by WeChat Pay (type "2") or by spending the
 * rongli balance (type "3"). init() reads the SKU JSON, the count and the goods name from the
 * intent, shows them, and calls getPrice() for the fee, totals and balance. onResume() reloads the
 * shipping address from MallManager each time, so it is up to date after returning from
 * AddressEditActivity. The pay button checks the address, then runs createOrder(), which on
 * success calls pay() with the new order id. The single isLoading flag is shared by all three
 * requests, so only one runs at a time.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.AddressInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.PublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDoneActivity extends BaseActivity {

    private ImageView vBack = null;
    private RelativeLayout vAddressLayout;
    private TextView vAddress = null;
    private TextView vNameAndPhone = null;
    private TextView vFee = null;
    private TextView vRemark = null;
    private TextView vGoodsCount = null;
    private TextView vAmount = null;
    private TextView vPay = null;
    private RadioButton vCheckRongli = null;
    private RadioButton vCheckWechat = null;
    private TextView vRongli = null;
    private TextView vRongliGoodsCount = null;
    private TextView vPayRongli = null;
    /**
     * Read anew in each onResume. The pay button needs it and its province, city, street, name and
     * mobile to be non-null; area is not checked.
     */
    private AddressInfo mAddressInfo;
    /**
     * SKU JSON from the "info" extra. Its sku_id is used by both getPrice() and createOrder(), and
     * its other fields fill the goods summary.
     */
    private JSONObject mSkuInfo;
    private int mCount;
    private String mGoodsName;
    private String mOrderID;
    /**
     * Defaults to WeChat, matching the initial button text handling. The two check listeners and
     * getPrice() switch it, and pay() sends it to getPayInfo and branches on it.
     */
    private String mPayType = "2";  // 支付类型，2：微信支付，3：融力值兑换
    private boolean isLoading = false;
    /**
     * Set by getPrice() from the price versus the balance. It starts true, so rongli can be chosen
     * before the price arrives.
     */
    private boolean isRongliEnough = true;


    public OrderDoneActivity() {
        super(R.layout.activity_order_done);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vAddressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        vAddress = (TextView)findViewById(R.id.address);
        vNameAndPhone = (TextView)findViewById(R.id.name_phone);
        vFee = (TextView)findViewById(R.id.fee);
        vRemark = (TextView)findViewById(R.id.remark);
        vGoodsCount = (TextView)findViewById(R.id.goods_count);
        vAmount = (TextView)findViewById(R.id.amount);
        vPay = (TextView)findViewById(R.id.pay);
        vCheckRongli = (RadioButton) findViewById(R.id.checkbox_rongli);
        vCheckWechat = (RadioButton) findViewById(R.id.checkbox_wechat);
        vRongli = (TextView)findViewById(R.id.rongli);
        vRongliGoodsCount = (TextView)findViewById(R.id.rongli_goods_count);
        vPayRongli = (TextView)findViewById(R.id.pay_rongli);
    }

    @Override
    protected void init() {
        // 将 APPID 注册到微信
        if (TazuApplication.mWXApi == null) {
            // The WeChat API sits in a static application field, so it is created and registered
            // only once per process. Later instances of this screen reuse it.
            TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
            TazuApplication.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        Intent intent = getIntent();
        String skuString = intent.getStringExtra("info");
        try {
            mSkuInfo = new JSONObject(skuString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Defaults to 1 when the intent carries no count. The same value is shown, priced and
        // ordered.
        mCount = intent.getIntExtra("count", 1);
        mGoodsName = intent.getStringExtra("extraInfo");
        setDefaultInfo();
        getPrice();
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddressEditActivity.class);
                startActivity(intent);
            }
        });

        vPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed address part must be non-null before an order is created. Otherwise
                // only a prompt to fill in the address is shown.
                if (mAddressInfo == null ||
                        mAddressInfo.province == null ||
                        mAddressInfo.city == null ||
                        mAddressInfo.street == null ||
                        mAddressInfo.name == null ||
                        mAddressInfo.mobile == null) {
                    UIUtil.showShortMessage("请填写收货地址");
                } else {
                    createOrder();
                }
            }
        });

        vCheckRongli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two RadioButtons clear each other by hand in these listeners. An unchecked
                // event does nothing, so the mutual setChecked calls don't loop.
                if (isChecked) {
                    // 判断融力值是否足够，不够则改回微信支付
                    if (isRongliEnough) {
                        vCheckWechat.setChecked(false);
                        mPayType = "3";
                        vPay.setText("去兑换");
                    } else {
                        UIUtil.showShortMessage("融力值不够，请继续加油吧！");
                        // Checking WeChat also fires its own listener, which unchecks rongli and
                        // sets type "2" as well. The lines after it repeat that state directly.
                        vCheckWechat.setChecked(true);
                        vCheckRongli.setChecked(false);
                        mPayType = "2";
                        vPay.setText("去付款");
                    }
                }
            }
        });

        vCheckWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vCheckRongli.setChecked(false);
                    mPayType = "2";
                    vPay.setText("去付款");
                }
            }
        });
    }

    /**
     * 获取费用
     */
    private void getPrice() {
        // Skipped while any request is running, because the flag is shared with the order and pay
        // requests.
        if (!isLoading) {
            MallManager.instance().getPrice(mSkuInfo.optString("sku_id"), mCount, new ContentListener<JSONObject>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    mProgressDialog = UIUtil.getLoadingDialog(OrderDoneActivity.this,
                            getResources().getString(R.string.loading));
                    mProgressDialog.show();
                    isLoading = true;
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    isLoading = false;
                    vFee.setText("￥" + result.optString("express_price"));
                    vGoodsCount.setText("合计：");
                    vRongliGoodsCount.setText("合计：");
                    vAmount.setText("￥" + result.optString("pay_price"));
                    // price_rongli is the cost in rongli and score_rongli the user's balance.
                    // optInt gives 0 for a missing key.
                    int payRongli = result.optInt("price_rongli");
                    vRongli.setText("融力 " + payRongli);
                    int leftRongli = result.optInt("score_rongli");
                    String showStr = "融力值兑换\r\n(剩余" + leftRongli + ")";
                    // The label is 5 characters plus \r\n, so index 7 is the opening parenthesis.
                    // From there to the end, the remaining-balance part is drawn in the
                    // second_default colour.
                    PublicFunction.setTextViewMultiColor(vPayRongli, showStr, 7, showStr.length(), getResources().getColor(R.color.second_default));
                    // Equal amounts count as enough. For example, a price of 500 with a balance of
                    // 300 sets the flag false and forces WeChat payment.
                    if (payRongli > leftRongli) {
                        isRongliEnough = false;
                        vCheckRongli.setChecked(false);
                        vCheckWechat.setChecked(true);
                    } else {
                        isRongliEnough = true;
                    }
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 创建商品订单
     */
    private void createOrder() {
        if (!isLoading) {
            String remark = vRemark.getText().toString();
            MallManager.instance().createOrder(mSkuInfo.optString("sku_id"), mCount, mAddressInfo, remark, new ContentListener<JSONObject>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    mProgressDialog = UIUtil.getLoadingDialog(OrderDoneActivity.this,
                            "创建订单中...");
                    mProgressDialog.show();
                    isLoading = true;
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    // isLoading must be cleared before pay() is called, or pay()'s own guard would
                    // skip the payment request for the order just created.
                    isLoading = false;
                    if (result != null) {
                        mOrderID = result.optString("order_id");
                        // The payment type is read when pay() builds its request, so a switch made
                        // while the order was being created still applies.
                        pay(mOrderID);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 生成支付信息
     */
    private void pay(final String orderID) {
        if (!isLoading) {
            MallManager.instance().getPayInfo(mPayType, orderID, new ContentListener<JSONObject>() {
                private Dialog mProgressDialog = null;

                @Override
                public void onPreExecute() {
                    mProgressDialog = UIUtil.getLoadingDialog(OrderDoneActivity.this,
                            "发起支付请求...");
                    mProgressDialog.show();
                    isLoading = true;
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    isLoading = false;
                    // For WeChat the server's pay_data fields are copied one to one into a PayReq
                    // and sent to the WeChat app. If pay_data is missing, nothing further happens.
                    if ("2".equals(mPayType)) {
                        PayReq req = new PayReq();
                        JSONObject joWeChat = result.optJSONObject("pay_data");
                        if (joWeChat != null) {
                            req.appId = joWeChat.optString("appId");
                            req.partnerId = joWeChat.optString("partnerId");
                            req.prepayId = joWeChat.optString("prepayId");
                            req.packageValue = joWeChat.optString("package");
                            req.nonceStr = joWeChat.optString("nonceStr");
                            req.timeStamp = joWeChat.optString("timeStamp");
                            req.sign = joWeChat.optString("sign");
                            boolean isGotoWechat = TazuApplication.mWXApi.sendReq(req);
                            // sendReq reports only whether WeChat could be launched, not whether
                            // payment succeeded. On launch the order id is left in the shared
                            // application map under "id" and this screen closes.
                            if (isGotoWechat) {
                                UIUtil.showShortMessage("启动微信...");
                                TazuApplication.mHashMap.put("id", orderID);
                                finish();
                            } else {
                                UIUtil.showShortMessage("微信启动失败");
                            }
                        }
                    } else if ("3".equals(mPayType)) {
                        // A rongli exchange needs no outside app, so on success it goes straight
                        // to the order list while this screen stays open.
                        Intent intent = new Intent(getApplicationContext(), OrderListActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Fills the static goods summary from the SKU JSON and the goods name; nothing here changes
     * later. optString gives an empty string for a missing field.
     */
    private void setDefaultInfo() {
        ImageView vGoodsImage = (ImageView)findView(R.id.goods_image);
        TextView vGoodsName = (TextView)findView(R.id.goods_name);
        TextView vSkuName = (TextView)findView(R.id.sku_name);
        TextView vPrice = (TextView)findView(R.id.price);
        TextView vCount = (TextView)findView(R.id.count);

        The6ImageLoader.instance().displayImage(vGoodsImage, mSkuInfo.optString("goods_sku_img"));
        vSkuName.setText(mSkuInfo.optString("goods_sku_name"));
        vPrice.setText("￥" + mSkuInfo.optString("goods_price"));
        vCount.setText("X" + mCount);
        vGoodsName.setText(mGoodsName);
    }

    @Override
    protected void onResume() {
        // Called on every resume, so an address saved in AddressEditActivity shows once the user
        // comes back. A null result leaves the old text in place.
        mAddressInfo = MallManager.instance().getAddressInfo();
        if (mAddressInfo != null) {
            vAddress.setText(mAddressInfo.province + " " + mAddressInfo.city + " "+ mAddressInfo.area + " " +  mAddressInfo.street);
            vNameAndPhone.setText(mAddressInfo.name + " " + mAddressInfo.mobile);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

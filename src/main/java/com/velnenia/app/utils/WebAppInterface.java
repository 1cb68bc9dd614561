/*
 * Exposes native actions to JavaScript in a WebView. Page scripts call the @JavascriptInterface
 * methods directly, or by name through callHandler. Results return to the page as javascript:
 * strings that are posted through WebCallBack.webCallBack on the Handler made in the constructor,
 * so setCallBack must run before any result can be delivered. Image lists reach PicShowActivity
 * through TazuApplication.mHashMap under list.
 */
package com.velnenia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.PicShowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
    private Context mContext;
    private WebCallBack mWebCallBack;

    /**
     * JavaScript interface calls run on a WebView background thread. postCallBack uses this
     * Handler to run the script delivery on the constructing thread instead.
     */
    private Handler mHandler = null;
    public interface WebCallBack {
        void shareCallBack(String shareTitle, String shareUrl, String shareDesc, String shareImg);
        void hideMenu();

        void back();

        void webCallBack(String script);

        void showCommentBox(String args);

        void showAddressBox(String args);

        void showPayDialog(String payType, String orderId, String amount, String title);

        void initComment(String oid, String type);
    }

    /**
     * Must be constructed on a thread with a Looper, since new Handler() binds to the current
     * thread's looper.
     */
    public WebAppInterface(Context c) {
        mContext = c;
        mHandler = new Handler();
    }

    public void setCallBack(WebCallBack callback){
        this.mWebCallBack = callback;
    }

    @JavascriptInterface
    public void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);

    }

    @JavascriptInterface
    public void returnBack() {
        // 关闭当前界面
        if(mWebCallBack != null) {
            mWebCallBack.back();
        }
    }
    /**
     * Matches the method name exactly, and each check is independent, so unknown names do nothing.
     * lotteryBox and addressBox also need a callback set. Elsewhere args serves as the toast text
     * or the single image URL, and callback as the JS function name.
     */
    @JavascriptInterface
    public void callHandler(String methodName, String args, String callback) {
        Log.d("methodName", "methodName:" + methodName + " args:" + args);
        if(methodName.equals("lotteryBox") && mWebCallBack != null) {
            mWebCallBack.showCommentBox(args);
        }
        if(methodName.equals("addressBox") && mWebCallBack != null) {
            mWebCallBack.showAddressBox(args);
        }
        if(methodName.equals("returnBack")){
            returnBack();
        }
        if(methodName.equals("gotoLogin")){
            gotoLogin();
        }
        if(methodName.equals("hideMenu")){
            hideMenu();
        }
        if(methodName.equals("getUserInfo")){
            getUserInfo(callback);
        }
        if(methodName.equals("showToast")){
            showToast(args);
        }
        if(methodName.equals("getUserAgent")){
            getUserAgent(callback);
        }
        if(methodName.equals("openImage")){
            openSingleImage(args);
        }
    }

    /**
     * Replies with a JSON object of uid, name, avatar and mobile. With no stored user it replies
     * with an empty argument, as in javascript:cb(). Nothing is sent without a callback name.
     */
    @JavascriptInterface
    public void getUserInfo(String callback) {
        User user = ConfigManager.getUser();
        if ( user != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", user.getId());
            map.put("name", user.getNickname());
            map.put("avatar", user.getAvatar());
            map.put("mobile", user.getMobile());
            JSONObject jo = new JSONObject(map);
            if (mWebCallBack != null && !StringUtil.isEmpty(callback)) {
                postCallBack(callback, jo.toString());
            }
        }else{
            if(mWebCallBack != null && !StringUtil.isEmpty(callback)){
                postCallBack(callback, "");
            }
        }
    }


    @JavascriptInterface
    public void showToast(String toast) {
        if(!StringUtil.isEmpty(toast)){
            UIUtil.showShortMessage(toast);
        }
    }

    @JavascriptInterface
    public void getUserAgent(String callback) {
        String jo = PublicFunction.getUserAgentJson(mContext);
        if (mWebCallBack != null && !StringUtil.isEmpty(callback)) {
            postCallBack(callback, jo);
        }
    }

    /**
     * URLs gathered by addImage for openImage. Empty URLs are skipped, and the list only grows for
     * the life of this object.
     */
    List<String> imgs = null;
    @JavascriptInterface
    public void addImage(String imgUrl){
        if(imgs == null) {
            imgs = new ArrayList<>();
        }
        if(!StringUtil.isEmpty(imgUrl)) {
            imgs.add(imgUrl);
        }
    }
    /**
     * Publishes the gathered list through the application map and passes the position as the index
     * extra.
     */
    @JavascriptInterface
    public void openImage(int index){
        Intent intent = new Intent();
        TazuApplication.mHashMap.put("list", imgs);
        intent.putExtra("index", index);
        intent.setClass(mContext, PicShowActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Wraps one URL in a new list and opens it at index 0, replacing any list already in the map
     * under list.
     */
    @JavascriptInterface
    public void openSingleImage(String img){
        Intent intent = new Intent();
        List<String> imgs = new ArrayList<>();
        imgs.add(img);
        TazuApplication.mHashMap.put("list", imgs);
        intent.putExtra("index", 0);
        intent.setClass(mContext, PicShowActivity.class);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void ShareArgs(String shareTitle, String shareUrl, String shareDesc, String shareImg) {
        if(mWebCallBack != null) {
            mWebCallBack.shareCallBack(shareTitle, shareUrl, shareDesc, shareImg);
        }
    }

    @JavascriptInterface
    public void hideMenu() {
        if(mWebCallBack != null) {
            mWebCallBack.hideMenu();
        }
    }

    /**
     * The callback name is applied to jo verbatim. For example, onUser with {"uid":"1"} gives
     * javascript:onUser({"uid":"1"}), so jo must already be a valid JS expression. mWebCallBack is
     * read only when the runnable runs.
     */
    private void postCallBack(final String callback, final String jo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebCallBack.webCallBack("javascript:" + callback + "(" + jo + ")");
            }
        });
    }

    /**
     * The shorter overloads pass null for the params and the callback. Without a callback the
     * response is not returned to the page.
     */
    @JavascriptInterface
    public void request(String methodName) {
        request(methodName, null, null);
    }

    @JavascriptInterface
    public void request(String methodName, String parmars) {
        request(methodName, parmars, null);
    }

    @JavascriptInterface
    public void request(String methodName, String parmars, final String callback) {
        // On success the raw response goes to the callback, and any message field is shown as a
        // toast. A non-JSON response still reaches the callback, and its parse error is only
        // printed.
        NormalManager.instance().request(methodName, parmars, new ContentListener<String>() {

            @Override
            public void onSuccess(String result) {
                if (mWebCallBack != null && !StringUtil.isEmpty(callback)) {

                    postCallBack(callback, result);
                }
                JSONObject jo = null;
                try {
                    jo = new JSONObject(result);
                    if(jo.has("message")){
                        String msg = jo.optString("message");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreExecute() {

            }

            // Errors are wrapped as {"message": msg} for the callback. When msg is non-empty it is
            // also shown as a toast.
            @Override
            public void onError(String msg) {

                Map<String, Object> data = new HashMap<>();
                data.put("message", msg);
                JSONObject jo = new JSONObject(data);
                if (mWebCallBack != null && !StringUtil.isEmpty(callback)) {
                    postCallBack(callback, jo.toString());
                }
                showToast(msg);
            }
        });
    }

}

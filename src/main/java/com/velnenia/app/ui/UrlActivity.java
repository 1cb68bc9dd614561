/*
 * Shows one web page in an embedded WebView, with a back button that closes the screen and a
 * header that follows the page title. BaseActivity is given the layout, and init must run after
 * findViews because it configures vWebView and then loads the "url" extra from the starting
 * intent. The chrome client updates vTitle each time the page reports a title.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.utils.NetworkManager;

public class UrlActivity extends BaseActivity {

    private ImageView vBack;
    private TextView vTitle;
    private WebView vWebView;

    private String mUrl;

    public UrlActivity() {
        super(R.layout.activity_url);
    }

    @Override
    protected void findViews() {
        vBack = (ImageView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void setListeners() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        WebSettings webSetting = vWebView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        //设置缓存
        if (NetworkManager.instance().isDataUp()) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //设置是否可以打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否可以访问本地文件
        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(false);
        vWebView.setWebChromeClient(mWebChromeClient);

        Intent data = getIntent();
        // With no intent or no "url" extra nothing is loaded and mUrl stays null.
        if (data != null && data.hasExtra("url")) {
            mUrl = data.getStringExtra("url");
            vWebView.loadUrl(mUrl);
        }
    }

    /**
     * An empty or null page title is replaced by a fixed label before it is shown in the header.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (StringUtil.isEmpty(title)) {
                title = "详情";
            }
            vTitle.setText(title);
        }
    };
}

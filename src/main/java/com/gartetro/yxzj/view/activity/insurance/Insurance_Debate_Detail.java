/*
 * Shows a web page whose address comes from the "web_url" intent extra, under a header titled
 * 福利详情. onCreate reads the extra before calling initView, which either hides the WebView or loads
 * the page; initData does nothing. Loading turns JavaScript and file access on and installs a
 * WebViewClient, so the page and its links open inside this WebView.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Insurance_Debate_Detail extends BaseFragmentActivity {

    private WebView wb_wbview;
    private String web_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_debate_detail);
        web_url = getIntent().getStringExtra("web_url");
        GartetroLogger.d(TAG, "web_url:" + web_url);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("福利详情");
        wb_wbview = (WebView) findViewById(R.id.wb_wbview);
        // A null or empty address hides the WebView with INVISIBLE, which keeps its layout space,
        // and nothing is loaded.
        if (TextUtils.isEmpty(web_url)) {
            wb_wbview.setVisibility(View.INVISIBLE);

        } else {
            wb_wbview.setVisibility(View.VISIBLE);
            loadUrl(web_url);
        }
    }

    @Override
    protected void initData() {
    }

    private void loadUrl(final String web_url) {
        WebSettings webSettings = wb_wbview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        // The settings are applied before the client is installed and before the URL is loaded, so
        // the first page load uses them.
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // With a WebViewClient set, link navigation stays inside this WebView instead of opening
        // another app.
        wb_wbview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        wb_wbview.loadUrl(web_url);

    }

}

/*
 * Shows the points explanation. It looks up the "integral_desc" entry in the cached
 * system-parameter JSON and loads that value as a URL in the `WebView`. When the JSON or the entry
 * is missing, it hides the `WebView` and shows the "暂无数据" text instead.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 积分说明
 */

public class Score_Des_Activity extends BaseFragmentActivity {

    private WebView m_webView;
    private TextView des_content;

    /**
     * Stays empty unless the "integral_desc" setting is found, and empty selects the text
     * fallback.
     */
    private String CONTENT_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_des);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("积分说明");
        des_content = (TextView) findViewById(R.id.des_content);
        m_webView = (WebView) findViewById(R.id.m_webView);
        WebSettings webSettings = m_webView.getSettings();
        // Pinch zoom is enabled, and the two settings below fit the page to the screen width.
        webSettings.setBuiltInZoomControls(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Setting a `WebViewClient` keeps links loading inside this `WebView`. Both overrides only
        // call the default behaviour.
        m_webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            // The parsed result is a map whose "list" entry is cast to `List<SystemParam>` without
            // a check.
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam p : list) {
                if ("integral_desc".equals(p.getSetting_id())) {
                    CONTENT_URL = p.getSetting_value();
                    // The first matching setting wins, and later duplicates are ignored.
                    break;
                }
            }
        }

        // `TextUtils.isEmpty` also treats a null setting value as empty, so that case falls back
        // to the text too.
        if (!TextUtils.isEmpty(CONTENT_URL)) {
            m_webView.loadUrl(CONTENT_URL);// 加载数据
            m_webView.setVisibility(View.VISIBLE);
            des_content.setVisibility(View.GONE);
        } else {
            m_webView.setVisibility(View.GONE);
            des_content.setText("暂无数据");
            des_content.setVisibility(View.VISIBLE);
        }
    }
}

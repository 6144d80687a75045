/*
 * Shows an explanation page inside a WebView. It scans the system parameters cached as JSON in
 * AppConfig for the entry whose setting id is "life_address" and loads that value as a URL. If no
 * such value is found, the WebView is hidden and a "no data" text is shown instead. onCreate calls
 * initView before initData because initData uses the views that initView looks up.
 */
package com.gartetro.yxzj.view.activity.life_house;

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
 * 生活馆说明
 *
 */
public class Life_House_explain_Activity extends BaseFragmentActivity {
    private WebView m_webView;
    private TextView des_content;
    /**
     * Stays the empty string unless initData finds a matching setting; that empty value is what
     * selects the placeholder branch.
     */
    private String CONTENT_URL = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_des);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("生活馆说明");
        des_content = (TextView) findViewById(R.id.des_content);
        m_webView = (WebView) findViewById(R.id.m_webView);
        final WebSettings webSettings = m_webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode makes the page open zoomed out to fit the screen width,
        // and built-in zoom lets the user enlarge it.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Any WebViewClient being set makes links open inside this WebView instead of handing them
        // to another app, even though both overrides only call super.
        m_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            // The parsed result's "list" entry is cast straight to a list of SystemParam.
            final List<SystemParam> systemParams = (List<SystemParam>) AppBusiness.getInstance()
                    .parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam systemParam : systemParams) {
                if ("life_address".equals(systemParam.getSetting_id())) {
                    CONTENT_URL = systemParam.getSetting_value();
                    // The first matching entry wins; any later entries with the same id are
                    // ignored.
                    break;
                }
            }
        }
        // An empty or missing setting value, for example "", falls through to the text
        // placeholder.
        if (!TextUtils.isEmpty(CONTENT_URL)) {
            m_webView.loadUrl(CONTENT_URL);
            m_webView.setVisibility(View.VISIBLE);
            des_content.setVisibility(View.GONE);
        } else {
            m_webView.setVisibility(View.GONE);
            des_content.setText("暂无数据");
            des_content.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the VIP service description page. initData looks for the "recharge_vip_desc" setting in
 * the cached system-parameter JSON held by AppConfig. If a value is found, it is loaded as a URL
 * in the WebView; otherwise the WebView is hidden and the text view shows "暂无数据".
 */
package com.gartetro.yxzj.view.activity.my_account_balance;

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
 * 特约服务项目说明
 */
public class Vip_Des_Activity extends BaseFragmentActivity {

    private TextView des_content;

    private WebView m_webView;
    /**
     * Empty until initData finds the setting; if it is still empty after the search, the text
     * fallback is shown.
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
        initTopBarForLeft("特约服务项目说明");

        des_content = (TextView) findViewById(R.id.des_content);

        m_webView = (WebView) findViewById(R.id.m_webView);
        WebSettings webSettings = m_webView.getSettings();
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setUseWideViewPort(true); //如果页面所包含的元素过大，自适应尺寸
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); //允许WebView访问文件

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser. Both overrides only call through to the defaults.
        m_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void initData() {
        // Parsing is skipped when no system-parameter JSON has been cached, which leaves
        // CONTENT_URL empty.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
                    .parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");

            for (SystemParam systemParam : list) {
                // The first entry whose setting id matches wins, and break stops the search at
                // that entry.
                if ("recharge_vip_desc".equals(systemParam.getSetting_id())) {
                    CONTENT_URL = systemParam.getSetting_value();
                    break;
                }
            }
        }

        // The WebView or the text view is shown, never both.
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

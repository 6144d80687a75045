/*
 * Shows the reward rules page. The URL is the setting_value of the first system parameter with id
 * "insurance_rebate_desc", read from the cached JSON, and it loads in a WebView. If no URL is
 * found, the WebView is hidden and a "暂无数据" text shows instead. initView must run before initData,
 * which uses both views.
 */
package com.gartetro.yxzj.view.activity.insurance;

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
 * 奖励规则界面
 */
public class Rebate_Rules_Activity extends BaseFragmentActivity {
    private TextView des_content;
    private WebView m_webView;
    /**
     * Stays "" unless a matching parameter is found; the empty value chooses the text fallback.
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
        initTopBarForLeft("奖励规则");
        des_content = (TextView) findViewById(R.id.des_content);
        m_webView = (WebView) findViewById(R.id.m_webView);

        WebSettings webSettings = m_webView.getSettings();
        // 支持缩放先把这个设为true，若设为false，则不支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages shown here may rely on scripts.
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);

        // Setting a client keeps link navigation inside this WebView; the overrides only call
        // super.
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
        // With no cached parameter JSON, nothing is parsed and the fallback text is shown.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
                    .parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam p : list) {
                if ("insurance_rebate_desc".equals(p.getSetting_id())) {
                    CONTENT_URL = p.getSetting_value();
                    // First match wins; later entries with the same id are ignored.
                    break;
                }

            }
        }

        // Exactly one of the two views is visible after this branch.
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

/*
 * Shows the rules page whose URL is stored in the cached system parameters under setting id
 * insurance_game_desc. initView configures the WebView first, then initData looks up the URL. If
 * one is found, initData loads it and hides the text view. Otherwise it hides the WebView and
 * shows a fixed no-data message in the TextView, so only one of the two views is visible at a
 * time.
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
import java.util.Map;

public class Insurance_Game_Desc_Activity extends BaseFragmentActivity {

    private TextView des_content;
    private WebView m_webView;
    /**
     * Starts empty, so a missing cache or a missing parameter falls through to the no-data branch
     * in initData.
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
        initTopBarForLeft("消除违章规则");
        des_content = (TextView) findViewById(R.id.des_content);
        m_webView = (WebView) findViewById(R.id.m_webView);
        WebSettings webSettings = m_webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode fits the page to the screen width. The
        // built-in zoom controls let the user enlarge it again.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // The callbacks only call super. Installing a client keeps link navigation inside this
        // WebView.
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
        String system_param = AppConfig.getInstance().getSystem_Param_Json();
        if (!TextUtils.isEmpty(system_param)) {
            Bundle result_Map = AppBusiness.getInstance().parseSystemParam(system_param);
            List<SystemParam> list = (List<SystemParam>) result_Map.get("list");
            // The first entry whose id matches wins; any later entries with the same id are
            // ignored.
            for (SystemParam systemParam : list) {
                if ("insurance_game_desc".equals(systemParam.getSetting_id())) {
                    CONTENT_URL = systemParam.getSetting_value();
                    break;
                }
            }
        }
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

/*
 * Shows the user registration agreement. It takes the agreement's address from the stored system
 * parameters and loads it into a WebView, or shows "暂无数据" when no address is found. initView
 * configures the WebView before initData looks up the "login_desc" setting, so loadUrl runs on a
 * view that is already set up.
 */
package com.gartetro.yxzj.view.activity.login;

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
 * 登录页面协议
 */
public class Login_Des_Activity extends BaseFragmentActivity {

    private TextView des_content;
    private WebView m_webView;

    /**
     * Stays empty unless initData finds the "login_desc" parameter; an empty value selects the
     * fallback text.
     */
    private String CONTENT_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_des);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("用户注册协议");
        des_content = (TextView) findViewById(R.id.des_content);
        m_webView = (WebView) findViewById(R.id.m_webView);
        WebSettings webSettings = m_webView.getSettings();
        // Zoom controls, a wide viewport and overview mode let a page made for wider screens fit
        // the screen width and still be zoomed.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Setting a client keeps link navigation inside this WebView; both overrides only call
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
        // 从系统参数中查找协议地址
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            // Takes the "list" entry from the parsed parameter map; the loop below uses the first
            // matching entry and stops there.
            List<SystemParam> param_list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam p : param_list
                    ) {
                // Calling equals on the literal means a null setting id simply fails to match.
                if ("login_desc".equals(p.getSetting_id())) {
                    CONTENT_URL = p.getSetting_value();
                    break;
                }
            }
        }
        // Only one of the two views is left visible: the WebView when an address was found, the
        // text otherwise.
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

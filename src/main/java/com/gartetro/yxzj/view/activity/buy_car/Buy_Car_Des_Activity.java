/*
 * Shows the car purchase description by finding the "buy_desc" entry in the cached
 * system-parameter JSON and loading its value as a URL in a WebView. When no entry is found,
 * placeholder text is shown instead. onCreate calls initView before initData, so the WebView is
 * set up before any URL is loaded into it.
 */
package com.gartetro.yxzj.view.activity.buy_car;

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

public class Buy_Car_Des_Activity extends BaseFragmentActivity
{
	private TextView  des_content;
	private WebView m_webView;
	/**
	 * Starts empty and stays empty when the JSON is missing or has no matching entry.
	 */
	private String CONTENT_URL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_des);
		initView();
		initData();
	}
	
	@Override
	protected void initView()
	{
		initTopBarForLeft("买车说明");
		des_content = (TextView) findViewById(R.id.des_content);
		m_webView = (WebView) findViewById(R.id.m_webView);
		WebSettings webSettings = m_webView.getSettings();
		// 设置是否支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 使用宽视图窗口
		webSettings.setUseWideViewPort(true);
		// 设置webview推荐使用的窗口
		webSettings.setLoadWithOverviewMode(true);
		// 设置js可用
		webSettings.setJavaScriptEnabled(true);
		// 允许WebView使用File协议
		webSettings.setAllowFileAccess(true);
		// 设置webview更新的回调
		m_webView.setWebViewClient(new WebViewClient()
		{

			// Both callbacks only defer to super. Setting a WebViewClient at all keeps link
			// navigation inside this WebView instead of handing it to another app.
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	protected void initData()
	{
		String system_param_json = AppConfig.getInstance().getSystem_Param_Json();
		if(!TextUtils.isEmpty(system_param_json)){
    		// The parsed map's "list" entry is cast to a list of SystemParam before the search.
    		List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
    		for (SystemParam systemParam : list) {
				// Putting the constant first makes a null setting id compare false instead of
				// throwing. The break keeps the first match.
				if("buy_desc".equals(systemParam.getSetting_id())){
					CONTENT_URL = systemParam.getSetting_value();
					break;
				}
			}
    	}
		// One empty check covers both cases: no matching entry, and a matching entry with an empty
		// value.
		if (!TextUtils.isEmpty(CONTENT_URL))
		{
			m_webView.loadUrl(CONTENT_URL);
			m_webView.setVisibility(View.VISIBLE);
			des_content.setVisibility(View.GONE);
		} else
		{
			m_webView.setVisibility(View.GONE);
			des_content.setText("暂无数据");
			des_content.setVisibility(View.VISIBLE);
		}

	}
}

/*
 * Shows a web page in a WebView. onCreate sets the layout and then runs initView before initData,
 * because initData uses the views found in initView. getPageTitle and getPageUrl read the title
 * and URL from intent extras, and subclasses can override them. An empty URL hides the WebView and
 * shows placeholder text instead. Back moves through the page history before leaving the screen.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 首页广告网页。传入web_url，可选advert_title作标题。
 */
public class Advertise_Web_Activity extends BaseFragmentActivity {

	private WebView m_webView;
	private TextView des_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page_activity);
		initView();
		initData();
	}

	/**
	 * 标题：有advert_title时用它，否则用默认标题
	 */
	protected String getPageTitle() {
		String title = getIntent().getStringExtra("advert_title");
		return TextUtils.isEmpty(title) ? "活动详情" : title;
	}

	protected String getPageUrl() {
		return getIntent().getStringExtra("web_url");
	}

	@Override
	protected void initView() {
		initTopBarForLeft(getPageTitle());
		des_content = (TextView) findViewById(R.id.des_content);
		m_webView = (WebView) findViewById(R.id.m_webView);
		WebSettings webSettings = m_webView.getSettings();
		// Wide viewport plus overview mode fit wide pages to the screen width; JavaScript is
		// enabled so page scripts run.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		// 链接在本页内打开
		m_webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		String url = getPageUrl();
		if (!TextUtils.isEmpty(url)) {
			m_webView.loadUrl(url);
			m_webView.setVisibility(View.VISIBLE);
			des_content.setVisibility(View.GONE);
		} else {
			m_webView.setVisibility(View.GONE);
			des_content.setText("暂无数据");
			des_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Pages visited inside the WebView are unwound one at a time before the activity itself
		// handles back.
		if (m_webView.canGoBack()) {
			m_webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

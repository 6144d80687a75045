/*
 * Shows a web page whose address and header title come from the launching Intent's "url" and
 * "title" extras. If no address is given, it shows a "暂无数据" text instead. onCreate reads the
 * extras before initView, because initView puts title into the top bar. initData must run after
 * initView, since it uses the views initView looks up.
 */
package com.gartetro.yxzj.view.activity.hotnews;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class HotNewsActivity extends BaseFragmentActivity {

	private WebView m_webView;
	private TextView des_content;
	// 内容链接地址
	private String CONTENT_URL = "";
	// 标题
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_des);

		// A missing extra makes getStringExtra return null, so CONTENT_URL can be null here rather
		// than the empty initial value.
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			CONTENT_URL = getIntent().getStringExtra("url");
		}
		initView();

		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft(title);

		des_content = (TextView) findViewById(R.id.des_content);

		m_webView = (WebView) findViewById(R.id.m_webView);
		// Wide viewport together with overview mode makes the page start zoomed out to fit the
		// screen width, and the built-in zoom controls let the user zoom back in.
		WebSettings webSettings = m_webView.getSettings();
		// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 支持宽视口
		webSettings.setUseWideViewPort(true);
		// 自适应我们的webview
		webSettings.setLoadWithOverviewMode(true);
		// 打开js支持
		webSettings.setJavaScriptEnabled(true);
		// 设置webview可访问本地地址
		webSettings.setAllowFileAccess(true);

		// Setting any WebViewClient keeps link navigation inside this WebView instead of handing
		// it to an external browser.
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

		// TextUtils.isEmpty treats both null (no "url" extra) and "" as empty, so either case
		// falls through to the placeholder text.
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

/*
 * Shows an insurance payment page in a WebView and reports the payment outcome back to the
 * launching screen as an activity result. onCreate builds the view and then posts the URL and
 * parameter passed in the launching intent. The page calls back through a JavaScript bridge to
 * record success, or to close the screen. The result is RESULT_OK in every case; success is marked
 * only by a "pay_result" extra of "success".
 */
package com.gartetro.yxzj.view.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import org.apache.http.util.EncodingUtils;

/**
 * 保险支付
 */
public class Insurance_Pay_Web_Activity extends BaseFragmentActivity {

	private WebView m_webView;
	private String content_url = "";
	private String parameter = "";
	private TextView des_content;
	/**
	 * Written only by the page through setPayIsSuccess, and read in onDestroy to choose which
	 * result is set.
	 */
	private boolean isSuccess=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_des);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The header back button matches onKeyDown: it steps back through the WebView history
		// first and closes the screen only when there is no history left.
		initTopBarForLeft("保险支付",
				R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {
					@Override
					public void onClick() {
						if (m_webView.canGoBack()) {
							m_webView.goBack();
						} else {
							finish();
						}
					}
				});

		des_content = (TextView) findViewById(R.id.des_content);

		m_webView = (WebView) this.findViewById(R.id.m_webView);
		WebSettings webSettings = m_webView.getSettings();
		// 设置支持缩放    
		webSettings.setBuiltInZoomControls(true);
		// 针对 webview 页面需要做宽度摆适配
		webSettings.setUseWideViewPort(true);
		// 针对 webview 页面需要做宽度摆适配
		webSettings.setLoadWithOverviewMode(true);
		// 设置支持js使用
		webSettings.setJavaScriptEnabled(true);
		// 设置webview支持访问文件
		webSettings.setAllowFileAccess(true);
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
		// 供页面调用的JS接口
		m_webView.addJavascriptInterface(new JsInterface(
				Insurance_Pay_Web_Activity.this), "AndroidWebView");
	}

	@Override
	protected void initData() {
		content_url = getIntent().getStringExtra("url");
		parameter = getIntent().getStringExtra("parameter");
		GartetroLogger.d(TAG, "content_url:" + content_url);
		GartetroLogger.d(TAG, "parameter:" + parameter);

		// Both extras are required; if either one is null or empty, the WebView is hidden and the
		// placeholder text is shown instead of loading anything.
		if (TextUtils.isEmpty(content_url) || TextUtils.isEmpty(parameter)) {
			m_webView.setVisibility(8);
			des_content.setText("暂无数据");
			des_content.setVisibility(0);
		} else {
			m_webView.postUrl(content_url, EncodingUtils.getBytes(parameter, "BASE64"));
			m_webView.setVisibility(0);
			des_content.setVisibility(8);
		}
	}
	
	@Override
	public void onDestroy( ) {
		 super.onDestroy();
		// Reuses the launching intent as result data, so the caller gets back its own extras plus
		// pay_result.
		Intent data=getIntent();
		if(isSuccess){
			data.putExtra("pay_result", "success");
			setResult(RESULT_OK, data);
		}else{
			setResult(RESULT_OK);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		// Returning true consumes the back key, so a page with history goes back instead of
		// closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && m_webView.canGoBack()) {
			m_webView.goBack(); // goBack()表示返回上一级页面
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
	
	/**
	 * JS方法
	 */
	private class JsInterface {

		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}

		/**
		 * 提供给WebView页面调用设置是否支付成功
		 * 
		 * @param isSuccess
		 *            true表示支付成功，false表示支付失败
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void setPayIsSuccess(boolean isSuccess) {
			GartetroLogger.d(TAG, "setPayIsSuccess......" + isSuccess);
			// Sets the outer field and the result right away, without closing the page.
			Insurance_Pay_Web_Activity.this.isSuccess=isSuccess;
			if(isSuccess){
				setResult(RESULT_OK, getIntent().putExtra("pay_result", "success"));
			}else{
				setResult(RESULT_OK);
			}
		}

		/**
		 * 提供给WebView页面调用关闭页面
		 * 
		 * @param isSuccess
		 *            true表示支付成功，false表示支付失败
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void backApp(boolean isSuccess) {
			GartetroLogger.d(TAG, "backApp......" + isSuccess);
			// Same result rule as setPayIsSuccess, but the flag passed here decides the result on
			// its own and is not saved to the field.
			Intent data=getIntent();
			if(isSuccess){
				data.putExtra("pay_result", "success");//这里约定支付成功返回字段为success
				setResult(RESULT_OK, data);
			}else{
				setResult(RESULT_OK);
			}
			finish();
		}
	}
}

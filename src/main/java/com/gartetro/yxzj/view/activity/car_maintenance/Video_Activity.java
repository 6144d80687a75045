/*
 * Opens a video page in a WebView. The address from the intent gets query parameters appended:
 * device id, the fixed device_type 1002, the app version code and the account id. JavaScript and
 * plugins are on and file access is off. If no address was passed, a toast is shown and nothing
 * loads.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * @category 视频查看
 */
public class Video_Activity extends BaseFragmentActivity {
	private WebView m_webView;
	/**
	 * Replaced by the intent extra, which may be null. TextUtils.isEmpty covers both null and
	 * empty.
	 */
	private String vidio_address = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		vidio_address = getIntent().getStringExtra("vidio_address");
		initView();
	}

	@Override
	protected void initView() {
	    m_webView = (WebView)findViewById(R.id.m_webView);
		WebSettings webSettings =  m_webView.getSettings(); 
		webSettings.setBuiltInZoomControls(false); 
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        
        //使用自定义客户端
        m_webView.setWebViewClient(new WebViewClient(){
 		   public void onPageFinished(WebView view, String url) {
 		        super.onPageFinished(view, url);
 		   }
 		   public void onPageStarted(WebView view, String url, Bitmap favicon) {
 		        super.onPageStarted(view, url, favicon);
 		   }
        });
        //使自定义浏览器的JS代码生效
        m_webView.setWebChromeClient(new WebChromeClient());
        if(!TextUtils.isEmpty(vidio_address)){
        	 try {
        		 if(vidio_address.contains("?")){
        			 vidio_address = vidio_address +"&";
        		 }else{
        			 vidio_address = vidio_address +"?";
        		 }
        		 // If the package lookup throws, the assignment is skipped. The URL is then loaded
        		 // ending in just "?" or "&", without the parameters.
        		 vidio_address =  vidio_address +"device_id="+AndroidUtil.getDeviceId()+"&device_type=1002&app_version="+YouXinZhiJianApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode+"&account_id="+AppConfig.getInstance().getAccount_id();
 			} catch (PackageManager.NameNotFoundException e) {
 				GartetroLogger.d(TAG, e);
 			}
            //到加载这个链接的html页面 
            m_webView.loadUrl(vidio_address);
        	
        }else{
        	 Toast.makeText(Video_Activity.this, "没有获取到视频地址!", Toast.LENGTH_SHORT).show();
        }
	}

}

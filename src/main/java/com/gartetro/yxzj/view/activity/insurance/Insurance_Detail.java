/*
 * Shows one insurance company's detail page inside a WebView, with a share action and a buy
 * button. onCreate reads the name, id, phone and web URL extras into fields before initView runs,
 * because initView uses them for the header title, the button label and the page to load. The
 * header's right button opens a popup whose share item fills the inherited share URL and share
 * text, then shows the share popup. The buy button passes name, id and phone, but not the URL, on
 * to InsurancePreviewActivity.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

import java.util.List;
import java.util.Map;

public class Insurance_Detail extends BaseRecommendActivity {

    /**
     * The header popup is created on the first click of the header's right button and reused on
     * later clicks.
     */
    private Insurance_Main_PopupWindow p;
    private WebView wb_wbview;
    private Button btn_buy;

    private String company_name;
    private String company_id;
    private String company_phone;
    private String web_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_detail);
        // Each of these fields is null if the launching intent lacks that extra. Such a null then
        // shows up in the header title and the button label.
        this.company_name = getIntent().getStringExtra("company_name");
        this.company_id = getIntent().getStringExtra("company_id");
        this.company_phone = getIntent().getStringExtra("company_phone");
        this.web_url = getIntent().getStringExtra("web_url");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForBoth(this.company_name, R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                if (p == null) {
                    p = new Insurance_Main_PopupWindow(Insurance_Detail.this);
                }
                // Anchors the popup under the header's right container, shifted up by 10 dp
                // converted to pixels.
                p.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10));
                p.setOnItemClick(new Insurance_Main_PopupWindow.ItemClick() {
                    @Override
                    public void onShareClick() {

                        // SHARE_URL and SHARE_CONTENT are both set before setShareContent, so it
                        // sees the new values. If the cached parameters are empty or none match,
                        // SHARE_CONTENT keeps whatever value it held before.
                        SHARE_URL = web_url;
                        // The cached system parameter JSON is parsed again on each share. The
                        // first entry with setting id insurance_share_desc supplies the text, and
                        // the loop stops there.
                        String system_param = AppConfig.getInstance().getSystem_Param_Json();
                        if (!TextUtils.isEmpty(system_param)) {
                            Bundle result_Map = AppBusiness.getInstance().parseSystemParam(system_param);
                            List<SystemParam> list = (List<SystemParam>) result_Map.get("list");
                            for (SystemParam systemParam : list) {
                                if ("insurance_share_desc".equals(systemParam.getSetting_id())) {
                                    SHARE_CONTENT = systemParam.getSetting_value();
                                    break;
                                }
                            }
                        }
                        setShareContent();
                        showSharePopuwindow();
                    }
                });
            }
        });
        btn_buy = (Button) findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new ViewClick());
        // Sets the label to a fixed prefix followed by the company name.
        btn_buy.setText("点击确认购买"+company_name);
        wb_wbview = (WebView) findViewById(R.id.wb_wbview);
        // A missing URL hides the web view with INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (TextUtils.isEmpty(this.web_url)) {
            wb_wbview.setVisibility(View.INVISIBLE);
        } else {
            wb_wbview.setVisibility(View.VISIBLE);
            loadUrl(this.web_url);
        }
        btn_buy.postInvalidate();
    }

    /**
     * Dispatches on view id. Only btn_buy is handled; clicks on any other view do nothing.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_buy:
                    Intent intent = new Intent(Insurance_Detail.this, InsurancePreviewActivity.class);
                    intent.putExtra("company_name", Insurance_Detail.this.company_name);
                    intent.putExtra("company_id", Insurance_Detail.this.company_id);
                    intent.putExtra("company_phone", Insurance_Detail.this.company_phone);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Applies the settings before the first load: JavaScript on, zoom controls off, no wide
     * viewport, file access allowed and UTF-8 as the default text encoding.
     */
    private void loadUrl(String url) {
        WebSettings webSettings = wb_wbview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The overrides only call super. Setting any WebViewClient keeps link navigation inside
        // this WebView instead of handing it to a browser.
        wb_wbview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        wb_wbview.loadUrl(url);
    }
}

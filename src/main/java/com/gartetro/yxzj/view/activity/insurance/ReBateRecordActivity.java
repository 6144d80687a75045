/*
 * Shows the reward summary for one order, taken from the "order_id" extra, above a rule page and a
 * paged record list. initData fetches the summary and loads the rule page's URL. It runs again
 * whenever an "UPDATE_MY_INCOME" broadcast arrives, and that receiver is removed in onDestroy. The
 * deductible amount in the summary sets isZero, which decides whether the button opens
 * IntoMyIncomeActivity. The record list is filled only by the pull gestures, through getDiscvKist,
 * as in ReBateDetailsActivity.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ReBate_Record_Adapter;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.bean.insurance.RebateRollInRollOutBean;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateOrderBaseInfoTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateRollInRollOutTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class ReBateRecordActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
    private ImageView back;
    private TextView tv_rebate;
    private TextView tv_sum_point;
    private TextView tv_last_deduction_point;
    private Button btn;
    /**
     * Last summary received; replaced on each successful fetch.
     */
    private RebateBaseInfoBean bean;
    private PullToRefreshListView lv;
    /**
     * Page sent with list requests; follows the same rules as the list activity: reset on
     * pull-down, raised on pull-up, lowered when an append fails.
     */
    private Integer page_number = 1;
    private LinearLayout ll_nodata;
    private ReBate_Record_Adapter adapter;
    private List<RebateRollInRollOutBean> datas;
    /**
     * Text form of the deductible amount, built by string concatenation; it is checked for empty
     * and "null" before parsing.
     */
    private String rebate;
    /**
     * True when the deductible amount parses to 0; it blocks the button. Starts false, so the
     * button works until a summary says otherwise.
     */
    private boolean isZero = false;
    private ImageView iv_details;
    /**
     * getStringExtra gives null when the extra is absent, which then goes to the summary task as
     * is.
     */
    private String order_id = "";
    private WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_bate_record);
        if (getIntent() != null)
            order_id = getIntent().getStringExtra("order_id");
        // Order matters: initWebView uses webview, which initView assigns, and initData writes to
        // views and the WebView set up by both.
        registBroadCast();
        initView();
        initWebView();
        initData();

    }
    /**
     * Enables zoom, a wide viewport fitted to the screen, JavaScript and file access. Setting a
     * WebViewClient keeps link navigation inside this WebView; its overrides only call super.
     */
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webview.setWebViewClient(new WebViewClient() {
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


    /**
     * Takes the "list" entry parsed from the cached system-parameter JSON and loads the
     * setting_value of the first parameter whose id is "insurance_rebate_deduction_desc". An empty
     * JSON or no match loads nothing.
     */
    private void getReBateDetailsRule() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
                    .parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam p : list) {
                if ("insurance_rebate_deduction_desc".equals(p.getSetting_id())) {
                    webview.loadUrl(p.getSetting_value());
                    // Stops at the first match, so later entries with the same id are ignored.
                    break;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn:
                // A zero deductible amount makes the tap do nothing; the gray background set with
                // isZero is the only sign.
                if (!isZero) {
                    Intent intent = new Intent(this, IntoMyIncomeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_details:
                Intent intent = new Intent(this, ReBateDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The action string here must match the one checked in mbroadcastReceiver; onDestroy
     * unregisters the receiver.
     */
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_MY_INCOME");
        registerReceiver(mbroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_rebate = (TextView) findViewById(R.id.tv_rebate);
        tv_sum_point = (TextView) findViewById(R.id.tv_sum_point);
        tv_last_deduction_point = (TextView) findViewById(R.id.tv_last_deduction_point);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        lv = (PullToRefreshListView) findViewById(R.id.listview);
        lv.setOnItemClickListener(new ItemClick());
        lv.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        webview = (WebView) findViewById(R.id.webview);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        iv_details = (ImageView)findViewById(R.id.iv_details);
        iv_details.setOnClickListener(this);
    }

    /**
     * On success it stores the summary, shows the remaining points, the total points and the
     * deductible amount, and restyles the button. On failure it shows the server message in a
     * toast and leaves the earlier values.
     */
    private void initReBateBaseInfo() {
        new GetRebateOrderBaseInfoTask(this, "", order_id, new GetRebateOrderBaseInfoTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    bean = (RebateBaseInfoBean)result.getSerializable("rebate_base_info");
                    rebate = bean.getLast_deduction_point() + "";
                    tv_rebate.setText(bean.getLast_point()+"");
                    tv_sum_point.setText("奖励明细（累计奖励点："+bean.getSum_point()+")");
                    tv_last_deduction_point.setText("(可抵现金额："+bean.getLast_deduction_point()+"元)");
                    // Only a parseable value updates isZero: "0.0" gives true and the gray
                    // background, "12.5" gives false and the blue one. Otherwise both keep their
                    // previous state.
                    if (!TextUtils.isEmpty(rebate) && !"null".equalsIgnoreCase(rebate)) {
                        isZero = Double.parseDouble(rebate) == 0;
                        if (isZero) {
                            btn.setBackgroundResource(R.drawable.gray_round_bg);
                        } else {
                            btn.setBackgroundResource(R.drawable.blue_round_bg);
                        }
                    }
                } else {
                    Toast.makeText(ReBateRecordActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * Also called from the broadcast receiver, so each update refetches the summary and reloads
     * the rule page.
     */
    @Override
    protected void initData() {
        super.initData();
        initReBateBaseInfo();
        getReBateDetailsRule();
    }

    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastType = intent.getAction();
            if (broadcastType.equals("UPDATE_MY_INCOME")) {
                // Refreshes the summary and the rule page only; list rows stay as they are.
                initData();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mbroadcastReceiver);
    }
    /**
     * 列表的点击监听
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }


    /**
     * Same logic as the list activity: it creates the adapter once, then reuses it, falls back to
     * the no-data layout, and always stops the pull indicator.
     */
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new ReBate_Record_Adapter(this, datas);
                lv.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            lv.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        lv.onRefreshComplete();
    }

    private void setNoData() {
        lv.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(true);
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page_number at 2, page 3 is requested; current_page keeps 2 and is not used again.
        int current_page = page_number++;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(false);
        }

    }
    /**
     * refresh true replaces datas with the returned page; false appends it to what is loaded.
     */
    private void getDiscvKist(final boolean refresh) {
        new GetRebateRollInRollOutTask(this, "正在获取奖励及转出收益记录列表...", page_number,
                new GetRebateRollInRollOutTask.onFinishListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onFinished(Bundle result) {
                        if (result.getBoolean("success")) {
                            if (refresh) {
                                datas = (List<RebateRollInRollOutBean>) result.getSerializable("list");
                            } else {
                                List<RebateRollInRollOutBean> tempList = (List<RebateRollInRollOutBean>) result.getSerializable("list");
                                // A pull-up can come before any pull-down has filled datas; the
                                // first page received then becomes the list.
                                if (datas == null) {
                                    datas = tempList;
                                } else {
                                    datas.addAll(tempList);
                                }
                            }
                        } else if (!refresh) {
                            // Failed load-more: the page goes back, e.g. 3 to 2, so the next
                            // pull-up asks for the same page.
                            page_number--;
                        }
                        fillListView();
                    }
                }).execute();
    }

}

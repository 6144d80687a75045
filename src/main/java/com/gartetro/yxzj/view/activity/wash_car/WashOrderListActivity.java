/*
 * Lists car-wash orders for the order_status extra one page at a time, with pull-down to reload
 * and pull-up to fetch the next page. Both paths go through getDiscvKist: replace mode sets datas
 * to the loaded page, append mode adds to it, and fillListView then shows the list or the empty
 * view. A broadcast sent after a cancel on the details screen reloads from page 1, and tapping a
 * row opens that order's details.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Wash_Car_Order_list_Adapter;
import com.gartetro.yxzj.bean.washcar.WashOrderListBean;
import com.gartetro.yxzj.business.asyntask.washcar.GetWashOrderListTask;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * @Description 洗车订单列表
 */
public class WashOrderListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Request code the details screen uses to start the review screen and to match its result.
     */
    public static final int ADD_PROVIDER_REMARK = 1001; //添加商户评价

    private String order_status;

    private PullToRefreshListView listview;
    private LinearLayout ll_nodata;
    /**
     * Page to fetch next: pull-down sets it to 1, pull-up adds 1, and a failed append steps it
     * back by one.
     */
    private int page_number = 1;
    /**
     * Set true when the last append returned no rows, false when it returned some.
     */
    private boolean notData = false;
    /**
     * Null until the first successful load; replaced in refresh mode and extended in append mode.
     */
    private List<WashOrderListBean> datas;
    private Wash_Car_Order_list_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_order_list);
        order_status = getIntent().getStringExtra("order_status");
        initView();
        initData();
        // The receiver is registered after the first load starts and removed in onDestroy.
        registBroadCast();
    }

    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent by the details screen after a cancel. It reloads through initData in replace
            // mode, starting again from page 1.
            if (intent.getAction().equals("UPDATA_WASH_CAR_ORDER_LIST")) {
                page_number = 1;
                initData();
            }
        }
    };

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATA_WASH_CAR_ORDER_LIST");
        registerReceiver(mbroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForLeft("订单列表", R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                goBack();
            }
        });
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new ItemClick());
        listview.setOnRefreshListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through goBack, and super still handles the key afterwards.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        String pay_cashier = getIntent().getStringExtra("pay_cashier");
        // When opened from the cashier with its PAY_TAG, back goes to the home screen instead of
        // the previous page.
        if (pay_cashier != null && pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)) {
            // 返回首页
            goHome();
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        // Replace mode: the page at page_number becomes the whole list.
        getDiscvKist(true);
    }

    private void getDiscvKist(final boolean refresh) {
        new GetWashOrderListTask(this, "正在洗车订单列表...", order_status, page_number, new GetWashOrderListTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    // In append mode an empty or missing page sets notData and adds nothing, so if
                    // page 3 returns no rows the rows from pages 1 and 2 stay as they are.
                    if (!refresh) {
                        List<WashOrderListBean> tempList = (List<WashOrderListBean>) result.getSerializable("list");
                        if (tempList == null || tempList.size() == 0) {
                            notData = true;
                        } else {
                            notData = false;
                        }
                        if (!notData) {
                            datas.addAll(tempList);
                        }
                    } else {
                        // The list object from the result becomes datas as is; null or empty makes
                        // fillListView show the no-data view.
                        datas = (List<WashOrderListBean>) result.getSerializable("list");
                    }
                } else {
                    if (!refresh) {
                        // Undoes the increment from onPullUpToRefresh, so the next pull-up asks
                        // for the same page again.
                        page_number -= 1;
                    }
                    Toast.makeText(WashOrderListActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure, so the pull indicator is always stopped.
                fillListView();
            }
        }).execute();
    }

    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            // The adapter is created once; later loads hand it the current list and refresh it.
            if (adapter == null) {
                adapter = new Wash_Car_Order_list_Adapter(WashOrderListActivity.this, datas, findViewById(R.id.main));
                listview.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            listview.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        listview.onRefreshComplete();
    }

    private void setNoData() {
        listview.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 in replace mode.
        page_number = 1;
        boolean shouldUpdatePullUpLable = true;
        if (shouldUpdatePullUpLable) {
            getDiscvKist(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-up moves to the next page in append mode; on failure the callback steps page_number
        // back.
        page_number += 1;
        boolean shouldUpdatePullUpLable = true;
        if (shouldUpdatePullUpLable) {
            getDiscvKist(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mbroadcastReceiver);
    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(WashOrderListActivity.this, WashOrderDetailsActivity.class);
            // Positions are offset by one against datas, so row position 1 maps to datas.get(0).
            intent.putExtra("order_id", datas.get(position-1).getOrder_id());
            startActivity(intent);
        }
    }
}

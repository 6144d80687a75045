/*
 * Shows a paged, pull-to-refresh list of cars filtered by the "car_key" extra. A tapped row opens
 * CarDetailActivity, and a button opens FindCarActivity. Each load runs a GetCarListTask for the
 * current page_number: pull-down resets to page 1 and replaces datas, while pull-up moves to the
 * next page and appends. The task callback updates datas, then fillListView either binds the
 * adapter or shows the empty view and ends the refresh animation.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Mall_List_Adapter;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.business.asyntask.buycar.GetCarListTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class CarListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView data_list;

    private LinearLayout ll_nodata;
    private Button btn_findcar;


    private List<CarItem> datas;

    private Car_Mall_List_Adapter adapter;

    /**
     * Page sent with the next request, starting at 1. onPullUpToRefresh raises it before a load,
     * and the callback lowers it again when that load fails, so the same page is asked for next
     * time.
     */
    private Integer page_number = 1;
    /**
     * Set when an appended page comes back null or empty; it is written and read only inside the
     * load callback.
     */
    private boolean notData = false;
    /**
     * Filter passed to the task; getStringExtra leaves it null when the extra is absent.
     */
    private String car_key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        if (getIntent() != null) {
            car_key = getIntent().getStringExtra("car_key");
        }
        initView();
        initData();
    }

    protected void initView() {
        super.initView();
        initTopBarForLeft("车辆列表");

        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        data_list.setOnItemClickListener(new ItemClick());
        btn_findcar = (Button) findViewById(R.id.btn_findcar);
        btn_findcar.setOnClickListener(new ViewClick());
    }

    @Override
    public void initData() {
        getDiscvKist(true);
    }

    /***
     * 获取信息列表
     *
     * @param refresh 为true时替换列表，否则追加到列表末尾
     */
    private void getDiscvKist(final boolean refresh) {
        // The page number is passed as a string, and the two empty strings leave those task
        // arguments blank.
        GetCarListTask getCarListTask = new GetCarListTask(this, "正在获取信息...", "" + page_number, "", "", car_key, new GetCarListTask.onGetDiscvListFinishedListener() {
            @Override
            public void onGetDiscvListFinished(Bundle result) {
                // On success a refresh replaces datas with the returned list, which may be null,
                // while a load-more appends only a non-empty page.
                if (result.getBoolean("success")) {
                    if (!refresh) {
                        List<CarItem> tempList = (List<CarItem>) result.getSerializable("list");
                        if (tempList == null || tempList.size() == 0) {
                            notData = true;
                        } else {
                            notData = false;
                        }
                        if (!notData) {
                            datas.addAll(tempList);
                        }
                    } else {
                        datas = (List<CarItem>) result.getSerializable("list");
                    }
                } else if (!refresh && page_number > 1) {
                    page_number--;
                }

                // Runs after success and failure alike, so the list or the empty view is refreshed
                // and the pull indicator is stopped.
                fillListView();
            }
        });
        getCarListTask.execute();
    }

    /**
     * 用已加载的数据填充列表
     */
    private void fillListView() {
        // A null or empty list hides the list and shows ll_nodata. Otherwise the adapter is built
        // once and then only handed the new list and notified.
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new Car_Mall_List_Adapter(this, datas);
                data_list.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }

            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }

        // Runs in both branches, because the pull gesture's indicator stays visible until it is
        // told the load is done.
        data_list.onRefreshComplete();
    }

    /***
     * 设置数据为空时的视图
     */
    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from the first page and replaces the list.
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page, and the callback takes this increment back if the
        // request fails.
        page_number ++;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(false);
        }
    }

    // 开始寻车
    private void goFindCarActivity() {
        Intent intent = new Intent(this, FindCarActivity.class);
        startActivity(intent);
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_findcar:
                    goFindCarActivity();
                    break;
                default:
                    break;
            }
        }
    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            Intent intent = new Intent(CarListActivity.this, CarDetailActivity.class);
            // The list position is shifted down by one, so position 1 maps to datas index 0; this
            // relies on one row sitting above the data rows.
            intent.putExtra("car_id", datas.get(position - 1).getCar_id());
            startActivity(intent);

        }
    }
}

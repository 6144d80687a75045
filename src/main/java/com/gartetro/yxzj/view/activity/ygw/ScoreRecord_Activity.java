/*
 * Shows the user's points spending records in a pull-to-refresh list. It uses the same paging
 * scheme as the points-mall grid. `GetRecordTask` fetches one page for the current account, and
 * pull-down resets to page 1 and replaces the list. Pull-up appends the next page and steps the
 * page back on failure.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ScoreRecordAdapter;
import com.gartetro.yxzj.bean.IntegrallMall_Order;
import com.gartetro.yxzj.business.asyntask.ygw.GetRecordTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 消费记录
 */

public class ScoreRecord_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView data_list;
    private LinearLayout ll_nodata;
    /**
     * One-based and shared by both pull directions. It is lowered again when a load-more fails.
     */
    private Integer page_number = 1;// 页码
    /**
     * Null until the first successful load, then replaced on refresh or appended to on load-more.
     */
    private List<IntegrallMall_Order> datas;
    private ScoreRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_record);
        initTopBarForLeft("消费记录");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }

    @Override
    protected void initData() {
        getRecordList(true);
    }


    private void getRecordList(final boolean refresh) {
        // The page number is sent as a string, and the progress message is shown while the task
        // runs.
        new GetRecordTask(this, "正在获取信息...", AppConfig.getInstance().getAccount_id(), String.valueOf(page_number), new GetRecordTask.onGetRecordFinishedListener() {
            @Override
            public void onGetRecordFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    if (!refresh) {
                        // Appending relies on an earlier successful refresh having set `datas`.
                        datas.addAll((List<IntegrallMall_Order>) result.getSerializable("list"));
                    } else {
                        datas = (List<IntegrallMall_Order>) result.getSerializable("list");
                    }
                } else if (!refresh) {
                    // Undoes the increment from `onPullUpToRefresh`, so the same page is asked for
                    // again next time.
                    page_number--;
                }
                fillListView();
            }
        }).execute();
    }

    private void fillListView() {
        if (datas != null && datas.size() > 0) {

            if (adapter == null) {
                adapter = new ScoreRecordAdapter(ScoreRecord_Activity.this, datas);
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

        // Called in every case so the pull indicator always stops.
        data_list.onRefreshComplete();
    }

    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down resets to page 1, and `getRecordList(true)` swaps in a new list.
        page_number = 1;
        boolean prepare = true;

        if (prepare) {
            getRecordList(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        page_number++;
        boolean prepare = true;

        if (prepare) {
            getRecordList(false);
        }

    }
}

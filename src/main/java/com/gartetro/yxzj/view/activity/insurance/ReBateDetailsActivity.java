/*
 * Shows a paged list of reward and transfer-out records with pull-to-refresh. Loading page 1 on
 * create, pulling down and pulling up all go through getDiscvKist. It reads the shared page_number
 * when it builds the task, and its callback either replaces or extends datas. fillListView then
 * chooses between the list and the empty layout and stops the refresh indicator. A failed
 * load-more lowers page_number again, so the next pull asks for the same page.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ReBate_Record_Adapter;
import com.gartetro.yxzj.bean.insurance.RebateRollInRollOutBean;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateRollInRollOutTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 奖励明细列表 界面
 */
public class ReBateDetailsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView lv;
    /**
     * Page sent with each request: reset to 1 by pull-down, raised by pull-up, and lowered again
     * when an append fails.
     */
    private Integer page_number = 1;
    private LinearLayout ll_nodata;
    private ReBate_Record_Adapter adapter;
    /**
     * Rows handed to the adapter; a refresh replaces this list, a load-more appends to it.
     */
    private List<RebateRollInRollOutBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_bate_details);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForLeft("奖励明细");
        lv = (PullToRefreshListView) findViewById(R.id.listview);
        lv.setOnItemClickListener(new ItemClick());
        lv.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }

    @Override
    protected void initData() {
        super.initData();
        getDiscvKist(true);
    }
    /**
     * The first non-empty result creates the adapter; later results reuse it through setDatas and
     * notifyDataSetChanged. An empty or null list shows the no-data layout instead.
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
        // Runs on both branches, so the pull indicator stops even when nothing is shown.
        lv.onRefreshComplete();
    }

    private void setNoData() {
        lv.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Must be reset before the request because getDiscvKist reads page_number when it creates
        // the task.
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(true);
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Post-increment: with page_number at 2, current_page keeps 2 and page 3 is requested;
        // current_page is not used again.
        int current_page = page_number++;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(false);
        }

    }
    /**
     * refresh true replaces datas with the returned page; false appends it, so after pages 1 and 2
     * of ten rows each the list holds twenty.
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
                                datas.addAll(tempList);
                            }
                        } else if (!refresh) {
                            // Undoes the pull-up increment, e.g. 3 back to 2, so a retry asks for
                            // the page that failed; a failed refresh keeps the rows already shown.
                            page_number--;
                        }
                        // Called on success and on failure, so the refresh indicator always stops.
                        fillListView();
                    }
                }).execute();
    }
    /**
     * 列表的点击监听
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        /**
         * Row taps have no action.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }
}

/*
 * Shows a paged grid of points-mall products beside the user's points total. `getScoreMall` loads
 * one page through `GetIntegralMallTask`, then `fillListView` creates or updates the adapter.
 * Pulling down resets to page 1 and replaces `datas`; pulling up moves to the next page and
 * appends, and steps the page back if the load fails. Tapping a product opens its detail screen
 * for a result. Result code 1 reloads the account on a worker thread and posts to `handler` to
 * redraw the points text.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Score_Shopping_Adapter;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.IntegralMall;
import com.gartetro.yxzj.business.asyntask.ygw.GetIntegralMallTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 积分兑换列表
 */
public class ScoreMallActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {


    private LinearLayout header_layout_leftview_container;
    private ImageView left_btn;
    private LinearLayout header_layout_rightview_container;
    private ImageView right_btn;

    private PullToRefreshGridView data_list;
    private LinearLayout ll_nodata;

    private TextView wdjf;
    private LinearLayout jfjl, myscore;

    /**
     * Starts as the launching intent's "score_num" extra and is overwritten by `initMyInfo` from
     * the worker thread. It is passed on to `My_Score_Activity`.
     */
    private Integer score_num;// 我的积分
    /**
     * One-based page to request. Pull-up raises it before the request, and a failed pull-up lowers
     * it again.
     */
    private Integer page_number = 1;// 页码
    /**
     * Null until the first successful load. A refresh replaces the list object and a load-more
     * appends to it.
     */
    private List<IntegralMall> datas;
    private Score_Shopping_Adapter adapter;

    /**
     * 刷新数据
     */
    private static final int REFRESH_MY_INFO = 1003;
    /**
     * Written on the worker thread in `initMyInfo` and read on the main thread in `handler`.
     */
    private Account maccount;

    /**
     * 积分详情
     */
    private int SCORE_DETAIL = 10000;

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages run
     * there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case REFRESH_MY_INFO:// 刷新用户信息
                    if (maccount != null) {
                        wdjf.setText(String.valueOf(maccount.getIntegral_value()));
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_layout);
        // `getExtras()` returns null when the intent has no extras, so the launcher must supply
        // them. A missing "score_num" key reads as 0.
        score_num = getIntent().getExtras().getInt("score_num");
        initView();
        initData();
    }

    protected void initView() {
        header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
        left_btn = (ImageView) findViewById(R.id.left_btn);
        // One `ViewClick` class serves every button and dispatches on the view id.
        header_layout_leftview_container.setOnClickListener(new ViewClick());
        left_btn.setOnClickListener(new ViewClick());

        header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        header_layout_rightview_container.setOnClickListener(new ViewClick());
        right_btn.setOnClickListener(new ViewClick());

        data_list = (PullToRefreshGridView) findViewById(R.id.score_gv);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        wdjf = (TextView) findViewById(R.id.wdjf);
        jfjl = (LinearLayout) findViewById(R.id.jfjl);
        myscore = (LinearLayout) findViewById(R.id.myscore);
        jfjl.setOnClickListener(new ViewClick());
        myscore.setOnClickListener(new ViewClick());
        data_list.setOnClickListener(new ViewClick());
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
                Intent inent = new Intent(ScoreMallActivity.this, Score_Detail_Activity.class);
                // The grid position indexes `datas` directly, so the adapter must show items in
                // the same order as `datas`.
                inent.putExtra("score_id", datas.get(position).getProduct_id());
                // `SCORE_DETAIL` lets `onActivityResult` recognise this screen's answer.
                startActivityForResult(inent, SCORE_DETAIL);
            }
        });
        data_list.setOnRefreshListener(this);
        data_list.getRefreshableView().setHorizontalSpacing(20);
        data_list.getRefreshableView().setVerticalSpacing(20);
    }

    /**
     * 初始化用户数据
     */
    private synchronized void initMyInfo() {
        // The account request is blocking, so it runs on a new thread. `synchronized` only covers
        // starting the thread, not the request. On failure nothing changes and the old text stays.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bundle data = AccountBusiness.getInstance().getBaseInfo(AppConfig.getInstance().getAccount_id());
                if (data.getBoolean("success")) {
                    maccount = (Account) data.getSerializable("mAccount");
                    score_num = maccount.getIntegral_value();
                    // The worker thread must not touch views, so it only posts `REFRESH_MY_INFO`
                    // and `handler` sets the text.
                    handler.sendMessage(Message.obtain(handler, REFRESH_MY_INFO));
                }
            }
        }).start();

    }

    protected void initData() {
        getScoreMall(true);
        // Shows the intent's value at once while the product list loads in the background.
        wdjf.setText(score_num + "");
    }


    private void getScoreMall(final boolean refresh) {
        new GetIntegralMallTask(ScoreMallActivity.this, "", page_number, new GetIntegralMallTask.GetIntegralMallFinishedListener() {
            @Override
            public void onGetintegralmallFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    if (!refresh) {
                        // Appending needs an earlier successful refresh to have set `datas`.
                        datas.addAll((List<IntegralMall>) result.getSerializable("list"));
                    } else {
                        datas = (List<IntegralMall>) result.getSerializable("list");
                    }
                } else if (!refresh) {
                    // Rolls back the page so the next pull-up retries it. For example, page 3
                    // fails, the page goes back to 2, and the next pull-up asks for 3 again.
                    page_number--;
                }
                // Called on success and on failure, so the pull indicator always stops.
                fillListView();
            }
        }).execute();
    }

    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            // The adapter is built once and reused, so later pages only swap the list and notify.
            if (adapter == null) {
                adapter = new Score_Shopping_Adapter(ScoreMallActivity.this, datas, ScoreMallActivity.this, data_list.getRefreshableView());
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

        // Runs in both branches to end the refresh animation even when the list is empty.
        data_list.onRefreshComplete();
    }

    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down always starts again from page 1 and replaces the whole list.
        page_number = 1;
        boolean prepare = true;

        if (prepare) {
            getScoreMall(true);
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

        // The page is raised before the request, and `getScoreMall(false)` lowers it if the load
        // fails.
        page_number++;
        boolean prepare = true;

        if (prepare) {
            getScoreMall(false);
        }
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_layout_leftview_container:
                case R.id.left_btn:
                    finish();
                    break;

                case R.id.header_layout_rightview_container:
                case R.id.right_btn:
                    Intent intent = new Intent(ScoreMallActivity.this, Score_Des_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.myscore:
                    Intent intent1 = new Intent(ScoreMallActivity.this, My_Score_Activity.class);
                    // Passes the latest known total, which may come from the intent or from
                    // `initMyInfo`.
                    intent1.putExtra("score_num", score_num);
                    startActivity(intent1);
                    break;
                case R.id.jfjl:
                    Intent intent2 = new Intent(ScoreMallActivity.this, ScoreRecord_Activity.class);
                    startActivity(intent2);
                    break;

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen triggers an account reload.
        if (requestCode == SCORE_DETAIL && resultCode == 1) {
            initMyInfo();
        }

    }
}

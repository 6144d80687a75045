/*
 * Lists the user's recharge records in a pull-to-refresh list, one server page at a time. A
 * pull-down resets the page to 1 and replaces the list, while a pull-up advances the page and
 * appends to it. Both paths go through getRecord, whose callback updates the shared datas and
 * page_number and then calls fillListView. fillListView shows either the list or the empty-state
 * layout, and always ends the pull animation.
 */
package com.gartetro.yxzj.view.activity.my_account_balance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Balance_Record_Adapter;
import com.gartetro.yxzj.bean.vipcharge.Balance_Record;
import com.gartetro.yxzj.business.asyntask.account.GetRechargeRecordTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Balance_Record_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private List<Balance_Record> datas;
	private PullToRefreshListView data_list;
	private LinearLayout ll_nodata; // 空数据默认页面
	private Balance_Record_Adapter adapter;
	/**
	 * One-based page index shared by the request and by the rollback that runs after a failed
	 * load-more.
	 */
	private Integer page_number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_record);

		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("充值记录");
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	@Override
	protected void initData() {
		page_number = 1;
		datas = new ArrayList<Balance_Record>();
		// The first load counts as a refresh, so its result replaces the empty list created just
		// above.
		getRecord(true);

	}

	// 获取充值记录
	private void getRecord(final boolean refresh) {
		GetRechargeRecordTask recrodTask = new GetRechargeRecordTask(
				this, "正在获取充值记录..", AppConfig.getInstance().getAccount_id(), page_number,
				new GetRechargeRecordTask.onGetRecordFinishedListener() {
					@Override
					public void onGetRecordFinished(Bundle data) {
						// On a refresh, datas becomes the returned list object itself. On a
						// load-more, the returned list is appended to the records already shown.
						if (data.getBoolean("success")) {
							if (!refresh) {
								GartetroLogger.d(TAG, "load more...");
								datas.addAll((List<Balance_Record>) data
										.getSerializable("list"));
							} else {
								datas = (List<Balance_Record>) data
										.getSerializable("list");
							}
						} else if (!refresh && page_number > 1) {
							page_number--;
						}
						// Runs on success and on failure alike, so the pull indicator is always
						// reset.
						fillListView();
					}
				});
		recrodTask.execute();
	}

	private void fillListView() {

		if (datas != null && datas.size() > 0) {
			// The adapter is created once. Later results are handed to it through setDatas,
			// because a refresh replaces datas with a new list object.
			if (adapter == null) {
				adapter = new Balance_Record_Adapter(Balance_Record_Activity.this, datas);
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
		// Ends the pull-to-refresh animation whichever view ends up visible.
		data_list.onRefreshComplete();

	}

	/**
	 * 无数据的状态
	 */
	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		page_number = 1;
		boolean prepare = true;
		if (prepare) {

			getRecord(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多
		boolean prepare = false;

		// The page number advances before the request and is rolled back if the request fails.
		page_number++;

		prepare = true;

		if (prepare) {
			getRecord(false);
		}
	}
}

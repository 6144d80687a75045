/*
 * Lists past withdrawal orders page by page with pull-to-refresh. Pulling down resets to page 1
 * and replaces the list; pulling up loads the next page and appends it. Every response goes
 * through fillListView(), which either binds the data to the adapter or shows the empty view, and
 * then ends the refresh animation.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.WithDrawDeposit_Record_Adapter;
import com.gartetro.yxzj.bean.withdrawdeposit.WithDraw_Deposit_Order;
import com.gartetro.yxzj.business.asyntask.withdrawdeposit.GetWithdrawDepositOrderListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录--提现流程的结果页面
 */
public class ReWord_Cash_Result_Records_Activity extends BaseFragmentActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView data_list;
	private List<WithDraw_Deposit_Order> datas;
	private WithDrawDeposit_Record_Adapter adapter;
	private LinearLayout ll_nodata;
	/**
	 * Page to request next; it starts at 1, is reset to 1 on pull-down and incremented before each
	 * pull-up load.
	 */
	private Integer page_number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reword_cash_records);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("提现记录");
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	@Override
	protected void initData() {
		datas = new ArrayList<WithDraw_Deposit_Order>();
		getRecord(true);
	}

	/**
	 * 获取提现记录
	 * 
	 * @param refresh true 时替换列表, false 时追加到列表
	 */
	private void getRecord(final boolean refresh) {
		// With refresh true the returned page replaces datas; with false it is appended. A failed
		// refresh keeps the old data.
		new GetWithdrawDepositOrderListTask(ReWord_Cash_Result_Records_Activity.this, "正在获取提现记录..",
				AppConfig.getInstance().getAccount_id(), page_number,
				new GetWithdrawDepositOrderListTask.GetOrdersFinishedListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onGetOrdersFinishedListener(Bundle bundle) {
						if (bundle.getBoolean("success")) {
							if (!refresh) {
								datas.addAll((List<WithDraw_Deposit_Order>) bundle
										.getSerializable("list"));
							} else {
								// The list is replaced by the bundle's list itself, so a missing
								// list makes datas null and fillListView() shows the empty view.
								datas = (List<WithDraw_Deposit_Order>) bundle
										.getSerializable("list");
							}
						} else if (!refresh) {
							// Undoes the increment from onPullUpToRefresh, e.g. page 3 fails back
							// to 2, so the next pull-up asks for the same page again.
							page_number--;
						}
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		// The adapter is created once and then only given the new list, because a refresh may have
		// swapped datas for a different list object.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new WithDrawDeposit_Record_Adapter(
						ReWord_Cash_Result_Records_Activity.this, datas);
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
		// Called on every path, including empty or failed results, so the pull indicator always
		// stops.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getRecord(true);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Increments before loading; on failure the callback decrements it back.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getRecord(false);
		}
	}

}

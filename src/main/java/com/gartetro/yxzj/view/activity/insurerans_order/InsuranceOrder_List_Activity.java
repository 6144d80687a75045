/*
 * Shows the signed-in account's insurance orders in a pull-to-refresh list, fetched one page at a
 * time by GetOrderListTask. Pulling down resets page_number to 1 and replaces datas. Pulling up
 * bumps page_number and appends, and rolls the number back if the request fails. Every response,
 * good or bad, ends in fillListView, which either builds or updates the adapter or shows the empty
 * layout, and always ends the refresh animation. Tapping an order opens its detail screen for a
 * result, and a result code of 1 reloads from page one.
 */
package com.gartetro.yxzj.view.activity.insurerans_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Order_Adapter;
import com.gartetro.yxzj.bean.insurance.InsuOrderInfo;
import com.gartetro.yxzj.business.asyntask.insurance.GetOrderListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.insurance.InsuOrderDesc;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险订单列表
 */
public class InsuranceOrder_List_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView data_list;
	private Insurance_Order_Adapter adapter;
	private List<InsuOrderInfo> datas;
	private LinearLayout ll_nodata;// 没有数据时显示的布局

	/**
	 * Page requested next. It stays in step with the loaded pages only because a failed append
	 * undoes its increment.
	 */
	int page_number = 1;// 列表开始的页数
	private ImageView iv;

	/**
	 * Request code that matches the detail screen's reply in onActivityResult.
	 */
	private static final int ORDER_DETAIL_REQUEST = 10000;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuranceorder_list);
		initView();
		initData();
		iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("保险订单", R.drawable.base_action_bar_back_bg_selector,
				new HeaderLayout.onLeftImageButtonClickListener() {

					@Override
					public void onClick() {
						goBack();
					}
				});
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		// 列表点击设置
		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions from the pull-to-refresh list count its header row, so position 1 maps
				// to datas index 0.
				InsuOrderInfo ioingo = datas.get(position - 1);
				intent = new Intent(InsuranceOrder_List_Activity.this,
						InsuOrderDesc.class);
				intent.putExtra("order_id", ioingo.order_id);
				intent.putExtra("order_status",
						ioingo.order_status);
				startActivityForResult(intent, ORDER_DETAIL_REQUEST);
			}
		});
	}

	/**
	 * 返回
	 */
	private void goBack() {
		// When opened with the cashier's pay tag, back goes to the home screen before closing;
		// otherwise it just closes.
		String pay_cashier = getIntent().getStringExtra("pay_cashier");
		if (pay_cashier != null
				&& pay_cashier.equals(Insurance_Pay_Cashier_Activity.PAY_TAG)) {
			goHome();
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// A fresh list is made before the first load so an append never meets null; reloads from
		// onActivityResult also start clean here.
		datas = new ArrayList<InsuOrderInfo>();
		getOrderList(true);
	}

	/**
	 * 获取保险订单列表
	 */
	private void getOrderList(final boolean refresh) {
		GetOrderListTask task = new GetOrderListTask(this, "获取保险订单列表",
				AppConfig.getInstance().getAccount_id(), page_number,
				new GetOrderListTask.onFinishListener() {

					@Override
					public void onFinished(Bundle result) {
						if (result != null && result.getBoolean("success")) {

							// Append keeps earlier pages; refresh swaps in the new list, which
							// fillListView then hands to the adapter.
							if (!refresh) {
								datas.addAll((List<InsuOrderInfo>) result
										.getSerializable("list"));
							} else {
								datas = (List<InsuOrderInfo>) result
										.getSerializable("list");
							}
						} else {
							// Undo the increment from onPullUpToRefresh so the next pull asks for
							// the same page again: page 2 loaded, pull to 3 fails, back to 2.
							if (!refresh) {
								page_number--;
							}
							Toast.makeText(InsuranceOrder_List_Activity.this,
									"" + (result != null ? result.getString("message") : ""),
									Toast.LENGTH_SHORT).show();
						}
						fillListView();
					}
				});
		task.execute();
	}

	/**
	 * 填充列表数据
	 */
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new Insurance_Order_Adapter(this, datas,
						findViewById(R.id.ll_main));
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
		// Called in both branches so the spinner stops even when nothing was loaded.
		data_list.onRefreshComplete();
	}

	/**
	 * 没有数据时填充空数据
	 */
	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		getOrderList(true);// 刷新列表数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		getOrderList(false);// 加载下一页数据
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 订单详情
		if (requestCode == ORDER_DETAIL_REQUEST && resultCode == 1) {
			page_number = 1;
			initData();
		}
	}
}

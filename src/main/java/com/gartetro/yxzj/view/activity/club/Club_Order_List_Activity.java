/*
 * Lists the current account's club orders in a pull-to-refresh list, one server page at a time.
 * Creating the screen, a pull-down, and coming back from an order detail that reports a change all
 * reload from page 1. A pull-up asks for the next page and appends it. Every response ends in
 * fillListView, which switches between the list and the no-data view. The shared page_number is
 * read when getOrders builds its task, so it must be set before each call. Leaving the screen goes
 * through goBack, from both the header button and the back key.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Club_Order_List_Adapter;
import com.gartetro.yxzj.bean.club.Club_Orders;
import com.gartetro.yxzj.business.asyntask.club.GetClub_Order_ListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Club_Order_List_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView data_list;

	private Club_Order_List_Adapter adapter;
	private List<Club_Orders> datas;

	/**
	 * 1-based page sent to the server. A failed pull-up steps it back, so the same page is
	 * requested again on the next pull-up.
	 */
	private Integer page_number = 1;

	/**
	 * Request code for the detail screen. onActivityResult reloads only for this code combined
	 * with result 0x01.
	 */
	private static final int ORDER_DETAIL_REQUEST = 0xD3;

	private LinearLayout ll_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_orders_list);

		datas = new ArrayList<Club_Orders>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("俱乐部订单", R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {

			@Override
			public void onClick() {
				goBack();
			}
		});
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		data_list.setOnItemClickListener(new ItemClick());
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//在按返回键时，一般指关闭当前的页面
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		page_number = 1;
		getOrders(true);
	}

	private void goBack(){
		// When the pay_cashier extra equals Pay_Cashier_Activity.PAY_TAG, goHome is called before
		// finishing. Any other value, or no extra at all, just finishes.
		String pay_cashier = getIntent().getStringExtra("pay_cashier");
		if(pay_cashier != null && pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)){
			//跳回主页
			goHome();
			finish();
		}else{
			finish();
		}
	}

	private void getOrders(final boolean refresh) {

		GetClub_Order_ListTask task = new GetClub_Order_ListTask(
				this, "正在获取订单信息...",AppConfig.getInstance().getAccount_id(),page_number ,
				new GetClub_Order_ListTask.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							if(!refresh){
								// A pull-up appends the next page to what is shown. On failure
								// the page number is stepped back, and fillListView still runs.
								datas.addAll((List<Club_Orders>)result.getSerializable("list"));
							}else{
								// A refresh replaces the list object itself, so fillListView has
								// to hand it to the existing adapter again through setDatas.
								datas = (List<Club_Orders>)result.getSerializable("list");
							}
						}else if(!refresh){
							page_number--;
						}
						fillListView();
					}
				});
		task.execute();
	}

	private void fillListView() {
		// An empty or null result after a refresh shows the no-data view in place of the list.
		if(datas!=null&&datas.size()>0){
			if(adapter==null){
				adapter = new Club_Order_List_Adapter(this, datas, findViewById(R.id.ll_main), new Club_Order_List_Adapter.OnViewClick() {
					
					@Override
					public void onAddressViewClick(Club_Orders order) {
					
					}
				});
				data_list.setAdapter(adapter);
			}else{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}else{
			setNoData();
		}
		// Reached on every path, so the pull indicator stops even when nothing changed or the
		// request failed.
		data_list.onRefreshComplete();
	}
	
	private void setNoData(){

		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		
		if(prepare){
			getOrders(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, e.g. from 2 to 3, and getOrders(false) then appends page
		// 3 to the rows already shown.
		page_number++;
		boolean prepare = true;
		
		if(prepare){
			getOrders(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ORDER_DETAIL_REQUEST:
			//更新订单信息
			if(resultCode == 0x01 ){
				initData();
			}
			break;
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions from the pull-to-refresh list are offset by one, so a tap reported at
			// position 1 maps to datas[0].
			String order_id = datas.get(position - 1).getOrder_id();
			Intent intent = new Intent(Club_Order_List_Activity.this,
					Club_Order_Detail_Activity.class);
			intent.putExtra("order_id", order_id);
			startActivityForResult(intent, ORDER_DETAIL_REQUEST);
		}
	}
}

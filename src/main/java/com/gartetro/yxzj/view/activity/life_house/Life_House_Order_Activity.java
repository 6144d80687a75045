/*
 * Shows the account's life-house orders in a pull-to-refresh list, loaded one page at a time by a
 * background HTTP call. onCreate builds the views, fetches the first page and registers a
 * broadcast receiver. Pull-down clears the list and reloads page 1, while pull-up advances
 * page_number and appends the next page. Fetched orders build up in order_record_listdata, which
 * the adapter, the loader and the receiver all share. An "ORDER_RECORD" broadcast removes the
 * entry at order_Record_Adapter_Position, and the receiver is unregistered in onDestroy.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Record_Adapter;
import com.gartetro.yxzj.bean.life_house.OrderDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 生活馆->账单管理
 */
public class Life_House_Order_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private LinearLayout ll_nodata;
	ArrayList<OrderDetails> order_record_listdata = new ArrayList<OrderDetails>();
	Order_Record_Adapter order_record_adapter = null;
	
	/**
	 * The 1-based page the next fetch asks for. Pull-up raises it before fetching, and a failed
	 * load lowers it again, so a failed page 3 leaves it at 2.
	 */
	int page_number = 1;
	private PullToRefreshListView listview;
	
	
	/**
	 * 收到广播时要删除的条目位置
	 */
	public int order_Record_Adapter_Position = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_life_house_order);
		initTopBarForLeft("生活馆订单", R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {
			@Override
			public void onClick() {
				goBack();
			}
		});
		initView();
		//加载数据
		initData();
		//注册监听者以删除更新
		registBroadcast();
	}
	@Override
	protected void initView() {
		super.initView();
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		// The adapter is given the same list instance, so changing that list and then calling
		// notifyDataSetChanged is how the rows get updated.
		order_record_adapter = new Order_Record_Adapter(Life_House_Order_Activity.this,order_record_listdata,findViewById(R.id.ll_main));
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setAdapter(order_record_adapter);
		
	}
	@Override
	protected void initData() {
		super.initData();
		//http获取账单
		getOrderList() ;
	}
	/**
	 * http获取账单
	 */
	private void getOrderList() {
		new BaseCustomDialogTask(Life_House_Order_Activity.this,"") {
			@Override
			protected Bundle doInBackground(Integer... arg) {
				// page_number is read on the background thread when the call runs, together with
				// the account id from AppConfig.
				return Life_House_Business.getInstance().getOrderList(AppConfig.getInstance().getAccount_id(),String.valueOf(page_number));
			}
			
			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				boolean loaded = false;
				if(bundle!=null&&bundle.getBoolean("success")){
					loaded = true;
					ArrayList<OrderDetails> orderDetailsesArray =(ArrayList<OrderDetails>) bundle.getSerializable("orderDetailsesArray");
					// Results are appended, not swapped in, so a pull-down has to clear the list
					// first or page 1 would appear twice.
					order_record_listdata.addAll(orderDetailsesArray);
					order_record_adapter.notifyDataSetChanged();
					
					// The empty check looks at the whole list, not just this page, so an empty
					// later page still leaves the list visible.
					if(order_record_listdata.size()==0){
						ll_nodata.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);	
					}else{
						ll_nodata.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);	
					}
					
				}else if(bundle!=null){
					Toast.makeText(Life_House_Order_Activity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
				}
				// When the bundle is null or success is false, this undoes the pull-up increment
				// so the next pull asks for the same page again. Page 1 is never lowered.
				if(!loaded&&page_number>1){
					page_number--;
				}
				
				// The refresh indicator is stopped on every outcome, failures included.
				listview.onRefreshComplete();
			}
		}.execute();
	}
	 
	/**
	 *
	 * 默认返回行为
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// goBack runs first, then the default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void goBack() {
		String pay_cashier = getIntent().getStringExtra("pay_cashier");
		// When the activity was opened from the cashier with PAY_TAG, going back also goes home
		// before closing.
		if(pay_cashier!=null && (pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG))){
			goHome();
			finish();
		}else{
			finish();
		}
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//刷新
		order_record_listdata.clear();
		// The adapter is told about the cleared list right away, before the reload for page 1
		// starts.
		order_record_adapter.notifyDataSetChanged();
		page_number=1;
		getOrderList() ;
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载
		page_number++;
		getOrderList() ;
	}
	
	   
	/**
	 * 注册监听者以删除更新
	 */
	public void registBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("ORDER_RECORD");
        registerReceiver(personBroadcastReceiver, filter);
         
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This matches the registerReceiver call made from onCreate.
		unregisterReceiver(personBroadcastReceiver);
	}
	public  BroadcastReceiver personBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The index must be in range when the broadcast arrives. The field starts at -1, so it
			// has to be set to a real row before then.
			order_record_listdata.remove(order_Record_Adapter_Position);
			order_record_adapter.notifyDataSetChanged();
		}
	};



}

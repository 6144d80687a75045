/*
 * Shows a paged list of the signed-in account's insurance rebate records, loaded through
 * GetRebateProfitListTask. onActivityCreated creates the empty list, binds the views and requests
 * page 1. Pull-down resets page_number to 1 and pull-up increments it before calling getReword.
 * The task's callback updates datas and calls fillListView to redraw, so the pull handlers and the
 * callback share page_number and datas.
 */
package com.gartetro.yxzj.view.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insucance_ReBate_Record_B_Adapter;
import com.gartetro.yxzj.bean.AccountRebateRollIn;
import com.gartetro.yxzj.bean.insurance.ReBate_Profit_Info;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateProfitListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class My_insurance_SY_Fragment  extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView data_list;
	private TextView tv_my_reword;
	private LinearLayout ll_nodata;
	/**
	 * Page to request next. A third pull-up after a refresh asks for page 4.
	 */
	private Integer page_number=1;
	/**
	 * Rows behind the adapter. A successful refresh replaces this object with the server's rebate
	 * list.
	 */
	private List<ReBate_Profit_Info> datas;
	private Insucance_ReBate_Record_B_Adapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.insurance_sy, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		datas=new ArrayList<ReBate_Profit_Info>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		data_list=(PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata=(LinearLayout) findViewById(R.id.ll_nodata);
		tv_my_reword=(TextView) findViewById(R.id.tv_my_reword);
	}

	@Override
	protected void initData() {
		getReword(true);
	}

	/**
	 * 
	 * @Description:获取车险奖励记录
	 * @param is_refresh
	 */
	private void getReword(final boolean is_refresh){
		// page_number is read when the task is built. A refresh replaces datas with the rebate
		// list, and load-more appends to it. A failed request shows no message and redraws the
		// current rows; a failed load-more also steps page_number back.
		new GetRebateProfitListTask(context, "正在获取车险奖励记录...", AppConfig.getInstance().getAccount_id(), page_number, new GetRebateProfitListTask.onFinishListener() {
			
			@Override
			public void onFinished(Bundle bundle) {
				if(bundle.getBoolean("success")){
					 AccountRebateRollIn accountReward=(AccountRebateRollIn) bundle.getSerializable("accountReward");
					 if(!is_refresh){
						 if(accountReward!=null){
							 datas.addAll(accountReward.getRebate_list());
						 }
					 }else{
						 if(accountReward!=null){
							 datas=accountReward.getRebate_list();
						 }
					 }
				}else if(!is_refresh){
					page_number--;
				}
				fillListView();
			}
		}).execute();
	}
	/**
	 * 
	 * @Description:填充列表
	 */
	private void fillListView(){
		// The adapter is created once and then handed the current datas, since a refresh may have
		// swapped the list object. With no rows, the list hides and the empty view shows.
		if(datas!=null&&datas.size()>0){
			if(adapter==null){
				adapter=new Insucance_ReBate_Record_B_Adapter(context, datas);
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
		// Runs on every path, so the pull indicator stops even when nothing loaded.
		data_list.onRefreshComplete();
	}
	private void setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarting from page 1 makes the callback replace datas instead of appending to it.
		page_number=1;
		getReword(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		getReword(false);
	} 
}

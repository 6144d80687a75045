/*
 * Shows the signed-in account's earnings total and a paged list of earning records, loaded through
 * GetAccountRewordTask. onActivityCreated creates the empty list, binds the views and requests
 * page 1. Pull-down resets page_number to 1 and pull-up increments it, and both then call
 * getReword. Its callback merges the page into datas and calls fillListView to redraw. The pull
 * handlers and the callback share page_number and datas, so page_number must be set before
 * getReword builds its task.
 */
package com.gartetro.yxzj.view.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Account_Reword_Adapter;
import com.gartetro.yxzj.bean.AccountReward;
import com.gartetro.yxzj.bean.AccountRewardDetail;
import com.gartetro.yxzj.business.asyntask.account.GetAccountRewordTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:我的收益
 * @File: MySY_Fragment.java
 * @Package:com.gartetro.yxzj.view.fragment.my
 *
 */
public class MySY_Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView data_list;
	private TextView tv_my_reword;
	private LinearLayout ll_nodata;
	/**
	 * Page to request next. It starts at 1, and each pull-up adds one before the request.
	 */
	private Integer page_number=1;
	private List<AccountRewardDetail> datas;
	private Account_Reword_Adapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_sy, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		datas=new ArrayList<AccountRewardDetail>();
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
	 * @Description:获取收益信息
	 * @param is_refresh
	 */
	private void getReword(final boolean is_refresh){
		// On success, a refresh replaces datas with the record list and a load-more appends it. On
		// failure, the message is toasted, and a failed load-more steps page_number back (for
		// example from 3 to 2) so the next pull-up asks for page 3 again.
		new GetAccountRewordTask(context, "正在查询信息收益信息...", AppConfig.getInstance().getAccount_id(), page_number, new GetAccountRewordTask.GetAccountRewordFinishedListener() {
			
			@Override
			public void onGetAccountRewordFinishedListener(Bundle bundle) {
				if(bundle.getBoolean("success")){
					 AccountReward accountReward=(AccountReward) bundle.getSerializable("accountReward");
					 if(!is_refresh){
						 if(accountReward!=null){
							 datas.addAll(accountReward.getCollect_list());
						 }
					 }else{
						 if(accountReward!=null){
							 datas=accountReward.getCollect_list();
						 }
					 }
					 if(accountReward!=null){
						 // The total label is set only when a result object arrived, so a failed
						 // request leaves the previous total shown.
						 tv_my_reword.setText(String.valueOf(accountReward.getMy_collect()));
					 }
				}else{
					Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_SHORT).show();
					if(!is_refresh){
						page_number--;
					}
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
		// Builds the adapter on the first data. Later calls pass it the current datas, because a
		// refresh may have replaced the list object. With no rows, the list is hidden and the
		// empty view is shown.
		if(datas!=null&&datas.size()>0){
			GartetroLogger.d(TAG, "datas.size:"+datas.size());
			if(adapter==null){
				adapter=new Account_Reword_Adapter(context, datas);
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
		// Runs on both paths, so the pull indicator always stops.
		data_list.onRefreshComplete();
	}
	private void setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number=1;
		getReword(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		getReword(false);
	}
}

/*
 * Shows a paged, pull-to-refresh list of club activities for the logged-in account and opens an
 * activity's details when a row is tapped. initData and pull-down load page 1 and replace the
 * list; pull-up requests the next page and appends to it, rolling back the page number if that
 * load fails. fillListView runs after every response: it creates the adapter on first data,
 * updates it afterwards, shows the no-data layout when the list is empty, and stops the refresh
 * indicator.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Club_All_Activitys_List_Adapter;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.business.asyntask.club.Get_Club_Activitys_ListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class All_Activitys_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView data_list;
	private Club_All_Activitys_List_Adapter adapter;
	/**
	 * Replaced with a new list on each refresh, so the adapter has to be given the current list
	 * through setDatas in fillListView.
	 */
	private List<Club_Activity_Bean> datas; // 数据源
	private LinearLayout ll_nodata;
	/**
	 * One-based page; only a failed pull-up lowers it.
	 */
	private Integer page_number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_club_activity);
		datas = new ArrayList<Club_Activity_Bean>();
		initView();
		initData();
	}

	protected void initView() {
		initTopBarForLeft("全部活动");
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		data_list.setOnItemClickListener(new ItemClick());
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	protected void initData() {
		page_number = 1;
		getActivitys(true);
	}

	private void getActivitys(final boolean refresh) {
		Get_Club_Activitys_ListTask task = new Get_Club_Activitys_ListTask(
				this, "正在获取活动信息...", AppConfig.getInstance().getAccount_id(),
				page_number, new Get_Club_Activitys_ListTask.onGetFinishedListener() {
					@Override
					public void onGetFinishedListener(Bundle result) {
						if(result.getBoolean("success")){
							if(!refresh){
								// Pull-up appends the next page to the existing list.
								datas.addAll((List<Club_Activity_Bean>) result.getSerializable("list"));
							}else{
								// A refresh swaps in the returned list, so page 1 replaces all
								// earlier pages.
								datas = (List<Club_Activity_Bean>) result
										.getSerializable("list");
							}
						} else if (!refresh) {
							// A failed pull-up undoes its increment so the same page is retried; a
							// failed refresh keeps the old data and page 1.
							page_number--;
						}
						// Runs on both success and failure so the refresh indicator stops and the
						// visibility matches the current data.
						fillListView();
					}

				});
		task.execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter is only created once there is data; until then the list has no adapter
			// and the no-data layout is shown.
			if (adapter == null) {
				adapter = new Club_All_Activitys_List_Adapter(this, datas);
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
		data_list.onRefreshComplete();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(All_Activitys_Activity.this,
					HuodongDetailsActivity.class);
			// The position is shifted down by one before indexing datas, so the first data row is
			// reported at position 1, e.g. arg2 of 1 opens datas.get(0).
			intent.putExtra("activity_id", datas.get(arg2 - 1).getActivity_id());
			startActivity(intent);
		}

	}

	/**
	 * 监听事件
	 */
	class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getActivitys(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getActivitys(false);
		}
	}
}

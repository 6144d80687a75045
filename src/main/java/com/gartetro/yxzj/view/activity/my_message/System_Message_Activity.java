/*
 * Pages through system messages with GetSystemMessageTask, sending page_number for both refresh
 * and load-more. The refresh flag decides whether the returned page replaces datas or is appended,
 * and a failed load-more undoes the page increment. Tapping a row opens
 * System_Message_Detail_Activity for a result, and returning reloads from page 1.
 */
package com.gartetro.yxzj.view.activity.my_message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.System_Message_Adapter;
import com.gartetro.yxzj.bean.My_Message;
import com.gartetro.yxzj.business.asyntask.GetSystemMessageTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * 
 */
public class System_Message_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView data_list;
	/**
	 * Empty-state view shown in place of the list.
	 */
	private LinearLayout ll_nodata;
	/** 列表数据页号 */
	private Integer page_number = 1;

	private System_Message_Adapter adapter;

	/**
	 * Backing list for the adapter; clicks index it with position - 1.
	 */
	private List<My_Message> datas;

	/**
	 * Request code used when opening a detail, so onActivityResult knows to reload.
	 */
	private static final int READ_MESSAGE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		initView();
		// Loads once at creation; later reloads come from pulls or from returning from a detail.
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("系统消息");
		data_list = (PullToRefreshListView) findViewById(R.id.data_list);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData() {
		page_number = 1;
		// Fresh list and page 1 before the first request.
		datas = new ArrayList<My_Message>();
		getMessage(true);
	}

	private void getMessage(final boolean refresh) {
		new GetSystemMessageTask(System_Message_Activity.this, "正在获取消息..", AppConfig.getInstance().getAccount_id(), page_number, new GetSystemMessageTask.GetMessageFinishedListener() {
			@Override
			public void onGetMessageFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					// Load-more appends the page to the current list; refresh replaces it
					// outright.
					if (!refresh) {
						datas.addAll((List<My_Message>) result.getSerializable("list"));
					} else {
						datas = (List<My_Message>) result.getSerializable("list");
					}
				} else if (!refresh) {
					page_number--;
				}
				// Runs on success and failure, so the pull indicator always stops.
				fillListView();
			}
		}).execute();
	}

	/**
	 * 填充消息列表
	 */
	private void fillListView() {
		// A null or empty list shows the empty view.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new System_Message_Adapter(System_Message_Activity.this, datas);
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
		// Ends the pull indicator whichever branch ran.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	private class ItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			Intent intent = new Intent(System_Message_Activity.this, System_Message_Detail_Activity.class);
			// The first row arrives as position 1, so position - 1 indexes datas.
			intent.putExtra("message_id", datas.get(position - 1).getMessage_id());
			// Started for a result so coming back triggers a reload from page 1.
			startActivityForResult(intent, READ_MESSAGE);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 is sent with the refresh request.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getMessage(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; the failure branch decrements it.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getMessage(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == READ_MESSAGE) {
			// Reloads from page 1 after returning from a detail.
			initData();
		}
	}

}

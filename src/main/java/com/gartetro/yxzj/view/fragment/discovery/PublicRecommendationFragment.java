/*
 * Shows a pull-to-refresh list of recommended articles loaded page by page through
 * GetDiscvListTask. Every load goes through getDiscvKist, whose refresh flag decides whether the
 * returned page replaces datas or is appended to it. Every completion then calls fillListView,
 * which binds the adapter or shows the empty view and stops the refresh indicator. Pull-down, the
 * ACTION_DIANZAN_SUCCESS broadcast and result code 1 from the detail screen reload in replace
 * mode, while pull-up advances page_number and appends.
 */
package com.gartetro.yxzj.view.fragment.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.DiscvAdapter;
import com.gartetro.yxzj.bean.discover.DiscvBean;
import com.gartetro.yxzj.business.asyntask.discover.GetDiscvListTask;
import com.gartetro.yxzj.view.activity.discovery.Public_Recommend_Detail_Activity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.List;

/**
 * 描述：公共推荐文章列表Fragment
 */
public class PublicRecommendationFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	// 界面控件
	private PullToRefreshListView data_list;// 文章列表
	private LinearLayout ll_nodata;// 数据为空时

	// 界面数据
	private DiscvAdapter adapter;
	private List<DiscvBean> datas;// 数据源
	/**
	 * Holds the page the next load requests, which is left at the last page shown so pull-up can
	 * advance it.
	 */
	private Integer page_number = 1;// 列表页码,初始为1

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_discovery_public_recommendation, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver registered here is unregistered in onDestroy, and the two calls must stay
		// paired or unregisterReceiver throws.
		registBroadCast();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData() {
		getDiscvKist(true);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context,
					Public_Recommend_Detail_Activity.class);
			// The item position is one higher than its index in datas, so position 1 opens
			// datas.get(0). The detail screen is started for a result so it can trigger a reload.
			intent.putExtra("news_id", datas.get(position - 1).getNews_id());
			PublicRecommendationFragment.this.startActivityForResult(intent,
					PUBLIC_INFO);
		}

	}

	/**
	 * 获取文章列表
	 */
	private void getDiscvKist(final boolean refresh) {
		GetDiscvListTask task = new GetDiscvListTask(context, "正在获取信息...",
				page_number, new GetDiscvListTask.onGetDiscvListFinishedListener() {

					@Override
					public void onGetDiscvListFinished(Bundle result) {
						if (result.getBoolean("success")) {
							// Appending assumes an earlier load has already set datas.
							if (!refresh) {
								datas.addAll((List<DiscvBean>) result
										.getSerializable("list"));
							} else {
								datas = (List<DiscvBean>) result
										.getSerializable("list");
							}
						} else if (!refresh) {
							// A failed append rolls page_number back so the same page is requested
							// again. For example, a pull-up from 2 to 3 that fails returns the
							// counter to 2. A failed refresh keeps the old list.
							page_number--;
						}
						// This runs on success and on failure, so the pull indicator always stops.
						fillListView();
					}
				});
		task.execute();
	}

	/**
	 * 更新文章界面
	 */
	private void fillListView() {
		if (null != datas && datas.size() > 0) {
			// The adapter is made once, and later loads hand it the new list and notify it.
			if (adapter == null) {
				adapter = new DiscvAdapter(context, datas);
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

	private int PUBLIC_INFO = 10000;

	private void setNoData() {// 无数据时
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	private void registBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gartetro.yxzj.ACTION_DIANZAN_SUCCESS");
		context.registerReceiver(mbroadcastReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(mbroadcastReceiver);
	}

	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals("com.gartetro.yxzj.ACTION_DIANZAN_SUCCESS")) {
				// Reloads in replace mode using the current page_number.
				getDiscvKist(true);
			}
		}
	};

	@Override
	protected void refreshData() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 and replaces the whole list.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this fragment's detail request code combined with result code 1 triggers a reload,
		// and other results are ignored.
		if (requestCode == PUBLIC_INFO && resultCode == 1) {
			getDiscvKist(true);
		}
	}
}

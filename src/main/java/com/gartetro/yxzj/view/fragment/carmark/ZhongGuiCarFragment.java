/*
 * Shows a paged car list from GetCarListTask, sending the fixed code "1001", with pull-down reload
 * of page one and pull-up append of the next page. The fragment registers as d2 on the host
 * YouXinCarMarketActivity, so a brand chosen there resets paging and reloads with that brand_id.
 * Replies reach datas through the task callback, and fillListView then updates the adapter,
 * toggles the no-data view and ends the pull gesture. page_number moves before each request and is
 * stepped back when a load-more page fails or is empty. isRefresh records the mode of the latest
 * request for setNoData.
 */
package com.gartetro.yxzj.view.fragment.carmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Mall_List_Adapter;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.business.asyntask.buycar.GetCarListTask;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;
import com.gartetro.yxzj.view.activity.buy_car.FindCarActivity;
import com.gartetro.yxzj.view.activity.buy_car.YouXinCarMarketActivity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ZhongGuiCarFragment extends BaseFragment implements
		YouXinCarMarketActivity.OnBrandSelected {
	private Car_Mall_List_Adapter adapter;
	/**
	 * Adapter rows; appended to on load-more and replaced by the reply's list on refresh.
	 */
	private List<CarItem> datas;
	/**
	 * Find-car prompt, shown after an empty load-more and hidden after a successful refresh.
	 */
	private LinearLayout ll_findcar;
	private Button btn_findcar;
	private Button btn_findcar_2;
	private LinearLayout ll_nodata;
	private MyListView data_list;
	/**
	 * Set on each load-more reply: true when the page came back null or empty.
	 */
	private boolean notData = false;
	private PullToRefreshScrollView scrollView;
	/**
	 * One-based page index; it is decremented only while above 1, so it never goes below 1.
	 */
	private Integer page_number = 1;
	/**
	 * Current brand filter; empty until the activity calls onPrandSelected.
	 */
	String brand_id="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_zhongguicar, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((YouXinCarMarketActivity)activity).d2 = this;
		// Created before the first request so that load-more replies can always append.
		datas = new ArrayList<CarItem>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		data_list = (MyListView) findViewById(R.id.pull_refresh_scrollview);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
		ll_findcar = (LinearLayout) findViewById(R.id.ll_car_carmarket_findcar);
		btn_findcar = (Button) findViewById(R.id.btn_car_market_findcar);
		btn_findcar.setOnClickListener(new ViewClick());
		btn_findcar_2 = (Button) findViewById(R.id.btn_findcar);
		btn_findcar_2.setOnClickListener(new ViewClick());
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Pull down and pull up are routed to different methods by OnRefreshListener2.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullUpToRefresh();
			}
		});
	}

	@Override
	public void initData() {
		// Starts with the prompt hidden, then loads page 1 as a refresh.
		ll_findcar.setVisibility(View.GONE);
		getDiscvKist(true);
	}

	/**
	 * Mode of the last request sent, read by setNoData; it is set when the request starts, not
	 * when its reply arrives.
	 */
	private boolean isRefresh = true;
	/**
	 * 获得车辆列表数据
	 * 
	 * @param refresh
	 */
	private void getDiscvKist(final boolean refresh) {
		isRefresh = refresh;
		// Arguments are the page as text, "1001", the brand filter and an empty string; the reply
		// Bundle carries "success" and "list".
		new GetCarListTask(context, "正在获取信息...", ""+page_number, "1001", brand_id, "",
				new GetCarListTask.onGetDiscvListFinishedListener() {
					@Override
					public void onGetDiscvListFinished(Bundle result) {
						if (result.getBoolean("success")) {
							// Load-more path. Rows from a non-empty page are appended; an empty
							// page shows the prompt and rolls the page back, so page 4 coming back
							// empty leaves page_number at 3 and the next pull-up asks for 4 again.
							if (!refresh) {
								List<CarItem> tempList = (List<CarItem>) result
										.getSerializable("list");
								if (tempList == null || tempList.size() == 0) {
									notData = true;
								} else {
									notData = false;
								}
								if (!notData) {
									datas.addAll(tempList);
								} else {
									ll_findcar.setVisibility(View.VISIBLE);
									if (page_number > 1) {
										page_number--;
									}
								}
							} else {
								// Refresh replaces the whole list with the reply, which may be
								// null and is then kept as an empty list. fillListView then shows
								// the no-data view.
								datas = (List<CarItem>) result
										.getSerializable("list");
								if (datas == null) {
									datas = new ArrayList<CarItem>();
								}
								ll_findcar.setVisibility(View.GONE);
							}
						} else if (!refresh && page_number > 1) {
							page_number--;
						}
						// Reached on every reply, so the pull gesture is always finished.
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter is made once, from the first non-empty list; setDatas is then needed
			// because a refresh swaps in a new list object.
			if (adapter == null) {
				adapter = new Car_Mall_List_Adapter(context, datas);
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
		// Runs on both the data and no-data paths.
		scrollView.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);

		if (!isRefresh) {
			data_list.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新
	 */
	public void pullDownToRefresh() {
		// Back to page 1 before the replacing request.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(true);
		}
	}

	/**
	 * 上拉加载更多
	 */
	public void pullUpToRefresh() {
		// Raised before the request; the callback lowers it again if nothing usable comes back.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(false);
		}
	}

	@Override
	public void onPrandSelected(String brand_id) {
		// Changing the brand resets paging and replaces the rows.
		page_number=1;
		this.brand_id=brand_id;
		getDiscvKist(true);
	}

	private class ItemClick implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), CarDetailActivity.class);
			// The click position indexes datas, the list the adapter was last given.
			intent.putExtra("car_id", datas.get(position).getCar_id());
			startActivity(intent);
		}
	}
	
	private class ViewClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Each of the two find-car buttons opens FindCarActivity; any other id is ignored.
			switch (v.getId()) {
			case R.id.btn_car_market_findcar:
				goFindCarActivity();
				break;
			case R.id.btn_findcar:
				goFindCarActivity();
				break;
			default:
				break;
			}
		}
	}
	
	private void goFindCarActivity() {
		Intent intent = new Intent(getActivity(), FindCarActivity.class);
		startActivity(intent);
	}
}

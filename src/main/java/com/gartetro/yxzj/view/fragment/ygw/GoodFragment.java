/*
 * Shows the goods of one category in a pull-to-refresh grid and pages through SearchGoodTask
 * results. Loaded lists are cached per category in the shared Constant.goodsMap, and the static
 * pageMap records the last page held in each. A new instance for the same category therefore shows
 * the cached goods at once and continues paging from there. onActivityCreated resets the adapter
 * and the page, looks up the views, and then either shows the cache or requests a page. The
 * getGoodInfo callback updates datas and both caches before fillListView redraws the grid, and
 * tapping a cell opens GoodDetailActivity for that product.
 */
package com.gartetro.yxzj.view.fragment.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Good_Adapter_B;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.business.asyntask.ygw.SearchGoodTask;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoodFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<GridView> {
	/**
	 * Bundle key under which category_id survives recreation; onSaveInstanceState writes it and
	 * onCreate reads it back.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private String category_id = "";
	private String product_key = "";
	private LinearLayout ll_nodata;
	private PullToRefreshGridView data_list;
	private Good_Adapter_B adapter;
	private List<Good> datas;
	private Integer page_number = 1;
	// Last page loaded into the cached list of each category.
	private static final Map<String, Integer> pageMap = new HashMap<String, Integer>();

	/**
	 * The category is stored only in the field, so after recreation it comes from the saved state
	 * instead.
	 */
	public static GoodFragment newInstance(String category_id) {
		GoodFragment fragment = new GoodFragment();
		fragment.category_id = category_id;

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared so that fillListView builds a new adapter for the newly found grid instead of
		// updating one bound to an earlier view.
		adapter = null;
		page_number = 1;
		initView();
		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			category_id = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shopping, container, false);
	}

	@Override
	protected void initView() {
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list = (PullToRefreshGridView) findViewById(R.id.ygwlv_gv);
		data_list.setOnRefreshListener(this);
		data_list.setOnItemClickListener(new ItemClick());
		// These spacing values are in pixels.
		data_list.getRefreshableView().setHorizontalSpacing(20);
		data_list.getRefreshableView().setVerticalSpacing(20);
	}

	@Override
	protected void initData() {
		// Use the cached goods of this category when available
		if (Constant.goodsMap.get(category_id) != null
				&& Constant.goodsMap.get(category_id).size() > 0) {
			// Showing the cached list makes no request, and page_number resumes from the last
			// page held in the cache, so the next pull-up asks for the page after it.
			datas = Constant.goodsMap.get(category_id);
			// If a cached list has no page entry, page_number stays at the 1 set in
			// onActivityCreated.
			Integer pages = pageMap.get(category_id);
			if (pages != null) {
				page_number = pages;
			}
			fillListView();
		} else {
			getGoodInfo(true);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset here so a reattached fragment starts from page 1 with a fresh adapter.
		adapter = null;
		page_number = 1;
	}

	private void getGoodInfo(final boolean refresh) {
		// product_key stays empty, so the results depend only on category_id and page_number.
		new SearchGoodTask(context, "", product_key, category_id, page_number,
				new SearchGoodTask.SearchGoodFinishedListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onsearchGoodFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							GartetroLogger.d(TAG, "成功...");
							if (!refresh) {
								datas.addAll((List<Good>) result
										.getSerializable("list"));
							} else {
								datas = (List<Good>) result
										.getSerializable("list");
							}
							// The cache holds the same list object as datas, so later appends
							// reach it too. After a pull-down, the cache is replaced with page 1
							// and pageMap is set to 1.
							Constant.goodsMap.put(category_id, datas);
							pageMap.put(category_id, page_number);
						} else if (!refresh && page_number > 1) {
							page_number--;
						}
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {

		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new Good_Adapter_B(context, datas,
						data_list.getRefreshableView());
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else
			setNoData();
		// Reached on every path, so the pull animation ends even when the grid is hidden.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, category_id);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view,
				int position, long id) {
			Intent inent = new Intent(context, GoodDetailActivity.class);
			// Uses the position directly as the index into datas, read at click time.
			inent.putExtra("product_id", datas.get(position).getProduct_id());
			startActivity(inent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getGoodInfo(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getGoodInfo(false);
		}
	}
}

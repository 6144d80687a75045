/*
 * Shows a paged, pull-to-refresh grid of goods for one category. initData first reuses the list
 * cached in Constant.lifeGoodsMap and the last page number stored in the static pageMap. If
 * nothing is cached, it fetches page 1 with SearchLifeGoodTask. Pulling down resets page_number to
 * 1 and replaces the list; pulling up increments page_number and appends the new page. Every
 * successful response is written back to both caches, so a recreated fragment for the same
 * category resumes at the same page. A tapped item opens the detail activity with its product id
 * and the host activity's isVip flag.
 */
package com.gartetro.yxzj.view.fragment.life_house;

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
import com.gartetro.yxzj.adapter.Life_Good_Item_Adapter;
import com.gartetro.yxzj.bean.life_house.LifeGoods;
import com.gartetro.yxzj.business.asyntask.life_house.SearchLifeGoodTask;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Good_Detail_Activity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百货 fragment
 */
public final class LiftHouseFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<GridView> {
	/**
	 * Bundle key used to save category_id. newInstance sets the field directly, so onCreate
	 * restores it from here after the fragment is recreated.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";

	private PullToRefreshGridView data_list;// 商品列表

	private LinearLayout ll_nodata;// 没数据时显示

	private Life_Good_Item_Adapter adapter;

	private List<LifeGoods> datas;

	private String category_id = ""; // 生活馆商品类型id

	/**
	 * This field is never reassigned in this class, so every request sends an empty search key.
	 */
	private String product_key = ""; // 用于搜索

	/**
	 * The page currently requested or last loaded, starting from 1.
	 */
	private Integer page_number = 1; // 生活馆商品页码

	// Last page loaded into the cached list of each category.
	private static final Map<String, Integer> pageMap = new HashMap<String, Integer>();

	public static LiftHouseFragment newInstance(String category_id) {
		LiftHouseFragment fragment = new LiftHouseFragment();
		fragment.category_id = category_id;

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 默认数据
		adapter = null;
		// Clearing the adapter and page number lets a recreated view bind a new adapter to its new
		// grid. initData may then restore the page number from pageMap.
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
		// 设置每个分隔的大小
		data_list.getRefreshableView().setHorizontalSpacing(20);
		data_list.getRefreshableView().setVerticalSpacing(20);
	}

	@Override
	protected void initData() {
		// 第一次创建从内存获取数据
		if (Constant.lifeGoodsMap.get(category_id) != null
				&& Constant.lifeGoodsMap.get(category_id).size() > 0) {
			// The cached list is reused as is, and the page counter is restored so pull-up
			// continues after it. For example, if pages 1 to 3 were cached, pageMap holds 3 and
			// the next pull-up requests page 4.
			datas = Constant.lifeGoodsMap.get(category_id);
			Integer pages = pageMap.get(category_id);
			if (pages != null) {
				page_number = pages;
			}
			fillListView();
		} else {
			// When there is no cache, or only an empty list, a first-page load is started as a
			// refresh.
			getGoodInfo(true);
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The same reset as onActivityCreated, so a reattached fragment starts from page 1 unless
		// the cache says otherwise.
		adapter = null;
		page_number = 1;

	}

	/**
	 * 获取生活馆商品
	 * 
	 * @param refresh true 刷新，false 加载下一页
	 */
	private void getGoodInfo(final boolean refresh) {
		// The request runs asynchronously with the current page_number, and the listener receives
		// a Bundle holding a success flag and a serializable list.
		new SearchLifeGoodTask(context, "", product_key, category_id,
				page_number,
				new SearchLifeGoodTask.SearchGoodFinishedListener() {

					@Override
					public void onsearchGoodFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {

							GartetroLogger.d(TAG, "成功...");
							// Appending changes the very list object already stored in
							// lifeGoodsMap. A refresh instead replaces datas with the new list.
							if (!refresh) {
								// 加载
								datas.addAll((List<LifeGoods>) result
										.getSerializable("list"));
							} else {
								// 刷新
								datas = (List<LifeGoods>) result
										.getSerializable("list");
							}

							// 存放缓存
							Constant.lifeGoodsMap.put(category_id, datas);
							// page_number was already advanced by onPullUpToRefresh, so this
							// records the page just loaded.
							pageMap.put(category_id, page_number);
						} else if (!refresh && page_number > 1) {
							// A failed next-page load undoes the increment so the same page is
							// requested again. For example, if page 3 fails, page_number returns
							// to 2 and the next pull-up asks for 3. A failed refresh keeps the old
							// datas.
							page_number--;
						}

						// This runs after both success and failure, so the refresh indicator is
						// always stopped.
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {

		// A null list or an empty one, including an empty successful refresh, switches to the
		// no-data layout.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new Life_Good_Item_Adapter(context, datas,
						data_list.getRefreshableView());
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

		// Ends the pull animation whichever layout was shown.
		data_list.onRefreshComplete();
	}

	/**
	 * 商品列表没有数据显示
	 */
	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	// ListView Item Click事件
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view,
				int position, long id) {
			Intent inent = new Intent(context,
					Life_House_Good_Detail_Activity.class);
			// The position indexes datas directly. The cast requires the host activity to be
			// Life_House_Activity.
			inent.putExtra("product_id", datas.get(position).getProduct_id());
			inent.putExtra("is_vip",
					((Life_House_Activity) getActivity()).isVip);
			startActivity(inent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the category is saved, while the list and page survive through the static caches.
		outState.putString(KEY_CONTENT, category_id);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// A refresh always restarts from the first page.
		page_number = 1;
		boolean prepare = true;
		// prepare is always true here, so a refresh request is always sent.
		if (prepare) {
			getGoodInfo(true);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The increment happens before the request and is rolled back in the callback if the
		// request fails.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getGoodInfo(false);
		}
	}

}

/*
 * Shows the user's valid coupons in a pull-to-refresh list, paged by page_number. initData starts
 * with an empty list and asks GetCouponListTask for the current page. Its callback either replaces
 * datas on a refresh or appends to it on a load more, and then fillListView binds the list,
 * toggles the empty view and ends the refresh animation. Pull-down resets to page 1, pull-up
 * advances one page, and a failed load more steps the page back. Tapping a row opens
 * CouponInfoActivity with that coupon's record id and coupon id.
 */
package com.gartetro.yxzj.view.fragment.my_coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Coupon_Valid_Adapter;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.business.asyntask.GetCouponListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.my_coupon.CouponInfoActivity;
import com.gartetro.yxzj.view.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class Coupon_Valid_Fragment extends BaseViewPagerFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private LinearLayout ll_nodata;
	private PullToRefreshListView data_list;
	private Coupon_Valid_Adapter adapter;
	private List<Coupon> datas;
	/**
	 * Page sent with the next request; it starts at 1, pull-down resets it to 1 and pull-up raises
	 * it by one.
	 */
	private Integer page_number = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.coupon_valid, container, false);
		return view;
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looks up the list and the empty view and registers this fragment as the refresh
		// listener; fillListView relies on data_list and ll_nodata being set here.
		initView();
	}

	@Override
	protected void initData() {
		datas = new ArrayList<Coupon>();
		getCoupon(true);
	}

	/**
	 * When refresh is true the returned page replaces the list, and when it is false the page is
	 * appended; each request sends the account id from AppConfig and the current page_number.
	 */
	private void getCoupon(final boolean refresh) {

		new GetCouponListTask(context, "正在获取优惠券..", AppConfig.getInstance()
				.getAccount_id(), "", "1001", page_number,
				new GetCouponListTask.GetCouponFinishedListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onGetCouponFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							if (!refresh) {
								GartetroLogger.d(TAG, "load more...");
								datas.addAll((List<Coupon>) result
										.getSerializable("list"));
							} else {
								datas = (List<Coupon>) result
										.getSerializable("list");
							}
						} else if (!refresh) {
							page_number--;
						}
						// Runs on success and on failure, so the refresh indicator is stopped
						// either way.
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter and click listener are created only once; later results just swap the
			// adapter's list.
			if (adapter == null) {
				adapter = new Coupon_Valid_Adapter(context, datas);
				data_list.setAdapter(adapter);
				data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int index, long id) {
						// The pull-to-refresh header occupies position 0
						Intent intent = new Intent(context,
								CouponInfoActivity.class);
						// Reads the datas field at click time, so a list that a refresh has
						// replaced is the one used.
						intent.putExtra("record_id",
								datas.get(index - 1).getRecord_id());
						intent.putExtra("coupon_id",
								datas.get(index - 1).getCoupon_id());
						context.startActivity(intent);
					}
				});
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}

			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// Covers both a null list from the task and an empty one.
			setNoData();
		}
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		// Clears the inherited flag that marks data as loaded.
		hasInitData = false;
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getCoupon(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getCoupon(false);
		}
	}
}

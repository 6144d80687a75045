/*
 * Lists the coupons offered for one order and hands the tapped one back to the screen that opened
 * it. onCreate reads the price and order id from the intent, initView wires the list, and initData
 * starts the first load. Every load, whether first, pull-down or pull-up, goes through getCoupon,
 * whose callback passes the list to fillListView. A tap returns the coupon with result code 1 only
 * when it is worth less than the price.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Coupon_Valid_Adapter;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetMaitanceCouponListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示用户可用的APP优惠券
 * 
 */
public class Maintance_Coupon_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView data_list;
	private List<Coupon> datas;
	private Integer page_number = 1;
	private Coupon_Valid_Adapter adapter;
	/**
	 * Price the coupon must stay under. It is 0.0 when the extra is absent, and then every tap
	 * gets the toast.
	 */
	private Double product_price;
	private LinearLayout ll_nodata;
	private String order_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhj);
		product_price = this.getIntent().getDoubleExtra("product_price", 0.0);
		order_id = this.getIntent().getStringExtra("order_id");
		initView();
		initData();
	}

	@Override
	protected void initData() {
		datas = new ArrayList<Coupon>();
		getCoupon(true);
	}

	/**
	 * With refresh true the returned list replaces datas; otherwise it is appended. A failed
	 * result leaves datas as it was, and fillListView still runs.
	 */
	private void getCoupon(final boolean refresh) {

		new GetMaitanceCouponListTask(this, "正在获取优惠券..",
				AppConfig.getInstance().getAccount_id(), order_id, new GetMaitanceCouponListTask.GetCouponFinishedListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onGetCouponFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							if (!refresh) {
								datas.addAll((List<Coupon>) result.getSerializable("list"));
							} else {
								datas = (List<Coupon>) result.getSerializable("list");
							}
						}
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter is built once, and later loads hand it the list through setDatas. This
			// is needed because a refresh points datas at a new list object rather than changing
			// the old one.
			if (adapter == null) {
				adapter = new Coupon_Valid_Adapter(this, datas);
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// Reached when datas is empty, or null after a refresh whose Bundle carried no list.
			setNoData();
		}
		// Called on both branches so the pull gesture's refreshing state ends even when nothing is
		// shown.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		initTopBarForLeft(getResources().getString(R.string.my_yhj));
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
				// The click position runs one ahead of datas, so position 1 is the first coupon.
				Coupon coupon = datas.get(position - 1);
				// The coupon must be strictly below the price. With a price of 100, a 50 coupon is
				// returned and a 100 coupon gets the toast.
				if (product_price > 0 && product_price > coupon.getCoupon_value()) {
					Intent intent = getIntent();
					intent.putExtra("selected_coupon", coupon);
					// Maintance_Order_Detail_Activity checks for result code 1 and reads the
					// selected_coupon extra in onActivityResult.
					setResult(1, intent);
					Maintance_Coupon_Activity.this.finish();
				} else {
					Toast.makeText(Maintance_Coupon_Activity.this, "对不起，请选择小于商品价格的优惠券!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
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
		// The coupon list comes back whole, so a pull-up loads it again in place of the shown one.
		if (prepare) {
			getCoupon(true);
		}
	}

}

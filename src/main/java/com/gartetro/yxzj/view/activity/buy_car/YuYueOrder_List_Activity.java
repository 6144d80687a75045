/*
 * Shows the user's test-drive orders in a pull-to-refresh list with paging. Pulling down resets to
 * page 1 and replaces the list, and pulling up asks for the next page and appends it. Each row
 * offers two actions. The call action shows a call popup for the dealer's number. The address
 * action geocodes the order's user address and, when a result returns, calculates a driving route
 * from the last known location. A successful route calculation opens the navigation screen. Both
 * the top-bar back button and the hardware back key go home and finish.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_YuYue_Order_List_Adapter;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.buy_car.YuYue_Order_List;
import com.gartetro.yxzj.business.asyntask.buycar.GetYuYue_Order_ListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class YuYueOrder_List_Activity extends Base_Navi_Pre_Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Page number sent with the next request. It starts at 1 and is reset by pull-down.
	 */
	private Integer page_number = 1;
	private PullToRefreshListView data_list;
	/**
	 * Replaced with the returned page on refresh and appended to on load-more, so the reference
	 * itself can change.
	 */
	private List<YuYue_Order_List> datas;
	private Buy_Car_YuYue_Order_List_Adapter adapter;
	private LinearLayout ll_nodata;
	/**
	 * Registered with this activity as listener in `onCreate`, before any address lookup can
	 * start.
	 */
	private GeocodeSearch geocoderSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycar_yuyue_orders_list);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		datas = new ArrayList<YuYue_Order_List>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// Gives the top-bar back button the same effect as the hardware back key.
		initTopBarForLeft("试驾订单", R.drawable.base_action_bar_back_bg_selector,
				new HeaderLayout.onLeftImageButtonClickListener() {

					@Override
					public void onClick() {
						goHome();
						finish();
					}
				});

		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			finish();
		}
		// The back key event is still passed to the superclass after finishing.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		getOrders(true);
	}

	/**
	 * With `refresh` true the returned page replaces `datas`; with false it is appended. A failed
	 * load-more steps `page_number` back, so the next pull-up retries the same page. For example,
	 * 2 becomes 3, the request fails, and it returns to 2. `fillListView` runs in every case, so
	 * the refresh indicator always stops.
	 */
	private void getOrders(final boolean refresh) {
		new GetYuYue_Order_ListTask(this, "正在获取订单信息...", AppConfig
                .getInstance().getAccount_id(), page_number,
				new GetYuYue_Order_ListTask.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							if (!refresh)
								datas.addAll((List<YuYue_Order_List>) result
										.getSerializable("list"));
							else
								datas = (List<YuYue_Order_List>) result
										.getSerializable("list");
						} else if (!refresh) {
							page_number--;
						}
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter and its row callbacks are created once. Later updates hand it the
			// current list again, because a refresh replaces `datas` with a new list object.
			if (adapter == null) {
				adapter = new Buy_Car_YuYue_Order_List_Adapter(
						this,
						datas,
						new Buy_Car_YuYue_Order_List_Adapter.OnViewClick() {

							@Override
							public void onCallViewClick(YuYue_Order_List y) {
								if (y != null) {
									CallPopupWindow callPopupWindow = new CallPopupWindow(
											YuYueOrder_List_Activity.this, y
													.getProvider_mobile());
									callPopupWindow
											.showAtLocation((View) 
													findViewById(R.id.ll_main),
													Gravity.CENTER, 0, 0);
								}
							}

							@Override
							public void onAddressViewClick(YuYue_Order_List y) {
								if (y != null) {
									// An empty city code is passed with the address. The answer
									// arrives in `onGeocodeSearched`.
									getLatlon(y.getUser_address(), "");
								}
							}
						});
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// A null or empty list switches to the no-data view.
			setNoData();
		}
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare)
			getOrders(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare)
			getOrders(false);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		GartetroLogger.d(TAG, "onRegeocodeSearched...");
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		GartetroLogger.d(TAG, "onGeocodeSearched...");
		// On code 0, the first geocode match becomes the route destination, and the start is the
		// last location stored in `LocationHelper`. Without a stored location, no route is
		// requested. The route is calculated asynchronously, and success comes back in
		// `onCalculateRouteSuccess`.
		if (rCode == 0) {
			if (result != null) {
				List<GeocodeAddress> adderssList = result
						.getGeocodeAddressList();
				if (adderssList != null && adderssList.size() > 0) {
					GeocodeAddress geocodeAddress = adderssList.get(0);
					LatLonPoint endPoint = geocodeAddress.getLatLonPoint();
					if (LocationHelper.lastAmapLocationl != null) {
						initGuid();
						NaviLatLng mNaviStart = new NaviLatLng(
								LocationHelper.lastAmapLocationl.getLatitude(),
								LocationHelper.lastAmapLocationl.getLongitude());
						NaviLatLng mNaviEnd = new NaviLatLng(
								endPoint.getLatitude(),
								endPoint.getLongitude());
						initDialog();
						ArrayList<NaviLatLng> mStartPoints = new ArrayList();
						ArrayList<NaviLatLng> mEndPoints = new ArrayList();
						mStartPoints.add(mNaviStart);
						mEndPoints.add(mNaviEnd);
						AMapNavi.getInstance(this).calculateDriveRoute(
								mStartPoints, mEndPoints, null,
								AMapNavi.DrivingDefault);
					} else {
						Toast.makeText(this, "对不起，未获取到位置信息!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "对不起，没有搜索到坐标!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据!",
						Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接!", Toast.LENGTH_SHORT)
					.show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key验证无效!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为:" + rCode,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts an asynchronous geocode of a place name. The result goes to the listener registered
	 * in `onCreate`.
	 */
	public void getLatlon(final String name, final String cityCode) {
		GeocodeQuery query = new GeocodeQuery(name, cityCode);
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	@Override
	public void onCalculateRouteSuccess() {
		super.onCalculateRouteSuccess();
		// Navigation opens only after the inherited route-success handling has run.
		Intent intent = new Intent(this, SimpleNaviActivity.class);
		startActivity(intent);
	}
}

/*
 * Lists partner providers near the device and returns the one the user taps to the calling screen.
 * Location updates start in onResume and stop in onPause. Each location callback re-runs initData,
 * which queries providers with the account id and the last known coordinates, then refreshes the
 * list or shows the empty view. Tapping an item marks it selected, returns it under "provider"
 * with result code 1 and finishes. A provider's address button geocodes its address and, on a
 * match, opens a map screen with the coordinates and the provider.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.LifeHouseProvider_Adapter;
import com.gartetro.yxzj.bean.life_house.LifeHouseProvider;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeProviderTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.util.List;

/**
 * 合作点列表，选中后将所选商家返回给调用页面
 */
public class Life_House_Provider_Activity extends BaseFragmentActivity implements
		GeocodeSearch.OnGeocodeSearchListener, LocationHelper.LocationObserver{

	private ListView data_list;
	private LinearLayout ll_nodata;
	private List<LifeHouseProvider> datas;
	private LifeHouseProvider_Adapter adapter;


	/**
	 * This activity is its own geocode listener, so answers to getLatlon arrive in
	 * onGeocodeSearched.
	 */
	private GeocodeSearch geocoderSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_house_provider_list);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("合作点");
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void onResume() {
		super.onResume();
		GartetroLogger.d(TAG, "onResume....");
		// onCreate never calls initData, so the provider list first loads only when a location
		// reaches onLocationChanged through this observer.
		LocationHelper.getInstance(this).startLocation(true);
		LocationHelper.getInstance(this).setLocationObserver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocationHelper.getInstance(this).stopLocation();
	}

	@Override
	protected void initData() {
		// The coordinates come from the static LocationHelper.lastAmapLocationl, longitude before
		// latitude. On failure the message is toasted and fillListView still runs, so earlier data
		// stays on screen if there was any, else the empty view shows.
		new GetLifeProviderTask(this,"正在获取商家信息...",
									AppConfig.getInstance().getAccount_id(),
									LocationHelper.lastAmapLocationl.getLongitude(),
									LocationHelper.lastAmapLocationl.getLatitude(),
									new	 GetLifeProviderTask.GetFinishedListener() {
											@Override
											public void onGetFinishedListener(Bundle result) {
												if (result.getBoolean("success")){
													datas = (List<LifeHouseProvider>) result.getSerializable("list");
												} else {
													Toast.makeText(Life_House_Provider_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
												}
												fillListView();
											}
											}).execute();
	}

	private void fillListView(){
		if (datas != null && datas.size()>0){
			// The adapter is created once with the click callbacks; later loads only swap its data
			// and notify it.
			if (adapter == null){
				adapter = new LifeHouseProvider_Adapter(Life_House_Provider_Activity.this, datas, new LifeHouseProvider_Adapter.OnViewClick() {
					@Override
					public void onCallViewClick(LifeHouseProvider info) {
						if (info != null) {
							CallPopupWindow popupWindow = new CallPopupWindow(Life_House_Provider_Activity.this, info.getProvider_mobile());
							popupWindow.showAtLocation((View) findViewById(R.id.ll_main),
										Gravity.CENTER,0,0);
						}
					}

					@Override
					public void onAddressViewClick(LifeHouseProvider info) {
						if (info != null) {
							// The tapped provider is kept in a field because the geocode callback
							// gets only the result; an empty city code is passed with the address.
							seeAddressProvider = info;
							getLatlon(info.getProvider_address(),"");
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
			setNoData();
		}
	}

	private  void setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			// Every flag is cleared before the tapped one is set, so exactly one provider is
			// marked; position indexes datas, the list the adapter shows.
			for (LifeHouseProvider info: datas){
				info.setIsSelected(false);
			}
			datas.get(position).setIsSelected(true);
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
			LifeHouseProvider lifeHouseProvider = datas.get(position);
			Intent intent = getIntent();
			intent.putExtra("provider",lifeHouseProvider);
			// The intent that started this screen is reused, so its original extras go back to the
			// caller together with "provider".
			setResult(1,intent);
			finish();
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	LifeHouseProvider seeAddressProvider;
	//显示在地图
	private static final int SHOW_ADDRESS_MAP_REQUEST = 1111;

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		GartetroLogger.d(TAG,"onGeocodeSearched...");
		// Only rCode 0 is treated as success, and then only the first returned address is used.
		// Codes 27 and 32 get their own messages, and any other code is shown as a number.
		if (rCode == 0) {
			if (result != null) {
				List<GeocodeAddress> adderssList = result.getGeocodeAddressList();
				if (adderssList != null && adderssList.size() > 0){
					GeocodeAddress geocodeAddress = adderssList.get(0);
					LatLonPoint endPoint = geocodeAddress.getLatLonPoint();
					// Without a stored provider the coordinates are dropped and no map screen
					// opens.
					if (seeAddressProvider != null) {
						Intent intent = new Intent(this, Show_Provider_Address_Map_Activity.class);
						intent.putExtra("location", endPoint);
						intent.putExtra("seeAddressProvider", seeAddressProvider);
						startActivityForResult(intent,SHOW_ADDRESS_MAP_REQUEST);
					}
				} else {
					Toast.makeText(this, "对不起，没有搜索到坐标!", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据!", Toast.LENGTH_SHORT).show();
			}
		}else if (rCode == 27) {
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
	 * 响应地理编码
	 */
	public void getLatlon(final String name,final String cityCode) {
		GeocodeQuery query = new GeocodeQuery(name, cityCode);// 第一个参数表示地址，第二个参数表示查询城市
		geocoderSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		GartetroLogger.d(TAG,"onLocationChanged...");
		// While resumed, every location update starts a new provider request, so the list reloads
		// on each fix.
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

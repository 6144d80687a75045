/*
 * Hosts an AMap MapView, feeds it location fixes from LocationHelper and builds marker info
 * windows. onCreate registers the activity as LocationHelper's observer. A subclass then calls
 * initMap with its saved Bundle, which fetches the map once and runs setUpMap to install this
 * activity as location source and as marker, click, load and info-window listener. The lifecycle
 * overrides forward to mapView, so initMap must run before onResume.
 */
package com.gartetro.yxzj.amapnavi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.utils.LocationHelper;

public class BaseMapActivity extends Base_Navi_Pre_Activity implements AMap.OnMarkerClickListener,
		AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnInfoWindowClickListener, LocationSource,
		LocationHelper.LocationObserver, AMap.OnMapClickListener {
	/**
	 * Set to null in onCreate so that initMap always fetches it from mapView.
	 */
	protected AMap aMap;
	protected MapView mapView;
	protected UiSettings mUiSettings;// 定义一个UiSettings对象
	protected LocationSource.OnLocationChangedListener mListener;
	private Circle mCircle;
	/**
	 * Zoom used for every camera move onto a fix.
	 */
	protected int ZOOM_LEVEL = 14;
	/**
	 * While true, onLocationChanged ignores fixes so the camera stays where it is.
	 */
	protected boolean popIsShow = false;// 标识是否有弹窗被触发

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		aMap = null;
		LocationHelper.getInstance(this).setLocationObserver(this);

	}

	protected void initMap(Bundle bundle) {
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(bundle);
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}
	}

	protected void setUpMap() {

		// These two buttons are turned off here, but the calls below turn the location button and
		// the zoom controls back on.
		mUiSettings.setZoomControlsEnabled(false);// 设置不显示默认的缩放按钮
		mUiSettings.setMyLocationButtonEnabled(false);// 不显示默认的现在定位到的地方的按钮

		// Makes the map call activate and deactivate on this activity.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(true);// 右下角显示缩放比例控件
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

		aMap.setMyLocationType(2);
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);// 监听信息窗口单击事件
		aMap.setInfoWindowAdapter(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GartetroLogger.d(TAG, "map onDestroy..");
		mapView.onDestroy();
		// Runs after mapView.onDestroy; it clears the listener and detaches this activity as
		// location source.
		deactivate();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		GartetroLogger.d(TAG, "你点击的是" + marker.getTitle());
		// Returning false leaves the click unconsumed, so the map still runs its default marker
		// handling.
		return false;
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	protected void initView() {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		// 判断是否有弹窗触发
		if (!popIsShow) {
			// Only fixes with error code 0 are used; a failed fix is only logged.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				if (mListener != null) {
					// Overrides the reported accuracy with 10 before handing the fix to the map's
					// listener.
					aMapLocation.setAccuracy(10f);

					mListener.onLocationChanged(aMapLocation);// 得到新的定位
				}
				LatLng Latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				if (mCircle != null) {// 删除上一次的定位精度圆
					mCircle.remove();
				}
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Latlng, ZOOM_LEVEL));
			} else {
				GartetroLogger.e(TAG, "Location ERR: aMapLocation is null");
			}
		}

	}

	/**
	 * The map calls this once the location layer is enabled; the last fix stored in LocationHelper
	 * is replayed at once, so the map shows a position before the next update arrives.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;
		if (null != LocationHelper.lastAmapLocationl) {
			mListener.onLocationChanged(LocationHelper.lastAmapLocationl);// 显示系统图标
			LatLng Latlng = new LatLng(LocationHelper.lastAmapLocationl.getLatitude(),
					LocationHelper.lastAmapLocationl.getLongitude());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Latlng, ZOOM_LEVEL));
		}

	}

	@Override
	public void deactivate() {

		mListener = null;
		aMap.setLocationSource(null);
	}

	// pop层
	@Override
	public View getInfoContents(Marker marker) {

		View infoContent = LayoutInflater.from(this).inflate(R.layout.weibao_map_pop_info, null);

		renderPop(marker, infoContent);
		return null;
	}

	/**
	 * A null title or snippet is shown as empty text.
	 */
	protected void renderPop(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(title);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}

	}

	/**
	 * Inflates a new layout on every call and returns it as the whole window.
	 */
	@Override
	public View getInfoWindow(Marker marker) {

		// 如果个性化diy，需要重写获取InfoWindow
		View view = LayoutInflater.from(this).inflate(R.layout.weibao_map_pop_info, null);
		renderPop(marker, view);
		return view;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		GartetroLogger.d(TAG, "你点击了infoWindow窗口" + marker.getTitle());
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	protected void removeMaker(Marker marker) {
		marker.remove();
	}

	/**
	 * The null check allows calls before initMap has run.
	 */
	protected void clearMap() {
		if (null != aMap) {
			aMap.clear();
		}
	}

}

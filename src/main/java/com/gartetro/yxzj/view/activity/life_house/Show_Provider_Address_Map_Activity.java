/*
 * Map screen that marks a provider's location from the intent and starts drive navigation to it.
 * onCreate sets zoom 17 and obtains the map through initMap, which also hides the built-in
 * controls in setUpMap. It then adds the marker, and only after that calls initView, which reads
 * the "seeAddressProvider" and "location" extras to place the marker, move the camera and add an
 * address label. Tapping the navigation icon calculates a route from
 * LocationHelper.lastAmapLocationl to the marker, and onCalculateRouteSuccess opens
 * SimpleNaviActivity.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.BaseMapActivity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.life_house.LifeHouseProvider;
import com.gartetro.yxzj.utils.LocationHelper;

import java.util.ArrayList;

/**
 * 商家位置地图及导航
 *
 */
public class Show_Provider_Address_Map_Activity extends BaseMapActivity {

    /**
     * Destination read from the "location" extra; it stays null when that extra is absent.
     */
    private LatLonPoint entPoint;
    /**
     * Created in onCreate before initView so initView can position it. Its position is also the
     * navigation end point.
     */
    private Marker regeoMarker;

    private ImageView iv_daohang;
    private TextView tv_address_info;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_map_info);
        // Inherited field, set before initMap and initView so the camera move in initView uses
        // level 17.
        ZOOM_LEVEL = 17;
        initMap(savedInstanceState);
        setUpMap();
        GartetroLogger.d(TAG, "onCreate....");

        // An anchor of (0.5, 1.0) puts the icon's bottom-centre on the point, so the pin's tip
        // marks the spot.
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingweicon)));
        initView();

    }

    @Override
    protected void initMap(final Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // The map and its UI settings are fetched only once. mUiSettings must be set before
        // setUpMap, which runs here and again from onCreate.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }

    }

    @Override
    protected void initView() {
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        iv_daohang = (ImageView) findViewById(R.id.iv_daohang);
        iv_daohang.setOnClickListener(new ViewClick());
        final LifeHouseProvider seeAddressProvider = (LifeHouseProvider) getIntent().getSerializableExtra(
                "seeAddressProvider");
        if (seeAddressProvider != null) {
            initTopBarForLeft(seeAddressProvider.getProvider_name());
        } else {
            initTopBarForLeft("位置信息");
        }
        // Without a "location" extra only the title is set; the marker is never moved and the
        // camera stays where it was.
        if (getIntent().hasExtra("location")) {
            entPoint = ((LatLonPoint) getIntent().getParcelableExtra("location"));
            final LatLng latLonPoint = new LatLng(entPoint.getLatitude(), entPoint.getLongitude());
            regeoMarker.setPosition(latLonPoint);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLonPoint, ZOOM_LEVEL));
            // The address text and the map label need both the provider and the location extra.
            if (seeAddressProvider != null) {
                tv_address_info.setText(seeAddressProvider.getProvider_address());

                // The label sits on the same point as the marker, in white on a translucent
                // background, with zIndex 1 to draw it above lower-z items.
                final TextOptions textOptions = new TextOptions().position(latLonPoint).text(seeAddressProvider.getProvider_address()).fontColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.trans_black)).fontSize(30).align(4, 32).zIndex(1f)
                        .typeface(Typeface.DEFAULT);
                aMap.addText(textOptions);
            }
        }
    }

    @Override
    protected void setUpMap() {
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        // 隐藏高德地图自带的定位图标
        aMap.setLocationSource(null);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 隐藏高德地图自带的缩放图标
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
    }

    /**
     * Location updates are ignored here; the start point for navigation comes from LocationHelper
     * instead.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        GartetroLogger.d(TAG, "onLocationChanged 我啥也不干....");
    }
    //导航按钮点击事件

    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.iv_daohang: {
                    GartetroLogger.d(TAG, "开始导航....");
                    // Navigation needs a location fix recorded earlier by LocationHelper; without
                    // one only a toast is shown.
                    if (LocationHelper.lastAmapLocationl != null) {
                        final NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                        if (regeoMarker != null) {
                            final NaviLatLng mNaviEnd = new NaviLatLng(regeoMarker.getPosition().latitude, regeoMarker.getPosition().longitude);
                            initDialog();
                            final ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                            final ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                            mStartPoints.add(mNaviStart);
                            mEndPoints.add(mNaviEnd);
                            // One start, one end and no waypoints, using the default driving
                            // strategy. The result arrives through onCalculateRouteSuccess.
                            AMapNavi.getInstance(Show_Provider_Address_Map_Activity.this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
                        } else {
                            Toast.makeText(Show_Provider_Address_Map_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Show_Provider_Address_Map_Activity.this, "未获取到当前定位..", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * The intent carries no extras; the route just calculated is left in the AMapNavi instance.
     */
    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        final Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GartetroLogger.d(TAG, "onDestroy....");

    }
}

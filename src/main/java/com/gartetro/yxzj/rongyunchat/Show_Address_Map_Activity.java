/*
 * Shows a chat location message on a map and can start driving navigation from the device's last
 * known location to that spot. onCreate sets the zoom, binds the map view and map through initMap,
 * turns off the map controls and location layer in setUpMap, and adds the destination marker.
 * initView then places that marker, the camera and a text label at the message coordinates and
 * wires the navigation button. A tap calculates a drive route, and onCalculateRouteSuccess opens
 * SimpleNaviActivity. Lifecycle callbacks are forwarded to the MapView.
 */
package com.gartetro.yxzj.rongyunchat;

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
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.BaseMapActivity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.utils.LocationHelper;

import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

public class Show_Address_Map_Activity extends BaseMapActivity {
    private TextView tv_address_info;
    /**
     * Parsed from the "location" extra; stays null when the intent lacks that extra.
     */
    private LocationMessage mMsg;
    private ImageView iv_daohang;
    /**
     * Destination marker; its position becomes the navigation end point, so it must exist before
     * initView sets it.
     */
    private Marker regeoMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_map_info);
        // Set before initMap and initView so the camera move in initView uses zoom 17.
        ZOOM_LEVEL = 17;
        initMap(savedInstanceState);
        setUpMap();
        // Anchor (0.5, 1) puts the icon's bottom centre on the point, so the pin tip marks the
        // location.
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.dingweicon)));
        // Must run after the marker is added, because initView calls setPosition on it.
        initView();
    }

    /**
     * 初始化地图控制器对象
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // The map is fetched only once; a later call reuses the existing aMap and skips this
        // block.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GartetroLogger.d(TAG, "map onDestroy..");
        mapView.onDestroy();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("位置信息");
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        // Without the extra, the marker keeps its default position and the navigation button gets
        // no listener, so tapping it does nothing.
        if (getIntent().hasExtra("location")) {
            mMsg = getIntent().getParcelableExtra("location");
            // The message's latitude and longitude drive the marker, the camera and the text label
            // alike.
            LatLng latLonPoint = new LatLng(mMsg.getLat(), mMsg.getLng());
            regeoMarker.setPosition(latLonPoint);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLonPoint, ZOOM_LEVEL));
            GartetroLogger.d(TAG, "mMsg.getPoi:" + mMsg.getPoi());
            tv_address_info.setText(mMsg.getPoi());
            // 在位置点上显示地址文字
            TextOptions textOptions = new TextOptions().position(latLonPoint).text(mMsg.getPoi())
                    .fontColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.trans_black))
                    .fontSize(30).align(4, 32).zIndex(1.f).typeface(Typeface.DEFAULT);
            aMap.addText(textOptions);

            iv_daohang = (ImageView) findViewById(R.id.iv_daohang);
            // The only place the click listener is attached.
            iv_daohang.setOnClickListener(new ViewClick());
        }
    }

    @Override
    protected void setUpMap() {
        mUiSettings.setZoomControlsEnabled(false);// 不显示缩放
        mUiSettings.setMyLocationButtonEnabled(false);// 不显示我的位置
        // A null source keeps the map from following the device; the start point is read from
        // LocationHelper instead.
        aMap.setLocationSource(null);// 不定位到当前位置
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);// 控制显示或隐藏缩放按钮
        aMap.setMyLocationEnabled(false);
    }

    /**
     * 导航按钮点击事件
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the navigation button id is handled; other views fall through silently.
            switch (v.getId()) {
                case R.id.iv_daohang: {
                    GartetroLogger.d(TAG, "开始导航....");
                    // The start point comes from the static last location; if none has been
                    // recorded yet, a toast is shown and no route is requested.
                    if (LocationHelper.lastAmapLocationl != null) {
                        NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                        if (regeoMarker != null) {
                            // The end point is read back from the marker, which initView placed at
                            // the message coordinates.
                            NaviLatLng mNaviEnd = new NaviLatLng(regeoMarker.getPosition().latitude, regeoMarker.getPosition().longitude);
                            // 调出dialog...
                            initDialog();
                            List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                            List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                            mStartPoints.add(mNaviStart);
                            mEndPoints.add(mNaviEnd);
                            // One start and one end point, no waypoints (null), default driving
                            // strategy; the result arrives through onCalculateRouteSuccess.
                            AMapNavi.getInstance(Show_Address_Map_Activity.this).calculateDriveRoute(mStartPoints,
                                    mEndPoints, null, AMapNavi.DrivingDefault);
                        } else {
                            Toast.makeText(Show_Address_Map_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Show_Address_Map_Activity.this, "未获取到当前定位..", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Left empty; this screen ignores location updates.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Runs the base class handling first, then opens the turn-by-turn screen for the route
        // just calculated.
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(this,
                SimpleNaviActivity.class);
        startActivity(intent);
    }
}

/*
 * Lets the user pick a nearby place on an AMap map and returns its snippet text to the caller
 * under "selectedAddress" with result code 1. A centre marker follows the camera, and each time
 * the camera stops, getAddress starts an asynchronous POI search around the new centre using the
 * current search keyword. onPoiSearched rebuilds the list with the first result preselected,
 * ItemClick moves the single selection, and the send button returns whatever is selected. The
 * activity is also the map's LocationSource: activate feeds it the location cached in
 * LocationHelper, and the pause/resume and destroy callbacks must be forwarded to MapView in step
 * with the activity.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Share_Address_Adapter;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.My_PoItem;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图
 **/
public class Address_Map_Activity extends BaseFragmentActivity implements AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,LocationSource,PoiSearch.OnPoiSearchListener {
    protected LocationSource.OnLocationChangedListener mListener;
    protected MapView mapView;
    protected AMap aMap;
    protected UiSettings mUiSettings;
    /**
     * Zoom level applied when activate centres the camera on the cached location.
     */
    protected int ZOOM_LEVEL = 17;
    /**
     * Marker kept at the camera target; created in onCreate only after initMap, because it needs
     * aMap.
     */
    private Marker regeoMarker;
    private TextView btn_send;
    private ImageView left_btn;
    private LinearLayout header_layout_leftview_container, header_layout_rightview_container;
    private ListView data_list;
    private List<My_PoItem> datas;
    private Share_Address_Adapter adapter;
    /**
     * Place returned by the send button; null until a search yields results, and reset to null
     * whenever a search comes back empty.
     */
    PoiItem selectedPoi;
    private PoiSearch poiSearch;
    private FrameLayout fragment_container;
    private EditText et_group_search_key;
    private ImageView iv_search_group;
    private LinearLayout ll_search_group;
    /**
     * Centre of the most recent search, set from the cached location or from where the camera
     * stopped; the keyboard search needs it and shows a "no location" toast while it is null.
     */
    LatLonPoint lastLonPoint;
    /**
     * Keyword for every search; the text watcher stores it untrimmed on each edit, while the
     * keyboard search action stores a trimmed copy.
     */
    private String search_key = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_map);
        aMap = null;
        // MapView must receive onCreate with the saved state before getMap is used, which is why
        // initMap runs before the marker is added.
        initMap(savedInstanceState);
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(0)));

        // The list must exist before initData can start a search whose result callback clears and
        // refills it.
        datas = new ArrayList<My_PoItem>();
        initView();
        initData();
    }

    protected void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    protected void setUpMap() {
        mUiSettings.setZoomControlsEnabled(false);
        // The my-location button is turned off here and then on again below, so it ends up shown.
        mUiSettings.setMyLocationButtonEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(2);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void initView() {
        header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
        left_btn = (ImageView) findViewById(R.id.left_btn);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new ViewClick());
        header_layout_leftview_container.setOnClickListener(new ViewClick());
        left_btn.setOnClickListener(new ViewClick());
        data_list = (ListView) findViewById(R.id.data_list);
        data_list.setOnItemClickListener(new ItemClick());
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , AppConfig.getInstance().getScreenWidth() * 540 / 750);
        fragment_container.setLayoutParams(layoutParams);
        header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
        header_layout_rightview_container.setOnClickListener(new ViewClick());


        /**模拟EditText，搜索地址框*/
        ll_search_group = (LinearLayout) findViewById(R.id.ll_search_group);
        ll_search_group.setOnClickListener(new ViewClick());
        iv_search_group = (ImageView) findViewById(R.id.iv_search_group);
        iv_search_group.setOnClickListener(new ViewClick());
        et_group_search_key = (EditText) findViewById(R.id.et_group_search_key);
        et_group_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and a hardware Enter key start a search around
                // lastLonPoint.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    search_key = et_group_search_key.getText().toString().trim();
                    if (lastLonPoint !=null) {
                        getAddress(lastLonPoint, search_key);
                        showInputMethod();
                    }else {
                        Toast.makeText(Address_Map_Activity.this, "未获取到定位！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        et_group_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_key = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keeps exactly one item selected: every flag is cleared first, then only the tapped
            // row is set. Tapping position 2 leaves only datas.get(2) marked and makes its poiItem
            // the one returned on send.
            for (My_PoItem myPoItem : datas) {
                myPoItem.isSelect = false;
            }
            datas.get(position).isSelect = true;
            // adapter is always set here, because list rows exist only after fillListView has
            // attached one.
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
            selectedPoi = datas.get(position).poiItem;
        }
    }

    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_layout_leftview_container:
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.header_layout_rightview_container:
                case R.id.btn_send:
                    // With no selection (no search yet, or an empty result) the screen stays open
                    // and shows a toast.
                    if (selectedPoi != null) {
                        String selectedAddress = selectedPoi.getSnippet();
                        Intent data = new Intent();
                        data.putExtra("selectedAddress", selectedAddress);
                        setResult(1, data);
                        finish();
                    }else {
                        Toast.makeText(Address_Map_Activity.this, "未获取到地址!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.ll_search_group:
                case R.id.iv_search_group:
                    ll_search_group.setVisibility(View.GONE);
                    et_group_search_key.requestFocus();
                    showInputMethod();
                    break;

                default:
                    break;

            }
        }
    }


    /**
     * 获取当前位置附近的地址
     */
    @Override
    protected void initData() {
        // Searches around the location LocationHelper cached earlier; if none is cached, no search
        // runs until the camera first stops moving.
        if (LocationHelper.lastAmapLocationl != null){
            LatLonPoint latLonPoint = new LatLonPoint(LocationHelper.lastAmapLocationl.getLatitude(),
                    LocationHelper.lastAmapLocationl.getLongitude());
            getAddress(latLonPoint,search_key);
            lastLonPoint = latLonPoint;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // A pending location callback registered in AppConfig is told of failure and then cleared,
       // so it is notified once from here and not kept referenced.
       if ( AppConfig.getInstance().getLastLocationCallback()!=null){
           AppConfig.getInstance().getLastLocationCallback().onFailure("失败");
       }
        AppConfig.getInstance().setLastLocationCallback(null);
        deactivate();
        mapView.onDestroy(); // 回收 bitmap 资源
    }

    /**
     * 获取地址
     */
    public void getAddress(final LatLonPoint latLonPoint,String searkey){
        // Each call builds a new query and PoiSearch, asking for up to 50 results in one page.
        PoiSearch.Query query=new PoiSearch.Query(searkey, "", "");
        query.setPageSize(50);
        if (latLonPoint!=null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the search to a circle of radius 50 around the point, with the bound's flag
            // set to true.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 50, true));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(aMap != null){
            aMap.setLocationSource(null);// 取消定位监听
        }
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(aMap != null) {
            aMap.setLocationSource(this);// 设置定位监听
        }
        mapView.onResume();
    }

    @Override
    public void onPoiSearched(final PoiResult result, int rCode) {
        // A code of 0 means success; 27 and 32 show the network and key messages, and any other
        // code is shown as a number.
        if(rCode==0){
            if(result!=null&&result.getPois()!=null){
                // The old list and selection are cleared first; if no items come back the list
                // is empty and nothing is selected.
                datas.clear();
                selectedPoi = null;
                ArrayList<PoiItem> items = result.getPois();
                if(items!=null&&items.size()>0){
                    for (int i=0;i<items.size();i++){
                        My_PoItem p = new My_PoItem();
                        p.poiItem = items.get(i);
                        // The first result is preselected so the send button works without a tap.
                        if(i==0) {
                            p.isSelect = true;
                        }else{
                            p.isSelect = false;
                        }
                        datas.add(p);
                    }
                    selectedPoi = datas.get(0).poiItem;
                }
                // The list is refilled even when no items came back, so an earlier result list
                // does not stay visible.
                fillListView();
            }else {
                Toast.makeText(Address_Map_Activity.this,"对不起，没有搜索到相关数据!", Toast.LENGTH_SHORT).show();
            }
        }else if(rCode==27){
            Toast.makeText(Address_Map_Activity.this,"搜索失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
        }else if(rCode==32){
            Toast.makeText(Address_Map_Activity.this,"key验证无效!", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(Address_Map_Activity.this,"未知错误，请稍后重试!错误码为:"+rCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void fillListView() {
        // A new adapter over the same datas list is attached after every search.
        adapter = new Share_Address_Adapter(Address_Map_Activity.this,datas);
        data_list.setAdapter(adapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        GartetroLogger.d(TAG,"onPoiItemSearched....");
    }

    /**
     * 方法必须重写
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Gives the map the cached location at once so it can draw its location layer, and moves
        // the camera there at ZOOM_LEVEL; with no cached location nothing is drawn or moved.
        mListener = onLocationChangedListener;
        if (LocationHelper.lastAmapLocationl != null) {
            mListener.onLocationChanged(LocationHelper.lastAmapLocationl);// 显示系统小蓝点
            LatLng position = new LatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the saved state to restore itself in the next onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void deactivate() {
        // Drops the listener so activate can no longer push locations to it.
        mListener = null;
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        // Moves the marker with the camera on every change, so it stays on the spot the next
        // search will use.
        regeoMarker.setPosition(target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        GartetroLogger.d(TAG,"onCameraChangeFinish....");
        LatLng target = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        // Stores the stopped camera centre so a later keyboard search uses this point, then
        // searches around it with the current keyword.
        lastLonPoint = latLonPoint;
        getAddress(latLonPoint,search_key);
    }

    @Override
    public void onMapLoaded() {
        GartetroLogger.d(TAG,"onMapLoaded....");
    }

    private void showInputMethod() {
        // 切换软键盘的显示状态
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Flips the soft keyboard's state: it opens after the placeholder is tapped and flips
        // again after a keyboard search.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

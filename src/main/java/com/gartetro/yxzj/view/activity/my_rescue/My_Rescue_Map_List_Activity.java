/*
 * Shows service providers near the last known location, either as map markers or as a paged
 * pull-to-refresh list, and switches between the two with a 3D flip of a shared container. Both
 * views read the same filters, service_group and brand_id. getProvider fills the map through
 * GetMapProviderListTask, and getProviderList fills the list through GetProviderDataListTask. The
 * brand and type popups change these filters, and so does the default car that getMyCar loads for
 * a signed-in account. markerMap ties each marker to its Provider, so the info window, its call
 * and detail buttons and drive-route planning all look up the same record. A circular floating
 * menu over the rescue button offers three call actions.
 */
package com.gartetro.yxzj.view.activity.my_rescue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.circularfloatingmenu.FloatingActionMenu;
import com.gartetro.core.widget.circularfloatingmenu.SubActionButton;
import com.gartetro.core.widget.transformers.Rotate3dAnimation;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Privider_Adapter;
import com.gartetro.yxzj.amapnavi.BaseMapActivity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.AccountCar;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.bean.Provider;
import com.gartetro.yxzj.bean.ProviderType;
import com.gartetro.yxzj.business.asyntask.account.GetAccountCarListTask;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetMapProviderListTask;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProviderDataListTask;
import com.gartetro.yxzj.business.httpbusiness.RescueBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Phone_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.Car_Brand_RightPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.Provider_Type_RightPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * aMap, popIsShow, ZOOM_LEVEL, initMap, initGuid, initDialog and renderPop come from the base
 * class. The refresh listener interface lets data_list report pull-down and pull-up gestures to
 * this activity.
 */
public class My_Rescue_Map_List_Activity extends BaseMapActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Request code for Add_Car_Activity, shared by the no-car dialog and the add-car banner.
     * onActivityResult reloads the cars only for this code with result code 1.
     */
    private static final int ADD_CAR_REQUEST = 111;

    /**
     * The current mode picks the flip direction in ViewClick. It also decides whether an empty
     * marker result shows a toast, which happens only in map mode.
     */
    enum SHOW_STATUS {
        map, list
    }

    /**
     * Starts as map, which matches initView showing map_main and hiding ll_list_main.
     */
    SHOW_STATUS show_status = SHOW_STATUS.map;
    private ImageView iv;
    private LinearLayout map_main;
    private LinearLayout ll_list_main;
    private LinearLayout ll_provider_type_list;


    private FrameLayout fragment_container;
    private PullToRefreshListView data_list;
    private LinearLayout ll_nodata;

    private LinearLayout ll_car_brand;
    private LinearLayout ll_car_brand_list;
    private TextView tv_car_brand;
    private TextView tv_car_brand_list;

    private LinearLayout ll_provider_type;
    private TextView tv_provider_type_map;
    private Provider_Type_RightPopupWindow typeWindow;
    private TextView tv_provider_type_list;
    private Car_Brand_RightPopupWindow brandWindow;

    private FrameLayout fm_phone;
    ImageView iv_phone_insurance;
    ImageView iv_phone_youxin_service;
    ImageView iv_phone_112;

    RelativeLayout rl_add_car;

    private ImageView btn_rescue_b;

    /**
     * Reference point for deciding whether the user has moved far enough to reload. It is seeded
     * in onCreate from the last fix and replaced only after a move of more than 1000 m.
     */
    private LatLng oldPosition;
    private List<Provider> list_datas;
    private Privider_Adapter adapter;

    private List<Provider> map_datas;
    /**
     * Provider type filter passed to both tasks. It stays empty until a type is picked in the
     * popup.
     */
    private String service_group = "";
    /**
     * Brand filter passed to both tasks. It is set from the default car, from the brand popup, or
     * reset to empty when no default car is found.
     */
    private String brand_id = "";
    /**
     * Each marker on the map is mapped to the provider it was built from. getProvider clears it
     * together with the markers so that stale entries never outlive their marker.
     */
    private Map<Marker, Provider> markerMap = new HashMap<Marker, Provider>();

    /**
     * One-based page index for the list task. Pull-down resets it to 1, pull-up increments it, and
     * a failed load-more steps it back.
     */
    private Integer page_number = 1;
    private AccountCar defaultCar;

    /**
     * The layout must be set and the map initialised before initView looks up views. oldPosition
     * is seeded here, so with a prior fix the first location callback reloads only if the user has
     * moved more than 1 km.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rescue_activity);

        initMap(savedInstanceState);

        if (LocationHelper.lastAmapLocationl != null) {
            oldPosition = new LatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl
                    .getLongitude());
        }

        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Tapping iv flips between map and list modes. The flip is handled in ViewClick.
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(new ViewClick());

        btn_rescue_b = (ImageView) findViewById(R.id.btn_rescue_b);

        // Overlay shown behind the circular menu while it is open.
        fm_phone = (FrameLayout) findViewById(R.id.fm_phone);
        // Swallow touches on the overlay behind the open call menu
        fm_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        // The three call buttons are built in code so that they can be handed to the floating menu
        // as sub-action views.
        iv_phone_insurance = new ImageView(this);
        iv_phone_youxin_service = new ImageView(this);
        iv_phone_112 = new ImageView(this);

        iv_phone_insurance.setImageResource(R.drawable.rescue_baoxian_bg_selector);
        iv_phone_youxin_service.setImageResource(R.drawable.service_call_bg_selector);
        iv_phone_112.setImageResource(R.drawable.jijiu_bg_selector);

        iv_phone_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an account id the user is sent to login instead of the insurance phone
                // page.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                    Intent intent = new Intent(My_Rescue_Map_List_Activity.this, Insurance_Phone_Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(My_Rescue_Map_List_Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        iv_phone_youxin_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the call first, then reports the account position on a separate thread so
                // the network call stays off the UI thread. Both coordinates are null when no fix
                // exists.
                AndroidUtil.callPhone(My_Rescue_Map_List_Activity.this, getResources().getString(R.string.rescue_phone));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RescueBusiness.getInstance().saveAccountPosition(AppConfig.getInstance().getAccount_id(),
                                LocationHelper.lastAmapLocationl == null ? null : LocationHelper.lastAmapLocationl.getLongitude(),
                                LocationHelper.lastAmapLocationl == null ? null : LocationHelper.lastAmapLocationl.getLatitude());
                    }
                }).start();

            }
        });

        // Dials the literal number shown directly, with no login or position report.
        iv_phone_112.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.callPhone(My_Rescue_Map_List_Activity.this, "112");
            }
        });

        SubActionButton.Builder subButtonBuilder = new SubActionButton.Builder(this);
        // The one params object is shared by all three buttons, fixing each at 200 by 200 pixels.
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(200, 200);
        iv_phone_insurance.setLayoutParams(tvParams);
        iv_phone_youxin_service.setLayoutParams(tvParams);
        iv_phone_112.setLayoutParams(tvParams);

        // Spreads the buttons along an arc from -30 to -150 degrees at the large radius, in the
        // order added: insurance, 112, then service. Attaching to btn_rescue_b makes that button
        // open and close the menu.
        FloatingActionMenu circleMenu = new FloatingActionMenu.Builder(this)
                .setStartAngle(-30)
                .setEndAngle(-150).setRadius(getResources().getDimensionPixelSize(R.dimen.radius_large))
                .addSubActionView(iv_phone_insurance)
                .addSubActionView(iv_phone_112)
                .addSubActionView(iv_phone_youxin_service)
                .attachTo(btn_rescue_b)
                .build();

        // Opening selects the rescue button and shows the tinted overlay, and the overlay's touch
        // listener then blocks the screen beneath. Closing reverses both steps.
        circleMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                btn_rescue_b.setSelected(true);
                fm_phone.setBackgroundColor(getResources().getColor(R.color.trans_black));
                fm_phone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                btn_rescue_b.setSelected(false);
                fm_phone.setBackgroundColor(getResources().getColor(R.color.transparent));
                fm_phone.setVisibility(View.GONE);
            }
        });

        // Initial visibility matches show_status being map.
        map_main = (LinearLayout) findViewById(R.id.map_main);
        ll_list_main = (LinearLayout) findViewById(R.id.ll_list_main);
        ll_list_main.setVisibility(View.GONE);
        map_main.setVisibility(View.VISIBLE);

        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);

        initTopBarForLeft("车服务");

        tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
        ll_car_brand = (LinearLayout) findViewById(R.id.ll_car_brand);
        ll_car_brand.setOnClickListener(new ViewClick());

        ll_car_brand_list = (LinearLayout) findViewById(R.id.ll_car_brand_list);
        ll_car_brand_list.setOnClickListener(new ViewClick());

        // This activity receives both refresh directions, and ItemClick opens a provider's detail
        // page.
        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        data_list.setOnItemClickListener(new ItemClick());

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        tv_car_brand_list = (TextView) findViewById(R.id.tv_car_brand_list);

        ll_provider_type = (LinearLayout) findViewById(R.id.ll_provider_type);
        ll_provider_type.setOnClickListener(new ViewClick());
        ll_provider_type_list = (LinearLayout) findViewById(R.id.ll_provider_type_list);
        ll_provider_type_list.setOnClickListener(new ViewClick());
        tv_provider_type_map = (TextView) findViewById(R.id.tv_provider_type_map);
        tv_provider_type_list = (TextView) findViewById(R.id.tv_provider_type_list);

        // Banner offering to add a car. getMyCar shows it only when the account has no cars.
        rl_add_car = (RelativeLayout) findViewById(R.id.rl_add_car);
        rl_add_car.setOnClickListener(new ViewClick());
    }


    /**
     * Both lists are created before any task runs, because the load-more callback appends to
     * list_datas. A guest loads everything at once with the brand label set to all. A signed-in
     * user waits for getMyCar to settle brand_id before any provider request.
     */
    @Override
    protected void initData() {
        map_datas = new ArrayList<Provider>();
        list_datas = new ArrayList<Provider>();

        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            tv_car_brand.setText(getResources().getString(R.string.brand_all));
            tv_car_brand_list.setText(getResources().getString(R.string.brand_all));

            getProvider();
            getProviderList(true);
        } else {
            getMyCar();
        }
    }

    /**
     * Toggles the tapped marker's info window. While a window is open, the map's location source
     * is detached and popIsShow is set, and closing restores both. When opening, the camera jumps
     * to the marker at ZOOM_LEVEL. Returning true marks the click as handled here.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            aMap.setLocationSource(this);
            popIsShow = false;
        } else {
            marker.showInfoWindow();
            aMap.setLocationSource(null);
            popIsShow = true;

            LatLng position = marker.getPosition();

            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL));

        }
        return true;
    }

    /**
     * A tap on empty map closes every marker's info window. It then resets popIsShow and
     * reattaches the location source, undoing what onMarkerClick set.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        if (markerMap != null && markerMap.size() > 0) {
            Iterator iter = markerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Marker marker = (Marker) entry.getKey();
                marker.hideInfoWindow();
            }
        }
        popIsShow = false;
        aMap.setLocationSource(this);
    }

    /**
     * refresh true replaces list_datas with the returned page, and false appends it for load-more.
     * On failure during load-more, page_number is stepped back so the next pull-up asks for the
     * same page again: page 3 fails, the counter returns to 2, and the next pull-up requests 3.
     * fillListView runs for success and failure alike, which also ends the refresh indicator.
     */
    private void getProviderList(final boolean refresh) {
        if (LocationHelper.lastAmapLocationl != null) {
            new GetProviderDataListTask(this, "正在获取商家信息..", LocationHelper.lastAmapLocationl.getLongitude(), LocationHelper
                    .lastAmapLocationl.getLatitude(), service_group, brand_id, page_number, new GetProviderDataListTask.GetProviderFinishedListener() {
                @Override
                public void onGetProviderFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {

                        if (!refresh) {
                            list_datas.addAll((List<Provider>) result.getSerializable("list"));
                        } else {
                            list_datas = (List<Provider>) result.getSerializable("list");
                        }

                    } else if (!refresh) {
                        page_number--;
                    }
                    fillListView();
                }
            }).execute();
        } else {
            // With no fix, no request is made and only the refresh indicator is stopped, so the
            // pull gesture does not hang.
            data_list.onRefreshComplete();
        }
    }

    /**
     * Loads the signed-in account's cars before the first provider request, so the brand filter
     * can follow the default car. A failed task leaves the screen without provider data.
     */
    private void getMyCar() {
        new GetAccountCarListTask(My_Rescue_Map_List_Activity.this, "", AppConfig.getInstance().getAccount_id(),
                new GetAccountCarListTask.GetAccountCarFinishedListener() {
                    @Override
                    public void onGetAccountCarFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            List<AccountCar> myCars = (List<AccountCar>) result.getSerializable("list");
                            if (myCars != null && myCars.size() > 0) {
                                // Takes the first car whose is_default equals 1 and shows its
                                // brand on both labels. Cars with a null flag are skipped.
                                for (int i = 0; i < myCars.size(); i++) {
                                    if (myCars.get(i).getIs_default() != null && 1 == myCars.get(i).getIs_default().intValue()) {
                                        defaultCar = myCars.get(i);

                                        tv_car_brand.setText(defaultCar.getBrand_name());
                                        tv_car_brand_list.setText(defaultCar.getBrand_name());
                                        break;
                                    }
                                }

                                // Without a default car the brand filter is empty. Map and list
                                // load only after brand_id is set, so both use the same filter.
                                brand_id = defaultCar == null ? "" : defaultCar.getBrand_id();
                                getProvider();
                                getProviderList(true);
                                rl_add_car.setVisibility(View.GONE);


                            } else {
                                // With no cars the user is asked to add one. Confirming opens
                                // Add_Car_Activity for a result, and onActivityResult then reruns
                                // getMyCar. Cancelling loads providers with the current filters.
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
                                DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, My_Rescue_Map_List_Activity.this, "完善您的爱车信息," +
                                        "为您提供专属服务哦!", "暂不完善", "去完善", new DialogPopupWindow.OnButtonClick() {
                                    @Override
                                    public void onSureClick() {
                                        Intent intent = new Intent(My_Rescue_Map_List_Activity.this, Add_Car_Activity.class);
                                        startActivityForResult(intent, ADD_CAR_REQUEST);
                                    }

                                    @Override
                                    public void onCancleClick() {
                                        getProvider();
                                        getProviderList(true);
                                    }
                                });
                                dialogPopupWindow.setCancelable(true);
                                dialogPopupWindow.show(findViewById(R.id.main));

                                // The banner stays visible as another way to add a car, and both
                                // brand labels read as all brands.
                                rl_add_car.setVisibility(View.VISIBLE);
                                tv_car_brand.setText(getResources().getString(R.string.brand_all));
                                tv_car_brand_list.setText(getResources().getString(R.string.brand_all));
                            }

                        }
                    }
                }).execute();
    }

    /**
     * Reloads the map markers for the current filters around the last fix, and does nothing
     * without a fix. On success every old marker is removed from the map and from markerMap before
     * the new ones are added, so repeated filter changes do not stack markers. An empty result
     * shows a toast only in map mode. A failure shows the task's message.
     */
    private void getProvider() {
        if (LocationHelper.lastAmapLocationl != null) {
            new GetMapProviderListTask(this, "正在获取商家信息..", LocationHelper.lastAmapLocationl.getLongitude(), LocationHelper
                    .lastAmapLocationl.getLatitude(), service_group, brand_id, new GetMapProviderListTask.GetMapProviderFinishedListener() {
                @Override
                public void onGetMapProviderFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        map_datas = (List<Provider>) result.getSerializable("list");

                        if (markerMap != null && markerMap.size() > 0) {
                            Iterator iter = markerMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Marker marker = (Marker) entry.getKey();
                                marker.remove();
                            }

                            markerMap.clear();
                        }

                        if (map_datas != null && map_datas.size() > 0) {
                            for (int i = 0; i < map_datas.size(); i++) {
                                addMaker(map_datas.get(i));
                            }

                        } else {
                            switch (show_status) {
                                case map:
                                    Toast.makeText(My_Rescue_Map_List_Activity.this, "附近5公里,未查询到商家信息", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    } else {
                        Toast.makeText(My_Rescue_Map_List_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                }
            }).execute();
        }
    }

    /**
     * The adapter is created on the first non-empty result and afterwards only given the new list
     * and notified. An empty or null list switches to the no-data view. The refresh indicator is
     * completed in every case.
     */
    private void fillListView() {
        if (list_datas != null && list_datas.size() > 0) {
            if (adapter == null) {
                adapter = new Privider_Adapter(this, list_datas);
                data_list.setAdapter(adapter);
            } else {

                adapter.setDatas(list_datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);

            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }

        data_list.onRefreshComplete();
    }

    /**
     * Hides the list and shows the empty-state layout. fillListView reverses this when data
     * arrives.
     */
    private void setNoData() {
        data_list.setVisibility(View.GONE);

        ll_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * A single listener class serves the brand, type, add-car and toggle views, dispatching on the
     * view id.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_car_brand:
                case R.id.ll_car_brand_list:
                    // The brand popup is built on first use and reused afterwards. A selection
                    // updates both labels and brand_id, reloads the list from page 1 and reloads
                    // the markers. A null selection changes nothing.
                    if (brandWindow == null) {
                        brandWindow = new Car_Brand_RightPopupWindow(
                                My_Rescue_Map_List_Activity.this, new Car_Brand_RightPopupWindow.Car_Mode_SelecedListener() {
                            @Override
                            public void onCar_Mode_Seleced(BrandInfo brandInfo) {
                                if (brandInfo != null) {
                                    tv_car_brand.setText(brandInfo.getBrand_name());
                                    tv_car_brand_list.setText(brandInfo.getBrand_name());

                                    brand_id = brandInfo.getBrand_id();
                                    onPullDownToRefresh(data_list);

                                    getProvider();
                                }
                            }
                        });
                    }
                    brandWindow.showAtLocation((View) findViewById(R.id.main), Gravity.RIGHT, 0, 0);
                    break;
                case R.id.ll_provider_type:
                case R.id.ll_provider_type_list:
                    // Built once like the brand popup. A chosen type sets service_group and both
                    // labels, then reloads the list from page 1 and the markers.
                    if (typeWindow == null) {
                        typeWindow = new Provider_Type_RightPopupWindow(My_Rescue_Map_List_Activity.this,
                                new Provider_Type_RightPopupWindow.ProviderType_SelecedListener() {
                                    @Override
                                    public void onProviderType_Seleced(ProviderType providerType) {
                                        tv_provider_type_map.setText(providerType.getProvider_type_name());
                                        tv_provider_type_list.setText(providerType.getProvider_type_name());

                                        service_group = providerType.getProvider_type_id();

                                        onPullDownToRefresh(data_list);

                                        getProvider();
                                    }
                                });
                    }

                    typeWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case R.id.rl_add_car:
                    Intent intent = new Intent(My_Rescue_Map_List_Activity.this, Add_Car_Activity.class);
                    startActivityForResult(intent, ADD_CAR_REQUEST);
                    break;
                // The container flips around its centre. For a 1080 by 1920 container the pivot is
                // (540, 960). It turns from -90 degrees when entering list mode, or from 90
                // degrees when returning to the map, to 0 over 500 ms at depth 310. The views are
                // swapped before the animation starts, so the new view is what rotates in.
                case R.id.iv:
                    float centerX = fragment_container.getWidth() / 2.0f;
                    float centerY = fragment_container.getHeight() / 2.0f;

                    switch (show_status) {
                        case map:
                            iv.setImageResource(R.mipmap.ditu);
                            ll_list_main.setVisibility(View.VISIBLE);
                            map_main.setVisibility(View.GONE);
                            show_status = SHOW_STATUS.list;
                            Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(500);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new AccelerateInterpolator());
                            fragment_container.startAnimation(rotation);
                            break;
                        case list:
                            iv.setImageResource(R.mipmap.liebiao);
                            ll_list_main.setVisibility(View.GONE);
                            map_main.setVisibility(View.VISIBLE);
                            show_status = SHOW_STATUS.map;
                            rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(500);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new AccelerateInterpolator());
                            fragment_container.startAnimation(rotation);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Pull-down restarts at page 1 and replaces the list contents.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        page_number = 1;
        boolean prepare = true;

        if (prepare) {
            getProviderList(true);
        }
    }

    /**
     * Pull-up requests the next page and appends it. If the request fails, getProviderList undoes
     * the increment.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number++;
        boolean prepare = true;

        if (prepare) {
            getProviderList(false);
        }
    }

    /**
     * Centres the provider's bitmap on its coordinates and sets title and snippet for the info
     * window. Registering the marker in markerMap is what lets renderPop and the click handlers
     * find the provider.
     */
    protected void addMaker(Provider provider) {
        LatLng position = new LatLng(provider.getLatitude(), provider.getLongitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(position);

        markerOption.anchor(0.5f, 0.5f);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(provider.getMarker_bitmap()));

        Marker marker = aMap.addMarker(markerOption);
        marker.setTitle(provider.getProvider_name());
        marker.setSnippet("地址:" + provider.getProvider_address());

        markerMap.put(marker, provider);

    }

    /**
     * Fills the info window for a marker from its provider in markerMap. The detail, call and
     * guide handlers all look the provider up again through the same marker.
     */
    @Override
    protected void renderPop(final Marker marker, View view) {
        super.renderPop(marker, view);
        TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
        tv_phone_num.setText(markerMap.get(marker).getProvider_mobile());

        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(My_Rescue_Map_List_Activity.this, Maintance_Shop_Detail_Activity.class);
                intent.putExtra("provider_id", markerMap.get(marker).getProvider_id());
                startActivity(intent);
            }
        });


        // A distance under 0.2 shows as "<200m". Otherwise the raw value gets "km" appended, so
        // 1.5 shows as "1.5km". A null distance leaves the field empty.
        String distance = "";
        if (markerMap.get(marker).getProvider_distance() != null) {
            if (markerMap.get(marker).getProvider_distance() < 0.2) {
                distance = "<200m";
            } else {
                distance = markerMap.get(marker).getProvider_distance() + "km";
            }
        }
        tv_distance.setText(distance);

        ImageView iv_provider_img = (ImageView) view.findViewById(R.id.iv_provider_img);
        ImageLoderUtil.getInstance(this).displayImage(iv_provider_img, markerMap.get(marker).getProvider_image(), R.mipmap.not_head);

        RatingBar rt_level = (RatingBar) view.findViewById(R.id.rt_level);
        // The score is cut to a whole number before rating; for example, 3.7 shows as 3 stars.
        // A null score leaves the rating unset.
        if (markerMap.get(marker).getProvider_score() != null) {
            rt_level.setRating(markerMap.get(marker).getProvider_score().intValue());
        }

        // Opens a call popup for the provider's mobile number over the main view.
        LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPopupWindow callPopupWindow = new CallPopupWindow(My_Rescue_Map_List_Activity.this, markerMap.get(marker)
                        .getProvider_mobile());
                callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
            }
        });

        // Plans a driving route from the last fix to the provider. It needs both a fix and a
        // provider entry and shows a toast when either is missing. On success,
        // onCalculateRouteSuccess opens the navigation screen.
        LinearLayout ll_guid = (LinearLayout) view.findViewById(R.id.ll_guid);
        ll_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGuid();

                Provider provider = markerMap.get(marker);

                if (LocationHelper.lastAmapLocationl != null) {
                    NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper
                            .lastAmapLocationl.getLongitude());

                    if (provider != null) {
                        NaviLatLng mNaviEnd = new NaviLatLng(provider.getLatitude(), provider.getLongitude());

                        initDialog();

                        ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                        ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                        mStartPoints.add(mNaviStart);
                        mEndPoints.add(mNaviEnd);

                        AMapNavi.getInstance(My_Rescue_Map_List_Activity.this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi
                                .DrivingDefault);
                    } else {
                        Toast.makeText(My_Rescue_Map_List_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(My_Rescue_Map_List_Activity.this, "未获取到当前定位..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * After the base handling, a move of more than 1000 m from oldPosition moves the reference and
     * reloads the list from page 1. For example, after 1200 m it reloads, and after 800 m nothing
     * happens and the old reference is kept. The markers are reloaded only on the first fix, when
     * oldPosition was still null.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        LatLng newPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

        if (oldPosition != null) {
            if (AMapUtils.calculateLineDistance(oldPosition, newPosition) > 1000) {
                oldPosition = newPosition;
                onPullDownToRefresh(data_list);
            }
        } else {
            oldPosition = newPosition;
            onPullDownToRefresh(data_list);
            getProvider();
        }
    }


    /**
     * Opens the provider detail page for the tapped row.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(My_Rescue_Map_List_Activity.this, Maintance_Shop_Detail_Activity.class);
            // Row positions count one leading row ahead of the data, so position 1 maps to
            // list_datas index 0.
            intent.putExtra("provider_id", list_datas.get(position - 1).getProvider_id());
            startActivity(intent);
        }
    }

    /**
     * Only ADD_CAR_REQUEST with result code 1 reloads the cars. Any other result leaves the
     * filters and data unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_CAR_REQUEST:
                if (resultCode == 1) {
                    getMyCar();
                }
                break;
        }
    }

    /**
     * Reached after the drive route requested in renderPop's guide button has been calculated. It
     * opens the navigation screen.
     */
    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
    }

}

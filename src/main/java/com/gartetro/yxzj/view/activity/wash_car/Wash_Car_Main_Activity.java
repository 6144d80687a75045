/*
 * Shows a map of wash providers around the last known location, with a banner that reflects the
 * user's car and free-wash status. On create it registers a receiver, sets up the map and views,
 * then loads data: with an account id it fetches wash info first, which sets car_status, may open
 * a prompt, updates the banner and then fetches providers; without one it fetches providers
 * directly. Each provider response replaces all markers and refills markerMap, which the
 * info-window, marker-click and map-click handlers read to open shop details, place calls or
 * calculate a driving route. Location updates, the free-wash broadcast and a result code of 1 from
 * the car screens each trigger a reload.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.BaseMapActivity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.washcar.WashBaseInfo;
import com.gartetro.yxzj.bean.washcar.WashProvider;
import com.gartetro.yxzj.business.asyntask.washcar.GetMapWashProviderListTask;
import com.gartetro.yxzj.business.asyntask.washcar.Get_Wash_Car_Info_Task;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map screen built on BaseMapActivity, which supplies aMap, ZOOM_LEVEL, popIsShow, initDialog and
 * the base renderPop that the overrides below extend.
 */
public class Wash_Car_Main_Activity extends BaseMapActivity {


    /**
     * Request code shared by the Add_Car_Activity and My_Car_Activity launches; onActivityResult
     * matches it, together with result code 1, to reload wash info.
     */
    private final static int ADD_CAR_REQUEST = 111;
    private FrameLayout fragment_container;
    private RelativeLayout rl_add_car;
    private LinearLayout ll_wash;
    private LinearLayout ll_baoyang;
    private LinearLayout map_main;
    SHOW_STATUS show_status = SHOW_STATUS.wash;
    /**
     * Replaced by the list from each successful provider response, so it may become null if the
     * response carries no list.
     */
    private List<WashProvider> map_datas;
    /**
     * Anchor point for the 1000 metre refetch rule in onLocationChanged; it moves only when that
     * threshold is crossed, or on the first fix if it was never seeded.
     */
    @SavedInstanceState
    private LatLng oldPosition;
    /**
     * True only after a successful response with at least one provider; while false, every
     * location update requests providers again.
     */
    boolean isGetProvider;
    /**
     * The only link from a tapped marker back to its provider data; entries are added in addMaker
     * and every marker is removed from the map before a new list is drawn.
     */
    private Map<Marker, WashProvider> markerMap = new HashMap<>();

    TextView tv_info;
    TextView tv_go;
    View wash_line;
    View maintenance_line;
    TextView tv_provider_type_wash;
    TextView tv_provider_type_maintenance;

    enum SHOW_STATUS {
        wash,
        maintenance
    }

    // 0: 未完善爱车信息 1: 审核中 2: 已通过审核 3: 已设置免费洗车
    int car_status = 0;
    /**
     * Remaining free washes, written only when car_status becomes 3 and shown in the banner text.
     */
    int count = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wash_car_main);
        registBroadCast();
        initMap(savedInstanceState);
        // Views must be bound before initData, because the wash-info callback writes to tv_info
        // and tv_go through setCarInfo.
        initView();
        initData();


    }

    @Override

    protected void initView() {

        // Seeds oldPosition from the last fix so the first onLocationChanged can measure movement;
        // when no fix exists yet, the first update seeds it instead.
        if (LocationHelper.lastAmapLocationl != null) {
            oldPosition = new LatLng(LocationHelper.lastAmapLocationl.getLatitude(),LocationHelper.lastAmapLocationl.getLongitude());

        }
        map_main = (LinearLayout) findViewById(R.id.map_main);
        map_main.setVisibility(View.VISIBLE);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        // The header's right button opens the order list, passing three order status codes as one
        // comma-separated extra.
        initTopBarForBoth("洗车保养", R.mipmap.ic_daishiyongdingdan, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {

                Intent intent = new Intent(Wash_Car_Main_Activity.this,WashOrderListActivity.class);
                intent.putExtra("order_status", "1001,1002,1003");
                startActivity(intent);
            }
        });
        ll_wash = (LinearLayout) findViewById(R.id.ll_wash);
        // Each view gets its own ViewClick, but all of them dispatch on the clicked view's id.
        ll_wash.setOnClickListener(new ViewClick());

        ll_baoyang = (LinearLayout) findViewById(R.id.ll_baoyang);
        ll_baoyang.setOnClickListener(new ViewClick());

        rl_add_car = (RelativeLayout) findViewById(R.id.rl_add_car);
        rl_add_car.setOnClickListener(new ViewClick());

        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_go = (TextView) findViewById(R.id.tv_go);

        wash_line =  findViewById(R.id.wash_line);
        maintenance_line =  findViewById(R.id.maintenance_line);

        tv_provider_type_wash = (TextView) findViewById(R.id.tv_provider_type_wash);
        tv_provider_type_maintenance = (TextView) findViewById(R.id.tv_provider_type_maintenance);



    }

    @Override
    protected void initData() {
        map_datas = new ArrayList<>();
        // Without an account id the wash-info request is skipped, so setCarInfo is not called from
        // here and the banner keeps the text the layout gives it.
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {

            getProvider();
        } else {
            getWashInfo();
        }




    }

    // 注册广播接收者
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        // This action string has to match the one compared in onReceive, or broadcasts are
        // delivered but ignored.
        filter.addAction("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT");

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mybroadcastReceiver, filter);
    }

    private void getWashInfo() {

        // Asynchronous request; the callback derives car_status, may open a prompt, then always
        // refreshes the banner and requests providers.
        new Get_Wash_Car_Info_Task(Wash_Car_Main_Activity.this, "", AppConfig.getInstance().getAccount_id(), new Get_Wash_Car_Info_Task.onGetFinishedListener() {
            @Override
            public void onGetFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    WashBaseInfo info = (WashBaseInfo)result.getSerializable("info");
                    if (info != null) {
                        // Decision order, for example: is_perfection 1 and is_free_wash 1 gives
                        // status 3 and stores the remaining count; is_perfection 1, is_free_wash 0
                        // and is_authenticate 1 gives status 2 and a prompt; is_perfection 1 with
                        // both other flags 0 gives status 1 with no prompt; any other
                        // is_perfection gives status 0 and a prompt. If success is false or info
                        // is null, car_status keeps its previous value.
                        if (1 == info.getIs_perfection()) {
                            if (1 == info.getIs_free_wash()) {
                                count = info.getLast_free_count();
                                car_status = 3;
                            } else if (1 == info.getIs_authenticate()) {
                                car_status = 2;
                                showDialog("您的爱车已通过审核,请前往设置获得免费洗车52次的爱车。" +
                                        "免费洗车优惠仅针对设置车辆，且一年内有效哦","下次再说","去设置",car_status);
                            } else {
                                car_status = 1;
                            }
                        } else {
                            car_status = 0;
                            showDialog("完善您的爱车信息,爱车信息审核通过后,将获得全年免费洗车52次!","暂不完善","去完善",car_status);

                        }
                    }
                }
                // Runs whether or not the request succeeded, so the banner always matches the
                // current car_status and providers load after wash info. Cancelling a prompt shown
                // above requests providers again.
                setCarInfo();
                getProvider();
            }
        }).execute();


    }
    /**
     * Maps car_status to the banner text and button label; a value outside 0 to 3 leaves both
     * unchanged.
     */
    private void setCarInfo() {
        switch (car_status) {
            case 0:
                tv_info.setText("完善爱车信息获得免费洗车52次");
                tv_go.setText("去完善");
                break;
            case 1:
                tv_info.setText("爱车信息正在审核");
                tv_go.setText("待验证");
                break;
            case 2:
                tv_info.setText("设置免费洗车车辆获得免费洗车52次");
                tv_go.setText("去设置");
                break;
            case 3:
                tv_info.setText("您还有" + count + "次免费洗车次数");
                tv_go.setText("已完善");
                break;
        }

    }

    /**
     * The car_status parameter shadows the field and is captured by the listener, so the confirm
     * action follows the status at the moment the prompt was opened.
     */
    private void showDialog(String message,String cancle,String sure,final int car_status) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        // 创建Dialog
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,this,message,cancle,sure,new DialogPopupWindow.OnButtonClick(){
            @Override
            public void onSureClick() {

                // Confirm opens Add_Car_Activity for status 0 and My_Car_Activity for status 2,
                // both for a result; without an account id it shows a toast and opens login
                // instead. Statuses 1 and 3 take no action.
                switch (car_status) {
                    case 0:
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                            Intent intent = new Intent(Wash_Car_Main_Activity.this,Add_Car_Activity.class);
                            startActivityForResult(intent,ADD_CAR_REQUEST);
                        } else {
                            Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                            Intent intent = new Intent(Wash_Car_Main_Activity.this,My_Car_Activity.class);
                            startActivityForResult(intent,ADD_CAR_REQUEST);
                        } else {
                            Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onCancleClick() {
                // Dismissing the prompt reloads the provider markers.
                getProvider();
            }
        });
        dialogPopupWindow.setCancelable(true);
        // The popup is anchored to the layout's root view, R.id.main.
        dialogPopupWindow.show(findViewById(R.id.main));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mybroadcastReceiver);
    }



    private BroadcastReceiver mybroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT")) {

                // Reloading wash info also refreshes the banner and then the providers, through
                // the chain in the callback.
                getWashInfo();
            }
        }
    };
    private void getProvider() {
        // Nothing is requested without a last fix; onLocationChanged retries for as long as
        // isGetProvider stays false.
        if (LocationHelper.lastAmapLocationl != null) {
            new GetMapWashProviderListTask(Wash_Car_Main_Activity.this, "正在获取商家信息..", LocationHelper.lastAmapLocationl.getLongitude(), LocationHelper.lastAmapLocationl.getLatitude(), new GetMapWashProviderListTask.GetMapProviderFinishedListener() {
                @Override
                public void onGetMapProviderFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        Integer is_nearby_provider = result.getInt("is_nearby_provider");
                        if (is_nearby_provider == 0) {
                        }
                        map_datas = (List<WashProvider>) result.getSerializable("list");
                        // Every existing marker is removed from the map before the new list is
                        // drawn, so providers missing from the new response do not linger on the
                        // map.
                        if (markerMap != null && markerMap.size() > 0) {
                            Iterator iter = markerMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Marker marker = (Marker) entry.getKey();
                                marker.remove();
                            }
                            markerMap.clear();
                        }


                        // An empty or missing list leaves the map without markers and
                        // isGetProvider false, so the next location update asks again.
                        if (map_datas != null && map_datas.size() > 0) {
                            for (int i = 0; i < map_datas.size(); i ++) {
                                addMaker(map_datas.get(i));
                            }
                            isGetProvider = true;
                        } else {
                            isGetProvider = false;
                        }
                    } else {
                        // On failure the server's message is shown and the flag stays false, which
                        // keeps location updates retrying.
                        isGetProvider = false;
                        Toast.makeText(Wash_Car_Main_Activity.this,result.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();

        }
    }
    /**
     * Places one provider's marker and registers it in markerMap so info windows and clicks can
     * find the provider.
     */
    protected void addMaker(WashProvider provider) {
        LatLng position = new LatLng(provider.getLatitude(),provider.getLongitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(position);
        // Centering the anchor puts the middle of the icon on the provider's coordinate rather
        // than its bottom edge.
        markerOption.anchor(0.5f, 0.5f);

        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_xichedian));

        Marker marker = aMap.addMarker(markerOption);
        marker.setTitle(provider.getProvider_name());
        marker.setSnippet("地址:" + provider.getProvider_address());

        markerMap.put(marker,provider);
    }


    @Override
    protected  void renderPop(final Marker marker, View view) {
        super.renderPop(marker,view);
        TextView tv_phone_num = (TextView)view.findViewById(R.id.tv_phone_num);
        tv_phone_num.setText(markerMap.get(marker).getProvider_mobile());
        TextView tv_distance = (TextView)view.findViewById(R.id.tv_distance);
        LinearLayout ll_content = (LinearLayout)view.findViewById(R.id.ll_content);

        String distance = "";
        if (markerMap.get(marker).getProvider_distance() != null) {
            // Distances under 0.2 are shown as under 200 m, and others get a km suffix: 0.15 shows
            // as <200m, 1.3 as 1.3km. A null distance leaves the text empty.
            if (markerMap.get(marker).getProvider_distance() < 0.2) {
                distance = "<200m";
            } else {
                distance = markerMap.get(marker).getProvider_distance()+"km";
            }
        }
        tv_distance.setText(distance);
        ImageView iv_provider_img = (ImageView)view.findViewById(R.id.iv_provider_img);
        // The image and the content area both open the shop detail screen with the provider id and
        // stop_location_ondestroy set to false.
        iv_provider_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wash_Car_Main_Activity.this ,Wash_Shop_Detail_Activity.class);
                intent.putExtra("provider_id",markerMap.get(marker).getProvider_id());
                intent.putExtra("stop_location_ondestroy",false);
                startActivity(intent);
            }
        });
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wash_Car_Main_Activity.this ,Wash_Shop_Detail_Activity.class);
                intent.putExtra("provider_id",markerMap.get(marker).getProvider_id());
                intent.putExtra("stop_location_ondestroy",false);
                startActivity(intent);
            }
        });


        ImageLoderUtil.getInstance(this).displayImage(iv_provider_img, markerMap.get(marker).getProvider_image(), R.mipmap.jiazai_no_img);
        RatingBar rt_level = (RatingBar)view.findViewById(R.id.rt_level);
        // intValue truncates the score, so 4.7 shows as 4 stars. A null score leaves the rating unset.
        if (markerMap.get(marker).getProvider_score() != null) {
            rt_level.setRating(markerMap.get(marker).getProvider_score().intValue());
        }

        LinearLayout ll_phone = (LinearLayout)view.findViewById(R.id.ll_phone);
        // Opens a call popup for the provider's mobile number, centered over the root view.
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallPopupWindow callPopupWindow = new CallPopupWindow(Wash_Car_Main_Activity.this,markerMap.get(marker).getProvider_mobile());
                callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,
                        0, 0);
            }
        });


        LinearLayout ll_guid = (LinearLayout)view.findViewById(R.id.ll_guid);
        ll_guid.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Route planning needs both the last fix and a provider; either one missing shows
                // a toast and no route is requested.
                WashProvider provider = markerMap.get(marker);
                if (LocationHelper.lastAmapLocationl != null) {
                    NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(),LocationHelper.lastAmapLocationl.getLongitude());
                    if (provider != null) {

                        NaviLatLng mNaviEnd = new NaviLatLng(provider.getLatitude(),provider.getLongitude());

                        // initDialog from the base class is called before the calculation starts;
                        // the result arrives in onCalculateRouteSuccess.
                        initDialog();
                        ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                        ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                        mStartPoints.add(mNaviStart);
                        mEndPoints.add(mNaviEnd);
                        // One start point, one end point, no waypoints and the default driving
                        // strategy; on success the navigation screen is opened.
                        AMapNavi.getInstance(Wash_Car_Main_Activity.this)
                                .calculateDriveRoute(mStartPoints, mEndPoints,
                                        null, AMapNavi.DrivingDefault);
                    } else {
                        Toast.makeText(Wash_Car_Main_Activity.this,"未获取到商家信息..",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Wash_Car_Main_Activity.this,"未获取到当前定位..",Toast.LENGTH_SHORT).show();
                }



            }
        });


    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        // Builds the new position from this fix to compare against oldPosition.
        LatLng newPosition = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());

        if (oldPosition != null) {
            // calculateLineDistance returns metres: a move of 1500 m refetches and resets the
            // anchor, while a move of 800 m does neither. When both this branch and the
            // isGetProvider check below fire, one update sends two requests.
            if (AMapUtils.calculateLineDistance(oldPosition, newPosition) > 1000) {
                oldPosition = newPosition;
                getProvider();

            }
        } else {
            oldPosition = newPosition;
        }
        // Keeps retrying on every update until a provider list with at least one entry has loaded.
        if (!isGetProvider) {
            getProvider();
        }

    }

    /**
     * Shows a popup built from a different layout, with an empty message and the cancel button
     * hidden; confirming switches the highlight back to the wash tab.
     */
    private void showMessage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout_c, null);
        // 创建Dialog
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,this,"","取消","确定",new DialogPopupWindow.OnButtonClick(){
            @Override
            public void onSureClick() {
                showWash();
            }

            @Override
            public void onCancleClick() {
            }
        });
        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.show(findViewById(R.id.main));
    }
    /**
     * Highlights the wash tab: its underline is shown and its text turns white, while the
     * maintenance tab is dimmed. showMaintenance is the mirror image.
     */
    private void showWash() {
        wash_line.setVisibility(View.VISIBLE);
        maintenance_line.setVisibility(View.GONE);
        tv_provider_type_wash.setTextColor(getResources().getColor(R.color.white));
        tv_provider_type_maintenance.setTextColor(getResources().getColor(R.color.text_gray));
    }

    private void showMaintenance() {
        wash_line.setVisibility(View.GONE);
        maintenance_line.setVisibility(View.VISIBLE);
        tv_provider_type_wash.setTextColor(getResources().getColor(R.color.text_gray));
        tv_provider_type_maintenance.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Shared click handler for the add-car banner and the two tabs.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_add_car:
                    // Status 0 opens Add_Car_Activity; statuses 1, 2 and 3 all open
                    // My_Car_Activity; each launch is for a result. Without an account id every
                    // status shows a toast and opens login instead.
                    switch (car_status) {
                        case 0:
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,Add_Car_Activity.class);
                                startActivityForResult(intent,ADD_CAR_REQUEST);
                            } else {
                                Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,My_Car_Activity.class);
                                startActivityForResult(intent,ADD_CAR_REQUEST);
                            } else {
                                Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,My_Car_Activity.class);
                                startActivityForResult(intent,ADD_CAR_REQUEST);
                            } else {
                                Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,My_Car_Activity.class);
                                startActivityForResult(intent,ADD_CAR_REQUEST);
                            } else {
                                Toast.makeText(Wash_Car_Main_Activity.this,"请先登录",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Wash_Car_Main_Activity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }


                    break;

                case R.id.ll_wash:

                    showWash();
                    break;
                case R.id.ll_baoyang:

                    // Highlights maintenance first, then shows the popup, whose confirm button
                    // switches the highlight back to wash.
                    showMaintenance();
                    showMessage();

                    break;
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = LayoutInflater.from(this).inflate(
                R.layout.weibao_map_pop_info, null);
        renderPop(marker, infoContent);
        return infoContent;
    }

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = LayoutInflater.from(this).inflate(
                R.layout.weibao_map_pop_info, null);
        renderPop(marker,infoWindow);
        return infoWindow;
	}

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
            // Centers the camera on the marker at the base class's ZOOM_LEVEL when its window
            // opens.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,ZOOM_LEVEL));

        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);

        if (markerMap != null && markerMap.size() > 0) {
            Iterator <Map.Entry<Marker, WashProvider>> iter = markerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                Marker marker = (Marker)entry.getKey();
                marker.hideInfoWindow();
            }
        }
        popIsShow = false;
        aMap.setLocationSource(this);//设置了定位的监听,可以显示定位按钮
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the car screens triggers a reload; for example, a standard
        // Activity.RESULT_OK, which is -1, does not.
        if (requestCode == ADD_CAR_REQUEST && resultCode == 1) {
            getWashInfo();
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(this,SimpleNaviActivity.class);
        startActivity(intent);
    }
}

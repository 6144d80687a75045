/*
 * Shows nearby service providers in two views that share one set of filters: map markers and a
 * paged pull-to-refresh list, swapped by the header's right button with a 3D flip. Startup runs
 * initMap, initView and initData. With no account id, both fetches run at once with every brand;
 * otherwise getMyCar first takes the default car's brand as the filter. getProvider replaces every
 * marker and records it in markerMap, which the info-window code reads back. getProviderList fills
 * the list one page at a time, driven by page_number and the pull gestures. A move of more than
 * 1000 m since oldPosition reloads the list from page 1.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.widget.HeaderLayout;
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
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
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
 * Registered as the list's refresh listener, so pull-down and pull-up gestures call
 * onPullDownToRefresh and onPullUpToRefresh here.
 */
public class Car_Maintenance_ShoppingList_Activity extends BaseMapActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private LinearLayout map_main ,ll_list_main ;
    private FrameLayout fragment_container ;
    private LinearLayout ll_car_brand;
    private LinearLayout ll_car_brand_list;
    private PullToRefreshListView data_list ;
    private LinearLayout ll_nodata;

    //是否显示地图，默认是显示地图的。
    SHOW_STATUS show_status = SHOW_STATUS.map ;
    private Car_Brand_RightPopupWindow carbrand_window ;
    private TextView tv_car_brand , tv_car_brand_list;
    private LinearLayout ll_provider_type;
    private LinearLayout ll_provider_type_list;
    private TextView tv_provider_type_map,tv_provider_type_list;
    private Provider_Type_RightPopupWindow typeWindow;
    /**
     * Holds every list page loaded so far. A refresh replaces the whole reference and a load-more
     * appends to it, so fillListView passes it to the adapter again each time.
     */
    private List<Provider> list_datas ;
    /**
     * Replaced wholesale by each successful map fetch and used only to create markers.
     */
    private List<Provider> map_datas ;
    /**
     * Created on the first non-empty fill, then reused through setDatas.
     */
    private Privider_Adapter adapter ;
    RelativeLayout rl_add_car ;
    @SavedInstanceState
    private LatLng oldPosition ;
    /**
     * Request code for Add_Car_Activity. onActivityResult reloads the cars only when this code
     * comes back with result code 1.
     */
    private static final int ADD_CAR_REQUEST = 111 ;
    /**
     * Both filter ids start empty and are sent unchanged with both the map and list requests until
     * a popup or the default car sets them.
     */
    private String service_group = "" ;  //商家类型ID
    private String brand_id = "" ; //车辆品牌ID
    /**
     * Stays null when no car has is_default equal to 1. brand_id is then left as it was.
     */
    private AccountCar defaultCar ;
    /**
     * 用户缓存当前界面中的Marker信息
     */
    private Map<Marker, Provider> markerMap = new HashMap<>();

    enum SHOW_STATUS {
        map , list
    }
    /**
     * Page sent with each list request. Pull-down resets it to 1, pull-up raises it before the
     * request, and a failed load-more lowers it again.
     */
    private Integer page_number = 1 ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData, because initData and its callbacks write into
        // tv_car_brand and the other views that initView looks up. initMap runs first with the
        // saved state.
        setContentView(R.layout.car_maintenance_activity);
        initMap(savedInstanceState);
        initView();
        initData();
    }
    @Override
    protected void initData() {
        map_datas = new ArrayList<Provider>();
        list_datas = new ArrayList<Provider>();
       // A guest skips the car lookup and starts both fetches right away with the "all brands"
       // label. A signed-in user's fetches wait for getMyCar to settle the brand filter.
       if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
           tv_car_brand.setText(getResources().getString(R.string.brand_all));
           tv_car_brand_list.setText(getResources().getString(R.string.brand_all));
           getProvider();
           getProviderList(true);
       }else {
           getMyCar();
       }
    }

    @Override
    protected void initView() {
        // Seeding from the last fix lets the first onLocationChanged compare distances instead of
        // only storing a baseline.
        if (LocationHelper.lastAmapLocationl != null){
            oldPosition = new LatLng(LocationHelper.lastAmapLocationl.getLatitude() , LocationHelper.lastAmapLocationl.getLongitude());
        }
        map_main = (LinearLayout) findViewById(R.id.map_main);
        ll_list_main = (LinearLayout) findViewById(R.id.ll_list_main);
        // The screen opens on the map, matching the initial show_status.
        ll_list_main.setVisibility(View.GONE);
        map_main.setVisibility(View.VISIBLE);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        initTopBarForBoth("汽车维保",R.drawable.weibaoditu_bg_selector,new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                // The flip pivots on the container's centre, e.g. a 1080x1600 container turns
                // around (540, 800).
                float centerX = fragment_container.getWidth() / 2f;
                float centerY = fragment_container.getHeight() / 2f ;
                Rotate3dAnimation rotation;
                switch (show_status) {
                    case map:
                        ll_list_main.setVisibility(View.VISIBLE);
                        map_main.setVisibility(View.GONE);
                        show_status = SHOW_STATUS.list;
                        // Turns from -90 to 0 degrees over 200 ms, so the newly shown list swings
                        // in edge-on. The way back starts at +90 instead.
                        rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
                        rotation.setDuration(200);
                        fragment_container.startAnimation(rotation);
                        break;
                    case list :
                        ll_list_main.setVisibility(View.GONE);
                        map_main.setVisibility(View.VISIBLE);
                        show_status = SHOW_STATUS.map;
                        rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                        rotation.setDuration(200);
                        fragment_container.startAnimation(rotation);
                        break;
                    default:
                        break;
                }
            }
        });
        tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
        ll_car_brand = (LinearLayout) findViewById(R.id.ll_car_brand);
        // The map bar and the list bar share one handler, so either bar opens the same popup and
        // updates both labels.
        ll_car_brand.setOnClickListener(new ViewClick());
        ll_car_brand_list = (LinearLayout) findViewById(R.id.ll_car_brand_list);
        ll_car_brand_list.setOnClickListener(new ViewClick());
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

        rl_add_car = (RelativeLayout) findViewById(R.id.rl_add_car);
        rl_add_car.setOnClickListener(new ViewClick());
    }
    private class ViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_car_brand :
                case R.id.ll_car_brand_list :
                    // The brand popup is built on first use and reused after that, so its
                    // selection listener is attached only once.
                    if (carbrand_window == null){
                        carbrand_window =  new Car_Brand_RightPopupWindow(Car_Maintenance_ShoppingList_Activity.this, new Car_Brand_RightPopupWindow.Car_Mode_SelecedListener() {
                            @Override
                            public void onCar_Mode_Seleced(BrandInfo brandInfo) {
                                // A null selection changes nothing. A real brand relabels both
                                // bars, stores its id and reloads the markers and page 1 of the
                                // list.
                                if (brandInfo != null) {
                                    tv_car_brand.setText(brandInfo.getBrand_name());
                                    tv_car_brand_list.setText(brandInfo.getBrand_name());
                                    brand_id = brandInfo.getBrand_id();
                                    getProvider();
                                    onPullDownToRefresh(data_list);
                                }
                            }
                        });
                    }
                    carbrand_window.showAtLocation((View) findViewById(R.id.main), Gravity.RIGHT,0,0);
                    break ;

                case R.id.ll_provider_type_list :
                case R.id.ll_provider_type :
                    // Built once and reused, like the brand popup. Its callback reads providerType
                    // without a null check.
                    if (typeWindow == null){
                        typeWindow =  new Provider_Type_RightPopupWindow(Car_Maintenance_ShoppingList_Activity.this, new Provider_Type_RightPopupWindow.ProviderType_SelecedListener() {
                            @Override
                            public void onProviderType_Seleced(ProviderType providerType) {
                                tv_provider_type_map.setText(providerType.getProvider_type_name());
                                tv_provider_type_list.setText(providerType.getProvider_type_name());
                                service_group = providerType.getProvider_type_id();
                                // Goes through onPullDownToRefresh so that page_number returns to
                                // 1 before the new type's list is requested.
                                onPullDownToRefresh(data_list);
                                getProvider();
                            }
                        });
                    }
                    typeWindow.showAtLocation((View) findViewById(R.id.main), Gravity.RIGHT,0,0);
                    break ;
                case R.id.rl_add_car :
                    Intent intent = new Intent(Car_Maintenance_ShoppingList_Activity.this ,Add_Car_Activity.class);
                    // The result arrives in onActivityResult, which reloads the car list.
                    startActivityForResult(intent , ADD_CAR_REQUEST);
                    break ;
                default:break;
            }
        }
    }
    /**
     * 获取商家列表
     * @param refresh 是否是刷新操作
     */
    private void getProviderList(final boolean refresh) {
        // Without a location fix, nothing is requested and fillListView is not called, so a
        // pull-to-refresh indicator is completed directly.
        if (LocationHelper.lastAmapLocationl != null){
            // The request carries longitude, latitude, both filters and the current page. Its
            // result comes back as a Bundle holding "success", "list" and "message".
            new GetProviderDataListTask(Car_Maintenance_ShoppingList_Activity.this ,"正在获取商家信息..",
                    LocationHelper.lastAmapLocationl.getLongitude(),LocationHelper.lastAmapLocationl.getLatitude(),
                    service_group,brand_id,page_number,
                    new GetProviderDataListTask.GetProviderFinishedListener() {
                        @Override
                        public void onGetProviderFinishedListener(Bundle result) {
                            boolean success = result.getBoolean("success");
                            if (success){
                                // A load-more appends the new page to what is already shown. A
                                // refresh swaps in the returned list, dropping earlier pages.
                                if (!refresh){
                                    list_datas.addAll( (List<Provider>) result.getSerializable("list"));
                                }else {
                                    list_datas = (List<Provider>) result.getSerializable("list");
                                }
                            }else {
                                Toast.makeText(Car_Maintenance_ShoppingList_Activity.this ,""+result.getString("message"),Toast.LENGTH_SHORT).show();
                                // A failed load-more rolls the page back so the next pull-up asks
                                // for the same page again, e.g. a failed page 3 leaves page_number
                                // at 2. The guard keeps it from dropping below 1.
                                if (!refresh && page_number > 1) {
                                    page_number--;
                                }
                            }
                            // Runs on success and on failure alike, so the pull-to-refresh
                            // indicator is always completed once a request returns.
                            fillListView();
                        }
                    }).execute();
        }else {
            data_list.onRefreshComplete();
        }
    }
    /**
     * Loads the account's cars to choose the brand filter before any providers are fetched. It is
     * called again after a car is added.
     */
    private void getMyCar(){
        new GetAccountCarListTask(Car_Maintenance_ShoppingList_Activity.this, "", AppConfig.getInstance().getAccount_id(), new GetAccountCarListTask.GetAccountCarFinishedListener() {
            @Override
            public void onGetAccountCarFinishedListener(Bundle result) {
                boolean success = result.getBoolean("success");
                if (success){
                    List<AccountCar> myCars = (List<AccountCar>) result.getSerializable("list");
                    if (myCars !=  null && myCars.size() > 0){
                        // Takes the first car flagged is_default == 1 and stops there. Any later
                        // flagged car is ignored.
                        for (int i = 0 ; i < myCars.size() ;i++){
                            if (1 == myCars.get(i).getIs_default() ){
                                defaultCar = myCars.get(i);
                                tv_car_brand.setText(defaultCar.getBrand_name());
                                tv_car_brand_list.setText(defaultCar.getBrand_name());
                                break ;
                            }
                        }
                        if (defaultCar != null) {
                            brand_id = defaultCar.getBrand_id();
                        }
                        // Both fetches start only after brand_id has been settled, so the first
                        // results already use the default car's brand.
                        getProvider();
                        getProviderList(true);
                        // The add-car entry is hidden because the account already has at least one
                        // car.
                        rl_add_car.setVisibility(View.GONE);
                    }else {
                        // With no cars, the user is asked to add one. "Sure" opens
                        // Add_Car_Activity, and the fetches then wait for onActivityResult.
                        // "Cancel" fetches with the current, unset brand filter.
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
                        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView , Car_Maintenance_ShoppingList_Activity.this, "完善您的爱车信息,为您提供专属服务哦!", "暂不完善", "去完善", new DialogPopupWindow.OnButtonClick() {
                            @Override
                            public void onSureClick() {
                                Intent intent = new Intent(Car_Maintenance_ShoppingList_Activity.this , Add_Car_Activity.class);
                                startActivityForResult(intent , ADD_CAR_REQUEST);
                            }

                            @Override
                            public void onCancleClick() {
                                getProvider();
                                getProviderList(true);
                            }
                        });
                        dialogPopupWindow.setCancelable(true);
                        dialogPopupWindow.show(findViewById(R.id.main));
                        // The add-car entry stays visible so a car can still be added after the
                        // dialog is dismissed.
                        rl_add_car.setVisibility(View.VISIBLE);
                        tv_car_brand.setText(getResources().getString(R.string.brand_all));
                        tv_car_brand_list.setText(getResources().getString(R.string.brand_all));
                    }
                }else {
                    // If the car lookup fails, the screen falls back to showing every brand
                    // instead of staying empty.
                    Toast.makeText(Car_Maintenance_ShoppingList_Activity.this ,""+result.getString("message"),Toast.LENGTH_SHORT).show();
                    tv_car_brand.setText(getResources().getString(R.string.brand_all));
                    tv_car_brand_list.setText(getResources().getString(R.string.brand_all));
                    getProvider();
                    getProviderList(true);
                }
            }
        }).execute();
    }

    /**
     * 获取地图商家列表
     */
    private void getProvider() {
        // Without a location fix nothing is requested and the markers already on the map stay as
        // they are.
        if (LocationHelper.lastAmapLocationl != null) {
            new GetMapProviderListTask(Car_Maintenance_ShoppingList_Activity.this, "正在获取商家信息..",
                    LocationHelper.lastAmapLocationl.getLongitude(), LocationHelper.lastAmapLocationl.getLatitude(),
                    service_group, brand_id,
                    new GetMapProviderListTask.GetMapProviderFinishedListener() {
                        @Override
                        public void onGetMapProviderFinishedListener(Bundle result) {
                            boolean success = result.getBoolean("success");
                            if (success) {
                                map_datas = (List<Provider>) result.getSerializable("list");
                                // Old markers are removed from the map and from markerMap before
                                // new ones are added. Otherwise stale providers would stay
                                // visible, and renderPop could look up markers that have no
                                // current data.
                                if (markerMap != null && markerMap.size() > 0) {
                                    Iterator iter = markerMap.entrySet().iterator();
                                    while (iter.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iter.next();
                                        Marker marker = (Marker) entry.getKey();
                                        //清除地图上的marker数据
                                        marker.remove();
                                    }
                                    //清除markerMap 中的数据
                                    markerMap.clear();
                                }
                                // Each provider gets one marker. An empty or null result leaves
                                // the map bare and shows a toast only in map mode.
                                if (map_datas != null  && map_datas.size() > 0) {
                                    //为地图添加数据
                                    for (int i = 0 ; i < map_datas.size() ;i++) {
                                        //添加到地图上
                                        addMaker(map_datas.get(i));
                                    }
                                }else {
                                    switch (show_status){
                                        case map :
                                            Toast.makeText(Car_Maintenance_ShoppingList_Activity.this ,"附近5公里,未查询到商家信息",Toast.LENGTH_SHORT).show();
                                            break ;
                                        default : break ;
                                    }
                                }
                            } else {
                                // On failure the markers were not touched, so the previous results
                                // stay on the map.
                                Toast.makeText(Car_Maintenance_ShoppingList_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
        }
    }

    /**
     * 填充列表
     */
    private void fillListView(){
        // An empty result, whether from a refresh or from a first load, switches to the no-data
        // view in place of the list.
        if (list_datas != null && list_datas.size() > 0){
            if (adapter == null) {
                adapter = new Privider_Adapter(this, list_datas);
                data_list.setAdapter(adapter);
            }else {
                // setDatas is needed because a refresh replaces the list_datas reference that the
                // adapter was first built with.
                adapter.setDatas(list_datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }else {
            setNoData();
        }
        // Completed on both branches so that the pull gesture's spinner always stops.
        data_list.onRefreshComplete();
    }
    private void setNoData(){
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarting at page 1 together with getProviderList(true) replaces the list, and does not
        // append to it.
        page_number = 1 ;
        boolean prepare = true ;
        if (prepare){
            getProviderList(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request. getProviderList lowers it again if the request
        // fails.
        page_number ++ ;
        boolean prepare = true ;
        if (prepare){
            getProviderList(false);
        }
    }



    /**
     * The icon is anchored at its centre over the provider's coordinates. Each marker is saved in
     * markerMap, which is how the info window and its buttons find the provider.
     */
    protected void addMaker(Provider provider) {
        LatLng position = new LatLng(provider.getLatitude(), provider.getLongitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(position);
        markerOption.anchor(0.5f ,0.5f);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(provider.getMarker_bitmap()));
        Marker marker = aMap.addMarker(markerOption);
        marker.setTitle(provider.getProvider_name());
        marker.setSnippet("地址:" + provider.getProvider_address());
        //将provider 和 marker 对应起来
        markerMap.put(marker ,provider);
    }
    @Override
    protected void renderPop(final Marker marker, View view) {
        super.renderPop(marker, view);
        TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
            tv_phone_num.setText(markerMap.get(marker).getProvider_mobile());
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        String distance = "";
        if (markerMap.get(marker).getProvider_distance() != null) {
            // Distances are compared in kilometres, e.g. 0.15 shows "<200m" and 1.3 shows "1.3km".
            // A null distance leaves the text empty.
            if (markerMap.get(marker).getProvider_distance() < 0.2) {
                distance = "<200m";
            } else {
                distance = markerMap.get(marker).getProvider_distance() + "km";
            }
        }
        tv_distance.setText(distance);

        final ImageView iv_provider_img = (ImageView) view.findViewById(R.id.iv_provider_img);
        iv_provider_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Car_Maintenance_ShoppingList_Activity.this ,Maintance_Shop_Detail_Activity.class);
                intent.putExtra("provider_id",markerMap.get(marker).getProvider_id());
                startActivity(intent);
            }
        });
        ImageLoderUtil.getInstance(this).displayImage(iv_provider_img, markerMap.get(marker).getProvider_image(), R.mipmap.jiazai_no_img);
        RatingBar rt_level = (RatingBar) view.findViewById(R.id.rt_level);
        // intValue drops the fraction, so a score of 4.6 shows 4 stars.
        rt_level.setRating(markerMap.get(marker).getProvider_score().intValue());

        LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again from markerMap at the moment of the tap, not when the
                // window is drawn.
                CallPopupWindow callPopupWindow = new CallPopupWindow(Car_Maintenance_ShoppingList_Activity.this, markerMap.get(marker).getProvider_mobile());
                callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
            }
        });
        LinearLayout ll_guid = (LinearLayout) view.findViewById(R.id.ll_guid);
        ll_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Provider provider = markerMap.get(marker);
                if (LocationHelper.lastAmapLocationl != null) {
                    // The route runs from the last location fix to the provider, with one start
                    // point, one end point and no waypoints. Success arrives in
                    // onCalculateRouteSuccess, which opens navigation.
                    NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                    if (provider != null) {
                        NaviLatLng mNaviEnd = new NaviLatLng(provider.getLatitude(), provider.getLongitude());
                        initDialog();
                        final ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                        final ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                        mStartPoints.add(mNaviStart);
                        mEndPoints.add(mNaviEnd);
                        AMapNavi.getInstance(Car_Maintenance_ShoppingList_Activity.this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
                    } else {
                        Toast.makeText(Car_Maintenance_ShoppingList_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Car_Maintenance_ShoppingList_Activity.this ,"未获取到当前定位..",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);

        LatLng newPosition = new LatLng(aMapLocation.getLatitude() , aMapLocation.getLongitude());
        if (oldPosition != null){
            if (AMapUtils.calculateLineDistance(oldPosition , newPosition) > 1000){
                oldPosition = newPosition ;
                onPullDownToRefresh(data_list);
            }
        }else {
            oldPosition = newPosition ;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Both info-window hooks inflate the same layout and fill it through renderPop, so the
        // popup looks the same whichever hook the map uses.
        View infoContent = LayoutInflater.from(this).inflate(R.layout.weibao_map_pop_info, null);
        renderPop(marker, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.weibao_map_pop_info, null);
        renderPop(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A tap toggles the marker's window. Opening it detaches the location source, so location
        // updates stop while the window is showing, and centres the camera on the marker at
        // ZOOM_LEVEL. Closing it reattaches the source. Returning true marks the click as handled
        // here.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            aMap.setLocationSource(Car_Maintenance_ShoppingList_Activity.this);
            popIsShow = false;
        } else {
            marker.showInfoWindow();
            aMap.setLocationSource(null);
            popIsShow = true;
            LatLng position = marker.getPosition();//--------------------------------放大缩小
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL));
        }
        return true;
    }
    @Override
    public void onMapClick(LatLng latLng) {

        super.onMapClick(latLng);
        // Every registered marker's window is hidden, because the code does not track which one is
        // open. The location source is then restored, as when a window is closed with a tap.
        if (markerMap != null && markerMap.size() > 0) {
            Iterator<Map.Entry<Marker, Provider>> iter = markerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Marker, Provider> entry = iter.next();
                Marker marker = entry.getKey();
                marker.hideInfoWindow();
            }
        }
        popIsShow = false;
        aMap.setLocationSource(Car_Maintenance_ShoppingList_Activity.this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 counts as a car being added. It reloads the cars so that a new
        // default car can set the brand filter.
        if (requestCode == ADD_CAR_REQUEST && resultCode == 1){
            getMyCar();
        }
    }


    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        // Opens turn-by-turn guidance once a route requested from an info window has been
        // calculated.
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(Car_Maintenance_ShoppingList_Activity.this ,Maintance_Shop_Detail_Activity.class);
            // The tapped position is offset by one, so position 1 opens list_datas.get(0), the
            // first provider.
            intent.putExtra("provider_id",list_datas.get(position - 1).getProvider_id());
            startActivity(intent);
        }
    }
}

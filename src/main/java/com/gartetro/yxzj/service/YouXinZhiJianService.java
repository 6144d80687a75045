/*
 * Runs as the app's long-lived background service, with no binding. onCreate picks a starting
 * city, registers broadcast and network receivers and starts worker threads that load system
 * parameters, the city tree, provider types, car brands and the version check. It then starts push
 * registration and the chat connection, and prepares reverse geocoding. onStartCommand starts
 * location updates; the first city they yield is kept in the public static city_name and sent in a
 * "com.gartetro.yxzj.UPDATE_CITY" broadcast. When a fix has coordinates but no city, the address
 * search fills the city in. onDestroy releases every helper and then ends the process.
 */
package com.gartetro.yxzj.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.netstate.GartetroNetChangeObserver;
import com.gartetro.core.netstate.GartetroNetWorkUtil;
import com.gartetro.core.netstate.GartetroNetworkStateReceiver;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.amapnavi.TTSController;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.AppInfo;
import com.gartetro.yxzj.bean.City;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.utils.LocationHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 手机应用核心后台服务
 *
 */
public class YouXinZhiJianService extends Service implements GartetroNetChangeObserver, LocationHelper.LocationObserver, GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Fallback city, used when AppConfig holds no saved location city.
     */
    static final String DEFAULT_CITY="郑州市";
    /**
     * Filled by getaddressinfo from the "city_list_c" entry of the parsed city bundle, and set
     * back to null at the end of onDestroy.
     */
    @SavedInstanceState
    public static List<City> city_list;
    /**
     * Starts at the default, is replaced in onCreate by any saved city, and then once by the first
     * located or reverse-geocoded city; each UPDATE_CITY broadcast carries it as "cityName".
     */
    @SavedInstanceState
    public static String city_name = DEFAULT_CITY;
    /**
     * 日志标签
     */
    private final String TAG = "YouXinZhiJian_Log_YouXinZhiJianService";
    /**
     * 友盟推送
     */
    PushAgent mPushAgent;

    /**
     * Created at the end of onCreate; getAddress depends on it, and its results come back through
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Once true, later location fixes still save their city to AppConfig and still broadcast, but
     * leave city_name unchanged and no longer start reverse geocoding.
     */
    boolean is_get_city_name = false;  //为true时表示之前获取过城市名

    @Override
    public void onCreate() {
        super.onCreate();
        GartetroLogger.d(TAG, "onCreate...");
        // Lets onConnect and onDisConnect receive network changes until onDestroy removes the
        // observer.
        GartetroNetworkStateReceiver.registerObserver(YouXinZhiJianService.this);
        // TextUtils.isEmpty covers both null and "", so either one falls back to DEFAULT_CITY.
        if(TextUtils.isEmpty(AppConfig.getInstance().getLocation_City()))
        {
            city_name = DEFAULT_CITY;
        }
        else
        {
            city_name = AppConfig.getInstance().getLocation_City();
        }
        // The receiver is registered before mPushAgent is assigned, which is why its login branch
        // fetches the agent itself when the field is still null.
        registBroadCast();
        // Each of these five calls only starts its own thread, so the loads run concurrently and
        // onCreate continues without waiting for any of them.
        initSystemInfo();
        initCityInfo();
        initProvideType();
        initCarBrand();
        checkAppVersion();
        /*初始化友盟推送*/
        mPushAgent =PushAgent.getInstance(YouXinZhiJianService.this);
        mPushAgent.onAppStart();
        GartetroLogger.d(TAG+"_UMeng","推送注册ID : "+mPushAgent.getRegistrationId());
        // A registration id that already exists is sent and aliased at once; otherwise
        // mRegisterCallback does both after enable finishes registering.
        if(!TextUtils.isEmpty(mPushAgent.getRegistrationId()))
        {
            /*保存推送注册ID到服务器*/
            systemSaveDevice(mPushAgent.getRegistrationId());
            /*设置推送别名*/
            setAlias(mPushAgent,mPushAgent.getRegistrationId());
        }
        mPushAgent.enable(mRegisterCallback);
        /*获取融云token*/
        getRongyunToken();
        PushAgent.sendSoTimeout(this,600);

        //初始化地址解析
        geocoderSearch = new GeocodeSearch(this);
        // The service itself is the listener, so geocoding results arrive in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);


    }

    /**
     * 检测APP版本是否需要更新
     */
    private synchronized void checkAppVersion() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Integer app_version=YouXinZhiJianApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if(null!=app_version){
                        // The result bundle's "appInfo" entry decides the flag: is_update equal to
                        // 1 sets it to true, while any other value or a missing AppInfo sets it to
                        // false.
                        AppInfo appInfo=(AppInfo) AppBusiness.getInstance().checkAppVersion(app_version).getSerializable("appInfo");
                        if(null!=appInfo && 1==appInfo.getIs_update()){
                            YouXinZhiJianApplication.isNeedUpdate=true;
                        }else{
                            YouXinZhiJianApplication.isNeedUpdate=false;
                        }
                    }
                }catch (PackageManager.NameNotFoundException e){
                    // If the package lookup fails, the error is logged and isNeedUpdate keeps its
                    // previous value.
                    GartetroLogger.d(TAG,e);
                }
            }
        });
        thread.start();
    }

    /**
     * 获取融云token
     */
    private synchronized void getRongyunToken() {
        // Without an account id, nothing is started, so the chat connection waits until a later
        // start of the service with a logged-in account.
        if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id()))
        {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // A token is requested only when none is cached; the code then reads the token
                    // from AppConfig again and connects with it, whether or not the request
                    // produced one.
                    if(TextUtils.isEmpty(AppConfig.getInstance().getRongyunToken()))
                    {
                        ChatBusiness.getInstance().getChatToken(AppConfig.getInstance().getAccount_id());
                    }
                    GartetroLogger.d(TAG,"AppConfig.getInstance().getRongyunToken() empty: "+TextUtils.isEmpty(AppConfig.getInstance().getRongyunToken()));
                    RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());
                }
            });
            thread.start();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GartetroLogger.d(TAG, "onLowMemory...");
    }

    /**
     * 设置推送别名
     */
    private synchronized void setAlias(final PushAgent mPushAgent, final String alias) {
        // The registration id itself is used as the alias, under the alias type "account_id"; any
        // exception is caught and logged on the worker thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String aliasType = "account_id";
                    mPushAgent.addAlias(alias, aliasType);
                    GartetroLogger.d(TAG, "注册别名:"+mPushAgent.addAlias(alias, aliasType));
                } catch (Exception e) {
                    GartetroLogger.e(TAG, e);
                }
            }
        });
        thread.start();
    }

    /**
     * 保存推送设备到服务器
     */
    private void systemSaveDevice(String registrationId) {
        // An empty id sends nothing. The account id is read only when the thread runs, so it may
        // still be empty before login; the loginSuccess broadcast sends the id again afterwards.
        if(!TextUtils.isEmpty(registrationId)){
            final String registID = registrationId;
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    GartetroLogger.d(TAG,"device Token:" + registID);
                    AccountBusiness.getInstance().systemSaveDevice(AppConfig.getInstance().getAccount_id(), registID);
                }
            });
            thread.start();
        }


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs the level next to the reference trim constants; no memory is released here.
        GartetroLogger.d(TAG, "onTrimMemory:" + level);
        GartetroLogger.d(TAG, "TRIM_MEMORY_COMPLETE:" + ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        GartetroLogger.d(TAG, "TRIM_MEMORY_MODERATE:" + ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        GartetroLogger.d(TAG, "TRIM_MEMORY_BACKGROUND:" + ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        GartetroLogger.d(TAG, "TRIM_MEMORY_UI_HIDDEN:" + ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    /**
     * 记录系统的参数信息
     */
    private synchronized void initSystemInfo() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread because the parameter request is a blocking network call
                // made through AppBusiness.
                AppBusiness.getInstance().getParameterList();
            }
        });
        thread.start();
    }




    /**
     * 发送广播
     * @param action  广播的action
     */
    private void sendBroadCast(String action){
        // Sends a bare Intent with only the given action and no extras.
        Intent broadcastIntent = new Intent(action);
        sendBroadcast(broadcastIntent);
    }

    private void registBroadCast() {
        IntentFilter actionfilter = new IntentFilter();
        // actionreceiver handles both actions: exitapp stops the service and loginSuccess sends
        // the push id again.
        actionfilter.addAction("com.gartetro.yxzj.exitapp");
        actionfilter.addAction("com.gartetro.yxzj.loginSuccess");
        registerReceiver(actionreceiver, actionfilter);
        // The network state receiver registered here is unregistered again in onDestroy.
        GartetroNetworkStateReceiver.registerNetworkStateReceiver(YouXinZhiJianService.this);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GartetroLogger.d(TAG, "service onDestroy....");
        // Teardown runs in this order: observers and receivers are removed, then location,
        // navigation and TTS are stopped, the goods cache is cleared and chat is disconnected;
        // after that the process is killed.
        GartetroNetworkStateReceiver.removeRegisterObserver(YouXinZhiJianService.this);
        GartetroNetworkStateReceiver.unRegisterNetworkStateReceiver(YouXinZhiJianService.this);
        unregisterReceiver(actionreceiver);
        LocationHelper.getInstance(this).deactivate();
        AMapNavi.getInstance(this).destroy();
        TTSController.getInstance(this).destroy();
        Constant.goodsMap.clear();
        RongyunHelper.getInstance().disconnet();
        try {
            // The process is killed after a 500 ms pause; if the sleep is interrupted, the
            // exception is logged and killProcess is skipped.
            Thread.sleep(500);
            Process.killProcess(Process.myPid());
        }catch (InterruptedException e){
            GartetroLogger.e(TAG,e);
        }
        city_list = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Location is restarted on every start command, and this service is set as the observer
        // each time.
        LocationHelper.getInstance(this).startLocation(true);
        LocationHelper.getInstance(this).setLocationObserver(this);
        GartetroLogger.d(TAG, "onStartCommand...");
        // The return value comes unchanged from the base class, so restart behaviour is the
        // default one.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化服务类型列表
     */
    private synchronized void initProvideType() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ProviderBusiness.getInstance().getProviderTypeList();
            }
        });
        thread.start();
    }
    /**
     * 初始车品牌信息
     */
    private synchronized void initCarBrand() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                BrandBusiness.getInstance().getCarBrandlList();
            }
        });
        thread.start();
    }

    /**
     * 广播接收器
     */
    protected BroadcastReceiver actionreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GartetroLogger.d(TAG, "接收到广播 : " + action);
            // The two checks are independent; exitapp leads through stopSelf to onDestroy, which
            // ends the whole process.
            if ("com.gartetro.yxzj.exitapp".equals(action)) {

                stopSelf();
            }
            if("com.gartetro.yxzj.loginSuccess".equals(action)){
                if(null==mPushAgent){
                    mPushAgent= PushAgent.getInstance(YouXinZhiJianService.this);
                }
                // After login an account id exists, so the registration id is sent again and this
                // time linked to that account.
                systemSaveDevice(mPushAgent.getRegistrationId());
            }
        }
    };

    //友盟推送注册成功后的回调

    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            GartetroLogger.d(TAG, "友盟推送注册成功: : " + registrationId);
            // Registration that finishes after enable() takes this path; it does the same save and
            // alias as onCreate does when the id is already known.
            systemSaveDevice(registrationId);
            setAlias(mPushAgent,registrationId);
        }
    };

    /**
     * 初始化城市信息
     */
    private void initCityInfo() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The list fetch and the parse run one after the other on the same thread, so the
                // parse starts only after the fetch call returns.
                AccountBusiness.getInstance().getCity_InfoList();
                getaddressinfo();
            }
        });
        thread.start();
    }

    private void getaddressinfo() {
        // Parsing happens only if any of the three picker collections is empty. The saved JSON
        // fills province_list from "province_list", city_map from "city_list", couny_map from
        // "area_list" and city_list from "city_list_c".
        if (MyCityPicker.province_list.size() <= 0 || MyCityPicker.city_map.size() <= 0
                || MyCityPicker.couny_map.size() <= 0) {
            Bundle bundle = AccountBusiness.getInstance().parseCityInfo_Json(AppConfig.getInstance().getCity_Info_Json());
            MyCityPicker.province_list = (List) bundle
                    .getSerializable("province_list");
            MyCityPicker.city_map = (HashMap) bundle
                    .getSerializable("city_list");
            MyCityPicker.couny_map = (HashMap) bundle
                    .getSerializable("area_list");
            city_list = (List) bundle
                    .getSerializable("city_list_c");
        }
    }

    @Override
    public void onConnect(GartetroNetWorkUtil.NetType type) {
        // Only logs the network type; nothing is reloaded when the connection comes back.
        GartetroLogger.d(TAG, "网络连接..." + type);
    }

    @Override
    public void onDisConnect() {
        GartetroLogger.d(TAG, "网络断开...");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        GartetroLogger.d(TAG,"经度A:" + aMapLocation.getLongitude());
        GartetroLogger.d(TAG,"纬度B:" + aMapLocation.getLatitude());
        GartetroLogger.d(TAG,"城市:" + aMapLocation.getCity());
        GartetroLogger.d(TAG,"错误代码:"+aMapLocation.getErrorCode());

        // A null location or a nonzero error code is ignored, so neither the city nor the flag
        // changes.
        if (null == aMapLocation || aMapLocation.getErrorCode() != 0) {}
        else if (!TextUtils.isEmpty(aMapLocation.getCity())) {
            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                AppConfig.getInstance().setLocation_City(aMapLocation.getCity());
            }
            if(!is_get_city_name)
            {
                city_name = aMapLocation.getCity();
            }
            is_get_city_name=true;
            Intent cityIntent = new Intent("com.gartetro.yxzj.UPDATE_CITY");
            cityIntent.putExtra("cityName",city_name);
            sendBroadcast(cityIntent);
        }else { //无法获取城市名
            // When the fix succeeded but has no city name, reverse geocoding is started, but only
            // until a city has been obtained.
            if(!is_get_city_name)  //无城市名 但有经纬度的时候
            {

                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                getAddress(latLonPoint);
            }
        }
    }

    //location 转 city

    public void getAddress(LatLonPoint latLonPoint) {

        // The search uses a 1000 m radius around the point, AMap coordinates and an asynchronous
        // call, so getAddress returns before any result arrives.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint,1000,GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }

    /**
     * 地址或经纬度转化成城市 返回
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        GartetroLogger.d(TAG, "onRegeocodeSearched..." + rCode);
        // Only rCode 0 is taken as success; any other code skips straight to the broadcast, which
        // then carries the current city_name.
        if(rCode==0){
            if (result != null &&
                    result.getRegeocodeAddress() != null &&
                    result.getRegeocodeAddress().getFormatAddress() != null) {
                // An empty city in the result falls back to the "system_default_city" entry of the
                // saved system parameters; that fallback is not saved as the location city.
                if(!TextUtils.isEmpty(result.getRegeocodeAddress().getCity())) {
                    city_name = result.getRegeocodeAddress().getCity();//获取当前城市
                    AppConfig.getInstance().setLocation_City(result.getRegeocodeAddress().getCity());
                    GartetroLogger.d(TAG, "onRegeocodeSearched city_name : " + city_name);
                }else if(!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())){
                    List<SystemParam> system_param_list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(
                            AppConfig.getInstance().getSystem_Param_Json()).get("list");
                    // The first matching setting is used; if none matches, city_name stays as it
                    // was.
                    for(SystemParam systemParam : system_param_list){
                        if("system_default_city".equals(systemParam.getSetting_id())){
                            city_name = systemParam.getSetting_value();
                            break;
                        }
                    }
                }
                // The flag is set even when the fallback found nothing, so later fixes won't start
                // another reverse geocode.
                is_get_city_name=true;
            }
        }
        // The broadcast is sent on every outcome, including failures, so listeners always receive
        // the current city_name.
        Intent cityIntent = new Intent("com.gartetro.yxzj.UPDATE_CITY");
        cityIntent.putExtra("cityName",city_name);
        sendBroadcast(cityIntent);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Forward geocoding is never requested here, so this callback only logs.
        GartetroLogger.d(TAG, "onGeocodeSearched..." );
    }

}

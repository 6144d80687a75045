/*
 * Keeps app settings and user data in one preference store named "Gartetro", read through a single
 * shared instance. Each value has a fixed key constant and a typed getter/setter pair that reads
 * or writes that key. When a key has never been written the getters return a default: -1 for the
 * screen and bar sizes, false for auto-login and logout, an empty string for text values, and true
 * for the three first-start flags. The last location callback is held only in memory and is never
 * written to the store. clearData empties the whole store, while clearUserInfo resets a chosen
 * subset of keys.
 */
package com.gartetro.yxzj.projectconfig;

import com.gartetro.core.config.GartetroPreferenceConfig;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;

import io.rong.imkit.RongIM;

/**
 * @ClassName: AppConfig
 * @Description: app 配置的实体类
 */
public class AppConfig {

    /**
     * 记录屏幕的宽
     */
    private static final String SCREEN_WIDTH_KEY = "ScreenWidth";
    /**
     * 记录屏幕的高
     */
    private static final String SCREEN_HEIGHT_KEY = "ScreenHeight";
    /**
     * 记录状态栏的高
     */
    private static final String STATUS_BAR_HEIGHT_KEY = "StatusBar";
    /**
     * 记录底部栏的高
     */
    private static final String BOTTOM_BAR_HEIGHT_KEY = "BottomBar";
    /**
     * 自动登录状态
     */
    private static final String AUTO_LOGIN = "autoLogin";
    /**
     * 用户账号
     */
    private static final String USERNAME = "username";

    /**
     * 融云的地图定位类
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    /**
     * 记录是否是登出状态
     */
    private static final String LOGOUT_STATU = "logout";
    /**
     * 用户昵称
     */
    private static final String MININAME = "mininame";
    /**
     * 头像路径
     */
    private static final String IMAGEHEAD = "imageHead";
    /**
     * 手机号码
     */
    private static final String PHONENUM = "phoneNum";
    /**
     * 融云token
     */
    private static final String RONGTOKEN = "rongyuntoken";
    /**
     * 账号ID
     */
    private static final String ACCOUNT_ID = "account_id";

    /**
     * 定位城市
     */
    private static final String LOCATION_CITY = "location_city";
    /**
     * 系统参数json 数据
     */
    private static final String SYSTEM_PARAM_JSON = "system_param_json";
    /**
     * 城市列表json数据
     */
    private static final String CITY_INFO_JSON = "city_info_json";
    /**
     * 汽车品牌json数据
     */
    private static final String CAR_BRAND_INFO = "car_brand_info";
    /**
     * 汽车商家型号json
     */
    private static final String WUHAN_INFO_JSON = "wuhan_info_json";
    /**
     * 商家类型
     */
    private static final String PROVIDER_TYPE_INFO = "provider_type_info";
    /**
     * 首次登陆标识
     */
    private static final String FIRST_START = "firststart";
    /**
     * lifehouse首次登陆标识
     */
    private static final String LIFEHOUSE_FIRST_START = "lifehousefirststart";
    /**
     * club首次登陆标识
     */
    private static final String CLUBHOUSE_FIRST_START = "clubfirststart";
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static AppConfig mConfig;
    /**
     * Runs when the instance is built, so the application context must already be set by the time
     * getInstance is first called.
     */
    private GartetroPreferenceConfig mGartetroPreferenceConfig = (GartetroPreferenceConfig) GartetroPreferenceConfig.getPreferenceConfig(YouXinZhiJianApplication.getContext(), "Gartetro");


    /**
     * Synchronized so that callers racing on the first call still end up with one instance and one
     * preference handle.
     */
    public static synchronized AppConfig getInstance() {
        if (mConfig == null) {
            mConfig = new AppConfig();
        }
        return mConfig;
    }


    /**
     * 获取屏幕的宽度
     *
     * @return
     */
    public int getScreenWidth() {

        // A result of -1 means no width has been stored yet, so callers must check for it before
        // using the value as a size.
        return mGartetroPreferenceConfig.getInt(SCREEN_WIDTH_KEY, -1);
    }

    public void setScreenWidth(int width) {


        mGartetroPreferenceConfig.setInt(SCREEN_WIDTH_KEY, width);

    }

    /**
     * Height is stored under its own key, separate from width, so one can be set without the
     * other.
     */
    public void setScreenHeight(int height) {


        mGartetroPreferenceConfig.setInt(SCREEN_HEIGHT_KEY, height);
    }

    //    获取状态栏的高度
    public int getStatusBarHeight() {

        // Returns -1 until setStatusBar has stored a height.
        return mGartetroPreferenceConfig.getInt(STATUS_BAR_HEIGHT_KEY, -1);
    }

    public void setStatusBar(int height) {

        mGartetroPreferenceConfig.setInt(STATUS_BAR_HEIGHT_KEY, height);
    }

    //    获取底部栏的高度
    public int getBottomBarHeight() {

        // Returns -1 until setBottomBar has stored a height.
        return mGartetroPreferenceConfig.getInt(BOTTOM_BAR_HEIGHT_KEY, -1);
    }

    public void setBottomBar(int height) {

        mGartetroPreferenceConfig.setInt(BOTTOM_BAR_HEIGHT_KEY, height);
    }

    /**
     * 获取屏幕的高
     *
     * @return
     */
    public int getScreenHeight() {


        return mGartetroPreferenceConfig.getInt(SCREEN_HEIGHT_KEY, -1);

    }

    /**
     * 获取自动登录状态
     *
     * @return
     */
    public Boolean getAutoLogin() {

        // Returns false when nothing is stored; the result is a boxed Boolean.
        return mGartetroPreferenceConfig.getBoolean(AUTO_LOGIN, false);
    }

    /**
     * 设置自动登录状态
     *
     * @param value
     */
    public void setAutoLogin(Boolean value) {

        mGartetroPreferenceConfig.setBoolean(AUTO_LOGIN, value);
    }

    /**
     * 设置退出登录状态
     *
     * @param islogout
     */
    public void setLogout(boolean islogout) {
        // Stored under its own key, apart from the auto-login flag, so the two can disagree.
        mGartetroPreferenceConfig.setBoolean(LOGOUT_STATU, islogout);
    }

    /**
     * 是否处于退出登录状态
     *
     * @return
     */
    public boolean getLogout() {
        return mGartetroPreferenceConfig.getBoolean(LOGOUT_STATU, false);
    }


    /**
     * 获取用户帐号
     *
     * @return
     */
    public String getUsername() {
        // An empty string means no account name has been stored.
        return mGartetroPreferenceConfig.getString(USERNAME, "");
    }


    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getMininame() {
        return mGartetroPreferenceConfig.getString(MININAME, "");
    }

    /**
     * 设置用户昵称
     *
     * @param miniName
     */
    public void setMiniName(String miniName) {
        mGartetroPreferenceConfig.setString(MININAME, miniName);
    }


    /**
     * 获取头像地址
     *
     * @return
     */
    public String getImageHead() {

        return mGartetroPreferenceConfig.getString(IMAGEHEAD, "");
    }

    public void setImageHead(String imageHead) {

        mGartetroPreferenceConfig.setString(IMAGEHEAD, imageHead);
    }

    public void setPhoneNum(String phoneNum) {


        mGartetroPreferenceConfig.setString(PHONENUM, phoneNum);
    }

    /**
     * 获取用户绑定手机号
     *
     * @return
     */
    public String getPhoneNum() {

        return mGartetroPreferenceConfig.getString(PHONENUM, "");
    }


    /**
     * 设置用户帐号
     *
     * @param username
     */
    public void setUsername(String username) {

        mGartetroPreferenceConfig.setString(USERNAME, username);
    }

    /**
     * Returns an empty string both when no token was ever set and after a null token was set.
     */
    public String getRongyunToken() {
        return mGartetroPreferenceConfig.getString(RONGTOKEN, "");
    }

    /**
     * 设置token
     *
     * @param token
     */
    public void setRongyunToken(String token) {
        // A null token is stored as an empty string, so a later read never has to handle null.
        mGartetroPreferenceConfig.setString(RONGTOKEN, token == null ? "" : token);
    }


    /**
     * Unlike the token setter, the value is passed to the store exactly as given, with no mapping
     * of null.
     */
    public void setAccount_id(String account_id) {
        mGartetroPreferenceConfig.setString(ACCOUNT_ID, account_id);
    }

    public String getAccount_id() {
        return mGartetroPreferenceConfig.getString(ACCOUNT_ID, "");
    }


    /**
     * 设置定位城市
     *
     * @param location_city
     */
    public void setLocation_City(String location_city) {
        mGartetroPreferenceConfig.setString(LOCATION_CITY, location_city);
    }

    /**
     * 获取定位城市
     *
     * @return
     */
    public String getLocation_City() {
        return mGartetroPreferenceConfig.getString(LOCATION_CITY, "");

    }

    /**
     * 设置系统参数json
     *
     * @param system_param_json
     */
    public void setSystem_Param_Json(String system_param_json) {
        mGartetroPreferenceConfig.setString(SYSTEM_PARAM_JSON, system_param_json);
    }

    /**
     * 获取系统参数json
     *
     * @return
     */
    public String getSystem_Param_Json() {
        return mGartetroPreferenceConfig.getString(SYSTEM_PARAM_JSON, "");
    }

    /**
     * 设置城市信息json
     *
     * @param city_info_json
     */
    public void setCity_Info_Json(String city_info_json) {
        mGartetroPreferenceConfig.setString(CITY_INFO_JSON, city_info_json);
    }

    /**
     * 获取城市信息json
     *
     * @return
     */
    public String getCity_Info_Json() {
        return mGartetroPreferenceConfig.getString(CITY_INFO_JSON, "");
    }


    /**
     * 设置商家类型
     *
     * @param provider_type_info
     */
    public void setProvider_type_info(String provider_type_info) {
        mGartetroPreferenceConfig.setString(PROVIDER_TYPE_INFO, provider_type_info);
    }

    /**
     * 获取商家类型
     *
     * @return
     */
    public String getProvider_type_info() {
        return mGartetroPreferenceConfig.getString(PROVIDER_TYPE_INFO, "");
    }

    /**
     * 存储汽车品牌信息
     *
     * @param car_brand_info
     */
    public void setCar_Brand_info(String car_brand_info) {
        mGartetroPreferenceConfig.setString(CAR_BRAND_INFO, car_brand_info);
    }

    /**
     * 获取汽车品牌信息
     *
     * @return
     */
    public String getCar_Brand_info() {
        return mGartetroPreferenceConfig.getString(CAR_BRAND_INFO, "");
    }

    /**
     * 存储汽车型号信息
     *
     * @param wuhan_info_json
     */
    public void setWuHan_Info_Json(String wuhan_info_json) {
        mGartetroPreferenceConfig.setString(WUHAN_INFO_JSON, wuhan_info_json);
    }

    /**
     * 获取汽车型号信息
     *
     * @return
     */
    public String getWuhan_Info_Json() {
        return mGartetroPreferenceConfig.getString(WUHAN_INFO_JSON, "");
    }

    /**
     * 判断是否第一次登陆
     *
     * @return
     */
    public boolean getFirststart() {
        // Defaults to true, so a fresh install counts as a first start until false is written.
        return mGartetroPreferenceConfig.getBoolean(FIRST_START, true);
    }

    /**
     * 设置是否第一次登陆
     *
     * @param isFirstStart
     */
    public void setFirststart(boolean isFirstStart) {
        mGartetroPreferenceConfig.setBoolean(FIRST_START, isFirstStart);
    }


    /**
     * 设置是否第一次登陆
     *
     * @param isFirstStart
     */
    public void setLifeHouseFirststart(boolean isFirstStart) {
        mGartetroPreferenceConfig.setBoolean(LIFEHOUSE_FIRST_START, isFirstStart);
    }

    /**
     * 判断是否第一次登陆
     *
     * @return
     */
    public boolean getLifeHouseFirststart() {
        // Also defaults to true; clearUserInfo sets it back to true.
        return mGartetroPreferenceConfig.getBoolean(LIFEHOUSE_FIRST_START, true);
    }


    /**
     * 设置是否第一次登陆
     *
     * @param isFirstStart
     */
    public void setClubHouseFirststart(boolean isFirstStart) {
        mGartetroPreferenceConfig.setBoolean(CLUBHOUSE_FIRST_START, isFirstStart);
    }

    /**
     * 判断是否第一次登陆
     *
     * @return
     */
    public boolean getClubHouseFirststart() {
        // Defaults to true; unlike the lifehouse flag, clearUserInfo leaves this flag alone.
        return mGartetroPreferenceConfig.getBoolean(CLUBHOUSE_FIRST_START, true);
    }




    /**
     * 清除配置信息
     */
    public void clearData() {


        // This wipes every key in the "Gartetro" preference file, including screen sizes and every
        // first-start flag. This is much wider than clearUserInfo.
        mGartetroPreferenceConfig.clear();

    }

    /**
     * 清除用户数据
     */
    public boolean clearUserInfo() {

        // Writes empty strings, the same values the getters return for unset keys, to the account
        // ID, phone number, nickname and token. Username, avatar, login flags, cached JSON, screen
        // sizes and the other first-start flags keep their values.
        setAccount_id("");
        setPhoneNum("");
        setMiniName("");
        setRongyunToken("");
        // Only the lifehouse first-start flag is reset, so that first-start state shows again for
        // the next user.
        setLifeHouseFirststart(true);
        // Always returns true, whatever the preference writes did.
        return true;
    }

    /**
     * 获取上一次设置的融云定位回调
     *
     * @return
     */
    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {

        // Returns null until a callback has been set; the value is lost when the process ends, and
        // neither clearData nor clearUserInfo changes it.
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {

        // Replaces any earlier callback; the shared instance keeps it until it is replaced.
        mLastLocationCallback = lastLocationCallback;
    }


}

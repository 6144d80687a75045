/*
 * Three-column cascading province, city and county picker built from ScrollerNumberPicker wheels.
 * The constructors load the region data into static fields that every instance shares.
 * onFinishInflate then fills each wheel and wires listeners, so settling on a province reloads the
 * city and county wheels, and settling on a city reloads the county wheel. Every settled choice
 * posts a message, and the handler forwards it to the OnSelectingListener. selectCity, selectArea
 * and the getters use wheels that exist only after onFinishInflate, so inflation must finish
 * before they are called.
 */
package com.gartetro.core.widget.wheelarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCityPicker extends LinearLayout {

    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker counyPicker;
    /**
     * Last settled index of each wheel. endSelect compares against these to decide whether
     * dependent wheels need reloading, and selectCity and selectArea keep them in step when the
     * wheels are moved from code.
     */
    private int tempProvinceIndex = 0;
    private int temCityIndex = 0;
    private int tempCounyIndex = 0;
    private Context context;
    private CitycodeUtil citycodeUtil;
    /**
     * These are static, so they are loaded once and shared by every picker. city_map and couny_map
     * are read through CitycodeUtil using the parent entry's id.
     */
    public static List<Cityinfo> province_list = new ArrayList<Cityinfo>();
    public static HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
    public static HashMap<String, List<Cityinfo>> couny_map = new HashMap<String, List<Cityinfo>>();
    private String city_code_string;
    private String city_string;
    private static final int REFRESH_VIEW = 0x001;
    private OnSelectingListener onSelectingListener;

    public MyCityPicker(Context context) {
        super(context);
        this.context = context;
        // Data is loaded before inflation because onFinishInflate reads the static lists straight
        // away.
        getaddressinfo();
    }

    public MyCityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getaddressinfo();
    }

    /**
     * 选中市
     */

    public void selectCity(String provinceStr, String cityStr) {
        // provinceStr and cityStr are matched against entry ids, not names, and an unknown id
        // falls back to index 0 through getIndex. The city wheel is refilled before the city
        // lookup, so the city is searched only within the chosen province. The county wheel is
        // then reset to its first entry.
        int provinceIndex = getIndex(citycodeUtil.getProvince(province_list), provinceStr);
        tempProvinceIndex = provinceIndex;
        provincePicker.setDefault(provinceIndex);
        cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()));
        int cityIndex = getIndex(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()), cityStr);
        cityPicker.setDefault(cityIndex);
        temCityIndex = cityIndex;
        counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()).get(cityIndex).getId()));
        tempCounyIndex = 0;
        counyPicker.setDefault(0);
    }

    /**
     * 选中区
     */

    public void selectArea(String provinceStr, String cityStr, String areaStr) {
        // Same cascade as selectCity, but areaStr is also looked up among the chosen city's
        // counties. Each unknown id falls back to the first entry of that wheel.
        int provinceIndex = getIndex(citycodeUtil.getProvince(province_list), provinceStr);
        provincePicker.setDefault(provinceIndex);
        tempProvinceIndex = provinceIndex;
        cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()));
        int cityIndex = getIndex(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()), cityStr);
        cityPicker.setDefault(cityIndex);
        temCityIndex = cityIndex;
        counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()).get(cityIndex).getId()));
        int areaIndex = getIndex(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(provinceIndex).getId()).get(cityIndex).getId()), areaStr);
        counyPicker.setDefault(areaIndex);
        tempCounyIndex = areaIndex;
    }

    /**
     * 获取地址信息
     */
    private void getaddressinfo() {
        // The stored JSON is parsed only when any of the three collections is empty, so later
        // pickers reuse the static data. The bundle keys read here must match the ones
        // parseCityInfo_Json writes.
        if (province_list.size() <= 0 || city_map.size() <= 0 || couny_map.size() <= 0) {
            Bundle bundle = AccountBusiness.getInstance().parseCityInfo_Json(AppConfig.getInstance().getCity_Info_Json());
            province_list = (List<Cityinfo>) bundle.getSerializable("province_list");
            city_map = (HashMap<String, List<Cityinfo>>) bundle.getSerializable("city_list");
            couny_map = (HashMap<String, List<Cityinfo>>) bundle.getSerializable("area_list");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The wheels exist only after this inflate. The initial fill shows the first province, its
        // first city and that city's first county, so each level needs at least one entry.
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        citycodeUtil = CitycodeUtil.getSingleton();
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
        provincePicker.setData(citycodeUtil.getProvince(province_list));
        provincePicker.setDefault(0);
        cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(0).getId()));
        cityPicker.setDefault(0);
        counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(0).getId()).get(0).getId()));
        counyPicker.setDefault(0);
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {

                // Only a real change of province reloads the dependent wheels: the city goes back
                // to index 0 and the county to the first county of that first city.
                if (tempProvinceIndex != id) {
                    cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(id).getId()));
                    cityPicker.setDefault(0);
                    temCityIndex = 0;
                    counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(id).getId()).get(0).getId()));
                    counyPicker.setDefault(0);
                    int lastDay = Integer.valueOf(provincePicker.getListSize());
                    if (id > lastDay) {
                        provincePicker.setDefault(lastDay - 1);
                    }
                }
                tempProvinceIndex = id;
                {
                    // Every settled scroll posts REFRESH_VIEW, whether or not the value changed,
                    // so the listener runs on the handler's thread after this callback returns.
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (temCityIndex != id) {
                    // tempProvinceIndex, the last settled province, selects the city list that id
                    // indexes into.
                    counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity(city_map, citycodeUtil.getProvince(province_list).get(tempProvinceIndex).getId()).get(id).getId()));
                    counyPicker.setDefault(0);
                    int lastDay = Integer.valueOf(cityPicker.getListSize());
                    if (id > lastDay) {
                        cityPicker.setDefault(lastDay - 1);
                    }
                }
                temCityIndex = id;
                {
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Returning here on blank text skips both the index update and the refresh
                // message.
                if (text == null || text.equals(""))
                    return;
                if (tempCounyIndex != id) {
                    int lastDay = Integer.valueOf(counyPicker.getListSize());
                    if (id > lastDay) {
                        counyPicker.setDefault(lastDay - 1);
                    }
                }
                tempCounyIndex = id;
                {
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });


    }

    /**
     * This only hides the county wheel; the combined getters still read its selection.
     */
    public void hideArea() {
        if (counyPicker != null) {
            counyPicker.setVisibility(View.GONE);
        }
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    public interface OnSelectingListener {
        void selected(boolean selected);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
            }
        }
    };

    public String getCity_code_string() {
        // Joins the three selected ids with underscores; for example, ids a, b and c give "a_b_c".
        city_code_string = provincePicker.getSelectedID() + "_" + cityPicker.getSelectedID() + "_" + counyPicker.getSelectedID();
        return city_code_string;
    }

    /**
     * 取得省ID
     */
    public String getPrivince_Id() {
        return provincePicker.getSelectedID();
    }

    /**
     * 取得市ID
     */
    public String getCity_Id() {
        return cityPicker.getSelectedID();
    }

    /**
     * 取得区ID
     */
    public String getArea_Id() {
        return counyPicker.getSelectedID();
    }

    /**
     * 取得省市区
     */
    public String getCity_County_string() {
        // Concatenates the displayed texts with no separator, in province, city, county order.
        city_string = provincePicker.getSelectedText() + cityPicker.getSelectedText() + counyPicker.getSelectedText();
        return city_string;
    }

    /**
     * 取得省市
     */
    public String gePrivance_tCity_string() {
        city_string = provincePicker.getSelectedText() + cityPicker.getSelectedText();
        return city_string;
    }


    public String getCity_string() {
        city_string = cityPicker.getSelectedText();
        return city_string;
    }


    /**
     * Linear scan that returns the first position whose id equals id. With no match or an empty
     * list it returns 0, so callers land on the first entry.
     */
    private int getIndex(List<Cityinfo> list, String id) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }
        return index;
    }
}

/*
 * Lists City items with a letter header over the first city of each initial, using
 * MyPinYinHelper.getFirstLetter on each city name to get the letter. getPositionForSection maps a
 * letter to a list index by the same letter.
 */
package com.gartetro.yxzj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.City;
import com.gartetro.yxzj.utils.MyPinYinHelper;

import java.util.List;

public class AllCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    // 数据源
    List<City> city_list;

    public AllCityAdapter(List<City> city_list, LayoutInflater inflater) {
        this.inflater = inflater;
        this.city_list = city_list;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows.
        return (city_list != null && city_list.size() > 0) ? city_list.size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the City.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        City city = city_list.get(position);
        // A fresh row is inflated on every call and convertView is never reused, so no header
        // state carries over from another city.
        convertView = inflater.inflate(R.layout.item_activity_city, null);
        TextView city_name_tv = (TextView) convertView
                .findViewById(R.id.city_name_tv);
        city_name_tv.setText(city.getCity_name());

        TextView tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);

        // The header shows on row 0 and wherever the initial differs from the previous row's.
        // Cities with initials A, B, B get headers on rows 0 and 1.
        if (position == 0) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(MyPinYinHelper.getFirstLetter(city.getCity_name()));
        } else {
            // 首字母不同的时候
            if (!MyPinYinHelper.getFirstLetter(city.getCity_name()).equals(
                    MyPinYinHelper.getFirstLetter(
                            city_list.get(position - 1).getCity_name()))) {
                tvLetter.setText(MyPinYinHelper.getFirstLetter(city
                        .getCity_name()));
                tvLetter.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public int getPositionForSection(int section) {
        if (city_list != null && city_list.size() > 0)
            for (int i = 0; i < city_list.size(); i++) {
                String sortStr = MyPinYinHelper.getFirstLetter(city_list.get(i)
                        .getCity_name());
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    // A match at index 0 returns 0, and any later match returns the index plus
                    // one; e.g. the first "B" at index 1 returns 2. No match, or an empty list,
                    // returns -1.
                    if (i == 0)
                        return i;
                    else
                        return i + 1;
                }
            }
        return -1;
    }

}

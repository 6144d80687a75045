/*
 * Shows insurance package names as a row of equal cells. Each cell gets the package name, turns
 * its text blue and marks its underline view when the item is selected. All cells share one
 * layout-params object that is sized in the constructor, so the list given at construction fixes
 * the cell width and later size changes do not recompute it.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsuPkgBean;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

public class Insurance_Pacakge_Adapter extends MyBaseAdapter<InsuPkgBean> {

    LinearLayout.LayoutParams layoutParams;

    public Insurance_Pacakge_Adapter(Context context, List<InsuPkgBean> datas) {
        super(context, datas);
        // With one to four packages, each cell gets an equal share of the screen width; for
        // example, a 1080 px screen with 3 items gives 360 px cells. An empty list, a null list or
        // more than four items falls back to full width. The height is 50 dp either way.
        if (datas != null && datas.size() <= 4 && datas.size() > 0)
            layoutParams = new LinearLayout.LayoutParams(AppConfig.getInstance().getScreenWidth() / datas.size(), PixelUtil.dp2px(50));
        else
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(50));


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pacakge, null);
            holder.tv_package_name = (TextView) convertView.findViewById(R.id.tv_package_name);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.ll_par = (LinearLayout) convertView.findViewById(R.id.ll_par);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ll_par.setLayoutParams(layoutParams);
        if (datas != null) {
            holder.tv_package_name.setText(datas.get(position).getPackage_name());
            holder.tv_package_name.setTextColor(datas.get(position).is_selected() ? mContext.getResources().getColor(R.color.main_blue) : mContext.getResources().getColor(R.color.text_color));
            holder.view_line.setSelected(datas.get(position).is_selected());
        }

        return convertView;

    }

    public class ViewHolder {
        TextView tv_package_name;
        View view_line;
        LinearLayout ll_par;
    }
}

/*
 * Lists rebate types with name, icon and a selection checkbox. Tapping a row's detail area opens
 * Insurance_Debate_Detail, passing the type's content as the web_url extra. An optional flag hides
 * the checkbox on every row. Selection state is only read from the items, never changed here.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsuranceRebateType;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Debate_Detail;

import java.util.List;

public class Insurance_RebateType_Adapter extends MyBaseAdapter<InsuranceRebateType> {

    /**
     * When true, every row's checkbox is hidden. The flag is fixed at construction, so no row ever
     * needs to be made visible again.
     */
    private boolean gone = false;

    public Insurance_RebateType_Adapter(Context context, List<InsuranceRebateType> datas) {
        super(context, datas);
    }

    public Insurance_RebateType_Adapter(Context context, List<InsuranceRebateType> datas, boolean gone) {
        super(context, datas);
        this.gone = gone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.insurance_rebatetype_item, null);
            holder.insu_rebate_name = (TextView) convertView.findViewById(R.id.insu_rebate_name);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.iv_rebate_icon = (ImageView) convertView.findViewById(R.id.iv_rebate_icon);
            holder.iv_select_cb = (ImageView) convertView.findViewById(R.id.iv_select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {

            holder.insu_rebate_name.setText(datas.get(position).getRebate_type_name());
            holder.iv_select_cb.setSelected(datas.get(position).isSelected());
            // The icon location comes from the item and is handed to ImageLoderUtil for display.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_rebate_icon, datas.get(position).getRebate_type_icon(), R.mipmap.t);
            // A new listener on each bind captures this row's position, so recycled views point at
            // their current item.
            holder.ll_detail.setOnClickListener(new ViewClick(position));
            if (gone)
                holder.iv_select_cb.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView insu_rebate_name;
        ImageView iv_rebate_icon;
        ImageView iv_select_cb;
        LinearLayout ll_detail;
    }


    private class ViewClick implements View.OnClickListener {
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_detail: {
                    // The item is read from the list at tap time, so the content sent is whatever
                    // sits at that position when tapped. It goes out under the web_url key.
                    String web_url = datas.get(position).getRebate_type_content();
                    Intent intent = new Intent(mContext, Insurance_Debate_Detail.class);
                    intent.putExtra("web_url", web_url);
                    mContext.startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    }
}

/*
 * Renders provider-type rows with a name, an icon and a selection marker, reusing recycled views
 * through a ViewHolder in the tag. The selected state is read from each ProviderType's isSelected.
 * This adapter attaches no click handlers, so selection changes are made elsewhere and appear
 * after a redraw.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ProviderType;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Privider_Type_Adapter extends MyBaseAdapter<ProviderType> {

    ListView listview;
    View ll_nodata;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.provider_type_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_type_img = (ImageView) convertView.findViewById(R.id.iv_type_img);
            holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {
            holder.tv_name.setText(datas.get(position).getProvider_type_name());
            // Position 0 always shows the local wodeaiche image. Other rows load their type image,
            // with the same image as the placeholder.
            if (position == 0) {
                holder.iv_type_img.setImageResource(R.mipmap.wodeaiche);
            } else {
                ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_type_img, datas.get(position).getProvider_type_image(), R.mipmap.wodeaiche);
            }
            // The marker reflects the item's flag on each bind, so a recycled row never keeps the
            // previous row's selection.
            holder.btn_isdefault.setSelected(datas.get(position).isSelected());
        }
        return convertView;
    }

    public Privider_Type_Adapter(Context context, List<ProviderType> datas) {
        super(context, datas);
    }

    public class ViewHolder {
        TextView tv_name;
        ImageView iv_type_img;
        ImageView btn_isdefault;
    }

}

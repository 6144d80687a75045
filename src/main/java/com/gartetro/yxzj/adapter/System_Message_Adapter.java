package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.My_Message;

import java.util.List;

/**
 * Lists system messages. Rows are recycled, and each row's ViewHolder is kept in its view's tag.
 */
public class System_Message_Adapter extends MyBaseAdapter<My_Message> {

    public System_Message_Adapter(Context context, List<My_Message> datas) {
        super(context, datas);
    }

    public class ViewHolder {
        TextView tv_title ;
        TextView tv_date;
        TextView tv_type_name ;
        ImageView iv_isread ;
        View divider_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.system_message_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.comm_date);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.iv_isread = (ImageView) convertView.findViewById(R.id.iv_isread);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first row has no divider above it. Both branches set visibility because a recycled
        // row keeps whatever state it had last.
        if(position == 0){
            holder.divider_view.setVisibility(View.GONE);
        }else{
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        if(datas != null){
            holder.tv_title.setText(datas.get(position).getMessage_content());
            // An empty time leaves tv_date untouched. A time that fails to parse is only logged,
            // and the rest of the row still renders.
            if(!TextUtils.isEmpty(datas.get(position).getMessage_time())){
                try{
                    String created = DateUtil.dateToCN(DateUtil.stringToDate(datas.get(position).getMessage_time()));
                    holder.tv_date.setText(created);
                } catch (Exception e) {
                    GartetroLogger.e("YouXinZhiJian_Log", e);
                }
            }

            holder.tv_type_name.setText(datas.get(position).getMessage_title());
            // Only is_read == 1 hides the unread marker. Any other value shows it.
            if(1 == datas.get(position).getIs_read()){
                holder.iv_isread.setVisibility(View.GONE);
            }else{
                holder.iv_isread.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}

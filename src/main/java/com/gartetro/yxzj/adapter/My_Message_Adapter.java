/*
 * Shows message rows with type name, content, time, and an unread marker driven by is_read. Rows
 * are recycled through a ViewHolder tag, and every field, including the marker's visibility, is
 * set on each bind, so a reused row shows nothing from its previous message.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.My_Message;

import java.util.List;

/**
 * 我的消息：第一行是系统消息的汇总，其余是个人消息。显示类型、内容、时间和未读标记。
 */
public class My_Message_Adapter extends MyBaseAdapter<My_Message> {

	public My_Message_Adapter(Context context, List<My_Message> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_message, null);
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.iv_isread = (ImageView) convertView.findViewById(R.id.iv_isread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		My_Message message = datas.get(position);
		holder.tv_type_name.setText(message.getMessage_type_name());
		holder.tv_content.setText(message.getMessage_content());
		holder.tv_date.setText(message.getMessage_time());
		// is_read为1表示已读，其余（含空）显示未读标记
		holder.iv_isread.setVisibility(message.getIs_read() != null && message.getIs_read() == 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Plain holder for the four views found once at inflation.
	 */
	public class ViewHolder {
		TextView tv_type_name;
		TextView tv_content;
		TextView tv_date;
		ImageView iv_isread;
	}
}

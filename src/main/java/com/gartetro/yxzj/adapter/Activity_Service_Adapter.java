/*
 * Binds each Activity_Service row to a service name and a selection mark, with views cached in a
 * ViewHolder kept as the row's tag. The adapter only reads isSelected, so the code that toggles it
 * must also refresh the list before the mark changes.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Activity_Service;

import java.util.List;

/**
 * 俱乐部活动的附加服务：名称，选中状态记在每一项的isSelected里（由页面切换）
 */
public class Activity_Service_Adapter extends MyBaseAdapter<Activity_Service> {

	public Activity_Service_Adapter(Context context, List<Activity_Service> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its two views are looked up once. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activity_service, null);
			holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);
			holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Activity_Service service = datas.get(position);
		// 服务名称只在接口返回的原始json里（Activity_Service没有这个字段）
		holder.tv_service_name.setText(service.getJsonObject().optString("service_name"));
		// This is set on every bind, true or false, so a recycled row never keeps the previous
		// item's selection.
		holder.btn_isdefault.setSelected(service.isSelected());
		return convertView;
	}

	public class ViewHolder {
		ImageView btn_isdefault;
		TextView tv_service_name;
	}
}

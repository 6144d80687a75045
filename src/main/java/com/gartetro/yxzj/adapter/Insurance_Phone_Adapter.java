/*
 * Lists insurance companies with icon, name and phone number. Tapping the number passes it to
 * AndroidUtil.callPhone. Rows reuse a ViewHolder stored in the tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsuCpyInfo;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 保险公司电话：图标、名称和电话，点电话拨号
 */
public class Insurance_Phone_Adapter extends MyBaseAdapter<InsuCpyInfo> {

	public Insurance_Phone_Adapter(Context context, List<InsuCpyInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_insurance_phone, null);
			holder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tv_company_phone = (TextView) convertView.findViewById(R.id.tv_company_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture it.
		final InsuCpyInfo b = datas.get(position);
		// The company icon is loaded with henpai passed as the default resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_company_icon, b.getCompany_icon(), R.mipmap.henpai);
		holder.tv_company_name.setText(b.getCompany_name());
		holder.tv_company_phone.setText(b.getCompany_phone());
		// A new listener is set on each bind and replaces the one from the row's previous item.
		// This way a recycled row dials the number of the company it now shows.
		holder.tv_company_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.callPhone(mContext, b.getCompany_phone());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_company_icon;
		TextView tv_company_name;
		TextView tv_company_phone;
	}
}

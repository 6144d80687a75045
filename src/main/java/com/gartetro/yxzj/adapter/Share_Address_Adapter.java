/*
 * Lists nearby map points as title and snippet rows, with a check mark on the selected one.
 * Selection lives in each My_PoItem's isSelect flag, which is set by whoever owns the list, so
 * after changing it the list has to be redrawn for the mark to move.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.rongyunchat.My_PoItem;

import java.util.List;

/**
 * 地图选点的周边地址：名称、详细地址，选中的一项打勾
 */
public class Share_Address_Adapter extends MyBaseAdapter<My_PoItem> {

	public Share_Address_Adapter(Context context, List<My_PoItem> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_share_address, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_snippet = (TextView) convertView.findViewById(R.id.tv_snippet);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		My_PoItem item = datas.get(position);
		holder.tv_title.setText(item.poiItem.getTitle());
		holder.tv_snippet.setText(item.poiItem.getSnippet());
		// INVISIBLE rather than GONE keeps the mark's space, so titles stay aligned whether or not
		// a row is selected.
		holder.iv_select.setVisibility(item.isSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_title;
		TextView tv_snippet;
		ImageView iv_select;
	}
}

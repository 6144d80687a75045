/*
 * Lists help questions with their answers. Each row's answer panel, iv_see_order, is shown or
 * hidden from the item's isSelected flag. The flag must be toggled elsewhere and the list
 * refreshed for a question to open or close.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.HelpCenter;

import java.util.List;

/**
 * 帮助中心：问题标题，点开后显示答案（iv_see_order面板，展开状态记在isSelected里）
 */
public class HelpCenter_Adapter extends MyBaseAdapter<HelpCenter> {

	public HelpCenter_Adapter(Context context, List<HelpCenter> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ViewHolder keeps the title, panel and answer views so recycled rows skip the
		// lookups.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_help_center, null);
			holder.tv_help_title = (TextView) convertView.findViewById(R.id.tv_help_title);
			holder.iv_see_order = (LinearLayout) convertView.findViewById(R.id.iv_see_order);
			holder.tv_help_content = (TextView) convertView.findViewById(R.id.tv_help_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HelpCenter help = datas.get(position);
		holder.tv_help_title.setText(help.getHelp_title());
		holder.tv_help_content.setText(help.getHelp_content());
		// GONE is used rather than INVISIBLE, so a collapsed answer takes no space and the row
		// shrinks to its title. Both cases are set, so a recycled row does not stay open.
		holder.iv_see_order.setVisibility(help.isSelected() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_help_title;
		LinearLayout iv_see_order;
		TextView tv_help_content;
	}
}

/*
 * Lists stored-value records, each with an action name, date and signed amount. Positive amounts
 * are shown with a plus sign in red, and other amounts in the normal text color. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ScoreSZ;

import java.util.List;

public class ScoreSZAdapter extends MyBaseAdapter<ScoreSZ> {

	public ScoreSZAdapter(Context context, List<ScoreSZ> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_szjl, null);
			holder.sz_name = (TextView) convertView.findViewById(R.id.sz_name);
			holder.sz_date = (TextView) convertView.findViewById(R.id.sz_date);
			holder.score_num = (TextView) convertView.findViewById(R.id.score_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			holder.sz_name.setText(datas.get(position).getAction_name());
			holder.sz_date.setText(String.valueOf(datas.get(position).getOperation_date()));
			//如果是以正数形式添加储值就显示正数
			holder.score_num.setText(String.valueOf(datas.get(position).getAction_value()));
			// For example, a value of 5 shows "+5" in zengsong_red, while 0 or -3 show "0" or "-3"
			// in text_color. The color is set in both branches so a reused row does not keep the
			// previous row's color.
			if(datas.get(position).getAction_value()>0){
				holder.score_num.setText("+"+datas.get(position).getAction_value().toString());
				holder.score_num.setTextColor(mContext.getResources().getColor(R.color.zhengsong_red));
			}else{
				holder.score_num.setText(String.valueOf(datas.get(position).getAction_value()));
				holder.score_num.setTextColor(mContext.getResources().getColor(R.color.text_color));
			}
		}
		return convertView;
	}

	public class ViewHolder {
		TextView sz_name;
		TextView sz_date;
		TextView score_num;
	}

}

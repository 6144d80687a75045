/*
 * Shows a ranked list of users, one row each for nickname, car brand and model joined with no
 * separator, an avatar, and a count drawn larger and followed by " 次". The constructor flags the
 * leading entries as top three once, and getView reads that flag on every bind to colour the count
 * red or black. Flags are set only at construction, so entries added or reordered in the list
 * afterwards are not re-flagged.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Friend_Rank_List_Adapter extends MyBaseAdapter<SweepListBean> {

	public Friend_Rank_List_Adapter(Context context, List<SweepListBean> datas) {
		super(context, datas);
		setTextColor();
	}
	

	/**  设置排行前三字体颜色变化  */
	private void setTextColor() {
		if (datas != null) {
			// With more than three entries, only indices 0 to 2 are set to true and later entries
			// keep whatever flag they already carry. With three or fewer, for example two, every
			// entry is flagged.
			if (datas.size() > 3) {
				for (int i = 0; i < 3; i++) {
					if (i == 0 || i == 1 || i == 2) {
						datas.get(i).setIsTopThree(true);
					} else {
						datas.get(i).setIsTopThree(false);
					}
				}
			} else {
				for (int i = 0; i < datas.size(); i++) {
					datas.get(i).setIsTopThree(true);
				}
			}
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hot_user, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {
			holder.tv_name.setText(datas.get(position).getMini_name());
			holder.tv_car.setText(datas.get(position).getCar_brand() + datas.get(position).getCar_model());
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img,
					datas.get(position).getHead_image(), R.mipmap.not_head);
			int times = datas.get(position).getSweep_count();
			// The count sits inside a <big> tag, so Html.fromHtml renders 42 larger than the
			// trailing " 次" that follows it.
			String sText = "<big><font>" + times + "</font></big>";
			holder.tv_times.setText(Html.fromHtml(sText + " 次"));
			// Both branches set a colour because a recycled row may still carry the red from an
			// earlier top-three entry.
			if (datas.get(position).isTopThree()) {
				holder.tv_times.setTextColor(mContext.getResources().getColor(R.color.zhengsong_red));
			} else {
				holder.tv_times.setTextColor(Color.BLACK);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name, tv_car, tv_times;
		ImageView iv_head_img;
	}
}

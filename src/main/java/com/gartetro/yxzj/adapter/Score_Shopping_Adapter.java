/*
 * Fills grid cells of points-mall products, each with a name, a points price, an image and an
 * exchange button. When a GridView is given, the image and container heights are scaled from the
 * grid's current width on every bind. Tapping exchange opens Score_Detail_Activity for a result
 * through the given Activity, passing the product id.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.IntegralMall;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.ygw.Score_Detail_Activity;

import java.util.List;

public class Score_Shopping_Adapter extends MyBaseAdapter<IntegralMall> {
	/**
	 * Used to start the detail screen so that the result goes back to this Activity's
	 * onActivityResult.
	 */
	Activity activity;
	/**
	 * Gives the width used to size cells; when it is null, the layout's own sizes are kept.
	 */
	private GridView gridView;

	public Score_Shopping_Adapter(Context context, List<IntegralMall> datas, Activity activity,GridView gridView) {
		super(context, datas);
		this.activity=activity;
		this.gridView=gridView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_score, null);
			holder.score_name = (TextView) convertView.findViewById(R.id.score_name);
			holder.score_num = (TextView) convertView.findViewById(R.id.score_num);
			holder.score_dh = (TextView) convertView.findViewById(R.id.score_dh);
			holder.score_img = (ImageView) convertView.findViewById(R.id.score_img);
			holder.ll_container =(LinearLayout) convertView.findViewById(R.id.ll_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(gridView!=null){
			// Heights keep fixed ratios of the grid width minus 20, computed in integer math. For
			// a width of 710, the image gets 700*260/690 = 263 and the container gets 700*413/690
			// = 418.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (gridView.getWidth()-20)*260/690);
			LinearLayout.LayoutParams params_b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (gridView.getWidth()-20)*413/690);
			// Margins of 2 on the left, top and right apply only to the image.
			params.leftMargin=2;
			params.topMargin=2;
			params.rightMargin=2;
			holder.score_img.setLayoutParams(params);
			holder.ll_container.setLayoutParams(params_b);
		}
		if (datas != null) {
			holder.score_name.setText(datas.get(position).getProduct_name());
			holder.score_num.setText(datas.get(position).getProduct_integral() + "积分");
			ImageLoderUtil.getInstance(mContext).displayImage(holder.score_img, datas.get(position).getProduct_image(),
					R.mipmap.bg_goods);
			button_Click(holder, position);
		}
		return convertView;
	}

	/**
	 * Attaches a listener that captures the position. On a tap it passes the product id under
	 * "score_id", with request code DUIHUAN_GOOD, so the result can be matched when it returns.
	 */
	private void button_Click(ViewHolder holder, final Integer position) {
		holder.score_dh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, Score_Detail_Activity.class);
				intent.putExtra("score_id", datas.get(position).getProduct_id());
				activity.startActivityForResult(intent,Score_Detail_Activity.DUIHUAN_GOOD);
			}
		});
	}

	public class ViewHolder {
		LinearLayout ll_container;
		TextView score_name;
		TextView score_num;
		TextView score_dh;
		ImageView score_img;
	}

}

/*
 * Binds rescue order detail records to list rows and passes taps on a row's phone number to a
 * callback supplied by the caller. Each row is inflated once, and its views are cached in a
 * ViewHolder stored as the view tag. getView then refills every field for whichever record the
 * recycled row now shows. The rescue contact block is hidden only when both the rescuer name and
 * the phone are empty.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.rescue.Rescue_OrderDetail;

import java.util.List;

/**
 * 救援订单列表Adapter
 * 
 */
public class Rescue_Order_Detail_Adapter extends MyBaseAdapter<Rescue_OrderDetail> {
	/**
	 * Receives the tapped row's record from ViewClick; it is set only by the constructor, so it
	 * must not be null when a phone number is tapped.
	 */
	OnViewClick onViewClick;

	public Rescue_Order_Detail_Adapter(Context context,
			List<Rescue_OrderDetail> datas, OnViewClick mOnViewClick) {
		super(context, datas);
		this.onViewClick = mOnViewClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rescue_order_detail_item,
					null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_rescue_name = (TextView) convertView
					.findViewById(R.id.tv_rescue_name);
			holder.tv_rescue_phone = (TextView) convertView
					.findViewById(R.id.tv_rescue_phone);
			holder.ll_rescue_contact = (LinearLayout) convertView
					.findViewById(R.id.ll_rescue_contact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {
			holder.tv_title.setText(datas.get(position)
					.getOrder_detail_operation());
			holder.tv_rescue_name.setText(datas.get(position)
					.getOrder_detail_rescue_name());
			holder.tv_rescue_phone.setText(datas.get(position)
					.getOrder_detail_rescue_phone());
			holder.tv_time.setText("时间:"+datas.get(position).getStatus_time());
			// Both branches set visibility because a recycled row may still carry the state of
			// another record. For example, a row with an empty name but a phone number keeps the
			// block visible.
			if(TextUtils.isEmpty(datas.get(position)
					.getOrder_detail_rescue_name())&&TextUtils.isEmpty(datas.get(position)
							.getOrder_detail_rescue_phone())){
				holder.ll_rescue_contact.setVisibility(View.GONE);
			}else{
				holder.ll_rescue_contact.setVisibility(View.VISIBLE);
				
			}
			// A new listener is made on each bind and captures the current position, so a recycled
			// row never reports the record it showed before.
			holder.tv_rescue_phone.setOnClickListener(new ViewClick(position));
		}
		return convertView;
	}


	/**
	 * Implemented by the screen that owns the list; it gets the whole record of the row whose
	 * phone text was tapped.
	 */
	public interface OnViewClick {

		// 拨打电话
		void onCallViewClick(Rescue_OrderDetail mRescue_OrderDetail);
		
	}

	public class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_rescue_name;
		TextView tv_rescue_phone;
		LinearLayout ll_rescue_contact;
	}

	/**
	 * Keeps the position from bind time and acts only when the clicked view's id is
	 * tv_rescue_phone; any other id is ignored.
	 */
	private class ViewClick implements View.OnClickListener {

		int position;

		public ViewClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_rescue_phone:
				// The record is read from datas at click time, so the index refers to the list as
				// it is when the tap happens.
				onViewClick.onCallViewClick(datas.get(position));
				break;
			default:
				break;
			}
		}

	}
}

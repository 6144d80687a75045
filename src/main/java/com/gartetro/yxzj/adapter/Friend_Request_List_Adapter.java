/*
 * Lists incoming friend requests and lets the user accept one from its row. getView fills a
 * recycled row and installs a fresh ViewClick bound to that row's holder and position. A click on
 * a request whose status is "1001" runs AgreeRequestTask. Its callback writes "1002" back into the
 * shared list and restyles the row only if the holder still shows that position. Status "1001" is
 * drawn as a white "同意" on blue_round_bg, and "1002" as a grey "已同意" on white.
 */
package com.gartetro.yxzj.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.FriendRequestBean;
import com.gartetro.yxzj.business.asyntask.friends.AgreeRequestTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Friend_Request_List_Adapter extends MyBaseAdapter<FriendRequestBean> {
	
	/**
	 * Used by the click callback to read resources, build the task and send the broadcast.
	 */
	Context context;
	public Friend_Request_List_Adapter(Context context, List<FriendRequestBean> datas) {
		super(context, datas);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_friend_request, null);
			holder.tv_friend_name = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.tv_friend_sayhello = (TextView) convertView.findViewById(R.id.tv_friend_sayhello);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_friend_from = (TextView) convertView.findViewById(R.id.tv_friend_from);
			holder.tv_message_status = (TextView) convertView.findViewById(R.id.tv_message_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		// The bound position is recorded on the holder so a pending accept callback can tell
		// whether this view has since been rebound to another row.
		holder.position = position;
		// Each bind replaces the previous listener, so a click acts on the position the row
		// currently shows.
		holder.tv_message_status.setOnClickListener(new ViewClick(holder, position) );
		
		if (datas != null) {
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
			holder.tv_friend_name.setText(datas.get(position).getMini_name());
			// The greeting is hidden when it is null or empty and made visible otherwise, because
			// a recycled view may have been hidden for an earlier row.
			if(TextUtils.isEmpty(datas.get(position).getMessage_content())){
				holder.tv_friend_sayhello.setVisibility(View.GONE);
			}else{
				holder.tv_friend_sayhello.setText(datas.get(position).getMessage_content());
				holder.tv_friend_sayhello.setVisibility(View.VISIBLE);
			}
			
			holder.tv_friend_from.setText("来自" + datas.get(position).getFrom_type_name());
			
			String message_status = datas.get(position).getMessage_status();
			if("1001".equals(message_status)){
				holder.tv_message_status.setText("同意");
				
				holder.tv_message_status.setTextColor(Color.WHITE);
				holder.tv_message_status.setBackground(context.getResources().getDrawable(R.drawable.blue_round_bg));
				
			}else if("1002".equals(message_status)){
				holder.tv_message_status.setText("已同意");
				holder.tv_message_status.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.tv_message_status.setTextColor(context.getResources().getColor(R.color.gray_color));
			}
		}
		
		return convertView;
	}
	
	private class ViewClick implements View.OnClickListener{
		ViewHolder holder;
		int position;
		public ViewClick(ViewHolder holder, int position){
			this.holder = holder;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if(v.equals(holder.tv_message_status)){
				// The status is read at click time, not at bind time, so a request already
				// accepted through an earlier click starts no new task.
				final String message_status = datas.get(position).getMessage_status();
				if("1001".equals(message_status)){
					
					// The task gets the account id from AppConfig and the clicked entry's request
					// id, and is started with execute(). Its listener reads "success" and
					// "message" from the result Bundle.
					new AgreeRequestTask(context, "正在同意该好友的请求...", AppConfig.getInstance().getAccount_id(), 
							datas.get(position).getFriend_request_id(), new AgreeRequestTask.onAgreeRequestFinishedListener() {
						@Override
						public void onAgreeRequestFinished(Bundle result) {
							// A failed accept only shows its message. A successful one marks the
							// entry "1002", restyles the label to match that look, then broadcasts
							// ACTION_ADDFREND_SUCCESS to any registered receivers.
							if (!result.getBoolean("success")) {
								Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
								return;
							}
							datas.get(position).setMessage_status("1002");
							// If the view was rebound to another position while the task ran, only
							// the data changes here; that entry's row picks up the "1002" style
							// the next time getView binds it.
							if(holder.position == position){
								holder.tv_message_status.setText("已同意");
								holder.tv_message_status.setBackgroundColor(context.getResources().getColor(R.color.white));
								holder.tv_message_status.setTextColor(context.getResources().getColor(R.color.gray_color));
							}
							
							Intent broadcast = new Intent("com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS");  //新增好友后发送广播
							Friend_Request_List_Adapter.this.context.sendBroadcast(broadcast);
						}
					}).execute();
				}
			}
		}
		
	}

	/**
	 * Holds the row's views plus the position it last bound, which ViewClick compares against when
	 * an accept finishes.
	 */
	public class ViewHolder {
		TextView tv_friend_name, tv_friend_sayhello, tv_friend_from;
		ImageView iv_head_img;
		TextView tv_message_status;
		int position;
	}
}

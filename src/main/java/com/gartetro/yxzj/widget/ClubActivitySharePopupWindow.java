/*
 * Shows a bottom sheet with three share choices for one club activity and a cancel row. Each
 * choice uses a ShareClick bound to its target screen class. That screen is opened with the
 * ActivityDetails passed in under the extra key "activity_detail". Cancel only dismisses the
 * sheet.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.view.activity.club.ShareContactsActivity;
import com.gartetro.yxzj.view.activity.club.Share_CheyouQuan_Activity;
import com.gartetro.yxzj.view.activity.club.YouXinFriendsActivity;

/**
 * 底部弹出的活动分享框：分享给优信好友、分享到车友圈、短信邀请手机联系人
 */
public class ClubActivitySharePopupWindow extends PopupWindow {

	/**
	 * Kept as fields because ShareClick, an inner class, reads them when a row is tapped, after
	 * the constructor has returned.
	 */
	private Context context;
	private ActivityDetails activityDetails;

	public ClubActivitySharePopupWindow(Context context, ActivityDetails activityDetails) {
		super(context);
		this.context = context;
		this.activityDetails = activityDetails;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popup_club_activity_share, null);
		// One listener class serves all three rows; only the target screen class differs.
		mMenuView.findViewById(R.id.tv_share_youxin_friends).setOnClickListener(new ShareClick(YouXinFriendsActivity.class));
		mMenuView.findViewById(R.id.tv_share_cheyouquan).setOnClickListener(new ShareClick(Share_CheyouQuan_Activity.class));
		mMenuView.findViewById(R.id.tv_share_contacts).setOnClickListener(new ShareClick(ShareContactsActivity.class));
		mMenuView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/**
	 * 打开对应的分享页面，活动信息放在activity_detail里
	 */
	private class ShareClick implements View.OnClickListener {
		/**
		 * Screen class opened by this row.
		 */
		private Class<?> target;

		ShareClick(Class<?> target) {
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			// The sheet closes before the next screen starts, so it does not stay on top when the
			// user comes back.
			dismiss();
			Intent intent = new Intent(context, target);
			intent.putExtra("activity_detail", activityDetails);
			context.startActivity(intent);
		}
	}
}

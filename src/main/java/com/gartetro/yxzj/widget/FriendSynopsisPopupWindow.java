/*
 * Inflates a small menu popup with delete and report rows, one third of the screen width wide and
 * as tall as its content. A shared ViewClick listener class dispatches on the tapped row's id.
 * Both known rows only close the popup, so any real action belongs in that switch. The grey
 * background drawable gives the menu its fill.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;

/**
 *
 *@Description:好友简介的删除/举报菜单popupwindow
 *
 */
public class FriendSynopsisPopupWindow extends PopupWindow {

	private View mMenuView;
	private Context context;
	 private DeleteFriendPopupWindow deleteFriendPopupWindow;

	public FriendSynopsisPopupWindow(Context context) {
		super(context);
		this.context = context;
		// 导入view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.friend_synopsis_popupwindow, null);
		
		setContentView(mMenuView);
		// The width comes from AppConfig's screen width with integer division; for example, a 1080
		// px screen gives a 360 px menu, and 1000 px gives 333 px.
		setWidth(AppConfig.getInstance().getScreenWidth() / 3);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.qian_gray));
		 this.setBackgroundDrawable(dw);
		LinearLayout ll_friend_synopsis_shanchu = (LinearLayout) mMenuView.findViewById(R.id.ll_friend_synopsis_shanchu);
		LinearLayout ll_friend_synopsis_jubao = (LinearLayout) mMenuView.findViewById(R.id.ll_friend_synopsis_jubao);

		// Each row gets its own ViewClick instance, but the class holds no state, so both behave
		// the same.
		ll_friend_synopsis_shanchu.setOnClickListener(new ViewClick());
		ll_friend_synopsis_jubao.setOnClickListener(new ViewClick());
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Any id other than the two rows falls to default and leaves the popup open.
			switch (v.getId()) {
				 //删除
				case R.id.ll_friend_synopsis_shanchu:
					dismiss();
					break;
				case R.id.ll_friend_synopsis_jubao:
					dismiss();
					break;
				default:
					break;
			}
		}
	}

}

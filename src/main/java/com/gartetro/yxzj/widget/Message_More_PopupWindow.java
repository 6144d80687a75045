/*
 * A small drop-down menu with four rows: two scan rows, a "my card" row and a create-group row.
 * The two scan rows are handed to an optional ItemClick callback. The "my card" row fetches the
 * user's QR code string through GetMy2DCodeTask and opens Url_2DCode_Activity with it. The
 * create-group row starts Create_Group_Activity directly. The constructor inflates the layout,
 * fixes the width and wires the same kind of listener to every row, and each handled row closes
 * the menu after acting. Call setItemClick before the menu is used, or the scan rows only close
 * it.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.friends.GetMy2DCodeTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.Create_Group_Activity;
import com.gartetro.yxzj.view.activity.code_2d.Url_2DCode_Activity;

public class Message_More_PopupWindow extends PopupWindow {
	private View mMenuView;
	/**
	 * Kept after construction so rows and the QR callback can start activities later.
	 */
	Context context;
	private String serviceGroup;

	/**
	 * Callbacks for the two scan rows only; the popup handles the card and group rows itself.
	 */
	public interface ItemClick {
		/** 扫一扫 **/
		void onSaoyiyisaoClick();
		/** 扫车牌 **/
		void onSaochepaiClick();
	}

	private ItemClick itemClick;

	public ItemClick getItemClick() {
		return itemClick;
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	// 扫一扫 ,扫车牌,我的名片,创建群聊
	public Message_More_PopupWindow(Context conte) {

		super(conte);
		context = conte;
		LayoutInflater inflater = (LayoutInflater) conte.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.message_more, null);
		this.setContentView(mMenuView);

		// 150dp is converted to pixels so the menu keeps the same physical width on every screen
		// density; height follows the content.
		this.setWidth(PixelUtil.dp2px(150));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and a non-null background together let a tap outside the
		// menu or the back key close it.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(conte.getResources().getColor(R.color.transparent));
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);

		LinearLayout ll_saoyiyisao = (LinearLayout) mMenuView.findViewById(R.id.ll_saoyiyisao);
		// 名片
		LinearLayout ll_my_code = (LinearLayout) mMenuView.findViewById(R.id.ll_my_code);
		// 创建群聊
		LinearLayout ll_create_group = (LinearLayout) mMenuView.findViewById(R.id.ll_create_group);
		LinearLayout ll_saochepai = (LinearLayout) mMenuView.findViewById(R.id.ll_saochepai);

		// The four listener instances hold no state, so they behave the same and tell the rows
		// apart only by view id.
		ll_saoyiyisao.setOnClickListener(new ViewClick());
		ll_my_code.setOnClickListener(new ViewClick());
		ll_create_group.setOnClickListener(new ViewClick());
		ll_saochepai.setOnClickListener(new ViewClick());
	}

	/**
	 * 菜单项点击处理
	 * */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 扫一扫
			case R.id.ll_saoyiyisao:
				if (itemClick != null) {
					itemClick.onSaoyiyisaoClick();
				}
				dismiss();
				break;
			// 名片
			case R.id.ll_my_code:
				// The task runs asynchronously, so the menu is dismissed at once and the QR
				// activity opens later from the task's callback.
				initCode();
				dismiss();
				break;
			// 创建群聊
			case R.id.ll_create_group:
				Intent intent = new Intent(context, Create_Group_Activity.class);
				context.startActivity(intent);
				dismiss();
				break;
			// 扫车牌
			case R.id.ll_saochepai:
				if (itemClick != null) {
					itemClick.onSaochepaiClick();
				}
				dismiss();
				break;
			default:
				break;
			}
		}

	}

	/** 我的推广码 **/
	private void initCode() {
		new GetMy2DCodeTask(context, "正在产生我的二维码", AppConfig.getInstance().getAccount_id(),
				new GetMy2DCodeTask.onGetQRCodeStringFinishedListener() {

					@Override
					public void onGetQRCodeStringFinished(Bundle data) {
						// The bundle value under "QRCodeString" is forwarded unchanged as the
						// "code_url" extra; if the key is absent the extra is null.
						String QRCodeString = data.getString("QRCodeString");
						Intent intent = new Intent(context, Url_2DCode_Activity.class);
						intent.putExtra("code_url", QRCodeString);
						context.startActivity(intent);
					}
				}).execute();
	}

}

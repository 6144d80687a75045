/*
 * Shows a full-screen, focusable two-button confirmation popup over a caller-supplied content
 * view. It fills in the title, message, image and button labels, and sends both button taps to one
 * OnButtonClick callback before dismissing. The constructor does all the wiring, so the passed
 * view must already contain the tv_title, tv_message, iv_message, tv_cancle and tv_sure children.
 * A key listener on the content view always consumes Back; whether Back also closes the popup
 * depends on the cancelable flag. Call show to display it centred over any view of the target
 * window.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;

public class DialogPopupWindowB extends PopupWindow {
	private View mMenuView;
	private Context context;
	private String title;
	private String message;
	private OnButtonClick onSureClick;
	private String left_button_text;
	private String right_button_text;
	private TextView tv_title, tv_message, tv_cancle, tv_sure;
	/**
	 * Read when Back is pressed, so setCancelable takes effect even while the popup is showing;
	 * the default false means Back does nothing.
	 */
	boolean  cancelable = false;

	/**
	 * The passed view becomes the content as-is. onSureClick must be non-null, because both button
	 * handlers call it without a check.
	 */
	public DialogPopupWindowB(View view, Context context, String title, String message, int imgSource, String left_button_text, String right_button_text, DialogPopupWindowB.OnButtonClick onSureClick) {
		super(view);
		mMenuView = view;
		this.title = title;
		this.message = message;
		this.context = context;
		this.onSureClick = onSureClick;
		this.left_button_text = left_button_text;
		this.right_button_text = right_button_text;
		setContentView(mMenuView);

		setOutsideTouchable(false);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));

		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_title.setText(this.title);

		tv_message = (TextView) mMenuView.findViewById(R.id.tv_message);
		tv_message.setText(this.message);

		ImageView iv_message = (ImageView) mMenuView.findViewById(R.id.iv_message);
		iv_message.setImageResource(imgSource);

		tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_cancle.setText(this.left_button_text);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the handler still sees the popup as
				// showing.
				onSureClick.onCancleClick();
				dismiss();
			}
		});
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setText(this.right_button_text);
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSureClick.onSureClick();
				dismiss();
			}
		});

		// Making the content view focusable in touch mode lets it receive key events, so the Back
		// key reaches the listener below.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if(keyCode==KeyEvent.KEYCODE_BACK){
					if(cancelable){
						dismiss();
					}
					// Back is reported as handled even when not cancelable, so the press never
					// falls through and the popup stays open.
					result = true;
				}
				return result;
			}
		});
	}
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}

	public TextView getTv_cancle() {
		return tv_cancle;
	}

	public TextView getTv_sure() {
		return tv_sure;
	}

	/**
	 * Has the same effect as calling dismiss directly.
	 */
	public void dimiss() {
		dismiss();
	}

	public void show(View view) {
		// Both offsets are zero, so the popup sits at the window centre; with MATCH_PARENT size it
		// covers the whole window.
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 
	 *
	 *@Description:按钮点击回调
	 *
	 */
	public interface OnButtonClick {

		/** 右侧按钮 */
		void onSureClick();

		/** 左侧按钮 */
		void onCancleClick();

	}

}

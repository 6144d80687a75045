/*
 * Full-screen popup built on a caller-supplied view that must hold tv_message, tv_cancle and
 * tv_sure. It fills in the message and the two button labels. Each button calls its OnButtonClick
 * method and then dismisses. The back key is caught on the content view and closes the popup only
 * after setCancelable(true). show() places it centered in the anchor's window.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;

/**
 * 全屏提示框，布局由调用者传入，需包含tv_message、tv_cancle和tv_sure。
 */
public class DialogPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context context;
	private OnButtonClick onButtonClick;
	private TextView tv_message, tv_cancle, tv_sure;
	/** 默认不可取消：返回键被拦截，直到setCancelable(true) */
	boolean cancelable = false;

	public DialogPopupWindow(View view, Context context, String message, String left_button_text, String right_button_text, DialogPopupWindow.OnButtonClick onButtonClick) {
		// The content view is passed in rather than inflated, so every lookup below depends on the
		// caller's layout having these ids.
		super(view);
		mMenuView = view;
		this.context = context;
		this.onButtonClick = onButtonClick;
		setContentView(mMenuView);

		setOutsideTouchable(false);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);

		tv_message = (TextView) mMenuView.findViewById(R.id.tv_message);
		tv_message.setText(message);

		tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_cancle.setText(left_button_text);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs first, then the popup dismisses itself, so callbacks need not
				// call dismiss().
				DialogPopupWindow.this.onButtonClick.onCancleClick();
				dismiss();
			}
		});
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setText(right_button_text);
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogPopupWindow.this.onButtonClick.onSureClick();
				dismiss();
			}
		});

		// The content view must be focusable in touch mode to receive key events; without this,
		// back presses would not reach the listener below.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (cancelable) {
						dismiss();
					}
					// Back is always consumed, even when not cancelable, so it does not reach the
					// screen underneath while the dialog is up.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Affects only the back key; both buttons dismiss either way.
	 */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Exposes the left button so the caller can change it after construction, for example hide it
	 * for a one-button dialog.
	 */
	public TextView getTv_cancle() {
		return tv_cancle;
	}

	/**
	 * 以传入的View所在窗口为锚点，居中显示
	 */
	public void show(View view) {
		// Anchor is used only to find its window; offsets are 0, so the popup is centered.
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 按钮点击回调
	 */
	public interface OnButtonClick {

		/** 右侧按钮 */
		void onSureClick();

		/** 左侧按钮 */
		void onCancleClick();

	}

}

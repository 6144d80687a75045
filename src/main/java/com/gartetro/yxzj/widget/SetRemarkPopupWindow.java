/*
 * Shows a centered full-screen popup for setting a remark, with an edit box prefilled with the
 * given name. Confirm passes the trimmed text to the listener, or an empty string when only spaces
 * were typed. Cancel just dismisses, and tapping the ll_main area hides the keyboard.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;

/**
 * 设置备注名称
 */
public class SetRemarkPopupWindow extends PopupWindow {
	private View mMenuView;

	/**
	 * May be null, in which case confirm reports nothing.
	 */
	private SetRemarkFinishListener setRemarkFinishListener;

	public interface SetRemarkFinishListener {
		public void onRemarked(String name);
	}

	public SetRemarkPopupWindow(final Context context, String name,
			SetRemarkFinishListener setRemarkFinishListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.setRemarkFinishListener = setRemarkFinishListener;
		mMenuView = inflater.inflate(R.layout.set_remark_dialog, null);
		// 设置PopupWindow的View
		setContentView(mMenuView);
		// 设置PopupWindow弹出窗口的宽
		setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口的高
		setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口可点击
		setFocusable(true);
		// 设置PopupWindow弹出窗口动画效果
		setAnimationStyle(R.style.AnimationCenter);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.popu_trans_bg));
		// 设置PopupWindow弹出窗口的背景
		setBackgroundDrawable(dw);
		final EditText et_name = (EditText) mMenuView.findViewById(R.id.et_name);
		et_name.setText(name);
		// 设置备注点击事件
		TextView tv_confirm = (TextView) mMenuView.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString().trim();
				// Because of the trim, input of only spaces takes the empty branch: "  " becomes
				// "" and the listener receives "".
				if (name != null && name.length() > 0) {
					// With a non-empty name the window stays open when no listener is set, since
					// dismiss sits inside this check; the empty branch dismisses either way.
					if (SetRemarkPopupWindow.this.setRemarkFinishListener != null) {
						SetRemarkPopupWindow.this.setRemarkFinishListener.onRemarked(name);
						dismiss();
					}
				} else {
					if (SetRemarkPopupWindow.this.setRemarkFinishListener != null) {
						SetRemarkPopupWindow.this.setRemarkFinishListener.onRemarked("");
					}
					dismiss();
				}
			}
		});
		// 设置备注取消事件
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 隐藏输入法
		mMenuView.findViewById(R.id.ll_main).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the ll_main background hides the soft keyboard. It does not
						// close the window.
						hideInputMethod(context);
					}
				});
	}

	private void hideInputMethod(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide is skipped unless the input method manager reports active.
		if (imm.isActive()) {
			// The root view's window token points the hide request at the window holding et_name.
			imm.hideSoftInputFromWindow(mMenuView.getWindowToken(), 0);
		}
	}

}

/*
 * Builds a title bar in code: a left container with an image button, a centered single-line title,
 * and a right container holding a text and an image button. Both containers start hidden through
 * init. The set* methods fill in the title, turn on one or both sides, and store the click
 * listener that the shared left or right handler forwards to. A click on a container or on its
 * button reaches the same handler, and a null listener makes clicks do nothing.
 */
package com.gartetro.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;

/**
 * 通用标题栏（R.id.common_actionbar）：左图片按钮、居中标题、右侧文字和图片按钮，控件在代码里创建。
 */
public class HeaderLayout extends RelativeLayout {

	public enum HeaderStyle {
		DEFAULT_TITLE, TITLE_DOUBLE_IMAGEBUTTON
	}

	public interface onLeftImageButtonClickListener {
		void onClick();
	}

	public interface onRightImageButtonClickListener {
		void onClick();
	}

	private LinearLayout mLeftLayout;
	private ImageButton mLeftImageButton;
	private TextView mTitle;
	private LinearLayout mRightLayout;
	private TextView mRightText;
	private ImageButton mRightImageButton;
	private onLeftImageButtonClickListener mLeftListener;
	private onRightImageButtonClickListener mRightListener;

	public HeaderLayout(Context context) {
		this(context, null);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Padding and heights are converted from dp so the bar keeps the same physical size at
		// every screen density.
		int pad = dp(10);
		setMinimumHeight(dp(48));

		// The left container and its button share one handler, so a tap on the padding around the
		// icon works too. The handler reads mLeftListener at click time, so a later set call
		// changes the behavior without registering again.
		OnClickListener leftClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLeftListener != null) {
					mLeftListener.onClick();
				}
			}
		};
		mLeftLayout = new LinearLayout(context);
		// The ids come from resources so other views can be placed relative to these containers.
		mLeftLayout.setId(R.id.header_layout_leftview_container);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLeftLayout.setOnClickListener(leftClick);
		mLeftImageButton = new ImageButton(context);
		mLeftImageButton.setBackgroundColor(Color.TRANSPARENT);
		mLeftImageButton.setPadding(pad, 0, pad, 0);
		mLeftImageButton.setOnClickListener(leftClick);
		mLeftLayout.addView(mLeftImageButton);
		LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
		left.addRule(ALIGN_PARENT_LEFT);
		left.addRule(CENTER_VERTICAL);
		addView(mLeftLayout, left);

		mTitle = new TextView(context);
		mTitle.setId(R.id.header_htv_subtitle);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setGravity(Gravity.CENTER);
		LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title is centered in the whole bar rather than between the side containers, and it
		// ends with an ellipsis on a single line.
		title.addRule(CENTER_IN_PARENT);
		addView(mTitle, title);

		OnClickListener rightClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRightListener != null) {
					mRightListener.onClick();
				}
			}
		};
		mRightLayout = new LinearLayout(context);
		mRightLayout.setId(R.id.header_layout_rightview_container);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The padding sits on the right container rather than on its children, so the text and the
		// image share it.
		mRightLayout.setPadding(pad, 0, pad, 0);
		mRightLayout.setOnClickListener(rightClick);
		mRightText = new TextView(context);
		mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mRightLayout.addView(mRightText);
		mRightImageButton = new ImageButton(context);
		mRightImageButton.setBackgroundColor(Color.TRANSPARENT);
		mRightImageButton.setOnClickListener(rightClick);
		mRightLayout.addView(mRightImageButton);
		LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
		right.addRule(ALIGN_PARENT_RIGHT);
		right.addRule(CENTER_VERTICAL);
		addView(mRightLayout, right);

		// Hides both sides right after creation, so a new bar shows only the title.
		init(HeaderStyle.DEFAULT_TITLE);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 48 dp at density 1.5 is 72 + 0.5, which truncates to 72,
		// and 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 两种样式都先只显示标题；标题两侧的区域和按钮由 set* 方法打开，没有按钮的一侧不显示，也不接点击。
	 */
	public void init(HeaderStyle style) {
		mLeftImageButton.setVisibility(View.GONE);
		mLeftLayout.setVisibility(View.GONE);
		mRightText.setVisibility(View.GONE);
		mRightImageButton.setVisibility(View.GONE);
		mRightLayout.setVisibility(View.GONE);
	}

	/**
	 * Changes only the title; the sides keep whatever visibility they had.
	 */
	public void setDefaultTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitleAndLeftImageButton(String title, int leftDrawableId, onLeftImageButtonClickListener listener) {
		mTitle.setText(title);
		setLeft(leftDrawableId, listener);
	}

	public void setTitleAndRightImageButton(String title, int rightDrawableId, onRightImageButtonClickListener listener) {
		mTitle.setText(title);
		// Passing null text leaves the right text view as it was.
		setRight(null, rightDrawableId, listener);
	}

	public void setBothImageButton(String title, int leftDrawableId, int rightDrawableId,
			onLeftImageButtonClickListener leftListener, onRightImageButtonClickListener rightListener) {
		mTitle.setText(title);
		setLeft(leftDrawableId, leftListener);
		setRight(null, rightDrawableId, rightListener);
	}

	public void setBothImageButton(String title, int leftDrawableId, String rightText, int rightDrawableId,
			onLeftImageButtonClickListener leftListener, onRightImageButtonClickListener rightListener) {
		mTitle.setText(title);
		setLeft(leftDrawableId, leftListener);
		setRight(rightText, rightDrawableId, rightListener);
	}

	public void setBothImageButton(String title, int leftDrawableId, String rightText,
			onLeftImageButtonClickListener leftListener, onRightImageButtonClickListener rightListener) {
		mTitle.setText(title);
		setLeft(leftDrawableId, leftListener);
		// A drawable id of 0 leaves the right image button as it was, which gives a text-only
		// right side if nothing turned the button on before.
		setRight(rightText, 0, rightListener);
	}

	/**
	 * Makes both the container and the text visible; it can be called on its own after another set
	 * method to add or replace the text.
	 */
	public void setRightImageButtonText(String text) {
		mRightLayout.setVisibility(View.VISIBLE);
		mRightText.setText(text);
		mRightText.setVisibility(View.VISIBLE);
	}

	/**
	 * Exposed so callers can change the icon or act on the button directly.
	 */
	public ImageButton getRightImageButton() {
		return mRightImageButton;
	}

	public View getTitleView() {
		return mTitle;
	}

	/**
	 * The listener is stored even when null; the side is then shown, but clicks do nothing.
	 */
	private void setLeft(int drawableId, onLeftImageButtonClickListener listener) {
		mLeftListener = listener;
		mLeftImageButton.setImageResource(drawableId);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftLayout.setVisibility(View.VISIBLE);
	}

	/** rightText null: no text; drawableId 0: no image. */
	private void setRight(String rightText, int drawableId, onRightImageButtonClickListener listener) {
		mRightListener = listener;
		mRightLayout.setVisibility(View.VISIBLE);
		if (rightText != null) {
			setRightImageButtonText(rightText);
		}
		// A zero id leaves the image button unchanged, so it stays hidden unless an earlier call
		// showed it.
		if (drawableId != 0) {
			mRightImageButton.setImageResource(drawableId);
			mRightImageButton.setVisibility(View.VISIBLE);
		}
	}
}

package com.gartetro.core.widget.wheelarea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项并回调 endSelect（拖动中回调 selecting）。
 * setData、setDefault 不回调。
 */
public class ScrollerNumberPicker extends View {

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	private static final int SHOW_COUNT = 5;

	private List<Cityinfo> mData = new ArrayList<Cityinfo>();
	private int mSelected;
	/** 已滚过的像素，停稳时为 mSelected * mItemHeight */
	private float mScroll;
	private float mLastY;
	private final float mItemHeight;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private OnSelectListener mListener;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mItemHeight = 40 * density;
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(16 * density);
		mLinePaint.setColor(Color.parseColor("#DDDDDD"));
	}

	public void setData(List<Cityinfo> data) {
		mData = data == null ? new ArrayList<Cityinfo>() : data;
		setDefault(0);
	}

	public void setDefault(int index) {
		mSelected = Math.max(0, Math.min(index, mData.size() - 1));
		mScroll = mSelected * mItemHeight;
		invalidate();
	}

	public int getListSize() {
		return mData.size();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	public String getSelectedID() {
		return mData.isEmpty() ? "" : mData.get(mSelected).getId();
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected).getCity_name();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mItemHeight * SHOW_COUNT), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mScroll = Math.max(0, Math.min(mScroll + mLastY - event.getY(), (mData.size() - 1) * mItemHeight));
			mLastY = event.getY();
			mSelected = Math.round(mScroll / mItemHeight);
			invalidate();
			if (mListener != null) {
				mListener.selecting(mSelected, getSelectedText());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setDefault(Math.round(mScroll / mItemHeight));
			if (mListener != null) {
				mListener.endSelect(mSelected, getSelectedText());
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float half = mItemHeight / 2;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
		float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		for (int i = 0; i < mData.size(); i++) {
			float y = centerY + i * mItemHeight - mScroll;
			if (y < -mItemHeight || y > getHeight() + mItemHeight) {
				continue;
			}
			mTextPaint.setColor(i == mSelected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			String text = mData.get(i).getCity_name();
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, y - textOffset, mTextPaint);
		}
	}
}

package com.gartetro.core.widget.guaguaka;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮乐：背景（中奖/未中奖图）上盖一层灰色涂层，手指刮开。刮开超过一半时 isFinish 置 true、涂层消失，
 * 并回调 listener.onFinished()。消除卡（count）或违章记录（datasCount）为 0 时不能刮。againLotter() 重新盖上涂层。
 */
public class GuaGuaLeView extends View {

	public interface onFinished {
		void onFinished();
	}

	public onFinished listener;
	public boolean isFinish = false;

	private static final float FINISH_PERCENT = 0.5f;

	private int count;
	private int datasCount;
	private Bitmap mCover;
	private Canvas mCoverCanvas;
	private final Path mPath = new Path();
	private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastX;
	private float mLastY;

	public GuaGuaLeView(Context context) {
		this(context, null);
	}

	public GuaGuaLeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeWidth(30 * density);
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(20 * density);
	}

	/** 剩余消除卡张数 */
	public void setCount(Integer count) {
		this.count = count == null ? 0 : count;
	}

	/** 剩余违章记录次数 */
	public void setDatasCount(Integer datasCount) {
		this.datasCount = datasCount == null ? 0 : datasCount;
	}

	/** 重新盖上涂层，开始新一轮。 */
	public void againLotter() {
		isFinish = false;
		mPath.reset();
		drawCover();
		invalidate();
	}

	private void drawCover() {
		if (mCoverCanvas == null) {
			return;
		}
		mCoverCanvas.drawColor(Color.parseColor("#C0C0C0"), PorterDuff.Mode.SRC);
		mCoverCanvas.drawText("刮一刮", mCover.getWidth() / 2f, mCover.getHeight() / 2f, mTextPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCoverCanvas = new Canvas(mCover);
			drawCover();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isFinish && mCover != null) {
			canvas.drawBitmap(mCover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isFinish || mCoverCanvas == null || count <= 0 || datasCount <= 0) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, y);
			mLastX = x;
			mLastY = y;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			mLastX = x;
			mLastY = y;
			mCoverCanvas.drawPath(mPath, mErasePaint);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mCoverCanvas.drawPath(mPath, mErasePaint);
			if (clearedPercent() > FINISH_PERCENT) {
				isFinish = true;
				invalidate();
				if (listener != null) {
					listener.onFinished();
				}
			}
			break;
		}
		return true;
	}

	/** 抽样统计涂层被刮透的比例。 */
	private float clearedPercent() {
		int w = mCover.getWidth();
		int h = mCover.getHeight();
		int step = 8;
		int total = 0;
		int cleared = 0;
		for (int x = 0; x < w; x += step) {
			for (int y = 0; y < h; y += step) {
				total++;
				if (Color.alpha(mCover.getPixel(x, y)) == 0) {
					cleared++;
				}
			}
		}
		return total == 0 ? 0 : (float) cleared / total;
	}
}

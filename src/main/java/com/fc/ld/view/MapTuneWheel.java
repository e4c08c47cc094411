/*
 * Draws a horizontal ruler with a red marker at the centre showing the current value. The value is
 * kept as a tick count, with mode ticks per unit, from 0 to maxValue * mode. A drag adds up finger
 * movement and turns each full tick spacing into one step. The tick count is clamped, and when it
 * changes the ruler redraws and reports ticks / mode to the listener. initViewParam sets range and
 * value without notifying.
 */
package com.fc.ld.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺（选择工作半径，单位公里）：左右拖动改变数值，每个单位分 mode 格，
 * 数值变化时回调 OnValueChangeListener.onValueChange(公里数)
 */
public class MapTuneWheel extends View {

	private int mValue;// 当前格数
	private int mMaxValue = 30;
	private int mMode = 2;// 每单位格数
	private float mSpacing;// 每格宽度
	private float mLastX;
	private float mMoveLen;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnValueChangeListener mListener;

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	public MapTuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Ticks are 10dp apart, e.g. 20px at density 2.
		mSpacing = 10 * density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * density);
	}

	/**
	 * @param defaultValue 初始值（单位）
	 * @param maxValue 最大值（单位）
	 * @param mode 每单位格数
	 */
	public void initViewParam(int defaultValue, int maxValue, int mode) {
		mMode = mode;
		mMaxValue = maxValue;
		// defaultValue is clamped in units before it is scaled: (12, 30, 2) gives 24 ticks, and a
		// default of -3 gives 0.
		mValue = Math.min(Math.max(defaultValue, 0), maxValue) * mode;
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		int h = getHeight();
		mPaint.setColor(Color.DKGRAY);
		// Only ticks within half the view width of the centre, plus one on each side, are drawn.
		int half = (int) (cx / mSpacing) + 1;
		for (int i = Math.max(0, mValue - half); i <= Math.min(mMaxValue * mMode, mValue + half); i++) {
			float x = cx + (i - mValue) * mSpacing;
			boolean unit = i % mMode == 0;
			canvas.drawLine(x, 0, x, unit ? h / 2f : h / 4f, mPaint);
			if (unit) {
				canvas.drawText("" + i / mMode, x, h * 0.85f, mPaint);
			}
		}
		mPaint.setColor(Color.RED);
		canvas.drawRect(cx - 2, 0, cx + 2, h * 0.6f, mPaint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mMoveLen = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// The old x minus the new x is positive when the finger moves left, so a leftward drag
			// raises the value as the ruler slides under the fixed marker.
			mMoveLen += mLastX - event.getX();
			mLastX = event.getX();
			int step = (int) (mMoveLen / mSpacing);
			if (step != 0) {
				// The remainder below one spacing is kept: 25px of movement at 20px spacing makes
				// one step and carries 5px into the next move.
				mMoveLen -= step * mSpacing;
				int value = Math.min(Math.max(mValue + step, 0), mMaxValue * mMode);
				if (value != mValue) {
					mValue = value;
					invalidate();
					if (mListener != null) {
						// Reported in units: 25 ticks at mode 2 gives 12.5.
						mListener.onValueChange((float) mValue / mMode);
					}
				}
			}
			break;
		}
		return true;
	}
}

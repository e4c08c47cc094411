/*
 * Draws five entries of a circular string list centred on mCurrentSelected. The entries are
 * shifted vertically by mMoveLen and shrink and fade with distance from the middle. During a drag,
 * each time mMoveLen passes half an item height the selection moves one step, wrapping around. On
 * release the offset snaps back to zero and the listener gets the centred string. setData resets
 * to index 0 without notifying, while setSelected notifies.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动循环滚动字符串列表，中间一项为选中项，松手或 setSelected 后回调 onSelectListener
 */
public class PickerView extends View {
	/** 中间选中项上下各显示的项数 */
	private static final int SIDE = 2;

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private float mMoveLen;// 拖动偏移
	private float mLastDownY;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public interface onSelectListener {
		void onSelect(String text);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = 0;
		mMoveLen = 0;
		invalidate();
	}

	public void setSelected(int selected) {
		// The index is not range-checked; performSelect reads it with get, so it must be a valid
		// index of the current list.
		mCurrentSelected = selected;
		mMoveLen = 0;
		invalidate();
		performSelect();
	}

	private void performSelect() {
		if (mSelectListener != null && !mDataList.isEmpty()) {
			mSelectListener.onSelect(mDataList.get(mCurrentSelected));
		}
	}

	private float itemHeight() {
		// Five rows share the view's height; before layout, when the height is 0, a 40dp row is
		// assumed.
		return getHeight() > 0 ? getHeight() / (2f * SIDE + 1) : 40 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = mDataList.size();
		if (size == 0) {
			return;
		}
		float h = itemHeight();
		for (int i = -SIDE; i <= SIDE; i++) {
			float y = getHeight() / 2f + i * h + mMoveLen;
			// The scale is 1 at the centre and reaches 0 three rows away. One row off gives 2/3, a
			// text size of 0.35h + 0.35h·2/3 and an alpha of about 196.
			float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (h * (SIDE + 1)));
			mPaint.setTextSize(h * (0.35f + 0.35f * scale));
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			mPaint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// The double modulo keeps negative indexes in range: with size 5, current 0 and i =
			// -2, ((-2 % 5) + 5) % 5 = 3.
			canvas.drawText(mDataList.get(((mCurrentSelected + i) % size + size) % size),
					getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int size = mDataList.size();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (size == 0) {
				break;
			}
			float h = itemHeight();
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// E.g. with h = 40, an offset of 25 moves the selection back one and leaves -15, so
			// the text keeps following the finger.
			while (mMoveLen > h / 2) {// 向下拖：上一项移到中间
				mCurrentSelected = (mCurrentSelected - 1 + size) % size;
				mMoveLen -= h;
			}
			while (mMoveLen < -h / 2) {// 向上拖：下一项移到中间
				mCurrentSelected = (mCurrentSelected + 1) % size;
				mMoveLen += h;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMoveLen = 0;
			invalidate();
			performSelect();
			break;
		}
		return true;
	}
}

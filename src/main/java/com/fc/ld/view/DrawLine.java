/*
 * Draws a 24-slot time bar: a red marker line with a time label at slot step, a blue baseline near
 * the bottom, and a tick at every slot with hour labels on every second one. On each draw, the
 * static EmployeeDateSetActivity.isActive flag picks morning labels (0 to 12, from amTimeArray) or
 * afternoon labels (12 to 24, from pmTimeArray). step is public and static, so it is shared by all
 * instances, and a new value shows on the next onDraw.
 */
package com.fc.ld.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import com.fc.ld.EmployeeDateSetActivity;

import java.util.HashMap;
import java.util.Map;

public class DrawLine extends View {
	/**
	 * Must stay within 0 to 24, the valid indexes of amTimeArray and pmTimeArray; 24 puts the
	 * marker at the right edge, labelled "12:00" or "00:00".
	 */
	public static int step = 24;
	LinearGradient mLinearGradient1;
	LinearGradient mLinearGradient2;
	LinearGradient mLinearGradient3;
	LinearGradient mLinearGradient4;
	LinearGradient mLinearGradient5;
	LinearGradient mLinearGradient6;
	private String[] TimeSet = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N" };
	String[] pm = { "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
			"α", "β", "γ", "δ", "ε", "θ", "λ", "μ", "π", "ρ", "ψ", "ω" };

	public Map<String, Object> lineamMap = new HashMap<String, Object>();
	public Map<String, Object> linepmMap = new HashMap<String, Object>();
	public boolean isAm = true;

	public DrawLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public DrawLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DrawLine(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Has 25 entries, one for each slot edge from 0 to 24, and is indexed by step.
	 */
	String[] amTimeArray = { "00:00", "00:30", "01:00", "01:30", "02:00",
			"02:30", "03:00", "03:30", "04:00", "04:30", "05:00", "05:30",
			"06:00", "06:30", "07:00", "07:30", "08:00", "08:30", "09:00",
			"09:30", "10:00", "10:30-", "11:00", "11:30", "12:00" };
	String[] pmTimeArray = { "12:00", "12:30", "13:00", "13:30", "14:00",
			"14:30", "15:00", "15:30", "16:00", "16:30", "17:00", "17:30",
			"18:00", "18:30", "19:00", "19:30", "20:00", "20:30", "21:00",
			"21:30", "22:00", "22:30", "23:00", "23:30", "00:00" };

	/**
	 * Seeds lineamMap with 0 for all 48 symbols of TimeSet and pm, which share no keys; onDraw
	 * checks only that the map is non-empty.
	 */
	private void initView(Context context) {
		int i;
		for (i = 0; i < TimeSet.length; i++) { // 初始化AM时段
			this.lineamMap.put(TimeSet[i], 0);
		}
		for (i = 0; i < pm.length; i++) { // 初始化PM时段
			this.lineamMap.put(pm[i], 0);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The integer division happens before the float conversion: a 1000 px wide view gives 41,
		// so the bar ends at 984 px. fBarHeight is computed the same way.
		float fTimeBarWidth = this.getWidth() / 24;
		float fBarHeight = this.getHeight() / 5;

		// Vertical gradients clamped to the bands from 1/5 to 2/5 and from 3/5 to 4/5 of the
		// height; they are rebuilt on every draw.
		mLinearGradient1 = new LinearGradient(0, fBarHeight, 0, 2 * fBarHeight,
				new int[] { 0xc08c8c8c, 0xff3030ff, 0xff0000ff, 0xff3030ff,
						0xc08c8c8c }, null, TileMode.CLAMP);
		mLinearGradient2 = new LinearGradient(0, fBarHeight, 0, 2 * fBarHeight,
				new int[] { 0xff9bbf6d, 0xffff3030, 0xffff0000, 0xffff3030,
						0xff9bbf6d }, null, TileMode.CLAMP);
		mLinearGradient3 = new LinearGradient(0, 3 * fBarHeight, 0,
				4 * fBarHeight, new int[] { 0xc08c8c8c, 0xff3030ff, 0xff0000ff,
						0xff3030ff, 0xc08c8c8c }, null, TileMode.CLAMP);
		mLinearGradient4 = new LinearGradient(0, 3 * fBarHeight, 0,
				4 * fBarHeight, new int[] { 0xff9bbf6d, 0xffff3030, 0xffff0000,
						0xffff3030, 0xff9bbf6d }, null, TileMode.CLAMP);

		mLinearGradient5 = new LinearGradient(0, fBarHeight, 0, 2 * fBarHeight,
				new int[] { 0xffebeff2, 0xffe3ecf8, 0xffcbdcf2, 0xffe3ecf8,
						0xffebeff2 }, null, TileMode.CLAMP);
		mLinearGradient6 = new LinearGradient(0, 3 * fBarHeight, 0,
				4 * fBarHeight, new int[] { 0xffebeff2, 0xffe3ecf8, 0xffcbdcf2,
						0xffe3ecf8, 0xffebeff2 }, null, TileMode.CLAMP);
		int[] hourIndexString = new int[30];
		int[] hourString = new int[30];
		int hourIndex = 0;
		for (int i = 0; i < 30; i++) {
			hourIndexString[i] = i;
		}
		// hourString gets 12 to 29 in its first 18 slots; only indexes 0 to 11 are read as
		// afternoon labels.
		int shour = 12;
		int ehour = 30;
		int showIndex = 0;
		for (int i = shour; i < ehour; i++) {
			hourString[showIndex] = i;
			showIndex++;
		}

		Paint Blue2 = new Paint();
		Paint Blue = new Paint();
		Blue2.setShader(mLinearGradient6);
		Blue.setColor(Color.RED);
		Blue.setStrokeWidth(1);
		Blue.setTextSize(30);
		Blue.setAntiAlias(true);

		canvas.drawLine(fTimeBarWidth * step, 0, fTimeBarWidth * step, getHeight(), Blue);
		if (EmployeeDateSetActivity.isActive) {
			// The label sits at 38.2% of the view height and starts at the marker line.
			canvas.drawText(amTimeArray[step], step * fTimeBarWidth,
					(float) (this.getHeight() * 0.382), Blue);
		} else {
			canvas.drawText(pmTimeArray[step], step * fTimeBarWidth,
					(float) (this.getHeight() * 0.382), Blue);
		}

		Paint Blue5 = new Paint();
		Blue5.setAntiAlias(true);
		Blue5.setColor(Color.BLUE);

		canvas.drawLine(0, this.getHeight() * 126 / 128,
				fTimeBarWidth * 24, this.getHeight() * 126 / 128, Blue5);
		// Worked numbers for width 1080 and height 200: ticks start at 196, even ticks end at 198
		// - 30 = 168, odd ticks end at 200 - 40 = 160, and the text size is 30.
		if (lineamMap.size() > 0) {
			for (int i = 0; i < TimeSet.length; i++) {
				Paint Blue2_5 = new Paint();
				Blue2_5.setAntiAlias(true);
				Blue2_5.setTextSize(getWidth() / 36);
				Blue2_5.setColor(Color.BLUE);
				// hourIndex advances once per even i, so the label at slot i is i/2 in the morning
				// and 12 + i/2 in the afternoon; slot 6 shows 3 or 15.
				if (i % 2 == 0) {
					canvas.drawLine(fTimeBarWidth * i,
							this.getHeight() * 126 / 128, fTimeBarWidth * i,
							this.getHeight() * 127 / 128 - getWidth() / 36,
							Blue2_5);
					if (EmployeeDateSetActivity.isActive) {
						canvas.drawText("" + hourIndexString[hourIndex], i
								* fTimeBarWidth - getWidth() / 72,
								this.getHeight(), Blue2_5);
						canvas.drawText("12", 24 * fTimeBarWidth - getWidth()
								/ 36, this.getHeight(), Blue2_5);
						canvas.drawText("" + hourIndexString[0], 0
								* fTimeBarWidth, this.getHeight(), Blue2_5);
					} else {
						// Slot 0 is skipped here because hourString[0], which is 12, is drawn at x
						// 0 just below.
						if (i != 0) {
							canvas.drawText("" + hourString[hourIndex], i
									* fTimeBarWidth - getWidth() / 72,
									this.getHeight(), Blue2_5);
						}
						canvas.drawText("24", 24 * fTimeBarWidth - getWidth()
								/ 36, this.getHeight(), Blue2_5);
						canvas.drawText("" + hourString[0], 0 * fTimeBarWidth,
								this.getHeight(), Blue2_5);
					}
					hourIndex++;
				} else {
					canvas.drawLine(fTimeBarWidth * i,
							this.getHeight() * 126 / 128, fTimeBarWidth * i,
							this.getHeight() - getWidth() / 27, Blue2_5);
				}
			}

		}
	}
}

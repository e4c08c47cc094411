/*
 * Draws a day schedule as two horizontal bands of 24 slots each, one band keyed by amMap and one
 * by pmMap, plus a triangle marker pointing at the current step. Callers write an integer state
 * code (0, 1, 2 or 3) into the maps under the fixed slot keys and then trigger a redraw. onDraw
 * builds gradient shaders from the current view size, colours each slot by its code, draws dashed
 * dividers, and finally draws the marker. The shading and the marker's band depend on the static
 * flags EmployeeDateSetActivity.isActive and isTopTriangle and on DrawLine.step.
 */
package com.fc.ld.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fc.ld.EmployeeDateSetActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 绘制移动加工区
 * 
 */
public class DrawViewMoving extends View {
	/**
	 * Keys for the 24 slots of the upper band; index i in this array is slot i, so the order fixes
	 * where each key is drawn.
	 */
	private String[] TimeSet = new String[] { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N" };
	/**
	 * Keys for the 24 slots of the lower band, used by index in the same way as TimeSet.
	 */
	String[] pm = new String[] { "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "α", "β", "γ", "δ", "ε", "θ", "λ", "μ", "π", "ρ",
			"ψ", "ω" };
	/**
	 * Slot state per key, read as Integer codes: 0 uses the work gradient, 1 occupy, 2 no-status,
	 * 3 hurry; any other value leaves the slot unpainted apart from its divider. Every key must
	 * stay present, since onDraw calls equals on the looked-up value.
	 */
	public Map<String, Object> amMap = new HashMap<String, Object>();
	public Map<String, Object> pmMap = new HashMap<String, Object>();
	/**
	 * All gradient fields are recreated on every onDraw from the current height, so values set
	 * before the first draw are not used.
	 */
	LinearGradient mLinearGradient_WorkActive;
	LinearGradient mLinearGradient_WorkInactive;

	LinearGradient mLinearGradient_OccupyActive;
	LinearGradient mLinearGradient_OccupyInactive;

	LinearGradient amLinearHurry_WorkActive;
	LinearGradient amLinearHurry_WorkInactive;

	LinearGradient pmLinearHurry_WorkActive;
	LinearGradient pmLinearHurry_WorkInactive;

	LinearGradient mLinearGradient_Work;
	LinearGradient mLinearGradient_Inwork;
	LinearGradient mLinearGradient_Occupy;
	LinearGradient mLinearGradient_Inoccupy;

	LinearGradient mLinearGradient_AMStatuActive;
	LinearGradient mLinearGradient_PMStatuActive;
	LinearGradient mLinearGradient_AMStatu;
	LinearGradient mLinearGradient_PMStatu;

	public boolean isAm = true;
	public boolean isStoke = true;
	/**
	 * Band edges measured in units of fBarHeight (one seventh of the view height): the upper band
	 * spans rows 2 to 3 and the lower band rows 5 to 6.
	 */
	private int amDivider = 2;
	private int amUnderLine = 3;

	/**
	 * Marker rows in fBarHeight units: the triangle's base sits half a row above its band and its
	 * tip touches the band's top edge (1.5 to 2.0 for the upper band).
	 */
	private float amTriangleDivider = 1.5f;
	private float amTrianglePeak = 2.0f;

	private float pmTriangleDivider = 4.5f;
	private float pmTrianglePeak = 5.0f;

	private int pmDivider = 5;
	private int pmUnderLine = 6;

	/**
	 * Each colour group is a five-stop vertical gradient; the inactive shaders repeat stop 3 five
	 * times to give a flat fill.
	 */
	private int amOccupyColor1 = 0xFFEB8D72;
	private int amOccupyColor2 = 0xFFFF997D;
	private int amOccupyColor3 = 0xFFEB8D72;
	private int amOccupyColor4 = 0xFFCC7B64;
	private int amOccupyColor5 = 0xFFB36B57;

	private int amWorkColor1 = 0xFFA2DF46;
	private int amWorkColor2 = 0xFFB9FF4F;
	private int amWorkColor3 = 0xFFA2DF46;
	private int amWorkColor4 = 0xFF81B337;
	private int amWorkColor5 = 0xFF1495CC;

	private int noStatuColor1 = 0xFFA1B0B3;
	private int noStatuColor2 = 0xFFC8DBDE;
	private int noStatuColor3 = 0xFFA1B0B3;
	private int noStatuColor4 = 0xFF737E80;
	private int noStatuColor5 = 0xFF454B4D;

	private int hurryWorkColor1 = 0xFFDBD300;
	private int hurryWorkColor2 = 0xFFFFFC00;
	private int hurryWorkColor3 = 0xFFDBD300;
	private int hurryWorkColor4 = 0xFFB3B000;
	private int hurryWorkColor5 = 0xFF999600;

	public DrawViewMoving(Context context) {
		super(context);
		initView(context);
	}

	public DrawViewMoving(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DrawViewMoving(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Seeds every slot of both bands with code 2 (no status), so every lookup in onDraw finds a
	 * value.
	 */
	private void initView(Context context) {
		for (int i = 0; i < TimeSet.length; i++) {
			amMap.put(TimeSet[i], 2);
		}
		for (int i = 0; i < pm.length; i++) {
			pmMap.put(pm[i], 2);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division happens before the float conversion: a 1000 px wide view gives 1000/24
		// = 41, so the slots cover 984 px and a 16 px strip on the right stays unpainted.
		float fTimeBarWidth = getWidth() / 24;
		// Also integer division; a 350 px tall view gives 50, placing the upper band at y 100 to
		// 150 and the lower band at y 250 to 300.
		float fBarHeight = getHeight() / 7;
		float fStartOffset = (getWidth() - fTimeBarWidth * 22) / 2;// onWork 起始位置/2

		// The gradient runs from the band's top edge to its bottom edge with null positions, so
		// the five colours are spread evenly across the band height; CLAMP repeats the edge
		// colours outside that span.
		amLinearHurry_WorkActive = new LinearGradient(0, fBarHeight * amDivider,
				0, fBarHeight * amUnderLine, new int[] { hurryWorkColor1,
						hurryWorkColor2, hurryWorkColor3, hurryWorkColor4,
						hurryWorkColor5 }, null, Shader.TileMode.CLAMP);

		amLinearHurry_WorkInactive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				hurryWorkColor3, hurryWorkColor3, hurryWorkColor3,
				hurryWorkColor3, hurryWorkColor3 }, null, Shader.TileMode.CLAMP);

		mLinearGradient_WorkActive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				amWorkColor1, amWorkColor2, amWorkColor3, amWorkColor4,
				amWorkColor5 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_WorkInactive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				amWorkColor3, amWorkColor3, amWorkColor3, amWorkColor3,
				amWorkColor3 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_OccupyActive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				amOccupyColor1, amOccupyColor2, amOccupyColor3,
				amOccupyColor4, amOccupyColor5 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_OccupyInactive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				amOccupyColor3, amOccupyColor3, amOccupyColor3,
				amOccupyColor3, amOccupyColor3 }, null, Shader.TileMode.CLAMP);

		pmLinearHurry_WorkActive = new LinearGradient(0,
				fBarHeight * pmDivider, 0, fBarHeight * pmUnderLine,
				new int[] { hurryWorkColor1, hurryWorkColor2, hurryWorkColor3,
						hurryWorkColor4, hurryWorkColor5 }, null,
				Shader.TileMode.CLAMP);
		pmLinearHurry_WorkInactive = new LinearGradient(0, fBarHeight
				* pmDivider, 0, fBarHeight * pmUnderLine, new int[] {
				hurryWorkColor3, hurryWorkColor3, hurryWorkColor3,
				hurryWorkColor3, hurryWorkColor3 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_Work = new LinearGradient(0, fBarHeight * pmDivider, 0,
				fBarHeight * pmUnderLine, new int[] { amWorkColor1,
						amWorkColor2, amWorkColor3, amWorkColor4, amWorkColor5 },
				null, Shader.TileMode.CLAMP);
		mLinearGradient_Inwork = new LinearGradient(0, fBarHeight * pmDivider,
				0, fBarHeight * pmUnderLine, new int[] { amWorkColor3,
						amWorkColor3, amWorkColor3, amWorkColor3, amWorkColor3 },
				null, Shader.TileMode.CLAMP);
		mLinearGradient_Occupy = new LinearGradient(0, fBarHeight * pmDivider,
				0, fBarHeight * pmUnderLine, new int[] { amOccupyColor1,
						amOccupyColor2, amOccupyColor3, amOccupyColor4,
						amOccupyColor5 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_Inoccupy = new LinearGradient(0, fBarHeight * pmDivider,
				0, fBarHeight * pmUnderLine, new int[] { amOccupyColor3,
						amOccupyColor3, amOccupyColor3, amOccupyColor3,
						amOccupyColor3 }, null, Shader.TileMode.CLAMP);
		Paint paint_NoWork = new Paint();
		mLinearGradient_AMStatuActive = new LinearGradient(0, fBarHeight
				* amDivider, 0, fBarHeight * amUnderLine, new int[] {
				noStatuColor1, noStatuColor2, noStatuColor3, noStatuColor4,
				noStatuColor5 }, null, Shader.TileMode.CLAMP);
		mLinearGradient_PMStatuActive = new LinearGradient(0, fBarHeight
				* pmDivider, 0, fBarHeight * pmUnderLine, new int[] {
				noStatuColor1, noStatuColor2, noStatuColor3, noStatuColor4,
				noStatuColor5 }, null, Shader.TileMode.CLAMP);
		// Three identical stops give a flat grey fill over the band height.
		mLinearGradient_AMStatu = new LinearGradient(0, fBarHeight * amDivider,
				0, fBarHeight * amUnderLine, new int[] { noStatuColor1,
						noStatuColor1, noStatuColor1, }, null, Shader.TileMode.CLAMP);
		mLinearGradient_PMStatu = new LinearGradient(0, fBarHeight * pmDivider,
				0, fBarHeight * pmUnderLine, new int[] { noStatuColor1,
						noStatuColor1, noStatuColor1, }, null, Shader.TileMode.CLAMP);

		// One dashed grey paint is shared by the slot dividers and by the line between the two
		// bands.
		Paint paint_TimeSplitLine = new Paint();
		paint_TimeSplitLine.setColor(0xFF888888);
		paint_TimeSplitLine.setStrokeWidth(1);
		paint_TimeSplitLine.setPathEffect(new DashPathEffect(new float[] { 2.0f,
				2.0f }, 2.0f));// 虚线：线段与空白各长 2，偏移量 2

		// Every rectangle runs from the slot's left edge to the right end of all 24 slots; because
		// slots are drawn in order, slot i+1 paints over everything right of its own start, so
		// each code stays visible only across its own slot width.
		if (amMap.size() > 0) {
			for (int i = 0; i < TimeSet.length; i++) {

				// Only codes 0 to 3 are handled; the same paint_NoWork object is reused for codes
				// 2 and 3, which works because its shader is replaced before each use.
				if (amMap.get(TimeSet[i]).equals(0)) {

					Paint paint_Work = new Paint();
					paint_Work.setAntiAlias(true);
					if (EmployeeDateSetActivity.isActive) {
						paint_Work.setShader(mLinearGradient_WorkActive);
					} else {
						paint_Work.setShader(mLinearGradient_WorkInactive);
					}
					canvas.drawRect((fTimeBarWidth * i), fBarHeight
							* amDivider, fTimeBarWidth * 24, fBarHeight
							* amUnderLine, paint_Work);
				} else if (amMap.get(TimeSet[i]).equals(1)) {
					Paint paint_Occupy = new Paint();
					if (EmployeeDateSetActivity.isActive) {
						paint_Occupy.setShader(mLinearGradient_OccupyActive);
					} else {
						paint_Occupy.setShader(mLinearGradient_OccupyInactive);
					}

					canvas.drawRect((fTimeBarWidth * i), (fBarHeight *
							amDivider),
							(fTimeBarWidth * 24),
							(fBarHeight * amUnderLine), paint_Occupy);
				} else if (amMap.get(TimeSet[i]).equals(3)) {

					// Code 3 uses the yellow hurry gradient of the upper band.
					if (EmployeeDateSetActivity.isActive) {
						paint_NoWork.setShader(amLinearHurry_WorkActive);
					} else {
						paint_NoWork.setShader(amLinearHurry_WorkInactive);
					}

					canvas.drawRect(fTimeBarWidth * i, fBarHeight
							* amDivider, fTimeBarWidth * 24, fBarHeight
							* amUnderLine, paint_NoWork);
				} else if (amMap.get(TimeSet[i]).equals(2)) {

					if (EmployeeDateSetActivity.isActive) {
						paint_NoWork.setShader(mLinearGradient_AMStatuActive);
					} else {
						paint_NoWork.setShader(mLinearGradient_AMStatu);
					}
					canvas.drawRect((fTimeBarWidth * i), (fBarHeight *
							amDivider),
							(fTimeBarWidth * 24),
							(fBarHeight * amUnderLine), paint_NoWork);
				}
				// Dashed vertical divider at the slot's left edge, inset 2 px from the band's top
				// and 3 px from its bottom so it stays inside the band.
				canvas.drawLine((fTimeBarWidth * i), fBarHeight * amDivider
						+ 2, (fTimeBarWidth * i), fBarHeight * amUnderLine - 3,
						paint_TimeSplitLine);
			}
		}

		// Same painting pass for the lower band, using the shaders anchored at pmDivider and
		// pmUnderLine.
		if (pmMap.size() > 0) {
			for (int i = 0; i < pm.length; i++) {
				// In this band the five-stop gradients are chosen when
				// EmployeeDateSetActivity.isActive is false and the flat ones when it is true.
				if (pmMap.get(pm[i]).equals(0)) {
					Paint paint_Work = new Paint();
					if (EmployeeDateSetActivity.isActive == false) {
						paint_Work.setShader(mLinearGradient_Work);
					} else {
						paint_Work.setShader(mLinearGradient_Inwork);
					}

					canvas.drawRect(fTimeBarWidth * i, fBarHeight
							* pmDivider, fTimeBarWidth * 24, fBarHeight
							* pmUnderLine, paint_Work);
				} else if (pmMap.get(pm[i]).equals(1)) {
					Paint paint_Occupy = new Paint();
					if (EmployeeDateSetActivity.isActive == false) {
						paint_Occupy.setShader(mLinearGradient_Occupy);
					} else {
						paint_Occupy.setShader(mLinearGradient_Inoccupy);
					}

					canvas.drawRect((fTimeBarWidth * i), (fBarHeight *
							pmDivider),
							(fTimeBarWidth * 24),
							(fBarHeight * pmUnderLine), paint_Occupy);
				} else if (pmMap.get(pm[i]).equals(3)) {
					Paint paint_Hurry = new Paint();
					if (EmployeeDateSetActivity.isActive == false) {
						paint_Hurry.setShader(pmLinearHurry_WorkActive);
					} else {
						paint_Hurry.setShader(pmLinearHurry_WorkInactive);
					}
					canvas.drawRect(fTimeBarWidth * i, fBarHeight
							* pmDivider, fTimeBarWidth * 24, fBarHeight
							* pmUnderLine, paint_Hurry);

				} else if (pmMap.get(pm[i]).equals(2)) {

					if (EmployeeDateSetActivity.isActive == false) {
						paint_NoWork.setShader(mLinearGradient_PMStatuActive);

						canvas.drawRect((fTimeBarWidth * i),
								(fBarHeight * pmDivider),
								(fTimeBarWidth * 24), (fBarHeight *
										pmUnderLine), paint_NoWork);
					} else {
						paint_NoWork.setShader(mLinearGradient_PMStatu);

						canvas.drawRect((fTimeBarWidth * i),
								(fBarHeight * pmDivider),
								(fTimeBarWidth * 24), (fBarHeight *
										pmUnderLine), paint_NoWork);
					}
				}
				canvas.drawLine((fTimeBarWidth * i), fBarHeight * pmDivider
						+ 2, (fTimeBarWidth * i), fBarHeight * pmUnderLine - 3,
						paint_TimeSplitLine);
			}
		}
		// Horizontal dashed separator at 3.5 row heights, midway between the bottom of the upper
		// band (row 3) and the top of the lower band (row 5); y is truncated to a whole pixel.
		canvas.drawLine(0, (int) (fBarHeight * 3.5), fTimeBarWidth * 24,
				(int) (fBarHeight * 3.5), paint_TimeSplitLine);

		// isTopTriangle selects which band the step marker points at; both branches build the same
		// shape with different rows.
		if (EmployeeDateSetActivity.isTopTriangle) {
			Paint paint = new Paint();
			paint.setStrokeWidth(2);
			Path path = new Path();
			// With isStoke false the new Paint keeps its default FILL style, so the triangle is
			// drawn solid instead of outlined.
			if (isStoke == true) {
				paint.setStyle(Paint.Style.STROKE);
			}
			// The base x works out to (step - 0.5) * fTimeBarWidth and (step + 0.5) *
			// fTimeBarWidth, so the base is one slot wide and centred on the tip; with a 40 px
			// slot and step 5 the base runs from 180 to 220 and the tip is at 200.
			path.moveTo((float) ((DrawLine.step * fTimeBarWidth * 3 - 1.5
					* fTimeBarWidth) / 3.0),
					(amTriangleDivider * fBarHeight));
			path.lineTo((float) ((DrawLine.step * fTimeBarWidth * 3 + 1.5
					* fTimeBarWidth) / 3.0),
					(amTriangleDivider * fBarHeight));
			// The tip lies at step times the slot width, the same x as the left divider of slot
			// number step.
			path.lineTo((float) (DrawLine.step * (fTimeBarWidth)),
					(amTrianglePeak * fBarHeight));
			path.close();
			canvas.drawPath(path, paint);
			Log.i("DrawView", "step" + DrawLine.step);
		} else {
			Paint paint = new Paint();
			Path path = new Path();
			paint.setStrokeWidth(2);
			if (isStoke == true) {
				paint.setStyle(Paint.Style.STROKE);
			}
			path.moveTo((float) ((DrawLine.step * fTimeBarWidth * 3 - 1.5
					* fTimeBarWidth) / 3.0),
					(pmTriangleDivider * fBarHeight));
			path.lineTo((float) ((DrawLine.step * fTimeBarWidth * 3 + 1.5
					* fTimeBarWidth) / 3.0),
					(pmTriangleDivider * fBarHeight));
			path.lineTo((float) (DrawLine.step * (fTimeBarWidth)),
					(pmTrianglePeak * fBarHeight));
			path.close();
			canvas.drawPath(path, paint);
			Log.i("DrawView", "step" + DrawLine.step);
		}
	}

}

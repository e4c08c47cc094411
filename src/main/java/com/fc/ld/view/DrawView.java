/*
 * Draws a daily schedule strip of two rows with 24 slots each, one row for the morning and one for
 * the afternoon. Each slot is coloured by its state code in amMap or pmMap. The bar is split into
 * sevenths of the view height: the AM row fills bands 2–3, the PM row fills bands 5–6, and a
 * dashed rule sits at 3.5. onDraw rebuilds every gradient from the current size. It then paints
 * both rows, draws the optional start and end markers, and draws a triangle pointer over the slot
 * given by DrawLine.step, in the row chosen by EmployeeDateSetActivity.isTopTriangle.
 */
package com.fc.ld.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class DrawView extends View {

	/**
	 * Keys for the 24 AM slots. Position i in this array is the slot's column, so the key at index
	 * i is drawn starting at x = i * slot width.
	 */
	private String[] TimeSet =new String[]{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F","G","H","I","J","K","L","M","N"};	
	
	/**
	 * Keys for the 24 PM slots, indexed the same way as TimeSet but drawn in the lower row.
	 */
	String[] pm = {"O","P","Q","R","S","T","U","V","W","X","Y","Z","α","β","γ","δ","ε","θ","λ","μ","π","ρ","ψ","ω"};
    /**
     * These gradients span the vertical band of the row they fill, so they depend on the view
     * height. onDraw recreates all of them on every pass.
     */
    LinearGradient amLinearHurry_WorkActive,amLinearHurry_WorkInactive, mLinearGradient_WorkActive,
    								mLinearGradient_WorkInactive, mLinearGradient_OccupyActive,  mLinearGradient_OccupyInactive,
    								pmLinearHurry_WorkActive, pmLinearHurry_WorkInactive, 
    								mLinearGradient_Work, mLinearGradient_Inwork, mLinearGradient_Occupy, mLinearGradient_Inoccupy,
    								mLinearGradient_AMStatuActive,mLinearGradient_PMStatuActive, mLinearGradient_AMStatu, mLinearGradient_PMStatu;
    /**
     * Maps each slot key to a state code: "0" and "1" use the work and occupy gradients, "2" is
     * the no-status fill, and "3" uses the hurry gradient. onDraw calls get(key).toString() on
     * every key, so each key must stay mapped to a non-null value.
     */
    public Map<String, Object> amMap = new HashMap<String, Object>();
    public Map<String, Object> pmMap = new HashMap<String, Object>();
    /**
     * Filled with the same defaults as amMap and pmMap, but onDraw never reads them.
     */
    public Map<String, Object> tempAmMap = new HashMap<String, Object>();
    public Map<String, Object> tempPmMap = new HashMap<String, Object>();
    public boolean isAm = true;
    /**
     * When true, onDraw draws the start and end marker lines and fills the triangle instead of
     * only outlining it.
     */
    public boolean isSelected = false;
    /**
     * Row bounds in units of height/7. With a height of 700, the AM row runs from y=200 to y=300
     * and the PM row from y=500 to y=600.
     */
    private int amDivider = 2;
    private int amUnderLine = 3;
    /**
     * Marker positions in slot units. Values below 24 mark the AM row, and values above 24 are
     * reduced modulo 24 onto the PM row.
     */
    public float drawStart = 0;
    public float drawEnd = 0;
    /**
     * The triangle's base sits at 1.5 bands and its tip at 2 bands, the top edge of the AM row, so
     * it points down onto the row.
     */
    private float amTriangleDivider = 1.5f;
    private float amTrianglePeak = 2f;  //倒三角上的点距画布上边的距离
    /**
     * The same pointer geometry for the PM row: base at 4.5 bands, tip at 5 bands.
     */
    private float pmTriangleDivider = 4.5f;
    private float pmTrianglePeak = 5f;  //倒三角上的点距画布上边的距离
    private int pmDivider = 5;
    private int pmUnderLine = 6;
    //此处为空闲
    private int amOccupyColor1= 0xFFEB8D72;
    private int amOccupyColor2= 0xFFFF997D;
    private int amOccupyColor3= 0xFFEB8D72;
    private int amOccupyColor4= 0xFFCC7B64;
    private int amOccupyColor5= 0xFFB36B57;
	
    //在做
    private int amWorkColor1= 0xFFA2DF46;
    private int amWorkColor2= 0xFFB9FF4F;
    private int amWorkColor3= 0xFFA2DF46;
    private int amWorkColor4= 0xFF81B337;
    private int amWorkColor5= 0xFF1495CC;
    
    //此处为无状态
    private int noStatuColor1= 0xFFA1B0B3;
    private int noStatuColor2= 0xFFC8DBDE;
    private int noStatuColor3= 0xFFA1B0B3;
    private int noStatuColor4= 0xFF737E80;
    private int noStatuColor5= 0xFF454B4D;
    
    //amHurryWork
    private int hurryWorkColor1= 0xFFDBD300;
    private int hurryWorkColor2= 0xFFfffc00;
    private int hurryWorkColor3= 0xFFDBD300;
    private int hurryWorkColor4= 0xFFB3B000;
    private int hurryWorkColor5= 0xFF999600;
	
    public DrawView(Context context) {
		super(context);
		initView(context);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/** 初始化 **/
	private void initView(Context context) {
		
		// Every key starts in state "2", so a freshly created view draws both rows in the
		// no-status fill.
		for(int i = 0; i < TimeSet.length; i++) {
			tempAmMap.put(TimeSet[i], "2");
			amMap.put(TimeSet[i], "2");
		}
		
		for(int i = 0; i < pm.length; i++) {
			tempPmMap.put(pm[i], "2");
			pmMap.put(pm[i], "2");
		}
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getWidth()/24 is integer division before the float conversion. A width of 500 gives a
		// slot width of 20, so the 24 slots cover 480 px and the remainder stays blank at the
		// right.
		float fTimeBarWidth = getWidth()/24;
		float fBarHeight = getHeight()/7;
		float f = (getWidth()-22*fTimeBarWidth)/2;
	  
		// A single paint shared by the no-status and AM hurry branches. Its shader is replaced
		// before each of those rectangles is drawn.
		Paint paint_NoWork = null;
		
		//选中的颜色
		amLinearHurry_WorkActive = new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight, new int[]{hurryWorkColor1,hurryWorkColor2,hurryWorkColor3,hurryWorkColor4,hurryWorkColor5}, null,
				Shader.TileMode.CLAMP); 
		//未选中颜色
		amLinearHurry_WorkInactive = new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight, new int[]{hurryWorkColor3,hurryWorkColor3,hurryWorkColor3,hurryWorkColor3,hurryWorkColor3}, null,
				Shader.TileMode.CLAMP); 
		//选中颜色
		mLinearGradient_WorkActive = new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight, new int[]{amWorkColor1,amWorkColor2,amWorkColor3,amWorkColor4,amWorkColor5}, null,
				Shader.TileMode.CLAMP); 
		//未选中颜色
		mLinearGradient_WorkInactive = new LinearGradient(0, amDivider*fBarHeight, 0,
				amUnderLine*fBarHeight, new int[]{amWorkColor3,amWorkColor3,amWorkColor3,amWorkColor3,amWorkColor3}, null,
				Shader.TileMode.CLAMP); 
		//选中颜色
		mLinearGradient_OccupyActive = new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight, new int[]{amOccupyColor1,amOccupyColor2,amOccupyColor3,amOccupyColor4,amOccupyColor5}, null,
				Shader.TileMode.CLAMP); 
		//未选中颜色
		mLinearGradient_OccupyInactive =new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight, new int[]{amOccupyColor3,amOccupyColor3,amOccupyColor3,amOccupyColor3,amOccupyColor3}, null,
				Shader.TileMode.CLAMP); 
		pmLinearHurry_WorkActive = new LinearGradient(0, pmDivider*fBarHeight, 0,
				pmUnderLine*fBarHeight, new int[]{hurryWorkColor1,hurryWorkColor2,hurryWorkColor3,hurryWorkColor4,hurryWorkColor5}, null,
				Shader.TileMode.CLAMP); 
		pmLinearHurry_WorkInactive = new LinearGradient(0, pmDivider*fBarHeight, 0,
				pmUnderLine*fBarHeight, new int[]{hurryWorkColor3,hurryWorkColor3,hurryWorkColor3,hurryWorkColor3,hurryWorkColor3 }, null,
				Shader.TileMode.CLAMP); 

		mLinearGradient_Work =new LinearGradient(0, pmDivider*fBarHeight, 0, 
				pmUnderLine*fBarHeight,  new int[]{amWorkColor1,amWorkColor2,amWorkColor3,amWorkColor4,amWorkColor5}, null,
				Shader.TileMode.CLAMP);  
		mLinearGradient_Inwork =new LinearGradient(0, pmDivider*fBarHeight, 0, 
				pmUnderLine*fBarHeight,   new int[]{amWorkColor3,amWorkColor3,amWorkColor3,amWorkColor3,amWorkColor3}, null,
				Shader.TileMode.CLAMP);  
		mLinearGradient_Occupy =new LinearGradient(0, pmDivider*fBarHeight, 0,
				pmUnderLine*fBarHeight,  new int[]{amOccupyColor1,amOccupyColor2,amOccupyColor3,amOccupyColor4,amOccupyColor5}, null,
				Shader.TileMode.CLAMP);   
		mLinearGradient_Inoccupy=new LinearGradient(0, pmDivider*fBarHeight, 0, 
				pmUnderLine*fBarHeight,  new int[]{amOccupyColor3,amOccupyColor3,amOccupyColor3,amOccupyColor3,amOccupyColor3}, null,
				Shader.TileMode.CLAMP);  
		
		mLinearGradient_AMStatuActive =new LinearGradient(0, amDivider*fBarHeight, 0, 
				amUnderLine*fBarHeight,  new int[]{noStatuColor1,noStatuColor2,noStatuColor3,noStatuColor4,noStatuColor5}, null,
				Shader.TileMode.CLAMP);  
		mLinearGradient_PMStatuActive =new LinearGradient(0, pmDivider*fBarHeight, 0,
				pmUnderLine*fBarHeight, new int[]{noStatuColor1,noStatuColor2,noStatuColor3,noStatuColor4,noStatuColor5}, null,
				Shader.TileMode.CLAMP);  
		//上面为选中状态，下面为未选中状态
		mLinearGradient_AMStatu =new LinearGradient(0, amDivider*fBarHeight, 0,
				amUnderLine*fBarHeight, new int[]{noStatuColor1,noStatuColor1,noStatuColor1}, null,
				Shader.TileMode.CLAMP);   
		mLinearGradient_PMStatu =new LinearGradient(0, pmDivider*fBarHeight, 0, 
				pmUnderLine*fBarHeight, new int[]{noStatuColor1,noStatuColor1,noStatuColor1}, null,
				Shader.TileMode.CLAMP);   
		Paint paint_TimeSplitLine = new Paint();
		paint_TimeSplitLine.setColor(Color.GRAY);       //设置划分线的颜色为灰色
		paint_TimeSplitLine.setStrokeWidth(1);
		// Dash pattern of 2 px on and 2 px off, used for the slot separators and the middle rule.
		paint_TimeSplitLine.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 2));
		paint_NoWork = new Paint();

		if(amMap.size() > 0) {

			Paint paint_Work, paint_Occupy;
			// Each AM slot is painted in key order and then gets a dashed separator at its left
			// edge.
			for(int i = 0; i < TimeSet.length; i++) {
				/** 时间页的划线参数配置 **/
				if(amMap.get(TimeSet[i]).toString().equals("0")) {
					paint_Work = new Paint();
					paint_Work.setAntiAlias(true);
					if(EmployeeDateSetActivity.isActive) {
						paint_Work.setShader(mLinearGradient_WorkActive);

					} else {
						paint_Work.setShader(mLinearGradient_WorkInactive);
					}
					// The rectangle runs from the slot's left edge to the right end of the strip.
					// The next slot paints over everything from its own edge onward, so after the
					// loop each slot shows its own colour. This relies on ascending order.
					canvas.drawRect(i*fTimeBarWidth,amDivider*fBarHeight,24*fTimeBarWidth,amUnderLine*fBarHeight, paint_Work); 
				} else if(amMap.get(TimeSet[i]).toString().equals("1")) {
					paint_Occupy = new Paint();
					if(EmployeeDateSetActivity.isActive) {
						paint_Occupy.setShader(mLinearGradient_OccupyActive);
					} else {
						paint_Occupy.setShader(mLinearGradient_OccupyInactive);
					}
					canvas.drawRect(i*fTimeBarWidth,amDivider*fBarHeight,24*fTimeBarWidth,amUnderLine*fBarHeight, paint_Occupy);
				} else if(amMap.get(TimeSet[i]).toString().equals("3")) {
					if(EmployeeDateSetActivity.isActive) {
						paint_NoWork.setShader(amLinearHurry_WorkActive);
					} else {
						paint_NoWork.setShader(amLinearHurry_WorkInactive);
					}
					canvas.drawRect(i*fTimeBarWidth,amDivider*fBarHeight,24*fTimeBarWidth,amUnderLine*fBarHeight, paint_NoWork);	
				} else if(amMap.get(TimeSet[i]).toString().equals("2")) {
					if(EmployeeDateSetActivity.isActive) {
						paint_NoWork.setShader(mLinearGradient_AMStatuActive);
					} else {
						paint_NoWork.setShader(mLinearGradient_AMStatu);
					}
					canvas.drawRect(i*fTimeBarWidth,amDivider*fBarHeight,24*fTimeBarWidth,amUnderLine*fBarHeight, paint_NoWork);	
				} 
			
				// Inset by 2 px at the top and 3 px at the bottom so the separator stays inside
				// the row.
				canvas.drawLine(i*fTimeBarWidth, amDivider*fBarHeight+2, i*fTimeBarWidth, amUnderLine*fBarHeight -3, paint_TimeSplitLine);
			}
		}
		
		
		if(pmMap.size() > 0) {
		
			Paint paint_Occupy, paint_Hurry, paint_Work;
			for(int i = 0; i < pm.length; i++) {
				/** 时间页的划线参数配置 **/
				if(pmMap.get(pm[i]).toString().equals("0")) {  //在做  
					 paint_Work = new Paint();
					if(!EmployeeDateSetActivity.isActive) {
						paint_Work.setShader(mLinearGradient_Work);
					}else{
						paint_Work.setShader(mLinearGradient_Inwork);
					}
					canvas.drawRect(i*fTimeBarWidth, pmDivider*fBarHeight,24*fTimeBarWidth,pmUnderLine*fBarHeight, paint_Work);
				} else if(pmMap.get(pm[i]).toString().equals("1")) {  //空闲时
					 paint_Occupy = new Paint();
					if(!EmployeeDateSetActivity.isActive) {
						paint_Occupy.setShader(mLinearGradient_Occupy);

					}else{
						paint_Occupy.setShader(mLinearGradient_Inoccupy);
					}
					canvas.drawRect(i*fTimeBarWidth,pmDivider*fBarHeight,24*fTimeBarWidth,pmUnderLine*fBarHeight, paint_Occupy);
				} else if(pmMap.get(pm[i]).equals("3")) {   //加急 
					paint_Hurry = new Paint();
					if(!EmployeeDateSetActivity.isActive) {   //选中
						paint_Hurry.setShader(pmLinearHurry_WorkActive);
					}else{
						paint_Hurry.setShader(pmLinearHurry_WorkInactive);
					}
						canvas.drawRect(i*fTimeBarWidth,pmDivider*fBarHeight,24*fTimeBarWidth,pmUnderLine*fBarHeight, paint_Hurry);
						
				}  else if(pmMap.get(pm[i]).toString().equals("2")) {
						if(!EmployeeDateSetActivity.isActive) {
							paint_NoWork.setShader(mLinearGradient_PMStatuActive);
							canvas.drawRect(i*fTimeBarWidth,pmDivider*fBarHeight,24*fTimeBarWidth,pmUnderLine*fBarHeight, paint_NoWork);	
						} else{
							paint_NoWork.setShader(mLinearGradient_PMStatu);
							canvas.drawRect(i*fTimeBarWidth,pmDivider*fBarHeight,24*fTimeBarWidth,pmUnderLine*fBarHeight, paint_NoWork);	
						}
				} 
				// PM separators use the same insets as the AM ones, measured from the PM band.
				canvas.drawLine(i*fTimeBarWidth, pmDivider*fBarHeight+2, i*fTimeBarWidth, pmUnderLine*fBarHeight-3, paint_TimeSplitLine);
			}
			
		}
	
		// A dashed horizontal rule halfway between the two rows, at 3.5 bands.
		canvas.drawLine(0, (int)(fBarHeight*3.5), 24*fTimeBarWidth, (int)(fBarHeight * 3.5), paint_TimeSplitLine);  //画上下班时间居中的线段

		if(isSelected) {
			// Markers go on the AM row only when both positions are below 24. Otherwise, if either
			// exceeds 24, both go on the PM row. A pair such as 24 and 20 satisfies neither test
			// and draws nothing.
			if(drawStart < 24 && drawEnd < 24) {
				Paint paint = new Paint();
				paint.setStrokeWidth(3);
				canvas.drawLine(drawStart*fTimeBarWidth, amDivider*fBarHeight, drawStart*fTimeBarWidth, amUnderLine*fBarHeight , paint);
				canvas.drawLine(drawEnd*fTimeBarWidth, amDivider*fBarHeight, drawEnd*fTimeBarWidth, amUnderLine*fBarHeight, paint);
			} else if(drawStart > 24 || drawEnd > 24) {
				// Example: drawStart 26 and drawEnd 30 become columns 2 and 6 of the PM row. The
				// cast to int truncates any fraction.
				int pmStartDraw = (int) ((drawStart) % 24);
				int pmEndDraw = (int) ((drawEnd) % 24);
				Paint paint = new Paint();
				paint.setStrokeWidth(3);
				canvas.drawLine(pmStartDraw*fTimeBarWidth, pmDivider*fBarHeight, pmStartDraw*fTimeBarWidth, pmUnderLine*fBarHeight, paint);
				canvas.drawLine(pmEndDraw*fTimeBarWidth, pmDivider*fBarHeight, pmEndDraw*fTimeBarWidth, pmUnderLine*fBarHeight, paint);
			}
		}
		
		// The pointer is placed above the AM row when isTopTriangle is set, and above the PM row
		// otherwise. Its fill follows isSelected.
		if(EmployeeDateSetActivity.isTopTriangle) {
			Paint paint = new Paint();
			paint.setStrokeWidth(2);
			Path path = new Path();
			if(!isSelected ) {
				paint.setStyle(Paint.Style.STROKE);
			}
			// (step*w*3 ∓ 1.5*w)/3 simplifies to step*w ∓ 0.5*w. With step 4 and a slot width of
			// 20, the base runs from x=70 to x=90 and the tip is at x=80.
			path.moveTo((float)(((DrawLine.step)*fTimeBarWidth*3-1.5*fTimeBarWidth)/3), amTriangleDivider*fBarHeight);
			path.lineTo((float)(((DrawLine.step)*fTimeBarWidth*3+1.5*fTimeBarWidth)/3), amTriangleDivider*fBarHeight);
			path.lineTo((DrawLine.step)*fTimeBarWidth, amTrianglePeak*fBarHeight);
			path.close();
			canvas.drawPath(path, paint);
			// Logs the pointer's slot index on every draw.
			Log.i("DrawView", "step" + DrawLine.step);
		} else {
			Paint paint = new Paint();
			Path path = new Path();
			
			paint.setStrokeWidth(2);
			if(!isSelected ) {
				paint.setStyle(Paint.Style.STROKE);
			}
			// Same base and tip arithmetic as the AM pointer, using the PM band heights.
			path.moveTo((float)(((DrawLine.step)*fTimeBarWidth*3-1.5*fTimeBarWidth)/3), pmTriangleDivider*fBarHeight);
			path.lineTo((float)(((DrawLine.step)*fTimeBarWidth*3+1.5*fTimeBarWidth)/3), pmTriangleDivider*fBarHeight);
			path.lineTo((DrawLine.step)*fTimeBarWidth, pmTrianglePeak*fBarHeight);
			path.close();
			canvas.drawPath(path, paint);
			Log.i("DrawView", "step" + DrawLine.step);
		}


	}

}

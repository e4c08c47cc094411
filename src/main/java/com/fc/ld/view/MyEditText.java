/*
 * A text field that paints a blue one-pixel stroke line along its bottom edge after its normal
 * drawing.
 */
package com.fc.ld.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
	private Paint mPaint;

	public MyEditText(Context context, AttributeSet attrs) {

		 super(context, attrs);

		mPaint = new Paint();

		mPaint.setStyle(Paint.Style.STROKE);

		mPaint.setColor(Color.BLUE);
		
	}
	
	 @Override

	    public void onDraw(Canvas canvas) {

	        super.onDraw(canvas);

	        // Drawn at height minus one so the line stays inside the view bounds.
	        canvas.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1,

	                mPaint);

	    }

}

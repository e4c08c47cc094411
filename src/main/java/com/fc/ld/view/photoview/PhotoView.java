/*
 * An ImageView for viewing a large picture that always fits the whole image centred inside its
 * bounds.
 */
package com.fc.ld.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的图片控件（ShowBigImage），显示图片，点击由调用方处理
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}

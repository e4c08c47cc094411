/*
 * Shows a red badge over a target view. On the first show the badge takes the target's place,
 * index and layout params in its parent. A FrameLayout goes into that slot and receives the target
 * and then the badge, so the badge draws on top at the chosen corner.
 */
package com.fc.ld.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 图标上的红点提示: 第一次显示时把目标视图包进一个FrameLayout, 提示叠在其上
 */
public class QuanZi_BadgeView extends TextView {
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	private View target;
	//位置: 1 左上, 2 右上, 3 左下, 4 右下, 5 居中
	private int position = 2;

	public QuanZi_BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	public void show() {
		// The wrapping happens once. After it the badge has a parent, so show only changes
		// visibility, and a later setBadgePosition no longer moves the badge.
		if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			parent.addView(container, index, params);
			container.addView(target);
			container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[position - 1]));
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}

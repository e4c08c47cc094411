/*
 * Shows a centered popup for an order notification code. flagin picks the popup's image and text,
 * and the popup is shown over the decor view of app.activity. Tapping the popup's body opens an
 * order screen chosen by the same code and then dismisses the popup, while the close icon only
 * dismisses it. app.activity must be an Activity, and args must hold every index the chosen code
 * reads.
 */
package com.fc.ld.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.ld.EmployeeOrderActivity;
import com.fc.ld.MenuMyOrderActivity;
import com.fc.ld.R;
import com.fc.ld.application.LDApplication;

public class orderShowPopupWindow {

	public static void showPopupWindow(View v, String flagin, String[] args,
			Context context, final LDApplication app) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.activity_employee_roborder_pop, null);
		RelativeLayout rl_roborder_pop = (RelativeLayout) contentView
				.findViewById(R.id.rl_roborder_pop);
		ImageView pop_close = (ImageView) contentView
				.findViewById(R.id.pop_close);
		ImageView pop_content = (ImageView) contentView
				.findViewById(R.id.pop_content);
		TextView pop_computer = (TextView) contentView
				.findViewById(R.id.pop_computer);
		// A null flagin throws NullPointerException here; any other code leaves the image and text
		// as they were inflated.
		switch (flagin) {
		case "dd_01":
			pop_content.setImageResource(R.drawable.dd01_content_bg);
			break;
		case "dd_03":
			pop_content.setImageResource(R.drawable.dd03_content_bg);
			pop_computer.setText("已有工程完工，申请验收！");
			break;
		case "dd_06":
			pop_content.setImageResource(R.drawable.dd03_content_bg);
			pop_computer.setText("雇主提醒您可以申请验收了");
			break;
		default:
			break;
		}
		final PopupWindow mPopWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		// 设置可以获取焦点
		mPopWindow.setFocusable(true);
		// With Gravity.CENTER, the offsets of 17 shift the popup 17 px right and 17 px down from
		// the window center.
		mPopWindow.showAtLocation(((Activity) app.activity).getWindow()
				.getDecorView(), Gravity.CENTER, 17, 17);
		rl_roborder_pop.setOnClickListener(new OnClickListener() {
			// Set on each click by the switch below and then passed to startActivity.
			Intent intent;

			@Override
			public void onClick(View v) {
				switch (flagin) {
				case "dd_01":
					// Counts taps on dd_01 popups in the shared application object.
					app.dd_01_count++;
					intent = new Intent(context, EmployeeOrderActivity.class);
					break;
				case "dd_03":
					intent = new Intent(context, MenuMyOrderActivity.class);
					intent.putExtra("flag", "1");
					// args is read only when the popup is tapped, so the array needs at least 2
					// entries for dd_03 and 4 for dd_06.
					intent.putExtra("zbbh", args[1]);
					break;
				case "dd_06":
					intent = new Intent(context,
							MenuMyOrderActivity.class);
					intent.putExtra("flag", "2");
					intent.putExtra("zbbh", args[1]);
					intent.putExtra("gzopenid", args[2]);
					intent.putExtra("nr", args[3]);
					break;
				default:
					break;
				}
				context.startActivity(intent);
				mPopWindow.dismiss();
			}
		});

		pop_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
	}

}

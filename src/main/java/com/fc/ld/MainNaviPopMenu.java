/*
 * Builds a pop-up window from the order-menu layout, sizes and places it from the screen position
 * of an anchor view, and shows it as soon as it is constructed. Taps on its list start
 * order-related screens, which are chosen by the role stored in the application object and by the
 * tapped position. The list uses the same PopOrderAdapter as MainNaviOrder, but the positions map
 * to screens in an order of their own.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fc.ld.adapter.PopOrderAdapter;
import com.fc.ld.application.LDApplication;

public class MainNaviPopMenu extends PopupWindow implements AdapterView.OnItemClickListener{
	private Button btn_cancel,btn_take_photo,btn_pick_photo,btn_rolefunc;
	private PopOrderAdapter adapter;
	private ListView listView;
	private View view;
	private LDApplication application;
	private Context context;
	@SuppressLint("InflateParams")
	public MainNaviPopMenu(Context context,View v,LDApplication application) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		this.application=application;
		view = inflater.inflate(R.layout.fragment_popmenu, null);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// x is the anchor's left edge on screen minus 5 px, and y is the anchor's height. Both
		// feed the width and the display offset below.
		int x = location[0] - 5;
		int y = v.getHeight();
		
		btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_rolefunc = (Button) view.findViewById(R.id.btn_rolefunc);
		listView = (ListView) view.findViewById(R.id.order_menu);
		// The click listener is attached before context is stored. onItemClick only runs on a user
		// tap, by which point the constructor has finished and context is set.
		listView.setOnItemClickListener(this);
		adapter=new PopOrderAdapter(context,application);
		listView.setAdapter(adapter);
		this.context=context;
		
		setContentView(view);
		// Integer arithmetic: with the anchor at screen x 205, x is 200, the width is 300 and the
		// horizontal offset at showAtLocation is 150.
		setWidth(x*3/2);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		setAnimationStyle(R.style.AnimBottom);
		// ColorDrawable(0) is fully transparent ARGB, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		// The window is anchored to the bottom-left of the anchor's window and raised by the
		// anchor's height. Constructing the object is enough to display it.
		showAtLocation(v, Gravity.BOTTOM|Gravity.LEFT, x*3/4,y);
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both roles use the same mapping: 0 pay, 1 sign-in, 2 evaluate, 3 complaint, 4 current
		// orders with flag "0". Other roles and positions do nothing.
		if(application.role.equals("2")){
			switch (position) {
			case 0:
				Intent intent=new Intent(this.context,MenuPayActivity.class);
				this.context.startActivity(intent);
				
				break;
			case 1:
				intent=new Intent(context,MenuSigninActivity.class);
				context.startActivity(intent);
				break;
			case 2:
				intent=new Intent(this.context,MenuEvaluateActivity.class);
				this.context.startActivity(intent);
				break;
			case 3:
				intent=new Intent(this.context,MenuComplaintActivity.class);
				this.context.startActivity(intent);
				break;
			case 4:
				intent=new Intent(this.context,MenuMyOrderActivity.class);
				intent.putExtra("flag","0");
				this.context.startActivity(intent);
				break;
			}
		}else if(application.role.equals("1")){
			switch (position) {
			case 0:
				Intent intent=new Intent(this.context,MenuPayActivity.class);
				this.context.startActivity(intent);
				
				break;
			case 1:
				intent=new Intent(context,MenuSigninActivity.class);
				context.startActivity(intent);
				break;
			case 2:
				intent=new Intent(this.context,MenuEvaluateActivity.class);
				this.context.startActivity(intent);
				break;
			case 3:
				intent=new Intent(this.context,MenuComplaintActivity.class);
				this.context.startActivity(intent);
				break;
			case 4:
				intent=new Intent(this.context,MenuMyOrderActivity.class);
				intent.putExtra("flag","0");
				this.context.startActivity(intent);
				break;
			}
		}
	}
	
}

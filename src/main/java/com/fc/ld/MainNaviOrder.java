/*
 * Shows the order menu as a full activity page and turns taps on its list into launches of the
 * order-related screens. The same PopOrderAdapter as the pop-up menu fills the list. Back-key
 * presses go through a two-step exit: the first press shows a toast, and a second press within two
 * seconds closes every collected activity and ends the process. A static flag holds the exit
 * state, and a delayed handler message clears it.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.PopOrderAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.utils.ActivityCollector;

public class MainNaviOrder extends BaseActivity implements AdapterView.OnItemClickListener{
	private PopOrderAdapter adapter;
	private ListView listView;
	private LDApplication application;
	private Context context;
	/**
	 * Static, so the exit state is shared by every instance of this page. It is true only between
	 * a first back press and the handler message that arrives two seconds later.
	 */
	private static boolean isExit = false;
	
	/**
	 * Any message clears the flag. The only message sent is the delayed one from exit(), so a
	 * second back press counts only inside that two-second window.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.fragment_popmenu);
		this.setTitle("订单");
		this.setHeadLeftVisibility(View.INVISIBLE);
		setPageName(getClass().getName());
		
		this.setHeadRightBackgroundVisibility(View.INVISIBLE);
	}
	@Override
	public void findViewById() {
		application=(LDApplication)getApplication();
		context=this;
		listView=(ListView)this.findViewById(R.id.order_menu);
		adapter=new PopOrderAdapter(this,application);
		listView.setAdapter(adapter);
		
		context=this;
	}
	@Override
	public void processLogic() {
		
	}
	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Roles "2" and "1" map positions to the same screens. Any other role value leaves the tap
		// with no effect.
		if(application.role.equals("2")){
			switch (position) {
			// Position 0 opens the current-order list with flag "0". Positions 1 to 5 open
			// history, pay, sign-in, evaluate and complaint. Taps past position 5 are ignored.
			case 0:
				Intent intent=new Intent(this.context,MenuMyOrderActivity.class);
				intent.putExtra("flag","0");
				this.context.startActivity(intent);
				break;
			case 1:
				intent=new Intent(this.context,MenuHistoryOrderActivity.class);
				this.context.startActivity(intent);
				break;
			case 2:
				intent=new Intent(this.context,MenuPayActivity.class);
				this.context.startActivity(intent);
				break;
			case 3:
				intent=new Intent(this.context,MenuSigninActivity.class);
				this.context.startActivity(intent);
				break;
			case 4:
				intent=new Intent(this.context,MenuEvaluateActivity.class);
				this.context.startActivity(intent);
				break;
			case 5:
				intent=new Intent(this.context,MenuComplaintActivity.class);
				this.context.startActivity(intent);
				break;
			}
		}else if(application.role.equals("1")){
			switch (position) {
			case 0:
				Intent intent=new Intent(this.context,MenuMyOrderActivity.class);
				intent.putExtra("flag","0");
				this.context.startActivity(intent);
				break;
			case 1:
				intent=new Intent(this.context,MenuHistoryOrderActivity.class);
				this.context.startActivity(intent);
				break;
			case 2:
				intent=new Intent(this.context,MenuPayActivity.class);
				this.context.startActivity(intent);
				break;
			case 3:
				intent=new Intent(this.context,MenuSigninActivity.class);
				this.context.startActivity(intent);
				break;
			case 4:
				intent=new Intent(this.context,MenuEvaluateActivity.class);
				this.context.startActivity(intent);
				break;
			case 5:
				intent=new Intent(this.context,MenuComplaintActivity.class);
				this.context.startActivity(intent);
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to exit() and super is skipped, so the default back handling never
		// finishes this page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private void exit() {
		// Example: a press at 0 s sets the flag and shows the toast. A press at 1.5 s finds the
		// flag set and exits. A press at 2.5 s finds it already cleared and shows the toast again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);// 延时两秒  
		} else {
			// Every activity known to the collector is finished first, and then System.exit(0)
			// ends the process.
			ActivityCollector.finishAll();
			System.exit(0);
		}
	}
	
}

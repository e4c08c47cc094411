/*
 * Lets the user pick a start and an end time on four picker wheels, then turns that range into a
 * string of half-hour slot symbols and sends it to the server. processLogic fills the wheels and
 * builds the slot table. The listeners write each picked value into strArray. submit turns the
 * start and end values into slot indices and returns the symbols between them. onClick either
 * copies the current choice into the list view or joins submit's symbols and posts them with the
 * user's openid.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.TimeAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimePickerActivity extends BaseActivity implements View.OnClickListener {
	PickerView minute_pv;
	PickerView second_pv;
	PickerView end_minute_pv;
	PickerView end_second_pv;
	private Button btn_setTime;
	private Button button;
	ListView listview;

	TimeAdapter adapter;
	/**
	 * Each element is a separate copy of strArray taken by setDate and shown as one row of the
	 * list view.
	 */
	private List<String[]> listTime = new ArrayList<String[]>();
	/**
	 * Index i is half-hour slot i, holding a one-entry map from timeArray[i] to TimeSet[i]; submit
	 * returns the index of the matching entry as the slot number.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * There are 48 symbols, one per half-hour slot of the day. processLogic reads timeArray with
	 * indexes bounded by TimeSet.length, so both arrays must keep the same length.
	 */
	private String[] TimeSet = new String[]{"0","1","2","3","4",
			"5","6","7","8","9","A","B","C","D","E","F","G","H","I","J","K","L","M","N",
			"O","P","Q","R","S","T","U","V","W","X","Y","Z","α","β","γ","δ",
			"ε","θ","λ","μ","π","ρ","ψ","ω"};
	/**
	 * Each key is a slot's start HHMM followed by its end HHMM, so "01300159" covers 01:30 to
	 * 01:59.
	 */
	private String[] timeArray = new String[]{"00000029","00300059","01000129",
		"01300159","02000229","02300259","03000329","03300359","04000429","04300459",
		"05000529","05300559","06000629","06300659","07000729","07300759","08000829",
		"08300859","09000929","09300959","10001029","10301059","11001129","11301159",
		"12001229","12301259","13001329","13301359","14001429","14301459","15001529",
		"15301559","16001629","16301659","17001729","17301759","18001829","18301859",
		"19001929","19301959","20002029","20302059","21002129","21302159","22002229",
		"22302259","23002329","23302359"};
	/**
	 * Layout is [0] start hour, [1] ":", [2] start minute, [3] "-", [4] end hour, [5] ":", [6] end
	 * minute; the four value slots stay null until their wheel's listener stores a value.
	 */
	private String[] strArray = new String[7];
	String tempDate;
	String time = null;
	
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_timepicker);
		setTitle("设定时间");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setPageName(getClass().getName());
	}

	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);

		// The header "保存" button reuses the submit button's click, so both run the btn_submit
		// branch of onClick.
		button.performClick();
	}

	@Override
	public void findViewById() {
		minute_pv = (PickerView) super.findViewById(R.id.minute_pv);
		second_pv = (PickerView) super.findViewById(R.id.second_pv);
		end_minute_pv = (PickerView) super.findViewById(R.id.end_minute_pv);
		end_second_pv = (PickerView) super.findViewById(R.id.end_second_pv);

		listview = (ListView) findViewById(R.id.listview);
		btn_setTime = (Button) findViewById(R.id.btn_setTime);
		button = (Button) super.findViewById(R.id.btn_submit);

	}

	@Override
	public void processLogic() {
		// Only the separator slots are filled here; the picked values arrive through the
		// listeners.
		strArray[1] = ":";
		strArray[3] = "-";
		strArray[5] = ":";
		int i;
		for(i=0;i<TimeSet.length;i++)
		{	
			Map<String,String> map = new HashMap<String,String>();
			map.put(timeArray[i], TimeSet[i]);
			
			list.add(map);	
		}
		List<String> data = new ArrayList<String>();
		List<String> second = new ArrayList<String>();

		for (i = 0; i < 24; i++) {// 时
			data.add(i < 10 ? "0" + i : "" + i);
		}
		// The minute wheel offers only slot boundaries: :00 and :30 match a slot start, :29 and
		// :59 match a slot end.
		second.add("00");
		second.add("29");
		second.add("30");
		second.add("59");
		minute_pv.setData(data);
		end_minute_pv.setData(data);
		second_pv.setData(second);
		end_second_pv.setData(second);
		minute_pv.setSelected(0);

	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		btn_setTime.setOnClickListener(this);

		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				Toast.makeText(TimePickerActivity.this, "选择了 " + text + " 分", Toast.LENGTH_SHORT).show();
				strArray[0] = text;
			}
		});
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				Toast.makeText(TimePickerActivity.this, "选择了 " + text + " 秒", Toast.LENGTH_SHORT).show();
				strArray[2] = text;
			}
		});

		end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				strArray[4] = text;
			}
		});

		end_second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				strArray[6] = text;
			}
		});

	}
	//Time algorithm
	private String[] submit() {
		// Both indices start at 0, so a value that matches no key selects slot 0 (00:00 to 00:29).
		int int_start = 0;
		int int_end = 0;
		int i;
		// For example, "08" + "30" gives "0830", which is the prefix of "08300859", so the start
		// is slot 17.
		String start = strArray[0] + strArray[2];
		for(i=0;i<list.size();i++)
		{
			for (String s : list.get(i).keySet())
			{	
				// A prefix match catches slot starts and a suffix match catches slot ends; later
				// matches overwrite earlier ones, so the last matching slot wins.
				if (s.startsWith(start))
				{
					int_start = i;
					System.out.println("key" + s + " start" + start);
				}
				else if (s.endsWith(start))
				{
					int_start = i;
					System.out.println("key" + s + " start" + start);
				}
			}
		}
		String end = strArray[4] + strArray[6];
		for(i=0;i<list.size();i++)
		{
			for (String s : list.get(i).keySet())
			{	
				if (s.startsWith(end))
				{
					int_end = i;
					System.out.println("key" + s + " end" + end);
				}
				else if (s.endsWith(end))
				{
					int_end = i;
					System.out.println("key" + s + " end" + end);
				}
			}
		}
		// An end slot before the start is moved into the next day by adding 48; the modulo below
		// maps the indices back into TimeSet.
		if(int_end < int_start)
		{
			int_end = int_end + 48;
		}
		// An end minute ending in 9 marks an inclusive slot end, so one is added. For 08:00 to
		// 09:29 the slots are 16 and 18, giving 18 - 16 + 1 = 3 symbols: G, H, I. For 22:00 to
		// 01:29 the slots are 44 and 2+48 = 50, giving 7 symbols: π ρ ψ ω 0 1 2.
		String[] temp = new String[int_end - int_start + (end.endsWith("9") ? 1 : 0)];
		for (i = 0; i < temp.length; i++) {// 结束早于开始时跨过零点
			temp[i] = TimeSet[(int_start + i) % TimeSet.length];
		}
		return temp;
	}

	private void setDate() {
		// A copy is stored so that later wheel changes do not alter rows that were already added.
		String[] tempArray = new String[strArray.length];
		System.arraycopy(strArray, 0, tempArray, 0, strArray.length);
		listTime.add(tempArray);
		// A new adapter is built over the whole list on each add.
		adapter = new TimeAdapter(this, listTime);
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setTime:
			setDate();
			break;
		case R.id.btn_submit:
			// The symbols are joined with no separator, so the example above sends "GHI".
			String times = "";
			for (String time : submit()) {
				times = times + time;
			}
			
			Map<String,Object> requestMap = new HashMap<String,Object>();
			requestMap.put("openid",((LDApplication)this.getApplication()).openID);
			requestMap.put("time",times);
			// The reply list is not read; whenever dateBack runs, the screen moves on to
			// EmployeePriceActivity.
			callBackServer(new ServerDateBack(){

				@Override
				public void dateBack(List<Map<String, Object>> list) {
					Intent intent = new Intent(TimePickerActivity.this,EmployeePriceActivity.class);
					startActivity(intent);
					
				}
				
			},requestMap,UrlConstant.URL_GR_SETDATETIME);
			

			break;
		default:
			break;
		}

	}
}

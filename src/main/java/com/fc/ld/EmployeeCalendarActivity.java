/*
 * Shows a month grid where the user marks whole days as work days, then saves the changed days and
 * moves on to TimePickerActivity. Grid cells are seven weekday headers, then blanks before the
 * 1st, then the day numbers. dateOf() maps a position back to a yyyy-MM-dd string, and the adapter
 * colours each cell whose date is in workDays. workDays is seeded from the server and toggled by
 * taps, while changedDays tracks net changes so only those dates are sent on "下一步".
 */
package com.fc.ld;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 待工日历：地图设定之后选择工作日，下一步设定时间（TimePickerActivity）
 * 每天的设定存为 48 个半小时时段的状态 zt（见 EmployeeDateSetActivity），选中的日期为全天空闲
 */
public class EmployeeCalendarActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts on Sunday to match Calendar.DAY_OF_WEEK, where Sunday is 1.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private TextView tv_calendar_month;
	private Button btn_calendar_prev, btn_calendar_next;
	private GridView gv_calendar;
	private ArrayAdapter<String> adapter;
	private List<String> cells = new ArrayList<String>();
	private Calendar month = Calendar.getInstance();// 显示的月份
	/**
	 * Recomputed by showMonth() and read by dateOf(), so both always refer to the displayed month.
	 */
	private int offset;// 1号之前的空格数
	private Set<String> workDays = new HashSet<String>();// 工作日 yyyy-MM-dd
	/**
	 * A date toggled twice drops out of this set again, so only net changes are saved.
	 */
	private Set<String> changedDays = new HashSet<String>();// 本次改动过的日期
	private LDApplication application;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_calendar);
		application = (LDApplication) getApplication();
		setTitle("工作日历");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("下一步");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		tv_calendar_month = (TextView) findViewById(R.id.tv_calendar_month);
		btn_calendar_prev = (Button) findViewById(R.id.btn_calendar_prev);
		btn_calendar_next = (Button) findViewById(R.id.btn_calendar_next);
		gv_calendar = (GridView) findViewById(R.id.gv_calendar);
	}

	@Override
	public void processLogic() {
		// 已设定的日期
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", application.openID);
		map.put("rq", "");
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				for (Map<String, Object> row : list) {
					Object zt = row.get("zt");
					// A day counts as a work day when its status has any character other than '2'.
					// For example, 48 '2's stays unmarked, but a single '1' among them marks the
					// day.
					if (zt != null && zt.toString().replace("2", "").length() > 0) {
						workDays.add("" + row.get("rq"));
					}
				}
			}
		}, map, UrlConstant.URL_QUETY_DATESET);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Header and blank cells give a null date, which is never contained, so they stay
				// transparent.
				view.setBackgroundColor(workDays.contains(dateOf(position)) ? 0xFFA2DF46 : Color.TRANSPARENT);
				return view;
			}
		};
		gv_calendar.setAdapter(adapter);
		// Pinned to day 1 so DAY_OF_WEEK gives the weekday of the 1st and adding months never
		// rolls over from a 31st.
		month.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
	}

	@Override
	public void setListener() {
		btn_calendar_prev.setOnClickListener(this);
		btn_calendar_next.setOnClickListener(this);
		gv_calendar.setOnItemClickListener(this);
	}

	private void showMonth() {
		tv_calendar_month.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		// If the 1st is a Wednesday, DAY_OF_WEEK is 4, so offset is 3 and day 1 sits at position 7
		// + 3 = 10.
		offset = month.get(Calendar.DAY_OF_WEEK) - 1;
		cells.clear();
		cells.addAll(Arrays.asList(WEEK));
		for (int i = 0; i < offset; i++) {
			cells.add("");
		}
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			cells.add("" + d);
		}
		// cells is the adapter's backing list, so refilling it in place and notifying is enough to
		// redraw.
		adapter.notifyDataSetChanged();
	}

	/** 格子对应的日期，星期和空格为 null */
	private String dateOf(int position) {
		// Inverse of the layout: with offset 3, position 10 gives 10 − 7 − 3 + 1 = day 1.
		int day = position - WEEK.length - offset + 1;
		if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		return String.format("%d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_calendar_prev:
			month.add(Calendar.MONTH, -1);
			showMonth();
			break;
		case R.id.btn_calendar_next:
			month.add(Calendar.MONTH, 1);
			showMonth();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String rq = dateOf(position);
		if (rq == null) {
			return;
		}
		// remove returns false when the date was not marked, and in that case it is added instead.
		if (!workDays.remove(rq)) {
			workDays.add(rq);
		}
		if (!changedDays.remove(rq)) {
			changedDays.add(rq);
		}
		adapter.notifyDataSetChanged();
	}

	/** 保存改动的日期后进入时间设定 */
	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		final Set<String> saved = new HashSet<String>();
		for (final String rq : changedDays) {
			// A marked day is saved as 48 '1's (all free) and an unmarked one as 48 '2's (no
			// status).
			char zt = workDays.contains(rq) ? '1' : '2';
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("openid", application.openID);
			map.put("rq", rq);
			map.put("zt", new String(new char[48]).replace('\0', zt));
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					// Collects the dates whose save callback ran. Navigation happens only when
					// this count equals changedDays, which also holds when nothing changed.
					saved.add(rq);
				}
			}, map, UrlConstant.URL_SETTIME);
		}
		if (saved.size() == changedDays.size()) {
			startActivity(new Intent(this, TimePickerActivity.class));
			finish();
		}
	}
}

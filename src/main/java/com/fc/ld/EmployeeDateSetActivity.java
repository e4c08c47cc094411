/*
 * Edits one day's 48 slot statuses on two 24-slot bars and saves them per date. load() fetches the
 * day's 48-character string, falling back to all '2'. show() copies each character into DrawView
 * (editing) and DrawViewMoving (saved state), keyed by the AM or PM symbol. Drags select a slot
 * range on one bar, the four state buttons write into that range, and save rebuilds the string
 * with zt() and sends it. The flags and DrawLine.step are static and outlive the activity, so
 * processLogic() resets them on each start.
 */
package com.fc.ld;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.view.DrawLine;
import com.fc.ld.view.DrawView;
import com.fc.ld.view.DrawViewMoving;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待工设定-时间：按日期设定 48 个半小时时段的状态（上午条 0..N，下午条 O..ω）
 * 状态：0 在做，1 空闲，2 无状态，3 加急；每天以 rq 和 zt（48 位状态，上午在前）读取和保存
 */
public class EmployeeDateSetActivity extends BaseActivity implements View.OnClickListener {

	/** true：正在设定上午条（DrawLine 显示上午时间） */
	public static boolean isActive = true;
	/** true：选择三角画在上午条上 */
	public static boolean isTopTriangle = true;

	/**
	 * Position i of the status string uses key AM[i], so "A" holds character 10; PM keys cover
	 * positions 24–47 in the same way.
	 */
	private static final String[] AM = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D",
			"E", "F", "G", "H", "I", "J", "K", "L", "M", "N" };
	private static final String[] PM = { "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "α", "β",
			"γ", "δ", "ε", "θ", "λ", "μ", "π", "ρ", "ψ", "ω" };
	private DrawLine drawLine;// 时间刻度和当前时段
	private DrawView drawView;// 设定中的状态，滑动选择时段
	private DrawViewMoving drawViewMoving;// 已保存的状态
	private TextView tv_dateset_rq;
	private Button btn_dateset_prev, btn_dateset_next, btn_dateset_kx, btn_dateset_jj, btn_dateset_zz, btn_dateset_qc;
	/**
	 * Starts at today and moves one day per prev/next click.
	 */
	private Calendar rq = Calendar.getInstance();
	/**
	 * Slot 0–23 touched at ACTION_DOWN, kept for the moves that follow.
	 */
	private int touchStart;// 滑动起点时段
	private LDApplication application;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_dateset);
		application = (LDApplication) getApplication();
		setTitle("待工时间");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		drawLine = (DrawLine) findViewById(R.id.drawline_dateset);
		drawView = (DrawView) findViewById(R.id.drawview_dateset);
		drawViewMoving = (DrawViewMoving) findViewById(R.id.drawview_dateset_saved);
		tv_dateset_rq = (TextView) findViewById(R.id.tv_dateset_rq);
		btn_dateset_prev = (Button) findViewById(R.id.btn_dateset_prev);
		btn_dateset_next = (Button) findViewById(R.id.btn_dateset_next);
		btn_dateset_kx = (Button) findViewById(R.id.btn_dateset_kx);
		btn_dateset_jj = (Button) findViewById(R.id.btn_dateset_jj);
		btn_dateset_zz = (Button) findViewById(R.id.btn_dateset_zz);
		btn_dateset_qc = (Button) findViewById(R.id.btn_dateset_qc);
	}

	@Override
	public void processLogic() {
		isActive = true;
		isTopTriangle = true;
		DrawLine.step = 0;
		load();
	}

	@Override
	public void setListener() {
		btn_dateset_prev.setOnClickListener(this);
		btn_dateset_next.setOnClickListener(this);
		btn_dateset_kx.setOnClickListener(this);
		btn_dateset_jj.setOnClickListener(this);
		btn_dateset_zz.setOnClickListener(this);
		btn_dateset_qc.setOnClickListener(this);
		drawView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Splits the bar into 24 columns and clamps the slot to 0–23, using 0 while the
				// view has no width to avoid dividing by zero. For example, a 480 px width gives
				// 20 px columns, so x = 95 is slot 4.
				int width = v.getWidth() / 24;
				int slot = Math.max(0, Math.min(23, width > 0 ? (int) (event.getX() / width) : 0));
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 上半部分为上午条，下半部分为下午条
					isActive = isTopTriangle = event.getY() < v.getHeight() / 2;
					touchStart = slot;
				}
				int bar = isActive ? 0 : 24;
				DrawLine.step = slot;
				// Positions are absolute 0–47, with the afternoon bar adding 24: dragging from
				// slot 5 back to slot 2 there gives 26..29.
				drawView.drawStart = Math.min(touchStart, slot) + bar;
				drawView.drawEnd = Math.max(touchStart, slot) + bar;
				drawView.isSelected = true;
				refresh();
				return true;
			}
		});
	}

	private String date() {
		return String.format("%d-%02d-%02d", rq.get(Calendar.YEAR), rq.get(Calendar.MONTH) + 1,
				rq.get(Calendar.DAY_OF_MONTH));
	}

	/** 读取当天的设定，没有时为全天无状态 */
	private void load() {
		tv_dateset_rq.setText(date());
		// A one-element array lets the callback replace the 48-'2' default; a reply whose zt is
		// not exactly 48 characters keeps the default.
		final String[] zt = { new String(new char[48]).replace('\0', '2') };
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", application.openID);
		map.put("rq", date());
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				if (list != null && list.size() > 0 && ("" + list.get(0).get("zt")).length() == 48) {
					zt[0] = "" + list.get(0).get("zt");
				}
			}
		}, map, UrlConstant.URL_QUETY_DATESET);
		show(zt[0]);
	}

	/** 设定条和已保存条都显示 zt */
	private void show(String zt) {
		for (int i = 0; i < 48; i++) {
			// Each character must be a digit for Integer.valueOf; the saved view stores integers
			// while the editing view keeps strings.
			String value = zt.substring(i, i + 1);
			if (i < 24) {
				drawView.amMap.put(AM[i], value);
				drawViewMoving.amMap.put(AM[i], Integer.valueOf(value));
			} else {
				drawView.pmMap.put(PM[i - 24], value);
				drawViewMoving.pmMap.put(PM[i - 24], Integer.valueOf(value));
			}
		}
		// Clears any drag selection so setState() falls back to the single slot at DrawLine.step.
		drawView.isSelected = false;
		refresh();
	}

	/** 设定条的 48 位状态 */
	private String zt() {
		StringBuilder sb = new StringBuilder();
		for (String key : AM) {
			// Morning keys then afternoon keys rebuild the 48 characters in the same order show()
			// read them.
			sb.append(drawView.amMap.get(key));
		}
		for (String key : PM) {
			sb.append(drawView.pmMap.get(key));
		}
		return sb.toString();
	}

	/** 选中的时段（未滑动选择时为当前时段）设为 value */
	private void setState(String value) {
		int from = DrawLine.step, to = DrawLine.step;
		if (drawView.isSelected) {
			// % 24 turns absolute positions back into slots on the bar chosen by isActive, so
			// 26..29 becomes 2..5.
			from = (int) drawView.drawStart % 24;
			to = (int) drawView.drawEnd % 24;
		}
		for (int i = from; i <= to; i++) {
			if (isActive) {
				drawView.amMap.put(AM[i], value);
			} else {
				drawView.pmMap.put(PM[i], value);
			}
		}
		// The selection is consumed, so the next press without a new drag changes only the current
		// slot.
		drawView.isSelected = false;
		refresh();
	}

	private void refresh() {
		drawLine.invalidate();
		drawView.invalidate();
		drawViewMoving.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dateset_prev:
			// Changing day reloads and overwrites all 48 entries, discarding unsaved edits.
			rq.add(Calendar.DAY_OF_MONTH, -1);
			load();
			break;
		case R.id.btn_dateset_next:
			rq.add(Calendar.DAY_OF_MONTH, 1);
			load();
			break;
		case R.id.btn_dateset_zz:
			setState("0");
			break;
		case R.id.btn_dateset_kx:
			setState("1");
			break;
		case R.id.btn_dateset_qc:
			setState("2");
			break;
		case R.id.btn_dateset_jj:
			setState("3");
			break;
		default:
			break;
		}
	}

	/** 保存当天的设定 */
	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		final String zt = zt();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("openid", application.openID);
		map.put("rq", date());
		map.put("zt", zt);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				// After saving, both views show the saved string, so the saved-state bar matches
				// the editing bar.
				show(zt);
				Toast.makeText(EmployeeDateSetActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			}
		}, map, UrlConstant.URL_SETTIME);
	}
}

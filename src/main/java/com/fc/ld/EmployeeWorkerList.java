/*
 * Lists the worker's priced job types from the local GR_PRICE table, with names resolved from
 * local dictionary tables. The head button adds an entry through EmployeePriceActivity, up to four
 * entries. Tapping a row edits it in EmployeePriceEditActivity, and a result of 1 or 2 reloads the
 * list.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.WorkListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待工设定-工种：工人各工种的价格列表（添加 → EmployeePriceActivity，点击修改 → EmployeePriceEditActivity）
 */
public class EmployeeWorkerList extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv_worker_list;
	private WorkListAdapter adapter;
	/**
	 * The adapter's backing list; loadPrice() refills it in place so the adapter keeps the same
	 * reference.
	 */
	private List<Map<String, Object>> priceList = new ArrayList<Map<String, Object>>();

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_worklist);
		setTitle("工种");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("添加");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		// 工人最多设置4种工种
		if (priceList.size() >= 4) {
			Toast.makeText(this, "工种设置上限！", Toast.LENGTH_SHORT).show();
		} else {
			startActivityForResult(new Intent(this, EmployeePriceActivity.class), 1);
		}
	}

	@Override
	public void findViewById() {
		lv_worker_list = (ListView) findViewById(R.id.lv_worker_list);
	}

	@Override
	public void processLogic() {
		adapter = new WorkListAdapter(this, priceList);
		lv_worker_list.setAdapter(adapter);
		loadPrice();
	}

	@Override
	public void setListener() {
		lv_worker_list.setOnItemClickListener(this);
	}

	/** 读取本地 GR_PRICE，补上行业名称（gzflmc），工种一栏显示工种名称 */
	private void loadPrice() {
		priceList.clear();
		for (Map<String, Object> price : callQueryLocal("GR_PRICE", new HashMap<String, Object>())) {
			// hybh resolves to gzflmc from zd_worktype. gzbh is then overwritten with its gzmc
			// name from zd_work, so the row ends up holding a name instead of the code.
			price.put("gzflmc", dictName("zd_worktype", "hybh", price.get("hybh"), "gzflmc"));
			price.put("gzbh", dictName("zd_work", "gzbh", price.get("gzbh"), "gzmc"));
			priceList.add(price);
		}
		adapter.notifyDataSetChanged();
	}

	private String dictName(String table, String key, Object value, String column) {
		Map<String, Object> where = new HashMap<String, Object>();
		where.put(key, value);
		List<Map<String, Object>> rows = callQueryLocal(table, where);
		// When no dictionary row matches, the raw value itself is shown.
		return rows.size() > 0 ? "" + rows.get(0).get(column) : "" + value;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EmployeePriceEditActivity.class);
		// The id is passed as a string, which becomes "null" when the row has none.
		intent.putExtra("id", "" + priceList.get(position).get("id"));
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1：添加成功，2：修改成功
		if (resultCode == 1 || resultCode == 2) {
			loadPrice();
		}
	}
}

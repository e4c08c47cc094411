/*
 * Shows a one-level choice list for circle filters, chosen by the "flag" extra: "xingbie" gives
 * sex and "juli" gives distance. list1 holds the labels shown and list2 the codes at the same
 * index. A tap returns both through fanhui with result code 1 and closes the screen.
 */
package com.fc.ld;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 圈子基础选项选择（性别、距离）
 */
public class QuanZiBaseArrayMainActivity extends QuanZiExBase_MainActivity {

	ListView listview = null;
	ArrayAdapter adapter = null;
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();

	String selectedName = "";
	String selectedCode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quanzi_base_array_main);

		Intent localIntent = getIntent();
		String flag = localIntent.getStringExtra("flag");

		listview = (ListView) findViewById(R.id.listview);


		// The flag extra must be non-null; an unrecognised value leaves both lists empty and the
		// list blank.
		if (flag.equals("xingbie")) {
			setTitle("选择性别");
			list1 = new ArrayList<String>();
			list2 = new ArrayList<String>();
			list1.add("男");
			list1.add("女");
			list2.add("1");
			list2.add("2");
		}
		if (flag.equals("juli")) {
			setTitle("选择距离");
			list1 = new ArrayList<String>();
			list2 = new ArrayList<String>();
			list1.add("50米");
			list1.add("100米");
			list1.add("500米");
			list1.add("1公里");
			list1.add("10公里");
			list1.add("30公里");
			list1.add("50公里");
			list1.add("100公里");
			// Distance codes are in metres and line up with the labels by index: "1公里" at index 3
			// returns "1000".
			list2.add("50");
			list2.add("100");
			list2.add("500");
			list2.add("1000");
			list2.add("10000");
			list2.add("30000");
			list2.add("50000");
			list2.add("100000");
		}



		adapter = new ArrayAdapter(this, R.layout.quanzi_listview_basearray, R.id.basename, list1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.e("TAG111", list1.get(position));
				selectedName = list1.get(position);

				// The same position indexes both lists, so they must stay the same length and
				// order.
				selectedCode = list2.get(position);
				fanhui();

			}
		});

	}

	public void fanhui() {
		Intent intent = new Intent();
		// var1 carries the label and var2 the code, so picking "女" returns "女" and "2".
		intent.putExtra("var1", selectedName);
		intent.putExtra("var2", selectedCode);
		// 返回结果码和选中的数据
		this.setResult(1, intent);
		Log.e("TAG1111111", "finish要执行了!");
		// 手动调用finish,才执行上面的提交方法
		this.finish();
	}

}

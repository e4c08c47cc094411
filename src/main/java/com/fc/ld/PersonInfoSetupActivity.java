/*
 * Builds the personal-info screen from the locally stored user record. load turns the user into
 * title/content rows inside dataList, which the adapter already holds, and then notifies the
 * adapter. The right header button opens the edit screen with the loaded user, and tapping the
 * role row opens the role editor. The page reloads whenever it returns to the foreground and when
 * the role editor reports result code 5.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fc.ld.adapter.PersonInfoShowAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息：显示本地用户资料，修改 → PersonInfoUpdateActivity，点击角色 → PersonInfoUpdateRYFLActivity
 */
public class PersonInfoSetupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * This must match the index of the role entry in the titles array built by load. The list has
	 * no header rows, so list positions equal array indexes.
	 */
	private static final int ROW_RYFL = 2;// 角色一行
	private ListView listView;
	private PhoneUser phoneUser;
	/**
	 * The adapter keeps this same list object, so load refills it in place instead of replacing
	 * it.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	private PersonInfoShowAdapter adapter;
	private LDApplication application;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.listview_personinfo);
		application = (LDApplication) getApplication();
		setTitle("个人信息");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("修改");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		listView = (ListView) findViewById(R.id.listview_person);
	}

	@Override
	public void processLogic() {
		adapter = new PersonInfoShowAdapter(this, dataList);
		listView.setAdapter(adapter);
		// The adapter must exist before load runs, because load ends by notifying it.
		load();
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
	}

	private void load() {
		phoneUser = new PhoneUserDao(this).findAll();
		// After this step the user object handed to the edit screen carries an empty string in
		// smrz rather than null.
		if (phoneUser.getSmrz() == null) {
			phoneUser.setSmrz("");
		}
		String[] titles = { "昵称", "手机号码", "角色", "真实姓名", "性别", "出生日期", "所在地", "详细地址" };
		// values lines up with titles by index. The role code is turned into display text through
		// SystemConstant.map. The location is province, city and district joined with null parts
		// dropped, so a null city gives just province plus district.
		String[] values = { phoneUser.getYhnc(), application.Phone, SystemConstant.map.get(phoneUser.getRyfl()),
				phoneUser.getZsxm(), phoneUser.getXb(), phoneUser.getCsrq(),
				text(phoneUser.getSf()) + text(phoneUser.getCs()) + text(phoneUser.getXzqhsm()), phoneUser.getXxdz() };
		dataList.clear();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			// Each null value becomes an empty string, so a missing field shows as a blank row
			// rather than the text null.
			map.put("content", text(values[i]));
			dataList.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		Intent intent = new Intent(this, PersonInfoUpdateActivity.class);
		intent.putExtra("user", phoneUser);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == ROW_RYFL) {
			startActivityForResult(new Intent(this, PersonInfoUpdateRYFLActivity.class), 5);
		}
	}

	/** 修改信息保存后会打开个人页，返回时重新读取 */
	@Override
	protected void onRestart() {
		super.onRestart();
		load();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5：角色已修改
		if (resultCode == 5) {
			// Any other result, including a cancelled role editor, leaves the list as it is.
			load();
		}
	}
}

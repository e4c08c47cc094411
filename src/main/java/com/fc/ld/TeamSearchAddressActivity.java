/*
 * Lets the user pick an administrative region, either by drilling down one level at a time or by
 * typing a name, and returns the chosen path to the caller. processLogic fills the list with the
 * regions under code "1". Each tap on a row appends that row's name and code to the path buffers
 * and then loads the row's children. This repeats until the user taps a row whose jb is "3"; the
 * joined names and codes are then returned with result code 1. Typing replaces the list with
 * search matches. Clearing the text or pressing delete goes back to the top level.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.TeamSearchAddressDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地域Activity
 * 
 */
public class TeamSearchAddressActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private EditText et_team_search_address;
	private TextView tv_team_search_address;

	private ListView lv_team_search_address;

	private ArrayAdapter<String> apAdapter;
	private Map<String,Object> map;
	private List<Map<String,Object>> apAdapterList;
	private List<String> list;
	private List<String> newlist;
	/**
	 * str holds the picked names, each followed by '.'. strValue holds the same names with no
	 * separator and is what the user sees. strCode holds the picked codes, each followed by ';'.
	 */
	private StringBuffer str=new StringBuffer();
	private StringBuffer strValue=new StringBuffer();
	private StringBuffer strCode=new StringBuffer();
	/**
	 * 行政区码
	 */
	private String xzqh;
	/**
	 * These three lists are index-aligned with the search result rows: the code path, the joined
	 * names and the level of each row.
	 */
	List<String> xzqhCodeList =new ArrayList<String>();
	List<String> xzqhmcList=new ArrayList<String>();
	List<String> jbList=new ArrayList<String>();
	private String sf, cs;
	private LDApplication application;
	private TeamSearchAddressDao teamSearchAddressDao;
	
	private boolean untouched=true;
	
	@Override
	public void loadLayoutView() {

		setContentView(R.layout.activity_team_search_address);
		setLoadNavi(false);
		setPageName(getClass().getName());
		application=(LDApplication) getApplicationContext();
		setTitle("所在地");
		
		setHeadRightVisibility(View.VISIBLE);
		newlist = new ArrayList<String>();
		apAdapterList = new ArrayList<Map<String, Object>>();

	}

	@Override
	public void findViewById() {
		et_team_search_address=(EditText) findViewById(R.id.et_team_search_address);
		tv_team_search_address=(TextView) findViewById(R.id.tv_team_search_address);
		lv_team_search_address = (ListView) findViewById(R.id.lv_team_search_address);
		et_team_search_address.addTextChangedListener(new TextWatcher() {
			
			// Runs on every edit. It first drops any path picked by tapping, so each search starts
			// a new selection.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				str.delete(0, str.length());
				strValue.delete(0, strValue.length());
				strCode.delete(0, strCode.length());
				untouched=false;
				if (s.length() >= 1) {
					teamSearchAddressDao = new TeamSearchAddressDao(
							TeamSearchAddressActivity.this);
					apAdapterList.clear();
					xzqhmcList.clear();
					xzqhCodeList.clear();
					jbList.clear();
					List<String[]> xzqmcList=new ArrayList<String[]>();
					// Each search row has "xzqhs", a comma-separated list that alternates code and
					// name down the path, and its level in "jb".
					apAdapterList = teamSearchAddressDao.findByAddressName(s.toString());
					for (int i = 0; i < apAdapterList.size(); i++) {
						xzqmcList.add(((String) apAdapterList.get(i).get("xzqhs")).split(","));
						jbList.add((String) apAdapterList.get(i).get("jb"));
						StringBuffer strMc = new StringBuffer();
						// This local variable shadows the field strCode, so the field stays empty
						// while the rows are parsed.
						StringBuffer strCode = new StringBuffer();
						// entries alternate code, name, code, name ...
						for (int j = 1; j <= xzqmcList.get(i).length; j++) {
							// Odd j (even index j-1) is a code and even j is a name. For
							// "11,A,1101,B" this builds the names "A.B." and the codes "11;1101;".
							if (j % 2 == 0) {
								strMc.append(xzqmcList.get(i)[j-1]);
								strMc.append(".");
							} else {
								strCode.append(xzqmcList.get(i)[j-1]);
								strCode.append(";");
							}
						}
						xzqhmcList.add(strMc.toString());
						xzqhCodeList.add(strCode.toString());
					}
					System.err.println();
					List<String> xzqhmcListNew = new ArrayList<String>();
					for(int k=0;k<xzqhmcList.size();k++){
						// Removes the trailing '.', so "A.B." is shown as "A.B".
						xzqhmcListNew.add(xzqhmcList.get(k).substring(0, xzqhmcList.get(k).length()-1));
						System.err.println();
					}
					xzqhmcList.clear();
					xzqhmcList.addAll(xzqhmcListNew);
					// list is the adapter's backing list, so it is cleared and refilled in place.
					// A new list object would not be seen by apAdapter.
					list.clear();
					list.addAll(xzqhmcList);
				}
				// An empty box resets the path and shows the same top-level regions that
				// processLogic loads.
				if (s.length()==0) {
					xzqhmcList.clear();
					xzqhCodeList.clear();
					str.delete(0,str.length());
					strCode.delete(0,strCode.length());
					strValue.delete(0, strValue.length());
					tv_team_search_address.setText(str.toString());
					apAdapterList.clear();
					list.clear();
					apAdapterList = teamSearchAddressDao.findByCodeAddress("1");
					for (int i = 0; i < apAdapterList.size(); i++) {
						list.add((String) apAdapterList.get(i).get("xzqmc"));
					}
				}
				// Runs after every edit so the list view redraws from the refilled list.
				apAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}

	@Override
	public void processLogic() {
		// list must exist before the adapter is built on it. The text watcher, the click handler
		// and the reset later refill this same object.
		list = new ArrayList<String>();
		teamSearchAddressDao =new TeamSearchAddressDao(this);
		// Top-level rows are read by "xzqmc" for the name here, and by "xzqh" and "jb" in
		// onItemClick.
		apAdapterList = teamSearchAddressDao.findByCodeAddress("1");
		for (int i = 0; i < apAdapterList.size(); i++) {
			list.add((String) apAdapterList.get(i).get("xzqmc"));
		}
		apAdapter = new ArrayAdapter<String>(TeamSearchAddressActivity.this,
				R.layout.item_team_search_address, R.id.tv_team_search_address, list);
		lv_team_search_address.setAdapter(apAdapter);

	}

	@Override
	public void setListener() {
		lv_team_search_address.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	/**
	 * Handles a tap in both modes. Search rows are matched to the parsed lists by equal name, and
	 * browse rows to apAdapterList by equal "xzqmc". The name goes into str and strValue first, so
	 * the address returned on the final tap includes it. If several rows share the tapped name,
	 * the last match wins.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String code="";
		String jb="";
		strValue.append(parent.getItemAtPosition(position));
		str.append(parent.getItemAtPosition(position));
		str.append(".");
		tv_team_search_address.setText(strValue);
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This check relies on apAdapterList being in the same order as the shown list, which
		// holds in both modes.
		if (apAdapterList.get(position).containsKey("xzqhs")) {
			for (int i = 0; i < xzqhmcList.size(); i++) {
				if (parent.getItemAtPosition(position).equals(xzqhmcList.get(i))) {
					jb = jbList.get(i);
					code=xzqhCodeList.get(i);
				}
			}
			strCode.append(code);
			// Any level other than "3" drills down one level. Level "3" ends the pick.
			if (!jb.equals("3")) {
				apAdapterList.clear();
				// The code string holds the whole path, so its last segment is the tapped region.
				// "11;1101;" splits to ["11","1101"], so the children of "1101" are loaded.
				String[] x=code.split(";");
				apAdapterList = teamSearchAddressDao.findByCodeAddress(x[x.length-1]);
				list.clear();
				for (int i = 0; i < apAdapterList.size(); i++) {
					list.add((String) apAdapterList.get(i).get("xzqmc"));
				}
				apAdapter.notifyDataSetChanged();
			}else {
				inputMethodManager.hideSoftInputFromWindow(et_team_search_address
						.getWindowToken(), 0);
				Intent intent = new Intent(TeamSearchAddressActivity.this,TeamSearchConditionActivity.class);
				// substring drops the trailing '.' of str, so "A.B." is returned as "A.B". trim
				// only strips whitespace, so the code keeps its trailing ';'.
				intent.putExtra("address", str.toString().substring(0, str.toString().length()-1));
				intent.putExtra("code", strCode.toString().trim());
				setResult(1,intent);
				finish();
			}
		}else {
			for (int i = 0; i < apAdapterList.size(); i++) {
				if (parent.getItemAtPosition(position).equals((String) apAdapterList.get(i).get("xzqmc"))) {
					code =(String) apAdapterList.get(i).get("xzqh");
					// Browse taps append one code plus ';' each. Three taps build, for example,
					// "11;1101;110101;".
					strCode.append(code);
					strCode.append(";");
					jb=(String) apAdapterList.get(i).get("jb");
				}
			}
			if (!jb.equals("3")) {
				apAdapterList.clear();
				apAdapterList=teamSearchAddressDao.findByCodeAddress(code);
				list.clear();
				for (int i = 0; i < apAdapterList.size(); i++) {
					list.add((String) apAdapterList.get(i).get("xzqmc"));
				}
				apAdapter.notifyDataSetChanged();
			}else {
				inputMethodManager.hideSoftInputFromWindow(et_team_search_address
						.getWindowToken(), 0);
				// The launching intent is reused as the result here, so it also carries any extras
				// the caller put on it.
				Intent intent = getIntent();
				intent.putExtra("address", str.toString().substring(0, str.toString().length()-1));
				intent.putExtra("code", strCode.toString().trim());
				setResult(1,intent);
				finish();
			}
		}
		
	}
	
	/**
	 * Every delete key event, on both press and release since the action is not checked, discards
	 * the picked path and shows the top level. super then passes the key on, so any text change it
	 * causes reaches onTextChanged after the reset.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_DEL){
			// 监听到退格键
			resetRegionPicker();
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Clears all three path buffers and the display, then reloads the regions under "1" into the
	 * same backing list.
	 */
	private void resetRegionPicker(){
		str.delete(0, str.length());
		strValue.delete(0, strValue.length());
		strCode.delete(0, strCode.length());
		tv_team_search_address.setText("");
		apAdapterList = teamSearchAddressDao.findByCodeAddress("1");
		list.clear();
		for (int i = 0; i < apAdapterList.size(); i++) {
			list.add((String) apAdapterList.get(i).get("xzqmc"));
		}
		apAdapter.notifyDataSetChanged();
	}
	
}

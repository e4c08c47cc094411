/*
 * Lets the user pick an industry and then a work type within it, by browsing or by typing a
 * search, and returns the names and codes with result code 2. The list first shows every industry
 * from findAllHY. Tapping a level "1" row records its name and "hybh" code and loads its work
 * types. Tapping a level "2" row completes the pick. Typed text replaces the list with search rows
 * whose code paths are kept in gzhyCode. Clearing the text or pressing delete goes back to the
 * industry list.
 */
package com.fc.ld;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.WorkTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行业工种Activity
 * 
 */
public class TeamSearchHYGZActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private EditText et_team_search_hygz;
	private TextView tv_team_search_hygz;

	private ListView lv_team_search_hygz;

	private ArrayAdapter<String> apAdapter;
	private Map<String,Object> map;
	private List<Map<String,Object>> apAdapterList;
	private List<String> list;
	private List<String> newlist;
	private LDApplication application;
	/**
	 * hygzCode holds the picked codes joined by ','. hygz holds the picked names with no
	 * separator. Both are returned trimmed.
	 */
	private StringBuffer hygzCode=new StringBuffer();
	private StringBuffer hygz=new StringBuffer();
	private WorkTypeDao teamSearchHYGZDao;
	
	@Override
	public void loadLayoutView() {

		setContentView(R.layout.activity_team_search_hygz);
		setLoadNavi(false);
		setPageName(getClass().getName());

		application=(LDApplication) getApplicationContext();
		setTitle("行业工种");
		setHeadRightVisibility(View.VISIBLE);
		newlist = new ArrayList<String>();
		teamSearchHYGZDao = new WorkTypeDao(TeamSearchHYGZActivity.this);
		apAdapterList = new ArrayList<Map<String, Object>>();

	}

	@Override
	public void findViewById() {
		tv_team_search_hygz=(TextView) findViewById(R.id.tv_team_search_hygz);
		et_team_search_hygz=(EditText) findViewById(R.id.et_team_search_hygz);
		lv_team_search_hygz = (ListView) findViewById(R.id.lv_team_search_hygz);
		et_team_search_hygz.addTextChangedListener(new TextWatcher() {
			
			// A search rebuilds list, gzhyCode and apAdapterList in the same row order, so
			// onItemClick can use one position for all three. hygz and hygzCode keep any names and
			// codes from earlier taps.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() >= 1) {
					List<String[]> strSplit = new ArrayList<String[]>();
					list.clear();
					gzhyCode.clear();
					apAdapterList.clear();
					apAdapterList = teamSearchHYGZDao.findByHYGZName(s.toString());
					// 保存行业工种编号和工种编号
					StringBuffer sbCode=new StringBuffer();
					StringBuffer sbName=new StringBuffer();
					for (int i = 0; i < apAdapterList.size(); i++) {
						// Each search row's "hygz" value alternates code and name, separated by
						// ';'. For "01;A;0102;B" the loop gives the name "AB" and the codes
						// "01,0102,".
						strSplit.add(((String) apAdapterList.get(i).get("hygz")).split(";"));
						for (int j = 1; j <= strSplit.get(i).length; j++) {
							if (j % 2 == 0) {
								sbName.append(strSplit.get(i)[j-1]);
							} else {
								sbCode.append(strSplit.get(i)[j-1]);
								sbCode.append(",");
							}
						}
						list.add(sbName.toString());
						// Both buffers are shared across rows, so they are emptied after each row
						// is stored.
						sbName.delete(0, sbName.length());
						gzhyCode.add(sbCode.toString());
						sbCode.delete(0, sbCode.length());
					}
					apAdapter.notifyDataSetChanged();
				}
				// Empty text clears the pick and restores the full industry list, the same as the
				// delete key.
				if (s.length()==0) {
					hygzCode.delete(0, hygzCode.length());
					hygz.delete(0, hygz.length());
					tv_team_search_hygz.setText("");
					list.clear();
					apAdapterList.clear();
					apAdapterList = teamSearchHYGZDao.findAllHY();
					for (int i = 0; i < apAdapterList.size(); i++) {
						list.add((String) apAdapterList.get(i).get("gzflmc"));
					}
					apAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}
	/**
	 * For each search row, this holds the comma-joined code path. It is index-aligned with list
	 * while search results are shown.
	 */
	List<String> gzhyCode=new ArrayList<String>();
	@Override
	public void processLogic() {
		map = new HashMap<String, Object>();
		list = new ArrayList<String>();

		// Industry rows supply "gzflmc" as the name shown here. onItemClick reads "jb" and "hybh"
		// from them.
		apAdapterList = teamSearchHYGZDao.findAllHY();
		for (int i = 0; i < apAdapterList.size(); i++) {
			list.add((String) apAdapterList.get(i).get("gzflmc"));
		}
		apAdapter = new ArrayAdapter<String>(TeamSearchHYGZActivity.this,R.layout.item_team_search_hygz, R.id.tv_team_search_hygz, list);
		lv_team_search_hygz.setAdapter(apAdapter);

	}

	@Override
	public void setListener() {
		lv_team_search_hygz.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}


	/**
	 * Reads the tapped row from apAdapterList by position, which relies on list being filled from
	 * it in the same order. Level "1" appends the row and drills into its work types. Level "2"
	 * finishes the pick. Any other jb value does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String jb=(String) apAdapterList.get(position).get("jb");
		if (jb.equals("1")) {
			hygz.append((String) parent.getItemAtPosition(position));
			tv_team_search_hygz.setText(hygz.toString());
			String code=(String) apAdapterList.get(position).get("hybh");
			hygzCode.append(code);
			list.clear();
			apAdapterList.clear();
			apAdapterList = teamSearchHYGZDao.findByCodeGZ(code);
			for(int i=0;i<apAdapterList.size();i++){
				list.add((String) apAdapterList.get(i).get("gzmc"));
			}
			apAdapter.notifyDataSetChanged();
		}
		if (jb.equals("2")) {
			String code="";
			// Rows with "mh" equal to "1" are search rows whose gzhyCode entry holds the full
			// path, so that entry replaces the code instead of being appended. Other rows add ','
			// and their "gzbh" to the industry code, so "01" becomes "01,0102".
			if (((String) apAdapterList.get(position).get("mh")).equals("1")) {
				hygzCode.delete(0, hygzCode.length());
				hygzCode.append(gzhyCode.get(position));
				hygz.append(list.get(position));
			}else {
				code=(String) apAdapterList.get(position).get("gzbh");
				hygzCode.append(",");
				hygzCode.append(code);
				hygz.append((String) parent.getItemAtPosition(position));
				tv_team_search_hygz.setText(hygz.toString());
			}
			Intent intent = new Intent(TeamSearchHYGZActivity.this,TeamSearchConditionActivity.class);
			intent.putExtra("hygz", hygz.toString().trim());
			intent.putExtra("hygzCode", hygzCode.toString().trim());
			// Returns result code 2. The caller reads "hygz" and "hygzCode" when handling request
			// 2.
			setResult(2,intent);
			finish();
		}
	}
	
	/**
	 * Does the same reset as an emptied search box, once for each delete key event, before super
	 * passes the key on.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_DEL){
			// 监听到退格键
			hygzCode.delete(0, hygzCode.length());
			hygz.delete(0, hygz.length());
			tv_team_search_hygz.setText("");
			list.clear();
			apAdapterList = teamSearchHYGZDao.findAllHY();
			for (int i = 0; i < apAdapterList.size(); i++) {
				list.add((String) apAdapterList.get(i).get("gzflmc"));
			}
			apAdapter.notifyDataSetChanged();
		}
		return super.dispatchKeyEvent(event);
	}
	
}

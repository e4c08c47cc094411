/*
 * Screen holding a date list and a detail list. processLogic calls callBackServer with null
 * parameters and an empty URL, and its callback does nothing with the reply. Clicks on either list
 * reach onItemClick, where no branch acts yet.
 */
package com.fc.ld;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

public class WorkWaitActivity extends BaseActivity  implements AdapterView.OnItemClickListener{

	private ListView date;
	private ListView dateDetail;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_gr_workwait_date);
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		date = (ListView) this.findViewById(R.id.listview_date);
		dateDetail = (ListView) this.findViewById(R.id.datedetail);
		
	}

	@Override
	public void processLogic() {
		// The reply list is ignored, so neither list view gets data from here.
		this.callBackServer(new ServerDateBack() {
			
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				
				
			}
		}, null, "");
		
		
	}

	@Override
	public void setListener() {
		date.setOnItemClickListener(this);
		dateDetail.setOnItemClickListener(this);
		
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Both lists share this listener and are told apart by parent.getId(); the detail list
		// falls to default.
		switch (parent.getId()) {
		case R.id.listview_date:
			
			break;

		default:
			break;
		}

	}







}

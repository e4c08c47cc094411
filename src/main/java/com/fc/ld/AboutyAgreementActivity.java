/*
 * Displays a fixed user agreement page: it sets the layout and the title and passes false to
 * setLoadNavi, while the view-lookup, logic, listener and list-item hooks are left empty.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

@SuppressLint({ "NewApi", "InflateParams" }) 
public class AboutyAgreementActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_aboutyagreementactivity);
		setTitle("用户协议");
		setLoadNavi(false);
	}

	@Override
	public void findViewById() {
		
		
	}

	@Override
	public void processLogic() {
		
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}


	


}

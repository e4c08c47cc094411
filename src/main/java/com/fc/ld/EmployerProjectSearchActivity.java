/*
 * Shows the "推荐工程列表" screen from the activity_employee_search layout with the header's right
 * background hidden, and registers the activity as click listener on its search text view.
 */
package com.fc.ld;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;

public class EmployerProjectSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView employeeSearch;
	private EditText x_pwd, y_pwd, qr_pwd;
	private Button but_edit_pwd_submit;
	private LDApplication application = null;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_employee_search);
		setTitle("推荐工程列表");
		application = (LDApplication) getApplication();
		this.setLoadNavi(false);
		setHeadRightBackgroundVisibility(View.INVISIBLE);
	}

	@Override
	public void findViewById() {
		employeeSearch = (TextView) this
				.findViewById(R.id.text_employee_search);
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void setListener() {
		// employeeSearch is assigned in findViewById, so that must run before this method.
		employeeSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_employee_search:

			break;

		default:
			break;
		}

	}

}

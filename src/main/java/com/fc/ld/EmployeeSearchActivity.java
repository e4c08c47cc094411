/*
 * Shows the worker search layout and registers this activity as the click listener of the
 * text_employee_search view; the click case for that view performs no action.
 */
package com.fc.ld;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;

public class EmployeeSearchActivity extends BaseActivity implements View.OnClickListener {
	private LDApplication application=null;
	private EditText x_pwd;
	private EditText y_pwd;
	private EditText qr_pwd;
	private Button but_edit_pwd_submit;
	private TextView employeeSearch;
	
	@Override
	public void loadLayoutView()
	{
		setContentView(R.layout.activity_employee_search);
		setTitle("推荐工人列表");
		application=(LDApplication) getApplication();
		setLoadNavi(false);
	}

	@Override
	public void findViewById()
	{

		employeeSearch = (TextView) findViewById(R.id.text_employee_search);
	}

	@Override
	public void processLogic()
	{


	}

	@Override
	public void setListener()
	{
		
		// employeeSearch is dereferenced here, so findViewById must have assigned it before
		// setListener runs.
		employeeSearch.setOnClickListener(this);

	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.text_employee_search:
			break;
		}
		
	}

}

/*
 * Lets the user edit a member's team nickname and returns it to TeamMemberDatail. The "tdnc" extra
 * fills the field. On confirm the trimmed text is checked first by BlackList.filterWZ and then by
 * filterFH; if either result contains "*", that filtered text replaces the input and a toast is
 * shown. Otherwise it returns result code 1 with the text under "tdnc" and finishes.
 */
package com.fc.ld;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fc.ld.utils.BlackList;

public class TeamMemberEditTDNC extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText et_team_member_edit_tdnc;
	private Button bt_team_member_edit_tdnc;
	private String tdnc;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_member_edit_tdnc);
		setTitle("修改成员昵称");
		setHeadRightVisibility(View.VISIBLE);
		setLoadNavi(false);
		setPageName(this.getClass().getName());
	}

	/**
	 * The header's right button is shown but does nothing beyond the base class; saving goes
	 * through bt_team_member_edit_tdnc.
	 */
	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);

	}

	@Override
	public void findViewById() {
		et_team_member_edit_tdnc = (EditText) findViewById(R.id.et_team_member_edit_tdnc);
		bt_team_member_edit_tdnc = (Button) findViewById(R.id.bt_team_member_edit_tdnc);
	}

	@Override
	public void processLogic() {
		tdnc = getIntent().getStringExtra("tdnc");
		et_team_member_edit_tdnc.setText(tdnc);
	}

	@Override
	public void setListener() {
		bt_team_member_edit_tdnc.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_team_member_edit_tdnc:
			if (BlackList.filterWZ(et_team_member_edit_tdnc.getText().toString().trim())
					.contains("*")) {
				et_team_member_edit_tdnc.setText(BlackList.filterWZ(et_team_member_edit_tdnc
								.getText().toString().trim()));
				Toast.makeText(this, "昵称包含非法文字！",Toast.LENGTH_LONG).show();
			} else if (BlackList.filterFH(et_team_member_edit_tdnc.getText().toString()
					.trim()).contains("*")) {
				et_team_member_edit_tdnc.setText(BlackList.filterFH(et_team_member_edit_tdnc
								.getText().toString().trim()));
				Toast.makeText(this, "昵称包含非法字符！",Toast.LENGTH_LONG).show();
			}else{
				Intent intents = new Intent(this, TeamMemberDatail.class);
				intents.putExtra("tdnc", et_team_member_edit_tdnc.getText().toString().trim());
				setResult(1, intents);
				finish();
			}
			break;
		}
	}
}

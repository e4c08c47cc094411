/*
 * Lets a logged-in user change the password. onClick reads the old, new and confirmation fields
 * and checks the new one. It then sends the old and new passwords as MD5 hashes, with the user's
 * openid, to the edit-password URL. When the reply callback arrives, it logs the user out so they
 * sign in again. The submit button found by findViewById gets its listener in setListener, so the
 * lookup must run first.
 */
package com.fc.ld;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.MD5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private LDApplication application = null;
	
	private EditText y_pwd;
	
	private EditText x_pwd;
	
	private EditText qr_pwd;
	
	private Button but_edit_pwd_submit;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_edit_pwd);
		setTitle("修改密码");
		application = (LDApplication)getApplication();
		setLoadNavi(false);
	}

	@Override
	public void findViewById() {
		y_pwd = (EditText)findViewById(R.id.y_pwd);
		
		x_pwd = (EditText)findViewById(R.id.x_pwd);
		
		qr_pwd =(EditText) findViewById(R.id.qr_pwd);
		
		but_edit_pwd_submit = (Button)findViewById(R.id.but_edit_pwd_submit);
	}

	@Override
	public void processLogic() {
		
	}

	@Override
	public void setListener() {
		but_edit_pwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_edit_pwd_submit:
			
			// The request map is filled before any check; if a check fails the map is simply
			// dropped. Both passwords are trimmed before hashing, so leading and trailing spaces
			// never reach the server.
			Map<String,Object> maps = new HashMap<String,Object>();
			maps.put("openid", application.openID);
			maps.put("ydlmm", MD5Util.MD5(y_pwd.getText().toString().trim()));
			maps.put("xdlmm", MD5Util.MD5(x_pwd.getText().toString().trim()));
			
			// Length is tested before the match check. For example, a five-character new password
			// shows the length toast even when the confirmation matches.
			if(x_pwd.getText().toString().trim().length() >= 6){
				if(verifyPwd()){
					callBackServer(new ServerDateBack() {
						
						@Override
						public void dateBack(List<Map<String, Object>> list) {
							Toast.makeText(EditPasswordActivity.this, "密码修改成功，请重新登陆", Toast.LENGTH_LONG).show();
							logout();
						}
					},  maps, UrlConstant.URL_EDIT_PWD);
				}else{
					Toast.makeText(this, "2次密码不一致！", Toast.LENGTH_LONG).show();
				}
				
			}else{
				Toast.makeText(this, "密码长度在6-18位之间", Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}
	}
	
	
	//验证两次密码是否正确
	public boolean verifyPwd(){
		// The comparison uses trimmed text, so "abc123 " and "abc123" count as equal.
		if(x_pwd.getText().toString().trim().equals(qr_pwd.getText().toString().trim())){
			return true;
		}
		return false;
	}
	/** 退出登录（与设置页的退出登录相同） */
	public void logout(){
		SettingsFragment.logout(this);
	}
}

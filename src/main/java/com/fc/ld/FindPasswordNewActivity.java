/*
 * Second step of password recovery: reads the number passed by FindPasswordActivity, checks the
 * new password, and submits the number with an MD5 hash of the password. callBackServer is invoked
 * from a new thread, and its callback returns to the UI thread to clear saved login data and open
 * LoginActivity.
 */
package com.fc.ld;

import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * 设置新密码
 *
 */
public class FindPasswordNewActivity extends BaseActivity implements View.OnClickListener{

	private EditText find_input_new_pwd, find_input_new_qrpwd;
	private Button but_find_pwd_new;

	/**
	 * Number from the "phone" extra, or null if the extra is absent; it is sent as sjhm.
	 */
	private String phone;

	private LDApplication application = null;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_find_pwd_new);
		setTitle("设置新密码");
		setLoadNavi(false);
		setPageName(getClass().getName());

		application = (LDApplication) getApplication();

		phone=this.getIntent().getStringExtra("phone");
	}


	@Override
	public void findViewById() {
		find_input_new_pwd=(EditText) findViewById(R.id.find_input_new_pwd);
		find_input_new_qrpwd=(EditText) findViewById(R.id.find_input_new_qrpwd);

		but_find_pwd_new=(Button) findViewById(R.id.but_find_pwd_new);
	}


	@Override
	public void processLogic() {
	}


	@Override
	public void setListener() {
		but_find_pwd_new.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_find_pwd_new:
			// The trimmed password must be non-empty, at least 6 characters long and equal to the
			// trimmed confirmation; each failed check shows its own message.
			if(find_input_new_pwd.getText().toString().trim().length()>0){
				if(find_input_new_pwd.getText().toString().trim().length()>=6){
					if(find_input_new_qrpwd.getText().toString().trim().equals(find_input_new_pwd.getText().toString().trim())){
						Map<String, Object> maps=new HashMap<String, Object>();
						maps.put("sjhm",phone);
						// Only the hash produced by MD5Util is put in the request, not the typed
						// password.
						maps.put("dlmm", MD5Util.MD5(find_input_new_pwd.getText().toString().trim()));						 
						show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								callBackServer(new ServerDateBack() {
									@Override
									public void dateBack(List<Map<String, Object>> maps) {
										// callBackServer is called from a worker thread, so the
										// callback's UI work is posted with runOnUiThread to reach
										// the main thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(FindPasswordNewActivity.this, "密码修改成功",Toast.LENGTH_LONG).show();
												// Every saved preference is wiped, including
												// username and pwd, so the old credentials are not
												// offered again at login.
												application.mySharedPreferences.edit().clear().commit();

												SharedPreferences.Editor editor=application.mySharedPreferences.edit();
												editor.remove("username");
												editor.remove("pwd");
												editor.commit();

												handler.sendEmptyMessage(0);
												Intent intent = new Intent(FindPasswordNewActivity.this, LoginActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
												startActivity(intent);
												// finish() removes this screen, so pressing back
												// does not return to the password form.
												finish();
											}
										});
									}
								}, maps,UrlConstant.URL_FIND_PWD_NEW);
							}
						}).start();

					}else{
						Toast.makeText(this, "2次密码必须相同", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, "密码长度在6-18位之间", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}

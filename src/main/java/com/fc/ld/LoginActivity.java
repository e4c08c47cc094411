/*
 * Logs in with phone number and password, storing the session on the application object when the
 * server accepts. onClick() requires both fields and hashes the password with MD5Util. login()
 * then sends phone, hash, the application's GPS value and the app version. On acceptance it sets
 * the global URL, phone, hash, openid and database name, saves phone and hash in the "login"
 * preferences, and opens UploadDataActivity.
 */
package com.fc.ld;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.SQLConnection;
import com.fc.ld.manager.LoginManager;
import com.fc.ld.utils.GetPhoneInfo;
import com.fc.ld.utils.MD5Util;
import com.teltatec.kitsdk.feiwork.UpDataFc;

import net.sf.json.JSONObject;

/**
 * 登录: 手机号码和密码, 成功后同步个人数据(UploadDataActivity)
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_login_phone, edit_login_pwd;
	private Button but_login;
	private TextView txt_login_register, txt_login_findpwd;

	private LDApplication application = null;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_login);
		setTitle("登录");
		application = (LDApplication) getApplication();
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		edit_login_phone = (EditText) findViewById(R.id.edit_login_phone);
		edit_login_pwd = (EditText) findViewById(R.id.edit_login_pwd);
		but_login = (Button) findViewById(R.id.but_login);
		txt_login_register = (TextView) findViewById(R.id.txt_login_register);
		txt_login_findpwd = (TextView) findViewById(R.id.txt_login_findpwd);
	}

	@Override
	public void processLogic() {
	}

	@Override
	public void setListener() {
		but_login.setOnClickListener(this);
		txt_login_register.setOnClickListener(this);
		txt_login_findpwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_login:
			String phone = edit_login_phone.getText().toString().trim();
			String pwd = edit_login_pwd.getText().toString().trim();
			if (phone.length() == 0 || pwd.length() == 0) {
				Toast.makeText(this, "手机号码和密码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// Only the hash is passed on, so the server and the saved preferences see the hash
				// rather than the typed password.
				login(phone, MD5Util.MD5(pwd));
			}
			break;
		case R.id.txt_login_register:
			startActivity(new Intent(this, RegisterPhoneValidActivity.class));
			break;
		case R.id.txt_login_findpwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		}
	}

	/**
	 * 验证登录, 同 StartActivity.hideLogin
	 * @param sjhm 手机号码
	 * @param dlmm 密码(MD5)
	 */
	private void login(String sjhm, String dlmm) {
		String result = new LoginManager().isRightLogin(sjhm, dlmm, application.GPS,
				new GetPhoneInfo(this).getVersions());
		// Removing brackets lets a reply wrapped in a one-element array parse as one object.
		JSONObject json = JSONObject.fromObject(result.replace("[", "").replace("]", ""));
		// The "error" key is checked before flag, so a reply carrying both shows the server toast.
		if (json.containsKey("error")) {// 网络错误
			Toast.makeText(this, "服务器关闭", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (json.getString("flag")) {
		case "-1":// 密码错误
			Toast.makeText(this, "帐号或密码错误！", Toast.LENGTH_SHORT).show();
			break;
		case "8":// 连接服务器超时
			Toast.makeText(this, "连接服务器超时", Toast.LENGTH_SHORT).show();
			break;
		// Any flag other than "-1" or "8", including unexpected values, is treated as success.
		default:
			// 记录全局属性
			UpDataFc.URLIP = UrlConstant.HTTP;
			application.Phone = sjhm;
			application.password = dlmm;
			application.openID = json.getString("openid");
			// Set before UploadDataActivity starts, so code there sees this account's name.
			SQLConnection.DATABASE_NAME = sjhm;
			application.isLogin = true;
			// 记录登录名
			application.mySharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
			SharedPreferences.Editor editor = application.mySharedPreferences.edit();
			editor.putString("username", sjhm);
			editor.putString("pwd", dlmm);
			editor.commit();
			// 同步个人数据
			startActivity(new Intent(this, UploadDataActivity.class));
			// Removes login from the back stack, so pressing back from the sync screen does not
			// return here.
			finish();
			break;
		}
	}
}

/*
 * An Android screen that collects a nickname, password, password confirmation and person category
 * for a phone number handed over by the previous screen, then registers the account. The
 * base-class hooks read the phone number, bind the views, show the number and attach listeners. A
 * register tap runs a chain of checks, each of which stops at its first failure with a toast. It
 * then calls the server on a worker thread and handles the reply on the UI thread. On success it
 * fills shared fields on the LDApplication object and the static SQLConnection.DATABASE_NAME,
 * saves a PhoneUser row and login preferences, and opens StartActivity.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.dao.SQLConnection;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.manager.BlackListManager;
import com.fc.ld.manager.RegisterManager;
import com.fc.ld.utils.BlackList;
import com.fc.ld.utils.CopyDB;
import com.fc.ld.utils.GetPhoneInfo;
import com.fc.ld.utils.MD5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//这里处理完之后，跳转到开启页面
/**
 * 注册账号信息填写页面
 * @file RegisterAccountsInfoActivity.java
 */
public class RegisterAccountsInfoActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Created in loadLayoutView and used from the worker thread started in onClick.
	 */
	public RegisterManager registerManager;
	String phoneNum;
	private ImageView ima_clswxz;
	private ImageView ima_gzwxz;
	private ImageView ima_grwxz;
	private String result;
	private Button btn_register;
	
	/**
	 * Stays null until one of the two enabled category images is tapped, and registration is
	 * refused while it is null.
	 */
	private String ryfl = null; //人员类别 1：个人维修人员  2：工长维修人员 
	private Context context = null;
	private LDApplication application = null;
	private TextView text_phoneNum;
	private EditText edit_pwd;
	private EditText edit_yhnc;
	private EditText edit_qr_pwd;
	private CheckBox checkBox_register_pwd_show;
	/**
	 * Copied from the views on the UI thread before the worker thread starts, so the thread reads
	 * fixed values.
	 */
	String phone="";
	String pwd = "";
	String text = "";
	BlackListManager blackListManager;
	
	@Override
	public void loadLayoutView(){
		setTitle("帐号信息");
		setContentView(R.layout.activity_register_accountsinfo);

		application = (LDApplication) getApplication();
		context = this;
		
		// 获取从注册电话页面传递过来的手机号码信息
		Intent intent = getIntent();
		// Shown by processLogic and used as the account's phone number.
		phoneNum = intent.getStringExtra("phoneNum");		
        registerManager=new RegisterManager();
        blackListManager = new BlackListManager();
        
        setLoadNavi(false);
      	setPageName(getClass().getName());
	}
	
	@Override
	public void findViewById(){
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		edit_yhnc = (EditText) findViewById(R.id.edit_yhnc);
		edit_qr_pwd = (EditText) findViewById(R.id.edit_qr_pwd);
		text_phoneNum = (TextView) findViewById(R.id.text_phoneNum);
		btn_register = (Button) findViewById(R.id.btn_register);
		ima_grwxz = (ImageView) findViewById(R.id.ima_grwxz);
		ima_clswxz = (ImageView) findViewById(R.id.ima_clswxz);
		ima_gzwxz = (ImageView) findViewById(R.id.ima_gzwxz);
		checkBox_register_pwd_show = (CheckBox) findViewById(R.id.checkBox_register_pwd_show);
	}
	
	@Override
	public void processLogic(){
		 text_phoneNum.setText(phoneNum);
	}
	
	@Override
	public void setListener(){
		btn_register.setOnClickListener(this);
		ima_grwxz.setOnClickListener(this);
		ima_clswxz.setOnClickListener(this);
		ima_gzwxz.setOnClickListener(this);
		checkBox_register_pwd_show.setOnCheckedChangeListener(this);
	}

	// 事件监听
	public void onClick(View v){
		// Category taps only change the selection, and only the register button's case talks to
		// the server.
		switch(v.getId()){
		// 个人维修按钮
		case R.id.ima_grwxz:
			// The tapped image gets its highlighted drawable and the other two are reset, so only
			// one category looks selected.
			ima_grwxz.setImageResource(R.drawable.register_grdj);
			ima_clswxz.setImageResource(R.drawable.register_clswxz);
			ima_gzwxz.setImageResource(R.drawable.register_gzwxz);
			ryfl = "1";
			application.role = ryfl ;
			break;
		// 车辆事故维修按钮
		case R.id.ima_clswxz:
			// The accident-repair option only shows a toast and leaves ryfl unchanged.
			Toast.makeText(context, "暂未开放！", Toast.LENGTH_LONG).show();
			break;
		// 工长维修按钮
		case R.id.ima_gzwxz:
			ima_gzwxz.setImageResource(R.drawable.register_gzdj);
			ima_clswxz.setImageResource(R.drawable.register_clswxz);
			ima_grwxz.setImageResource(R.drawable.register_grwxz);
			ryfl="2";
			application.role = ryfl ;
			break;
		// 注册按钮
		case R.id.btn_register:
			//调用黑名单拦截
			if(blackListManager.filterBlack(edit_yhnc.getText().toString().trim()).contains("*")){
				Toast.makeText(context, "昵称不能包含非法文字！", Toast.LENGTH_LONG).show();	
				break;
			}

			//过滤输入的特殊符号
			if(BlackList.filterFH(edit_yhnc.getText().toString().trim()).contains("*")){
				Toast.makeText(context, "昵称不能包含特殊符号！", Toast.LENGTH_LONG).show();
				break;
			}
			
			//昵称不能为空
			if (edit_yhnc.getText().toString().trim().length() == 0) {
				Toast.makeText(RegisterAccountsInfoActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			
			//昵称不能少于两个字符
			if (edit_yhnc.getText().toString().trim().length() < 2) {
				Toast.makeText(context, "用户昵称必须2位以上", Toast.LENGTH_LONG).show();					
				break;
			}
			//包含敏感字符不能进行注册
			if(text.contains("*")){
				Toast.makeText(context, "昵称包含非法字符！", Toast.LENGTH_LONG).show();
				edit_yhnc.setText(text);
				break;
			}
			
			//密码不能为空
			if (edit_pwd.getText().toString().trim().length() == 0) {
				Toast.makeText(RegisterAccountsInfoActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			//密码为6-18位之间
			if (edit_pwd.getText().toString().trim().length() < 6) {
				Toast.makeText(RegisterAccountsInfoActivity.this, "密码长度在6-18位之间", Toast.LENGTH_LONG).show();
				break;
			}
			//确认密码不能为空
			if (edit_qr_pwd.getText().toString().trim().length() == 0) {
				Toast.makeText(RegisterAccountsInfoActivity.this, "确认密码不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			//密码不能包含特殊符号
			if(BlackList.stringPwdFilter(edit_pwd.getText().toString().trim()).contains("*")){
				Toast.makeText(RegisterAccountsInfoActivity.this, "密码不能包含特殊符号以及汉字", Toast.LENGTH_LONG).show();
				break;
			}
			

			
			// The category check comes after every field check, so field errors are reported
			// first.
			if(ryfl==null){
				Toast.makeText(RegisterAccountsInfoActivity.this, "请选择人员分类", Toast.LENGTH_LONG).show();
				break;
			}
			// The two passwords are compared after trimming, but pwd below keeps the untrimmed
			// text, and that text is what gets hashed and saved.
			if(edit_pwd.getText() .toString().trim().equals( edit_qr_pwd.getText().toString().trim())){
				phone=text_phoneNum.getText().toString();
				pwd=edit_pwd.getText().toString();
				// The outcome branches below send message 0 to handler after this call.
				show();
				// The network call runs off the UI thread, and all view and toast work is posted
				// back through runOnUiThread.
				new Thread(new Runnable(){
					public void run(){
						GetPhoneInfo gpi = new GetPhoneInfo(context);
						result=registerManager.isRegister(
						ryfl,
						phone,
						MD5Util.MD5(pwd),
						edit_yhnc.getText().toString(),
						(application.province==null || application.province.equals("")) ? "" : application.province.substring(0, application.province.length() - 1),
						application.city,
						application.districts,
						gpi.getVersions()
						);
						runOnUiThread(new Runnable(){
							public void run(){
							// The reply is tested as raw text for "error" and then for "flag"
							// before any JSON parsing is tried.
							if(result.contains("error")){
								handler.sendEmptyMessage(0);
								Toast.makeText(RegisterAccountsInfoActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
							}else{
								if(result.contains("flag")){
									handler.sendEmptyMessage(0);
									Toast.makeText(RegisterAccountsInfoActivity.this,"连接服务器超时", Toast.LENGTH_LONG).show();
								}else{
									try{
										// The static database name is set to the phone number
										// before SQLConnection.UrlDB is called below.
										SQLConnection.DATABASE_NAME = phone;
										application.Phone = phone;
										application.password = pwd;
										application.yhnc = edit_yhnc.getText().toString();												
										// The reply is expected to be a JSON array whose first
										// object holds string values "openid" and "id".
										JSONArray jsonArray=new JSONArray(result);											
										JSONObject dataJson = jsonArray.getJSONObject(0);
										String openid = (String)dataJson.get("openid");
										String id = (String)dataJson.get("id");
										// The id is parsed before the check below, so "-1" sets
										// username to -1 even on failure.
										application.username = Integer.parseInt(id);
										if(!id.equals("-1")){
											//保存用户登录信息
											SQLConnection.DATABASE_NAME = phone;										
											// The database for this phone number is made sure to
											// exist before PhoneUserDao writes to it.
											new CopyDB(context).isExistsCreate(SQLConnection.UrlDB(context));
											PhoneUser phoneUser=new PhoneUser();
											phoneUser.setRyfl(ryfl);
											phoneUser.setSjhm(phone);
											// The local row stores the MD5 hash of the password,
											// the same value that was sent to the server.
											phoneUser.setDlmm(MD5Util.MD5(pwd));
											phoneUser.setYhnc(edit_yhnc.getText().toString());
											phoneUser.setId(id);
											phoneUser.setOpenID(openid);
											phoneUser.setSf((application.province==null || application.province.equals("")) ? "" : application.province.substring(0, application.province.length() - 1));
											phoneUser.setCs(application.city);
											phoneUser.setXzqhsm(application.districts);
											application.openID = openid;
											application.isLogin = true;
											PhoneUserDao phoneUserDao=new PhoneUserDao(context);
											phoneUserDao.add(phoneUser);
											
											
											setLDSharedPreferences(phone,pwd);
											//跳转到开启页面
											handler.sendEmptyMessage(0);
											Intent intent = new Intent(RegisterAccountsInfoActivity.this, StartActivity.class);
											// The task is cleared, and finish() then closes this
											// screen.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
											startActivity(intent);
											finish();
										}else{										
											handler.sendEmptyMessage(0);
											Toast.makeText(RegisterAccountsInfoActivity.this,"注册失败", Toast.LENGTH_LONG).show();
										}
									}catch (JSONException e){
										e.printStackTrace();
									}
								}
							}

							}
						});
					}
				}).start();
			}else{								
				Toast.makeText(RegisterAccountsInfoActivity.this,"2次密码不一致", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox switches the password field between visible and masked input types.
		if(isChecked){
			//显示密码
			edit_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			//隐藏密码
			edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		//下面两行设置光标的位置
		Editable etable = edit_pwd.getText();
		// Changing the input type can move the cursor, so it is put back after the last character.
		Selection.setSelection(etable, etable.length());
	}
	
	/**
	 * 记录SharedPreferences
	 * @param username
	 * @param pwd
	 */
	public void setLDSharedPreferences(String username,String pwd){
    	// The private "login" preferences are kept on the application object.
    	application.mySharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
    	SharedPreferences.Editor editor = application.mySharedPreferences.edit();
    	editor.putString("username", username);
    	// The hash is stored, not the plain password, and commit() writes it before returning.
    	editor.putString("pwd", MD5Util.MD5(pwd));
    	editor.commit();
    }

}

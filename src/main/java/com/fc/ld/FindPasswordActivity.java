/*
 * First step of password recovery: the user enters a mobile number, requests a code, and may
 * continue only after typing back the same code for the same number. Tapping the code button
 * validates the number and registers an SMS receiver. It then stores a code from sendVerifyCode
 * together with the number, and passes both, with fl "2", to callBackServer for the code URL; the
 * callback starts a 60-second countdown that locks the button. Incoming messages that contain the
 * fixed recovery phrase have their digits copied into the code field. The next button checks both
 * fields against the stored pair, unregisters the receiver and hands the number to
 * FindPasswordNewActivity.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.Validates;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码找回1：获取验证码，修改密码
 *
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Receiver for incoming SMS; it is built in loadLayoutView but registered only by
	 * onStartBroadcast, so it hears nothing until a code is requested.
	 */
	BroadcastReceiver bcr;

	private EditText edit_find_pwd_phone_code, edit_find_input_phone;
	private Button but_find_pwd_phone_code, but_find_pwd_next;

	private LDApplication application = null;

	private TimeCount time;
	/**
	 * Last code made by sendVerifyCode; the next button compares the trimmed code field with it as
	 * a string.
	 */
	private String verifyCode="0";
	/**
	 * Number the last code was requested for; the next button also requires the field to still
	 * hold it.
	 */
	private String verifyPhone;
	/**
	 * Tracks registration so the receiver is unregistered at most once; unregistering a receiver
	 * that is not registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_find_pwd);
		setTitle("密码找回");

		application = (LDApplication) getApplication();

		setLoadNavi(false);
		setPageName(getClass().getName());

		//初始化广播接收器
		bcr = new BroadcastReceiver() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onReceive(Context context, Intent intent) {// 如果接收到了短信，会触发onReceive方法
				// 获得短信内容  固定写法
				Object[] pdus=(Object[]) intent.getExtras().get("pdus");

				for (Object pdu : pdus) {
					byte[] pdusmessage=(byte[]) pdu;
					// 对短信进行解析  固定写法
					SmsMessage sms=SmsMessage.createFromPdu(pdusmessage);
					String mobile=sms.getOriginatingAddress();//发送方号码
					String content=sms.getMessageBody(); //短信内容
					Date date=new Date(sms.getTimestampMillis());
					SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //短信时间
					String sendtime=format.format(date);
					Map<String, String> params=new HashMap<String,String>();
					params.put("method", "getSMS");
					params.put("mobile", mobile);
					params.put("content", content);
					params.put("sendtime", sendtime);
					// Only messages containing the fixed recovery phrase fill the field, and each
					// matching PDU overwrites it with every digit in its body.
					if(content.contains("能工巧将进行找回密码")){
						String number=getNumber(content);
						edit_find_pwd_phone_code.setText(number);
					}	

				}
			}


		};
	}

	/**
	 *	动态广播注册
	 */
	protected void onStartBroadcast() {
		// Action for incoming SMS; priority 1000 asks for delivery before lower-priority receivers
		// of this ordered broadcast.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
		//设置优先级
		filter.setPriority(1000);
		//注册广播
		registerReceiver(bcr, filter);
		receiverRegistered = true;
	}


	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void findViewById() {
		// Countdown of 60 seconds that ticks each second; it is created here, so this method must
		// run before any click handler uses it.
		time=new TimeCount(60000, 1000);
		edit_find_pwd_phone_code=(EditText) findViewById(R.id.edit_find_pwd_phone_code);
		edit_find_input_phone=(EditText) findViewById(R.id.edit_find_input_phone);

		but_find_pwd_phone_code=(Button) findViewById(R.id.but_find_pwd_phone_code);
		but_find_pwd_next=(Button) findViewById(R.id.but_find_pwd_next);
	}


	@Override
	public void processLogic() {
	}


	@Override
	public void setListener() {
		but_find_pwd_phone_code.setOnClickListener(this);
		but_find_pwd_next.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.but_find_pwd_phone_code:
			// The trimmed number is checked twice; an empty field and a number rejected by
			// Validates.isMobile get different messages.
			if(edit_find_input_phone.getText().toString().trim().length()>0){
				if(Validates.isMobile(edit_find_input_phone.getText().toString().trim())){
					//动态广播注册
					onStartBroadcast();
					Map<String, Object> maps=new HashMap<String, Object>();
					maps.put("sjhm",edit_find_input_phone.getText().toString().trim());
					verifyPhone = edit_find_input_phone.getText().toString().trim();
					// sendVerifyCode also stores the code in verifyCode, so the request and the
					// later comparison share one value.
					maps.put("yzm", sendVerifyCode());
					maps.put("fl","2");
					callBackServer(new ServerDateBack() {
						@Override
						public void dateBack(List<Map<String, Object>> maps) {
							// The countdown starts only when the server callback runs, not at the
							// moment of the tap.
							time.start();
						}
					}, maps, UrlConstant.URL_SEND_YZM);
				}else{
					Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.but_find_pwd_next:
			if(edit_find_input_phone.getText().toString().trim().length()>0){
				if(Validates.isMobile(edit_find_input_phone.getText().toString().trim())){
					// The code and the number must both equal the stored pair; for example,
					// requesting with one number and then editing the field to another shows the
					// code error even when the code is right.
					if(verifyCode.equals(edit_find_pwd_phone_code.getText().toString().trim())
							&& edit_find_input_phone.getText().toString().trim().equals(verifyPhone)){
						//注销广播
						if(receiverRegistered){
							unregisterReceiver(bcr);
							receiverRegistered = false;
						}
						intent = new Intent(this, FindPasswordNewActivity.class);
						// FindPasswordNewActivity reads this extra as the account number for the
						// new password.
						intent.putExtra("phone", edit_find_input_phone.getText().toString().trim());
						startActivity(intent);
					}else{
						Toast.makeText(this, "本地验证码错误！", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}



	/**
	 * 获取验证码
	 */
	public String sendVerifyCode(){
		// nextDouble lies in [0,1), so times 9000 plus 1000 lies in [1000,10000), and rounding
		// gives 1000 to 10000; for example, 0.5 gives 5500.
		verifyCode=""+Math.round((new SecureRandom().nextDouble()*9000+1000));
		return verifyCode;
	}


	public String getNumber(String num){
		// Deletes every non-digit, so "code 1234." becomes "1234"; all digits in the text are
		// joined, so "5 then 12" yields "512".
		Pattern p=Pattern.compile("[^0-9]");
		Matcher m=p.matcher(num);
		return m.replaceAll("");
	}


	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the minute is up, the button is clickable again and relabelled to request a
			// fresh code.
			but_find_pwd_phone_code.setText("重新获取验证码");
			but_find_pwd_phone_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is disabled again on each tick; integer division shows whole seconds, so
			// 45300 ms left displays as "45秒".
			but_find_pwd_phone_code.setClickable(false);
			but_find_pwd_phone_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

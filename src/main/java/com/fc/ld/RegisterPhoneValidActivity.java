/*
 * Verifies a phone number before registration. On a send click it checks the number and makes a
 * local four-digit code. It then registers an SMS receiver and posts the number and code to
 * URL_SEND_YZM. A null list in the server callback records the phone and starts a 60-second
 * countdown that locks the send button. The receiver fills the code field from any incoming
 * message that contains the app's registration phrase. The next button requires the agreement
 * toggle, a valid number and a code equal to verifyCode, then passes the recorded phone to
 * RegisterAccountsInfoActivity.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.manager.RegisterManager;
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
 * 手机验证页面
 */
public class RegisterPhoneValidActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created in processLogic and registered by onStartBroadcast on each accepted send click.
	 */
	BroadcastReceiver bcr; // 定义接收到消息的广播器
	private Button btn_next; // 验证按钮
	private EditText edit_validCode; // 验证码
	private EditText edit_phoneNum; // 手机号码
	private Button btn_sendValidCode; // 发送验证码按钮
	private TimeCount time; // 定义时间参数
	/**
	 * The agreement flag starts as agreed and flips with each tap on image_regist_kg; the next
	 * button is blocked while it is false.
	 */
	private boolean isOption = true;
	private ImageView image_regist_kg; // 处理注册条款改变自身图片的标识符
	private TextView tv_pact; // 协议内容

	public RegisterManager registerManager;

	/**
	 * Empty until a code is sent, and each send replaces it. An empty typed code is rejected
	 * before comparison, so the initial "" never matches.
	 */
	String verifyCode = ""; // 保存验证码
	/**
	 * Assigned only in the send callback; this value, not the current text of the phone field, is
	 * passed to the next screen.
	 */
	String phone;
	String result;
	private String phoneNumber;
	private Button but_register_login;

	@Override
	public void loadLayoutView() {
		setTitle("验证手机号");
		setLoadNavi(false);
		setPageName(getClass().getName());
		setContentView(R.layout.activity_register_phonevalid);
		setHeadRightText("登录");
	}

	@Override
	public void findViewById() {
		edit_validCode = (EditText) findViewById(R.id.edit_validCode);
		edit_validCode.setInputType(InputType.TYPE_CLASS_NUMBER);

		edit_phoneNum = (EditText) findViewById(R.id.edit_phoneNum);

		btn_sendValidCode = (Button) findViewById(R.id.btn_sendValidCode);
		btn_next = (Button) findViewById(R.id.btn_next);
		but_register_login = (Button) findViewById(R.id.but_register_login);

		image_regist_kg = (ImageView) findViewById(R.id.image_regist_kg);
		tv_pact = (TextView) findViewById(R.id.tv_pact); // 协议内容
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// The header's "登录" text behaves exactly like the login button.
		but_register_login.performClick();
	}

	@Override
	protected void onHeadLeftButton(View v) {
		finish();
	}

	// 初始化数据
	public void processLogic() {
		// 时间函数
		time = new TimeCount(60000, 1000);
		// 广播器
		bcr = new BroadcastReceiver() {

			@SuppressLint("SimpleDateFormat")
			public void onReceive(Context context, Intent intent) {
				// Each PDU in the "pdus" extra is one SMS part, decoded on its own by
				// createFromPdu.
				Object[] pdus = (Object[]) intent.getExtras().get("pdus");
				for (Object pdu : pdus) {
					byte[] pdusmessage = (byte[]) pdu;
					SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
					String mobile = sms.getOriginatingAddress();//发送方手机号
					String content = sms.getMessageBody();//短信内容
					Date date = new Date(sms.getTimestampMillis());
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String sendtime = format.format(date);
					Map<String,String>params=new HashMap<String, String>();
					params.put("method", "getSMS");
					params.put("mobile", mobile);
					params.put("content", content);
					params.put("sendtime", sendtime);
					// Only messages containing the registration phrase fill the code field; the
					// others are ignored.
					if (content.contains("劳动卫士注册")) {
						String number = getNumber(content);
						edit_validCode.setText(number);

					}
				}
			}
		};

	}

	// 设置监听器
	public void setListener() {
		but_register_login.setOnClickListener(this);
		btn_sendValidCode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		image_regist_kg.setOnClickListener(this);
		tv_pact.setOnClickListener(this);
	}

	// 启动广播
	protected void onStartBroadcast() {
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 places this receiver near the top of the ordered SMS broadcast.
		filter.setPriority(1000);
		this.registerReceiver(bcr, filter);
	}

	// 获取数字操作
	public String getNumber(String num) {
		// Removes every non-digit, so all digits in the message are joined; "1234, valid 5 min"
		// yields "12345".
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(num);
		num = matcher.replaceAll("");
		return num;
	}

	/**
	 * 生成四位验证码
	 * */
	public String sendVerifyCode() {
		// nextInt(9000) returns 0 to 8999, and adding 1000 gives 1000 to 9999, so the code always
		// has four digits.
		verifyCode = "" + (new SecureRandom().nextInt(9000) + 1000);
		return verifyCode;
	}

	// 事件触发
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步按钮触发事件
		case R.id.btn_next:
			// Checks run in a fixed order: agreement, non-empty number, mobile format, non-empty
			// code, then a code match.
			if (isOption) {
				if (edit_phoneNum.getText().toString().trim() == null
						|| edit_phoneNum.getText().toString().trim().equals("")) {
					Toast.makeText(RegisterPhoneValidActivity.this, "请填写手机号码！",
							Toast.LENGTH_LONG).show();
					break;
				} else {
					// 验证手机号码是否与服务器设定的格式一致
					if (Validates.isMobile(edit_phoneNum.getText().toString()
							.trim())) {
						if (edit_validCode.getText().toString().trim() != null
								&& !edit_validCode.getText().toString().trim()
										.equals("")) {
							// Compares against the code made on this device at the last send, not
							// against a value sent back from the server.
							if (verifyCode.equals(edit_validCode.getText()
									.toString().trim())) {
								// 验证码正确，跳转到账户信息编辑页面
								// 传递一个手机号码值
								Intent intent = new Intent(this,
										RegisterAccountsInfoActivity.class);
								intent.putExtra("phoneNum", phone);
								// CLEAR_TOP removes any activities above an existing
								// RegisterAccountsInfoActivity instance in the task.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(RegisterPhoneValidActivity.this,
										"手机验证码错误！", Toast.LENGTH_LONG).show();
								break;
							}
						} else {
							Toast.makeText(RegisterPhoneValidActivity.this,
									"请填写手机验证码！", Toast.LENGTH_LONG).show();
							break;
						}
					} else {
						Toast toat = Toast.makeText(
								RegisterPhoneValidActivity.this, "请输入正确手机号码",
								Toast.LENGTH_LONG);
						toat.show();
						break;
					}
				}

			} else {
				Toast.makeText(RegisterPhoneValidActivity.this, "请点击同意劳动条款",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 发送验证码操作
		case R.id.btn_sendValidCode:
			if (edit_phoneNum.getText().toString().trim() != null
					&& !edit_phoneNum.getText().toString().trim().equals("")) {
				// 验证手机号码是否与服务器设定的格式一致
				if (Validates.isMobile(edit_phoneNum.getText().toString()
						.trim())) {
					if (edit_phoneNum.getText().toString().trim().length() > 0) {
						if (Validates.isMobile(edit_phoneNum.getText()
								.toString().trim())) {
							// 启动短信广播接收
							onStartBroadcast();
							Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("sjhm", edit_phoneNum.getText().toString()
									.trim());
							// Generating the code here overwrites verifyCode, so a code from an
							// earlier send stops matching.
							maps.put("yzm", sendVerifyCode());
							maps.put("fl", "1");							

							callBackServer(new ServerDateBack() {

								@Override
								public void dateBack(
										List<Map<String, Object>> list) {
									// A null list is the case treated as a successful send: the
									// phone is recorded and the countdown starts; any other list
									// changes nothing.
									if (list == null) {
										phone = edit_phoneNum.getText()
												.toString().trim();
										phoneNumber = edit_phoneNum.getText()
												.toString().trim();
										time.start();
									}

								}
							}, maps, UrlConstant.URL_SEND_YZM);
							break;

						} else {
							Toast.makeText(RegisterPhoneValidActivity.this,
									"请输入正确手机号", Toast.LENGTH_LONG).show();
							break;
						}

					} else {
						Toast.makeText(RegisterPhoneValidActivity.this,
								"手机号不能为空！", Toast.LENGTH_LONG).show();
						break;
					}
				} else {
					Toast toat = Toast.makeText(
							RegisterPhoneValidActivity.this, "请输入正确手机号码",
							Toast.LENGTH_LONG);
					toat.show();
					break;
				}
			} else {
				Toast.makeText(RegisterPhoneValidActivity.this, "请填写手机号码！",
						Toast.LENGTH_LONG).show();
				break;
			}

		// 同意注册条款
		case R.id.image_regist_kg:
			// Switches between the off and on images and keeps isOption in step with the image
			// shown.
			if (isOption) {
				image_regist_kg
						.setBackgroundResource(R.drawable.image_regist_off);
				isOption = false;
			} else {
				image_regist_kg
						.setBackgroundResource(R.drawable.image_regist_on);
				isOption = true;
			}
			break;
		// 跳转到协议内容
		case R.id.tv_pact:
			Intent tv_pact = new Intent(this, RegisterPactActivity.class);
			// Request code 1 pairs with the setResult(1) that the agreement screen returns on
			// back.
			startActivityForResult(tv_pact, 1);
			break;
		case R.id.but_register_login:
			// The verification screen is finished when switching to login.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 计数器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			// Runs after the 60 seconds end and makes the send button usable again.
			btn_sendValidCode.setText("重新获取验证码");
			btn_sendValidCode.setClickable(true);
		}

		// 计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Disables the button on each tick, so it cannot be clicked while the countdown shows
			// seconds.
			btn_sendValidCode.setClickable(false);
			btn_sendValidCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}

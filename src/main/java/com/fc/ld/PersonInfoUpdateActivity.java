/*
 * Shows a form for editing a user's profile, prefilled from the PhoneUser passed in the intent
 * under "user", and sends the edited values to the server. processLogic copies the incoming values
 * into the views and into the sf, cs and xzqhsm fields. onClick opens date and sex dialogs, or
 * starts an address picker whose reply onActivityResult writes back into sf, cs and xzqhsm, or
 * validates the form and calls submit. submit packs the form into phoneUser, runs updateUserInfo
 * on a worker thread and handles the JSON reply on the UI thread. When smrz is "2", the real-name
 * field is locked, the date and sex dialogs stay closed, and ParseSFZ refills birth date and sex
 * from sfzmhm before each save.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fc.ld.adapter.AddressSpinnerAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.manager.GetAreaManager;
import com.fc.ld.manager.PersonInfoUpdateManager;
import com.fc.ld.utils.BlackList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息修改界面
 */
public class PersonInfoUpdateActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_person_update_yhnc;// 用户昵称
	private EditText edit_person_update_xxdz;// 详细地址
	private EditText edit_person_update_zsxm;// 真实姓名
	private Button btn_person_update_save;// 确定
	private TextView edit_person_update_sex;// 性别
	private TextView edit_person_update_csrq;// 出生日期
	LDApplication application;
	private RelativeLayout rl_person_update_szd;// 所在地
	private TextView tv_person_update_szd;// 所在地
	private String sf;// 省
	private String cs;// 市
	private String xzqhsm;// 县（区）
	private Context context;

	/** 网络请求 **/
	private PersonInfoUpdateManager personInfoUpdateManager;

	/**
	 * 用户实体类
	 */
	private PhoneUser phoneUser;

	/** 城市three级联系 **/
	// 地市级Map
	private Map<String, Object> provinceMap = null;
	// 区县级Map
	private Map<String, Object> cityMap = null;
	// 乡镇级Map
	private Map<String, Object> countyMap = null;
	// 地级数组
	private List<String> provincelist = new ArrayList<String>();
	// 州县级数组
	private List<String> citylist = new ArrayList<String>();
	// 办事处级数组
	private List<String> countylist = new ArrayList<String>();
	// 地级适配器
	private AddressSpinnerAdapter mProvinceAdapter = null;
	// 州县级适配器
	private AddressSpinnerAdapter mCityAdapter = null;
	// 办事处级适配器
	private AddressSpinnerAdapter mCountyAdapter = null;

	AlertDialog.Builder builder;
	private String openID = null;
	private String sex = "";
	/** 是否实名认证，如果实名认证则不可编辑真实姓名，出生日期，性别 **/
	private boolean flag = true;
	// 真实姓名
	private String zsxm;
	// 身份证号码
	private String sfzmhm, smrz;
	// 提取身份证规律
	Pattern idNumPattern;
	Matcher idNumMatcher;
	/**
	 * Holds the radio choice between a check change and the dialog's confirm button; the confirm
	 * handler empties it so the next dialog starts blank.
	 */
	private String redioSex = "";// 性别选择
	/**
	 * Written on the worker thread in submit and read afterwards in the runnable posted to the UI
	 * thread.
	 */
	private String result = "";// 返回结果
	private String sfCode, csCode;
	private String csrq;
	private String address;
	/**
	 * Filled from the picker's "code" extra in onActivityResult; submit does not send it.
	 */
	private String addressCode;
	private String xzqhCode;
	PhoneUser intentUser;
	File filePath;
	ViewGroup.LayoutParams params;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_personinfoupdate);
		this.setLoadNavi(false);
		setPageName(getClass().getName());
		context = PersonInfoUpdateActivity.this;
		// One PhoneUser is created per screen, and submit overwrites its fields each time it runs.
		phoneUser = new PhoneUser();
		application = (LDApplication) getApplication();
		filePath = context.getApplicationContext().getFilesDir();
		setTitle("修改信息");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("保存");

	}

	@Override
	protected void onHeadRightButton(View view) {
		// The header "保存" button only forwards to the save button, so both run the same validation
		// in onClick.
		super.onHeadRightButton(view);
		btn_person_update_save.performClick();

	}

	@Override
	public void findViewById() {
		edit_person_update_yhnc = (EditText) findViewById(R.id.edit_person_update_yhnc);
		edit_person_update_xxdz = (EditText) findViewById(R.id.edit_person_update_xxdz);
		edit_person_update_zsxm = (EditText) findViewById(R.id.edit_person_update_zsxm);
		btn_person_update_save = (Button) findViewById(R.id.btn_person_update_save);
		edit_person_update_sex = (TextView) findViewById(R.id.edit_person_update_sex);
		edit_person_update_csrq = (TextView) findViewById(R.id.edit_person_update_csrq);
		rl_person_update_szd = (RelativeLayout) findViewById(R.id.rl_person_update_szd);
		tv_person_update_szd = (TextView) findViewById(R.id.tv_person_update_szd);

	}

	@Override
	public void processLogic() {
		// 获取用戶信息
		intentUser = (PhoneUser) getIntent().getSerializableExtra("user");
		sf = intentUser.getSf();
		cs = intentUser.getCs();
		xzqhsm = intentUser.getXzqhsm();
		openID = intentUser.getOpenID();
		sfzmhm = intentUser.getSfzmhm();
		zsxm = intentUser.getZsxm();
		sex = intentUser.getXb();
		csrq = intentUser.getCsrq();
		smrz = intentUser.getSmrz();

		// Joins the three address parts with no separator, while the picker reply in
		// onActivityResult shows its own dotted address string.
		tv_person_update_szd.setText(sf + cs + xzqhsm);
		// 初始化地级联显示Adapter
		provinceMap = getArea("1");
		for (String v : provinceMap.keySet()) {
			System.out.println("value= " + v);
			provincelist.add(v);
		}
		mProvinceAdapter = new AddressSpinnerAdapter(this, provincelist, sf);

		edit_person_update_yhnc.setText(intentUser.getYhnc());

		edit_person_update_xxdz.setText(intentUser.getXxdz());

		edit_person_update_zsxm.setText(intentUser.getZsxm());

		edit_person_update_sex.setText(intentUser.getXb());

		edit_person_update_csrq.setText(intentUser.getCsrq());
		// 判断是否实名认证，如果实名认证的不可修改性别，出生日期，真实姓名。反之，可以修改
		if (smrz.equals("2")) {
			flag = false;
			edit_person_update_zsxm.setEnabled(false);
		} else {
			flag = true;
		}

	}

	@Override
	public void setListener() {
		btn_person_update_save.setOnClickListener(this);
		edit_person_update_csrq.setOnClickListener(this);
		edit_person_update_sex.setOnClickListener(this);
		rl_person_update_szd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both filtered nickname strings are computed on every click but are read only in the save
		// branch; a '*' in a filtered result is treated as a hit.
		BlackList blackList = new BlackList(this);
		// 过滤特殊符号
		String yhncFH = blackList.filterFH(edit_person_update_yhnc.getText().toString().trim());
		// 过滤文字
		String yhncWZ = blackList.filterWZ(edit_person_update_yhnc.getText().toString().trim());

		// A fresh builder per click keeps the title, view and buttons of one dialog from carrying
		// into the next.
		builder = new AlertDialog.Builder(PersonInfoUpdateActivity.this);
		switch (v.getId()) {
		// 出生日期
		case R.id.edit_person_update_csrq:
			if (flag == true) {
				// 1、 总的组件
				View viewDate = View.inflate(PersonInfoUpdateActivity.this, R.layout.date_time_dialog, null);
				// 2. 获得dialog中的控件
				final DatePicker datePicker = (DatePicker) viewDate.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) viewDate.findViewById(R.id.time_picker);
				builder.setView(viewDate);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
				// 3.对时间选择框初始操作
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(12);
				timePicker.setVisibility(View.GONE);// 隐藏时间
				datePicker.setVisibility(View.VISIBLE);// 显示日期
				edit_person_update_csrq.setInputType(InputType.TYPE_NULL);
				edit_person_update_csrq.setInputType(edit_person_update_csrq.getInputType());
				builder.setTitle("出生日期");
				// 4.设置dialog的确定按钮的点击事件和取消按钮的事件
				builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb = new StringBuffer();

						// DatePicker months start at 0, so 1 is added; for example, 7 March 1990
						// arrives as month 2 and is written as "1990-03-07".
						sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
								datePicker.getDayOfMonth()));
						edit_person_update_csrq.setText(sb);
						dialog.cancel();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				// 5. 创建出dialog，并把dialog显示
				Dialog dialog = builder.create();
				dialog.show();
			}
			break;
		// 性别
		case R.id.edit_person_update_sex:
			if (flag == true) {
				final View view = View.inflate(PersonInfoUpdateActivity.this, R.layout.sex_dialog, null);
				final RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup_sex);
				builder.setView(view);
				builder.setTitle("请选择您的性别？");
				group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 当点击RadioGroup中的任何一个按钮，就会调用这个函数
						// 获取变更后的选中项的ID
						int radioButtonId = group.getCheckedRadioButtonId();
						// 根据ID获取RadioButton的实例
						RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
						// 记录选中的性别

						redioSex = rb.getText().toString();
					}
				});
				builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// If the user confirms without touching a radio button, the sex defaults
						// to "男".
						if (redioSex.length() == 0) {

							edit_person_update_sex.setText("男");
						} else {
							edit_person_update_sex.setText(redioSex);

						}
						redioSex = "";
						dialog.cancel();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
				// 5. 创建出dialog，并把dialog显示
				Dialog dialog = builder.create();
				dialog.show();
			}

			break;

		case R.id.rl_person_update_szd:

			Intent intent = new Intent();
			intent.setClass(this, TeamSearchAddressActivity.class);
			// Request code 1 starts the address picker; onActivityResult switches on the result
			// code, not on this request code.
			startActivityForResult(intent, 1);
			break;


		case R.id.btn_person_update_save:
			// 如果是身份证确认后的
			if (smrz.equals("2")) {
				// 提取身份证里面的性别，生日
				ParseSFZ();
			}

			// The checks run in order (empty, shorter than 2, symbol filter, word filter), and
			// only the first failing check shows a message.
			if (edit_person_update_yhnc.getText().toString().trim().length() == 0) {
				Toast.makeText(context, "请填写用户昵称", Toast.LENGTH_LONG).show();
			} else if (edit_person_update_yhnc.getText().toString().trim().length() < 2) {
				Toast.makeText(context, "用户昵称必须2位以上", Toast.LENGTH_LONG).show();
			} else if (yhncFH.contains("*")) {
				// The masked text replaces the nickname so the user can see which part was
				// rejected.
				edit_person_update_yhnc.setText(yhncFH);
				// 关键字包含特殊字符
				Toast.makeText(context, "用户昵称包含特殊符号！", Toast.LENGTH_LONG).show();
			} else if (yhncWZ.contains("*")) {
				edit_person_update_yhnc.setText(yhncWZ);
				// 关键字包含文字
				Toast.makeText(context, "用户昵称不能包含非法字符！", Toast.LENGTH_LONG).show();
			} else {
				// 检测真实姓名
				if (edit_person_update_zsxm.getText().toString().trim().length() > 0) {
					if (edit_person_update_zsxm.getText().toString().trim().length() < 2) {
						Toast.makeText(context, "请输入正确真实姓名", Toast.LENGTH_LONG).show();
					} else {
						// 过滤特殊符号
						String filterFH = blackList.filterFH(edit_person_update_zsxm.getText().toString().trim());
						// 过滤文字
						String filterWZ = blackList.filterWZ(edit_person_update_zsxm.getText().toString().trim());
						if (filterFH.contains("*")) {

							edit_person_update_zsxm.setText(blackList
									.filterWZ(edit_person_update_zsxm.getText().toString().trim()));
							// 关键字包含特殊字符
							Toast.makeText(context, "真实姓名包含非法字符！", Toast.LENGTH_LONG).show();
						} else if (filterWZ.contains("*")) {
							edit_person_update_zsxm.setText(blackList
									.filterFH(edit_person_update_zsxm.getText().toString().trim()));
							// 关键字包含文字
							Toast.makeText(context, "真实姓名不能包含特殊符号！", Toast.LENGTH_LONG).show();
						} else {
							submit();
						}
					}

				} else {// 真实姓名没有写的情况下走的流程
					submit();

				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 获取地域
	 *
	 * @param ID
	 */
	private Map<String, Object> getArea(String ID) {
		Map<String, Object> maps = null;
		try {
			maps = new GetAreaManager().getArea(ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maps;
	}

	/**
	 * 数据提交
	 */
	public void submit() {
		personInfoUpdateManager = new PersonInfoUpdateManager();
		phoneUser.setOpenID(openID);
		// The phone number comes from the application object, not from this form.
		phoneUser.setSjhm(application.Phone);
		phoneUser.setYhnc(edit_person_update_yhnc.getText().toString().trim());

		phoneUser.setSf(sf);
		phoneUser.setCs(cs);
		phoneUser.setXzqhsm(xzqhsm);
		phoneUser.setXxdz(edit_person_update_xxdz.getText().toString().trim());
		phoneUser.setZsxm(edit_person_update_zsxm.getText().toString().trim());
		phoneUser.setCsrq(edit_person_update_csrq.getText().toString().trim());
		phoneUser.setXb(edit_person_update_sex.getText().toString().trim());
		// show() runs before the worker starts, and every branch that reaches
		// handler.sendEmptyMessage(0) sends the same message 0.
		show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs off the UI thread, and views and toasts are touched only inside
				// runOnUiThread.
				result = personInfoUpdateManager.updateUserInfo(phoneUser);// 网络请求
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null reply or one containing "error" counts as a server failure;
						// otherwise the reply must be a JSON array whose first object has a string
						// "flag".
						if(result!=null&&!result.contains("error")){
						try {
							JSONArray rootArray = new JSONArray(result);
							// 一条为对象数据,取出数据
							JSONObject obj = rootArray.getJSONObject(0);
							String flag = (String) obj.get("flag");
							// A flag ending in "0" is success: the cached nickname and the local
							// user record are updated, then the person screen opens and this
							// screen finishes.
							if (flag.endsWith("0")) {
								application.yhnc=edit_person_update_yhnc.getText().toString().trim();
								PhoneUserDao dao = new PhoneUserDao(PersonInfoUpdateActivity.this);
								dao.update(phoneUser);
								handler.sendEmptyMessage(0);
								Intent intent = new Intent(PersonInfoUpdateActivity.this, NaviPersonActivity.class);
								startActivity(intent);
								finish();
							} else if (flag.endsWith("8")) {
								handler.sendEmptyMessage(0);
								Toast.makeText(context, "服务端响应超时！", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}} else {

							handler.sendEmptyMessage(0);
							Toast.makeText(context, "服务端异常！", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * 提取身份证中的信息
	 */
	public boolean ParseSFZ() {
		boolean flag = false;
		// Accepts exactly 18 characters: 17 digits followed by one letter or digit.
		idNumPattern = Pattern.compile("(\\d{17}[0-9a-zA-Z])");// 正则表达式
		idNumMatcher = idNumPattern.matcher(sfzmhm);
		if (idNumMatcher.matches()) {
			flag = true;
			// Skips 6 digits, then takes 4, 2 and 2 as year, month and day; if characters 7 to 14
			// are 19900307, the field becomes "1990-03-07".
			Pattern birthDatePattern = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");
			Matcher birthDateMather = birthDatePattern.matcher(sfzmhm);

			if (birthDateMather.find()) {
				String year = birthDateMather.group(1);
				String month = birthDateMather.group(2);
				String date = birthDateMather.group(3);
				System.out.println(year + "年" + month + "月" + date + "日");// 获得生日信息
				edit_person_update_csrq.setText(year + "-" + month + "-" + date);
				// Takes the second-to-last character; if it is 3, then 3 % 2 = 1 and the sex is
				// set to "男", while an even digit gives "女".
				String lastValue = sfzmhm.substring(sfzmhm.length() - 2, sfzmhm.length() - 1);// 获得身份证的倒数第二位
				int sexValue = Integer.parseInt(lastValue) % 2;// 判断身份证性别的依据
				if (sexValue == 0) {
					edit_person_update_sex.setText("女");
				} else {
					edit_person_update_sex.setText("男");
				}

			}
		} else {
			// A number that does not match clears both fields, so submit sends them empty.
			edit_person_update_sex.setText("");
			edit_person_update_csrq.setText("");
			System.out.println("您输入的并不是身份证号");
			Toast.makeText(this, "请输入正确身份证号", Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {

			switch (resultCode) {
			case 1:
				address = data.getStringExtra("address");

				// split takes a regex, so the dot is escaped; the reply must hold at least three
				// dot-separated parts, which become sf, cs and xzqhsm for the next submit.
				String[] ar = address.split("\\.");
				sf = ar[0];
				cs = ar[1];
				xzqhsm = ar[2];
				addressCode = data.getStringExtra("code");
				tv_person_update_szd.setText(address);

				break;

			default:
				break;
			}
		}
	}
}

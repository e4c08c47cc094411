package com.fc.ld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.InstituteDao;
import com.fc.ld.utils.TimeCompare;
import com.fc.ld.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener instance serves every row, date/time field and button registered in setListener,
 * and onClick tells them apart by view id.
 */
public class EmployerProjectInfoActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	private RelativeLayout relativeLayout_project_info_gcmc,relativeLayout_project_info_gcdz,relativeLayout_project_info_xxdz,relativeLayout_project_info_gcsm,relativeLayout_project_info_yjzsjsm;
	private Button  btn_delete,btn_mr;
	private  TextView tv_GCMC,edit_KSRQ,edit_JSRQ,edit_KSSJ,edit_JSSJ,tv_GCDZ,tv_project_gcxxdz,tv_GCSM,tv_YJZSJSM;
	private AlertDialog.Builder builder;
	private AlertDialog.Builder builderDate;
	/**
	 * Replaced by processLogic with the rows found for the intent id; several click branches read
	 * index 0 directly, so they throw if no row was found.
	 */
	private List<Map<String, Object>> institutetList = new ArrayList<Map<String, Object>>();
	private InstituteDao instituteDao;
	/**
	 * These four values are copied from the loaded row in processLogic and default to empty until
	 * then.
	 */
	private String gcjwd = "";
	private String sf = "";
	private String cs = "";
	private String xzqh = "";
	private Context context;
	/**
	 * Project id taken from the intent; it is the key for every server edit, the local update
	 * filters and the delete request.
	 */
	private String id = "";
	/**
	 * Passed through unchanged to the delete request in showDialog.
	 */
	private String mrFlag = "0";
	private TimeCompare timeCompare;
	private AlertDialog.Builder alerBuilder;
	private Calendar cal;
	/**
	 * Today's year, 0-based month and day, filled by setDateTimeDefault and read only by the
	 * no-argument updateDateDisplay.
	 */
	private int mYear;  
	private int mMonth;  
	private int mDay;  
	/**
	 * Currently chosen date string, starting as today in yyyy-MM-dd form; picker selections
	 * overwrite it and it keeps its value between dialogs, so a confirm reads whatever was last
	 * set.
	 */
	private String rq = "";
	/**
	 * Hour and minute parts of the start and end times, each two characters, joined later as
	 * "HH:mm"; they start at "00" and are updated by the picker listeners.
	 */
	private String kssj_shi = "00";
	private String kssj_fen = "00";
	private String jssj_shi = "00";
	private String jssj_fen = "00";
	
	private LDApplication application;
	@Override
	public void loadLayoutView() {
		// Besides the layout and header setup, this creates the context, DAO and TimeCompare that
		// processLogic and the dialogs use later.
		setContentView(R.layout.activity_gz_company_project_info);
		setTitle("详细工程信息");
		setLoadNavi(false);
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("默认");
		context = this;
		instituteDao = new InstituteDao(context);
		application = (LDApplication) getApplication();
		timeCompare = new TimeCompare();
		// Seeds rq with today's date so a date dialog confirmed before any selection event still
		// has a date to compare.
		rq = setDateTimeDefault();
	}
	@Override
	protected void onHeadRightButton(View v) {
		// Routes the header's right button through btn_mr so both share the default-setting branch
		// in onClick.
		super.onHeadRightButton(v);
		btn_mr.performClick();
	}
	@Override
	public void findViewById() {
		relativeLayout_project_info_gcmc = (RelativeLayout) findViewById(R.id.relativeLayout_project_info_gcmc);
		relativeLayout_project_info_gcdz = (RelativeLayout) findViewById(R.id.relativeLayout_project_info_gcdz);
		relativeLayout_project_info_xxdz = (RelativeLayout) findViewById(R.id.relativeLayout_project_info_xxdz);
		relativeLayout_project_info_gcsm = (RelativeLayout) findViewById(R.id.relativeLayout_project_info_gcsm);
		relativeLayout_project_info_yjzsjsm = (RelativeLayout) findViewById(R.id.relativeLayout_project_info_yjzsjsm);
		
		tv_GCMC = (TextView) findViewById(R.id.tv_GCMC);
		tv_GCDZ = (TextView) findViewById(R.id.tv_GCDZ);
		tv_project_gcxxdz = (TextView) findViewById(R.id.tv_project_gcxxdz);
		tv_GCSM = (TextView) findViewById(R.id.tv_GCSM);
		edit_JSRQ = (TextView) findViewById(R.id.edit_JSRQ);
		edit_KSRQ = (TextView) findViewById(R.id.edit_KSRQ);
		edit_JSSJ = (TextView) findViewById(R.id.edit_JSSJ);
		edit_KSSJ = (TextView) findViewById(R.id.edit_KSSJ);
		tv_YJZSJSM = (TextView) findViewById(R.id.tv_YJZSJSM);
		application = (LDApplication) getApplication();
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_mr = (Button) findViewById(R.id.btn_mr);
		
	}
	@Override
	protected void onHeadLeftButton(View v) {
		// Result code 2 tells the caller this screen was left by the header back button; the
		// hardware back key path in onKeyDown finishes without setting it.
		setResult(2);
		finish();
	}
	@Override
	public void processLogic() {
		// getStringExtra gives null when the extra is absent, and that null would then be passed
		// to findById and sent to the server.
		id = getIntent().getStringExtra("id");
		mrFlag = getIntent().getStringExtra("mr");
		institutetList = instituteDao.findById(id);
		// Only the first matching row is shown; with no match the views keep their layout text.
		if (institutetList.size() > 0) {
			tv_GCMC.setText((String) institutetList.get(0).get("gcmc"));
			edit_KSRQ.setText((String) institutetList.get(0).get("ksrq"));
			edit_JSRQ.setText((String) institutetList.get(0).get("jsrq"));
			edit_KSSJ.setText((String) institutetList.get(0).get("kssj"));
			edit_JSSJ.setText((String) institutetList.get(0).get("jssj"));
			tv_GCDZ.setText((String) institutetList.get(0).get("gcdz"));
			tv_project_gcxxdz.setText((String) institutetList.get(0).get("xxdz"));
			tv_GCSM.setText((String) institutetList.get(0).get("gcsm"));
			tv_YJZSJSM.setText((String) institutetList.get(0).get("yjzsjsm"));
			gcjwd = (String) institutetList.get(0).get("gcjwd");
			sf = (String) institutetList.get(0).get("sf");
			cs = (String) institutetList.get(0).get("cs");
			xzqh = (String) institutetList.get(0).get("xzqh");
		} 
	}
	@Override
	public void setListener() {
		relativeLayout_project_info_gcmc.setOnClickListener(this);
		relativeLayout_project_info_gcdz.setOnClickListener(this);
		relativeLayout_project_info_xxdz.setOnClickListener(this);
		relativeLayout_project_info_gcsm.setOnClickListener(this);
		relativeLayout_project_info_yjzsjsm.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_mr.setOnClickListener(this);
		edit_JSRQ.setOnClickListener(this);
		edit_KSRQ.setOnClickListener(this);
		edit_KSSJ.setOnClickListener(this);
		edit_JSSJ.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Fresh builders and inflated layouts are made on every click, even for branches that show
		// no dialog, so each dialog gets its own views and listeners.
		this.builder = new AlertDialog.Builder(this);
		this.builderDate = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.project_time_dialog, null);
		View viewDate = View.inflate(this, R.layout.project_date_dialog, null);
		final PickerView minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
		final PickerView second_pv = (PickerView) view.findViewById(R.id.second_pv);
		
		List<String> data = new ArrayList<String>();
		List<String> seconds = new ArrayList<String>();
		
		builder.setView(view);
		final PickerView date_pv = (PickerView) viewDate.findViewById(R.id.date_pv);
		List<String> dateTime = new ArrayList<String>();
		
		builderDate.setView(viewDate);
		
		
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relativeLayout_project_info_gcmc:
			intent = new Intent(this,EmployerProjectEditActivity.class);
			intent.putExtra("flag", "1");	
			intent.putExtra("title", "工程名称");
			// Each edit screen receives the row id, the current text, a title and the column to
			// change, and its request code is what onActivityResult uses to pick the view to
			// refresh.
			intent.putExtra("id",(String) institutetList.get(0).get("id"));
			intent.putExtra("name", tv_GCMC.getText().toString());
			intent.putExtra("column", "gcmc");
			startActivityForResult(intent, 1);
			break;
		case R.id.edit_KSRQ:
			// Fifteen choices from today through fourteen days ahead; Calendar.add rolls over
			// month and year ends, so offset 2 on the 30th of a 31-day month gives the 1st of the
			// next month.
			for (int i = 0; i < 15; i++) {
				dateTime.add(updateDateDisplay(i));
			}
			date_pv.setData(dateTime);
			date_pv.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					rq = text;
				}
			});
			// Only the list position is set here; rq is changed only through the select listener.
			date_pv.setSelected(0);
			builderDate.setTitle("开始日期");
			builderDate.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The new start date is checked against the end date currently shown. The
					// start view is set before the request so both dates can be read from the
					// views when building the value.
					if (timeCompare.CompareDate(rq,edit_JSRQ.getText().toString())) {
						edit_KSRQ.setText(rq);
						Map<String, Object> params = new HashMap<String,Object>();
						params.put("id",id);
						// Column and value are parallel comma-separated lists, so "ksrq,jsrq"
						// pairs with "<start>,<end>" and both dates are sent together.
						params.put("column","ksrq,jsrq");
						params.put("value",edit_KSRQ.getText().toString()+","+edit_JSRQ.getText().toString());
						callBackServer(new ServerDateBack() {
							
							@Override
							public void dateBack(List<Map<String, Object>> Data) {
								// The local row is updated only after the server callback, which
								// writes both dates as shown in the views.
								Map<String, Object> set = new HashMap<String,Object>();
								Map<String, Object> where = new HashMap<String,Object>();
								where.put("id", id);
								set.put("ksrq", edit_KSRQ.getText().toString());
								set.put("jsrq", edit_JSRQ.getText().toString());
								callUpdateLocal("yg_institute", set, where);	
								Toast.makeText(context, "工作日期设置成功！", Toast.LENGTH_LONG).show();
							}
						}, params, UrlConstant.URL_YG_EDIT_PROJECT);
						dialog.cancel();
					}else {
						Toast.makeText(context, "开始开始日期要早于结束日期！", Toast.LENGTH_LONG).show();
					}
					dialog.cancel();
				}
			});
			builderDate.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});		
			builderDate.create().show();
			break;
		case R.id.edit_JSRQ:
			for (int i = 0; i < 15; i++) {
				dateTime.add(updateDateDisplay(i));
			}
			date_pv.setData(dateTime);
			date_pv.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					rq = text;
				}
			});
			date_pv.setSelected(0);
			builderDate.setTitle("结束日期");
			builderDate.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Mirror of the start-date check: the shown start date is compared with the
					// newly chosen end date before the end view is set.
					if (timeCompare.CompareDate(edit_KSRQ.getText().toString(),rq)) {
						edit_JSRQ.setText(rq);
						Map<String, Object> params = new HashMap<String,Object>();
						params.put("id",id);
						params.put("column","ksrq,jsrq");
						params.put("value",edit_KSRQ.getText().toString()+","+edit_JSRQ.getText().toString());
						callBackServer(new ServerDateBack() {
							
							@Override
							public void dateBack(List<Map<String, Object>> Data) {
								Map<String, Object> set = new HashMap<String,Object>();
								Map<String, Object> where = new HashMap<String,Object>();
								where.put("id", id);
								set.put("ksrq", edit_KSRQ.getText().toString());
								set.put("jsrq", edit_JSRQ.getText().toString());
								callUpdateLocal("yg_institute", set, where);	
								Toast.makeText(context, "工作日期设置成功！", Toast.LENGTH_LONG).show();
							}
						}, params, UrlConstant.URL_YG_EDIT_PROJECT);
						dialog.cancel();
					}else {
						Toast.makeText(context, "开始开始日期要早于结束日期！", Toast.LENGTH_LONG).show();
					}
					dialog.cancel();
				}
			});
			builderDate.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});		
			builderDate.create().show();
			break;
		case R.id.edit_KSSJ:
			// Hour choices "00" to "23", zero-padded below ten: i = 7 gives "07", i = 15 gives
			// "15".
			for (int i = 0; i < 24; i++) {
				if (i < 10) {
					data.add("0" + i);
				} else {
					data.add("" + i);
				}
			}
			// The minute picker offers just two values, "30" first and then "00".
			for (int i = 0; i < 2; i++) {
				if (i == 0) {
					seconds.add("30");
				} else {
					seconds.add("00");
				}
			}
			minute_pv.setData(data);
			minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					kssj_shi = text;
				}
			});
			second_pv.setData(seconds);
			second_pv.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					kssj_fen = text;
				}
			});

			minute_pv.setSelected(0);
			builder.setTitle("开始时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With no end time shown yet, the start time is saved without any comparison;
					// otherwise it must pass CompareTime against the existing end time.
					if (edit_JSSJ.getText().toString().equals("")) {
						Map<String, Object> params = new HashMap<String,Object>();
						params.put("id",id);
						params.put("column","kssj");
						params.put("value",kssj_shi+":"+kssj_fen);
						callBackServer(new ServerDateBack() {
							
							@Override
							public void dateBack(List<Map<String, Object>> Data) {
								// The start view text is set only in the callback, so the shown
								// time changes only once the server call returns.
								edit_KSSJ.setText(kssj_shi + ":" + kssj_fen);
								Map<String, Object> set = new HashMap<String,Object>();
								Map<String, Object> where = new HashMap<String,Object>();
								where.put("id", id);
								set.put("kssj", edit_KSSJ.getText().toString());
								callUpdateLocal("yg_institute", set, where);	
								Toast.makeText(context, "开始时间设置成功！", Toast.LENGTH_LONG).show();
							}
						}, params, UrlConstant.URL_YG_EDIT_PROJECT);
						dialog.cancel();
					} else {
						// The "HH:mm" start built from the picker parts is compared with the end
						// text as shown, start first.
						if (timeCompare.CompareTime(kssj_shi + ":" + kssj_fen, edit_JSSJ.getText().toString())) {
							Map<String, Object> params = new HashMap<String,Object>();
							params.put("id",id);
							params.put("column","kssj");
							params.put("value",kssj_shi+":"+kssj_fen);
							
							callBackServer(new ServerDateBack() {
								
								@Override
								public void dateBack(List<Map<String, Object>> Data) {
									edit_KSSJ.setText(kssj_shi + ":" + kssj_fen);
									Map<String, Object> set = new HashMap<String,Object>();
									Map<String, Object> where = new HashMap<String,Object>();
									where.put("id", id);
									set.put("kssj", edit_KSSJ.getText().toString());
									callUpdateLocal("yg_institute", set, where);	
									Toast.makeText(context, "工作时间设置成功！", Toast.LENGTH_LONG).show();
								}
							}, params, UrlConstant.URL_YG_EDIT_PROJECT);
							dialog.cancel();
						} else {
							Toast.makeText(context, "开始时间要早于结束时间且大于1小时！", Toast.LENGTH_LONG).show();
						}
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create().show();
			break;
		case R.id.edit_JSSJ:
			// An end time can only be chosen once a start time is shown, since the check below
			// compares against that text.
			if (edit_KSSJ.getText().toString().equals("")) {
				Toast.makeText(context, "请先填写开始时间！", Toast.LENGTH_LONG).show();
			} else {
				for (int i = 0; i < 24; i++) {
					if (i < 10) {
						data.add("0" + i);
					} else {
						data.add("" + i);
					}
				}
				for (int i = 0; i < 2; i++) {
					if (i == 0) {
						seconds.add("30");
					} else {
						seconds.add("00");
					}
				}
				minute_pv.setData(data);
				minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						jssj_shi = text;
					}
				});
				second_pv.setData(seconds);
				second_pv.setOnSelectListener(new PickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						jssj_fen = text;
					}
				});

				minute_pv.setSelected(0);
				builder.setTitle("结束时间");
				builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For a shown start of "08:30" and chosen end parts "17" and "00", the
						// comparison is "08:30" against "17:00". The request value becomes
						// "08:30,17:00" for columns "kssj,jssj".
						if (timeCompare.CompareTime(edit_KSSJ.getText().toString(), jssj_shi + ":" + jssj_fen)) {
							Map<String, Object> params = new HashMap<String,Object>();
							params.put("id",id);
							params.put("column","kssj,jssj");
							params.put("value",edit_KSSJ.getText().toString()+","+jssj_shi+":"+jssj_fen);
							
							callBackServer(new ServerDateBack() {
								
								@Override
								public void dateBack(List<Map<String, Object>> Data) {
									edit_JSSJ.setText(jssj_shi + ":" + jssj_fen);
									Map<String, Object> set = new HashMap<String,Object>();
									Map<String, Object> where = new HashMap<String,Object>();
									where.put("id", id);
									// Both times are written to the local row, keeping it in step
									// with the two columns sent to the server.
									set.put("kssj", edit_KSSJ.getText().toString());
									set.put("jssj", edit_JSSJ.getText().toString());
									callUpdateLocal("yg_institute", set, where);	
									Toast.makeText(context, "工作时间设置成功！", Toast.LENGTH_LONG).show();
								}
							}, params, UrlConstant.URL_YG_EDIT_PROJECT);
							dialog.cancel();
						} else {
							Toast.makeText(context, "开始时间要早于结束时间且大于1小时！", Toast.LENGTH_LONG).show();
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
			}
			break;
			
		case R.id.relativeLayout_project_info_gcdz:
			intent = new Intent(this,EmployerProjectEditActivity.class);
			intent.putExtra("id", (String) institutetList.get(0).get("id"));
			intent.putExtra("name", tv_GCDZ.getText().toString());
			intent.putExtra("title", "工程地址");
			intent.putExtra("flag","6");
			intent.putExtra("column", "gcdz");
			startActivityForResult(intent, 6);
			break;
			
		case R.id.relativeLayout_project_info_xxdz:
			// The map edit screen gets only the id and returns its text under the "gcxxdz" extra,
			// not "name".
			intent = new Intent(this,EmployerProjectEditMapActivity.class);
			intent.putExtra("id", (String) institutetList.get(0).get("id"));
			startActivityForResult(intent, 7);
			break;
			
		case R.id.relativeLayout_project_info_gcsm:
			intent = new Intent(this,EmployerProjectEditActivity.class);
			intent.putExtra("id", (String) institutetList.get(0).get("id"));
			intent.putExtra("name", tv_GCSM.getText().toString());
			intent.putExtra("title", "工程说明");
			intent.putExtra("flag","8");
			intent.putExtra("column", "gcsm");
			startActivityForResult(intent, 8);
			break;
			
		case R.id.relativeLayout_project_info_yjzsjsm:
			intent = new Intent(this,EmployerProjectEditActivity.class);
			intent.putExtra("id", (String) institutetList.get(0).get("id"));
			intent.putExtra("name", tv_YJZSJSM.getText().toString());
			intent.putExtra("title", "预计总时间说明");
			intent.putExtra("flag","9");
			intent.putExtra("column", "yjzsjsm");
			startActivityForResult(intent, 9);
			break;
			
		case R.id.btn_mr:
			Map<String, Object> params = new HashMap<String,Object>();
			// Sends the user's openid together with this project's id. The callback stores the
			// same id as institute_id on the user's local row and then returns to the project
			// list.
			params.put("openid", application.openID);
			params.put("institute_id", institutetList.get(0).get("id"));
			
			callBackServer(new ServerDateBack() {
				
				@Override
				public void dateBack(List<Map<String, Object>> Data) {
					Map<String, Object> set = new HashMap<String,Object>();
					Map<String, Object> where = new HashMap<String,Object>();
					where.put("openid", application.openID);
					set.put("institute_id", institutetList.get(0).get("id"));
					callUpdateLocal("yg_user", set, where);	
					
					
					Toast.makeText(context, "设置成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,EmployerProjectActivity.class);
					startActivity(intent);
					// Finishing after starting the list screen removes this screen from the back
					// stack.
					finish();
				}
			}, params, UrlConstant.URL_YG_SHEZHI_MOREN);
			
			
			break;
			
			
		case R.id.btn_delete:
			// Deletion waits for confirmation in showDialog rather than calling the server here.
			showDialog("删除工程","您确定要删除此工程信息吗？");			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the presence of returned data is checked, not resultCode; each request code
		// refreshes the view of the field its edit screen changed.
		if (data != null) {
			switch (requestCode) {
			case 1:
				tv_GCMC.setText(data.getStringExtra("name"));
				break;
			case 6:
				tv_GCDZ.setText(data.getStringExtra("name"));
				break;
			case 7:
				tv_project_gcxxdz.setText(data.getStringExtra("gcxxdz"));
				break;
			case 8:
				tv_GCSM.setText(data.getStringExtra("name"));
				break;
			case 9:
				tv_YJZSJSM.setText(data.getStringExtra("name"));
				break;
			default:
				break;
			}
		}
	}
	private void showDialog(String title,String msg) {

		// A new builder per call, so each confirmation dialog is independent of earlier ones.
		alerBuilder = new AlertDialog.Builder(this);
		alerBuilder.setIcon(R.drawable.ic_launcher);
		alerBuilder.setTitle(title);
		alerBuilder.setMessage(msg);
		alerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The delete request carries the project id and the mr flag received in the
				// intent.
				Map<String, Object> params = new HashMap<String,Object>();
	            params.put("id", id);
	            params.put("mrFlag",mrFlag);
	            
	            callBackServer(new ServerDateBack() {
					
					@Override
					public void dateBack(List<Map<String, Object>> Data) {
						Map<String, Object> where = new HashMap<String,Object>();
						Map<String, Object> set = new HashMap<String,Object>();
						where.put("id", id);
						// Removes the project's local row first, then reuses the same where map
						// for the user update.
						callDeleteLocal("yg_institute", where);
						where.clear();
						where.put("openid", application.openID);
						set.put("institute_id", "");
						// The where map was cleared before being refilled with the openid, so this
						// update filters by openid alone and clears that user's institute_id.
						callUpdateLocal("yg_user", set, where);
						
						// After deletion the project list is opened and this screen finished,
						// because the record it showed no longer exists.
						Intent intent = new Intent(context,EmployerProjectActivity.class);
						startActivity(intent);
						finish();
					}
				}, params, UrlConstant.URL_YG_DELETE_PROJECT);
			}
		});
		// Cancel has no action; the dialog closes and nothing is sent.
		alerBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alerBuilder.show();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back finishes the screen and the key counts as handled; every other key returns false
		// without calling the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			result = true;
		}
		return result;
	}
	
	// Date "number" days from today, formatted as yyyy-MM-dd
	private String updateDateDisplay(int number) {
		Calendar c = Calendar.getInstance();
		// A negative number would step back in time the same way; this class only passes 0 to 14.
		c.add(Calendar.DATE, number);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime());
	}
	
	private String setDateTimeDefault() {
		// Stores today's parts in mYear, mMonth and mDay, then formats them through the
		// no-argument overload.
		final Calendar c = Calendar.getInstance();  
        mYear = c.get(Calendar.YEAR);  
        mMonth = c.get(Calendar.MONTH);  
        mDay = c.get(Calendar.DAY_OF_MONTH);
        return updateDateDisplay();
	}
	
	private String updateDateDisplay() {  
        // Calendar.MONTH is 0-based, hence the +1; month and day are zero-padded, so MONTH 0 and
        // day 5 produce "<year>-01-05".
        return new StringBuilder().append(mYear).append("-")  
  
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay).toString();  
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves any touch it receives to normal handling.
		return false;
	}
	
	
	}

/*
 * Screen where an employer enters a new project: name, description, address, start and end dates
 * and times, hiring notes, and a location picked on a map. Tapping a date or time field builds a
 * picker dialog. The picker's selection callbacks write into shared string fields, and the
 * dialog's OK button copies those values into the tapped field. The map row opens another
 * activity, and a result with code 2 fills the address and location values. Submitting validates
 * the form and sends it to the server on a background thread. On reply it stores the record
 * locally with its server id, sets result 1 and finishes.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.utils.TimeCompare;
import com.fc.ld.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主新建工程项目
 */
public class EmployerCreateProjectActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private LDApplication application = null;
    /**
     * Rows saved locally after a successful submit; it is replaced with a fresh list before each
     * request, so it holds only the row for that submission.
     */
    private List<Map<String, Object>> institutetList = new ArrayList<Map<String, Object>>();
    /**
     * Created in loadLayoutView; submit uses it to check the order of the start and end times and
     * dates.
     */
    private TimeCompare timeCompare;
    private EditText edit_GCMC;     //工程名称
    private TextView et_project_gcxxdz;  //工程具体位置
    private EditText edit_GCSM;   //工程说明
    private EditText edit_GCDZ;
    private TextView edit_JSRQ;     //结束日期
    private TextView edit_KSRQ;    //开始日期
    private TextView edit_JSSJ;     //结束时间
    private TextView edit_KSSJ;     //开始时间
    private EditText edit_YJZSJSM;  //预计招收工人说明
    private Button btn_project_create_submit;   //提交按钮
    private LinearLayout linearLayout_project_map; //地图
    /**
     * sf, cs and xzqh are filled from the map activity's extras of the same names, and gcjwd from
     * its "jwd" extra. information_id comes from the launching intent. All of these are empty
     * strings until set and are sent as they are if never filled.
     */
    private String gcjwd = "", sf = "", cs = "", xzqh = "", information_id = "", id = "";   //工程经纬度
    /**
     * Today's year, 0-based month and day, captured by setDateTimeDefault for the no-argument
     * updateDateDisplay.
     */
    private int mYear, mMonth, mDay;
    private AlertDialog.Builder builder; //时间选择对话框
    private AlertDialog.Builder builderDate; //日期选择对话框
    /**
     * Picker selections held between the selection callback and the OK button. Hours and minutes
     * default to "00", and rq starts as today's date. Both date dialogs share rq, so it carries
     * the last choice made in either one.
     */
    private String kssj_shi = "00", kssj_fen = "00", jssj_shi = "00", jssj_fen = "00", rq = "";  //选择器选中的时间和日期


    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gz_companypro);
        setTitle("新建工程信息");
        setLoadNavi(false);
        setHeadRightVisibility(View.VISIBLE);
        setHeadRightText("保存");
        // rq starts as today's date, so a date dialog confirmed before any selection callback
        // still writes a date.
        timeCompare = new TimeCompare();
        rq = setDateTimeDefault();
    }

    @Override
    protected void onHeadRightButton(View view) {
        super.onHeadRightButton(view);
        // The header save button delegates to the submit button so both run the same validation;
        // this needs findViewById to have assigned the button first.
        btn_project_create_submit.performClick();
    }

    @Override
    public void findViewById() {
        edit_GCMC = (EditText) findViewById(R.id.edit_GCMC);
        et_project_gcxxdz = (TextView) findViewById(R.id.et_project_gcxxdz);
        edit_GCSM = (EditText) findViewById(R.id.edit_GCSM);
        edit_JSRQ = (TextView) findViewById(R.id.edit_JSRQ);
        edit_KSRQ = (TextView) findViewById(R.id.edit_KSRQ);
        edit_JSSJ = (TextView) findViewById(R.id.edit_JSSJ);
        edit_KSSJ = (TextView) findViewById(R.id.edit_KSSJ);
        edit_YJZSJSM = (EditText) findViewById(R.id.edit_YJZSJSM);
        edit_GCDZ = (EditText) findViewById(R.id.edit_GCDZ);
        btn_project_create_submit = (Button) findViewById(R.id.btn_project_create_submit);
        application = (LDApplication) getApplication();
        linearLayout_project_map = (LinearLayout) findViewById(R.id.linearLayout_project_map);
    }

    /**
     * Submission only goes past the name and description checks when this id is non-empty.
     */
    @Override
    public void processLogic() {
        //接收传过来的information_id
        information_id = getIntent().getStringExtra("information_id");
    }

    @Override
    public void setListener() {
        // Every date and time field, the map row and the submit button share onClick, which
        // dispatches by view id.
        btn_project_create_submit.setOnClickListener(this);
        edit_JSRQ.setOnClickListener(this);
        edit_KSRQ.setOnClickListener(this);
        edit_KSSJ.setOnClickListener(this);
        edit_JSSJ.setOnClickListener(this);
        linearLayout_project_map.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both dialog builders and their inflated views are created again on every click,
        // whichever view was tapped, so each dialog starts with fresh picker lists and listeners.
        builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.project_time_dialog,
                null);
        builderDate = new AlertDialog.Builder(this);
        final View viewDate = View.inflate(this, R.layout.project_date_dialog,
                null);
        PickerView minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
        PickerView second_pv = (PickerView) view.findViewById(R.id.second_pv);
        PickerView date_pv = (PickerView) viewDate.findViewById(R.id.date_pv);
        // data holds the hour choices, seconds the minute choices, and dateTime the date choices
        // for the pickers.
        List<String> data = new ArrayList<String>();
        List<String> seconds = new ArrayList<String>();
        List<String> dateTime = new ArrayList<String>();
        builder.setView(view);
        builderDate.setView(viewDate);
        switch (v.getId()) {
            case R.id.edit_KSRQ:
                // Offers today plus the next 14 days in yyyy-MM-dd form: j=0 gives today and j=14
                // gives two weeks ahead.
                for (int j = 0; j < 15; j++) {
                    dateTime.add(updateDateDisplay(j));
                }
                date_pv.setData(dateTime);
                date_pv.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // Stored in the shared rq rather than in the view, so cancelling the
                        // dialog leaves the field unchanged.
                        rq = text;
                    }
                });
                date_pv.setSelected(0);
                builderDate.setTitle("开始日期");
                builderDate.setPositiveButton("确 定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Writes whatever rq last held; if the picker reported no
                                // selection, that is today's date or the last date picked in
                                // either date dialog.
                                edit_KSRQ.setText(rq);
                                dialog.cancel();
                            }
                        });
                builderDate.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builderDate.create().show();
                break;
            // Same as the start-date branch, except that confirming writes to the end-date field.
            case R.id.edit_JSRQ:
                for (int j = 0; j < 15; j++) {
                    dateTime.add(updateDateDisplay(j));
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
                builderDate.setPositiveButton("确 定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                edit_JSRQ.setText(rq);
                                dialog.cancel();
                            }
                        });
                builderDate.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                builderDate.create().show();
                break;
            case R.id.edit_KSSJ:
                // Hours 0 to 23, padded to two digits: j=7 gives "07" and j=15 gives "15".
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        data.add("0" + j);
                    } else {
                        data.add("" + j);
                    }
                }
                // The only minute choices are "30" and "00", in that order.
                for (int k = 0; k < 2; k++) {
                    if (k == 0) {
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
                        // Hour and minute are tracked separately, so confirming combines whatever
                        // each picker last reported, falling back to the "00" defaults.
                        kssj_fen = text;

                    }
                });
                minute_pv.setSelected(0);
                builder.setTitle("开始时间");
                builder.setPositiveButton("确  定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Produces "HH:mm"; for example, hour "08" and minute "30" give
                                // "08:30".
                                edit_KSSJ.setText(kssj_shi + ":"
                                        + kssj_fen);
                                dialog.cancel();

                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                builder.create().show();
                break;
            case R.id.edit_JSSJ:
                // Builds the same lists as the start-time branch, but the end time uses the jssj_
                // fields so the start choice is not overwritten.
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        data.add("0" + j);
                    } else {
                        data.add("" + j);
                    }
                }
                for (int k = 0; k < 2; k++) {
                    if (k == 0) {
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
                builder.setPositiveButton("确  定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                edit_JSSJ.setText(jssj_shi + ":"
                                        + jssj_fen);

                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                builder.create().show();
                break;
            case R.id.linearLayout_project_map:
                // Request code 1; onActivityResult ignores the request code and acts only on
                // result code 2.
                Intent intent = new Intent(this, EmployerProjectMapActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_project_create_submit:
                // Checks run in order and stop at the first failure: name, then description. Only
                // with a non-empty information_id does it go on to check time order, then date
                // order.
                if (edit_GCMC.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "工程名称不能为空！", Toast.LENGTH_LONG).show();
                } else if (edit_GCSM.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "工程说明不能为空！", Toast.LENGTH_LONG).show();
                } else if (information_id.length() != 0) {
                    // Times are compared before dates, so a bad time range is reported even when
                    // the dates are also wrong.
                    if (!timeCompare.CompareTime(edit_KSSJ.getText().toString().trim(), edit_JSSJ.getText().toString().trim())) {
                        Toast.makeText(this, "开始时间要早于结束时间且大于1小时！", Toast.LENGTH_LONG).show();
                    } else if (!timeCompare.CompareDate(edit_KSRQ.getText().toString().trim(), edit_JSRQ.getText().toString().trim())) {
                        Toast.makeText(this, "开始日期要早于结束日期！", Toast.LENGTH_LONG).show();
                    } else {
                        // A fresh list for each submission means the local save receives only this
                        // project's row.
                        institutetList = new ArrayList<Map<String, Object>>();
                        // Keys are the field names the create-project request carries; the same
                        // map, with the server id added, is also the row stored locally.
                        final Map<String, Object> requestMap = new HashMap<String, Object>();
                        requestMap.put("information_id", information_id);
                        requestMap.put("gcmc", edit_GCMC.getText().toString().trim());
                        requestMap.put("ksrq", edit_KSRQ.getText().toString().trim());
                        requestMap.put("jsrq", edit_JSRQ.getText().toString().trim());
                        requestMap.put("kssj", edit_KSSJ.getText().toString().trim());
                        requestMap.put("jssj", edit_JSSJ.getText().toString().trim());
                        requestMap.put("sf", sf);
                        requestMap.put("cs", cs);
                        requestMap.put("xzqh", xzqh);
                        requestMap.put("xxdz", et_project_gcxxdz.getText().toString().trim());
                        requestMap.put("yjzsjsm", edit_YJZSJSM.getText().toString().trim());
                        requestMap.put("gcjwd", gcjwd);
                        requestMap.put("gcsm", edit_GCSM.getText().toString().trim());
                        requestMap.put("gcdz", edit_GCDZ.getText().toString().trim());
                        // show() is called before the request starts, and the reply callback later
                        // sends message 0 to handler.
                        show();
                        // The server call runs off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                callBackServer(new ServerDateBack() {
                                    @Override
                                    public void dateBack(List<Map<String, Object>> data) {
                                        // Takes the new record's id from the first returned row,
                                        // then stores the request map as the local row in table
                                        // YG_INSTITUTE.
                                        requestMap.put("id", data.get(0).get("id").toString());
                                        institutetList.add(requestMap);
                                        callSaveLocal("YG_INSTITUTE", institutetList);
                                        // Result code 1 tells the caller that a project was
                                        // created.
                                        setResult(1);
                                        handler.sendEmptyMessage(0);
                                        finish();
                                    }
                                }, requestMap, UrlConstant.URL_YG_CREATE_PROJECT);
                            }
                        }).start();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with non-null data is applied; any other result, including a closed
        // map screen, leaves the location fields as they were.
        if (data != null) {
            switch (resultCode) {
                case 2:
                    // The address text is shown on screen, while sf, cs, xzqh and the coordinates
                    // from "jwd" are kept only for the submit request.
                    et_project_gcxxdz.setText(data.getStringExtra("gcxxdz"));
                    sf = data.getStringExtra("sf");
                    cs = data.getStringExtra("cs");
                    xzqh = data.getStringExtra("xzqh");
                    gcjwd = data.getStringExtra("jwd");
                    break;
            }
        }
    }

    /**
     * Returns the date a given number of days from now in yyyy-MM-dd form, e.g. 0 for today and 1
     * for tomorrow. A new Calendar is used on each call, so the offsets do not add up across
     * calls.
     */
    private String updateDateDisplay(int number) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, number);  //向后推若干天
        SimpleDateFormat   format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = c.getTime();
        return format.format(date);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * 设置默认时间
     */
    private String setDateTimeDefault() {
        // Stores today's parts in mYear, mMonth and mDay before formatting them.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        return updateDateDisplay();
    }

    private String updateDateDisplay() {
        // Calendar months are 0-based, so one is added, and both month and day are zero-padded;
        // for example, mMonth 2 and mDay 5 give "-03-05".
        return new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay).toString();
    }
}

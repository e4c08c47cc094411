/*
 * Collects an employer's unit details in a form and submits them to the server. processLogic
 * pre-fills the form from the first locally stored company record and loads the industry list into
 * the spinner, so it needs the DAOs created in loadLayoutView and the views bound in findViewById.
 * Three child screens return values through onActivityResult under request codes 1 to 3: the
 * address and jwd, the licence image pair, and the legal-person ID image pair. On submit, the form
 * and these fields are posted on a background thread. The callback saves the result locally, links
 * the returned id to the user row, then opens NaviPersonActivity.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.SpinnerEmployerComapnyProfessionAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.WorkTypeDao;
import com.fc.ld.dao.YG_CompanyInfoDao;
import com.fc.ld.entity.Information;
import com.fc.ld.utils.BlackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主单位信息
 *
 */
public class EmployerCompanyActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private LDApplication application;
    private Context context;
    // 单位信息
    private EditText et_company_dwmc, et_company_dwfr, et_company_qydmz, et_company_gsdz, et_company_dwsm;
    private Spinner spin_company_cshy;
    private LinearLayout linearLayout_company_frsfz;
    private LinearLayout linearLayout_company_yyzz;
    private LinearLayout linearLayout_company_map;
    private SpinnerEmployerComapnyProfessionAdapter spinnerProfession; // adapter

    private Button btn_submit;

    // 营业执照和法人身份证是否存在
    private TextView tt_value_frsfz, tt_value_yyzz;

    /**
     * processLogic fills these by splitting the stored value on a single space. Submit sends them
     * as four separate fields and stores them again joined by a space. They stay empty strings
     * until a record or a child screen supplies them.
     */
    private String ima_yyzz1 = "", ima_yyzz2 = "";// 营业执照正反面照片地址
    private String ima_frsfz1 = "", ima_frsfz2 = "";// 法人身份证正反面照片地址

    /**
     * These two lists run in parallel with hyList: index i in each refers to the same industry
     * row. That is how a spinner position maps back to an hybh code.
     */
    private List<String> professionValue = new ArrayList<String>();
    private List<String> professionCode = new ArrayList<String>();
    private List<Map<String, Object>> hyList = new ArrayList<Map<String, Object>>();
    /**
     * Loaded once in processLogic. Its size later decides whether the submit callback updates the
     * local record or adds a new one.
     */
    private List<Map<String, Object>> companyList = new ArrayList<Map<String, Object>>();

    /**
     * Selected industry code. It starts from the stored record, is replaced by every spinner
     * selection, and is sent as "hybh" on submit.
     */
    private String hybh = "";
    private String hyName = "";

    /**
     * Coordinate string, either from the stored record or from the map screen's "jwd" extra. The
     * map screen builds it as latitude and longitude joined by a space.
     */
    private String jwd = "";

    private WorkTypeDao hyDao;
    private YG_CompanyInfoDao companyInfoDao;

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gz_company);
        setLoadNavi(false);
        setTitle("单位信息");

        // The application object supplies openID, which keys both the request and the local user
        // update.
        application = (LDApplication) getApplicationContext();
        context = this;

        hyDao = new WorkTypeDao(context);
        companyInfoDao = new YG_CompanyInfoDao(context);
        setHeadRightBackgroundVisibility(View.INVISIBLE);
    }

    @Override
    public void findViewById() {
        et_company_dwmc = (EditText) findViewById(R.id.et_company_dwmc);
        et_company_dwfr = (EditText) findViewById(R.id.et_company_dwfr);
        et_company_qydmz = (EditText) findViewById(R.id.et_company_qydmz);
        et_company_gsdz = (EditText) findViewById(R.id.et_company_gsdz);
        et_company_dwsm = (EditText) findViewById(R.id.et_company_dwsm);
        spin_company_cshy = (Spinner) findViewById(R.id.spin_company_cshy);
        linearLayout_company_frsfz = (LinearLayout) findViewById(R.id.linearLayout_company_frsfz);
        linearLayout_company_yyzz = (LinearLayout) findViewById(R.id.linearLayout_company_yyzz);
        linearLayout_company_map = (LinearLayout) findViewById(R.id.linearLayout_company_map);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tt_value_frsfz = (TextView) findViewById(R.id.tt_value_frsfz);
        tt_value_yyzz = (TextView) findViewById(R.id.tt_value_yyzz);
    }

    @Override
    public void processLogic() {
        // 获取单位信息
        companyList = companyInfoDao.findAll();
        // Only the first stored row is used. With no rows the fields stay empty, and a later
        // submit takes the add path.
        if (companyList.size() > 0) {
            et_company_dwmc.setText((String) companyList.get(0).get("dwmc"));
            et_company_dwfr.setText((String) companyList.get(0).get("dwfr"));
            et_company_qydmz.setText((String) companyList.get(0).get("qydmz"));
            et_company_gsdz.setText((String) companyList.get(0).get("gsxxdz"));
            et_company_dwsm.setText((String) companyList.get(0).get("dwsm"));
            // The "present" label is shown only when the stored value is non-null and longer than
            // 20 characters. Shorter values leave it hidden.
            if (companyList.get(0).get("frsfztp") != null
                    && companyList.get(0).get("frsfztp").toString().length() > 20) {
                tt_value_frsfz.setVisibility(View.VISIBLE);
            }
            if (companyList.get(0).get("yyzztp") != null && companyList.get(0).get("yyzztp").toString().length() > 20) {
                tt_value_yyzz.setVisibility(View.VISIBLE);
            }

            hybh = (String) companyList.get(0).get("hybh");
            jwd = (String) companyList.get(0).get("jwd");

            // The stored value must split into exactly two parts to be used. For example, "a.jpg
            // b.jpg" gives ima_frsfz1 "a.jpg" and ima_frsfz2 "b.jpg"; any other part count leaves
            // both fields as they were.
            if (companyList.get(0).get("frsfztp") != null) {
                String[] ima_frsfz = companyList.get(0).get("frsfztp").toString().split(" ");
                if (ima_frsfz.length == 2) {
                    ima_frsfz1 = ima_frsfz[0];
                    ima_frsfz2 = ima_frsfz[1];
                }

            }
            if (companyList.get(0).get("yyzztp") != null) {
                String[] ima_yyzz = companyList.get(0).get("yyzztp").toString().split(" ");
                if (ima_yyzz.length == 2) {
                    ima_yyzz1 = ima_yyzz[0];
                    ima_yyzz2 = ima_yyzz[1];
                }

            }

        }
        // 获取行业信息
        hyList = hyDao.findAllHY();
        // Copies each row's display name and code into the parallel lists that back the spinner.
        if (hyList.size() > 0) {
            for (int i = 0; i < hyList.size(); i++) {
                professionValue.add((String) hyList.get(i).get("gzflmc"));
                professionCode.add((String) hyList.get(i).get("hybh"));
            }

            spinnerProfession = new SpinnerEmployerComapnyProfessionAdapter(this, professionValue);
            spin_company_cshy.setAdapter(spinnerProfession);
            // The loop has no break, so if two rows share the stored code, the last matching
            // position stays selected.
            if (hybh != null && !hybh.equals("")) {
                for (int i = 0; i < professionCode.size(); i++) {
                    if (hybh.equals(professionCode.get(i))) {
                        spin_company_cshy.setSelection(i);
                    }
                }
            }
        }

    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        linearLayout_company_map.setOnClickListener(this);
        linearLayout_company_yyzz.setOnClickListener(this);
        linearLayout_company_frsfz.setOnClickListener(this);
        spin_company_cshy.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // 获取雇主发布的单位信息

                if (et_company_dwmc.getText().toString().trim().length() > 0) {
                    // A field is rejected when BlackList's filtered result contains "*". This also
                    // means any name the user typed with a literal "*" is refused. Only the unit
                    // name and legal-person name are checked, and each break leaves the switch
                    // without submitting.
                    if (BlackList.filterFH(et_company_dwmc.getText().toString().trim()).contains("*")) {
                        Toast.makeText(context, "单位名称包含非法字符！", Toast.LENGTH_LONG).show();
                        break;
                    } else if (BlackList.filterWZ(et_company_dwmc.getText().toString().trim()).contains("*")) {
                        Toast.makeText(context, "单位名称包含非法文字！", Toast.LENGTH_LONG).show();
                        break;
                    } else if (BlackList.filterFH(et_company_dwfr.getText().toString().trim()).contains("*")) {
                        Toast.makeText(context, "法人名称包含非法字符！", Toast.LENGTH_LONG).show();
                        break;
                    } else if (BlackList.filterWZ(et_company_dwfr.getText().toString().trim()).contains("*")) {
                        Toast.makeText(context, "法人名称包含非法文字！", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Text fields are trimmed. The image pairs are sent as four separate keys, not
                    // as the joined form kept locally.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("openid", application.openID);
                    map.put("dwmc", et_company_dwmc.getText().toString().trim());
                    map.put("dwfr", et_company_dwfr.getText().toString().trim());
                    map.put("qydmz", et_company_qydmz.getText().toString().trim());
                    map.put("gsxxdz", et_company_gsdz.getText().toString().trim());
                    map.put("dwsm", et_company_dwsm.getText().toString().trim());
                    map.put("hybh", hybh);
                    map.put("yyzztp1", ima_yyzz1);
                    map.put("yyzztp2", ima_yyzz2);
                    map.put("frsfztp1", ima_frsfz1);
                    map.put("frsfztp2", ima_frsfz2);
                    map.put("jwd", jwd);

                    show();
                    // The anonymous Runnable can only capture a final local, hence this copy of
                    // the request map.
                    final Map<String, Object> map2 = map;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            /********************** 向服务器发送请求 ************************************/
                            callBackServer(new ServerDateBack() {

                                @Override
                                public void dateBack(List<Map<String, Object>> list) {
                                    // 保存单位信息到本地
                                    YG_CompanyInfoDao companyInfoDao = new YG_CompanyInfoDao(context);
                                    // The local record is rebuilt from the current view text, not
                                    // from map2. Edits made after tapping submit would therefore
                                    // be saved.
                                    Information information = new Information();
                                    // 获取返回信息中的雇主信息表的ID
                                    information.setId(list.get(0).get("id").toString());
                                    information.setDwmc(et_company_dwmc.getText().toString().trim());
                                    information.setHybh(hybh);
                                    information.setDwfr(et_company_dwfr.getText().toString().trim());
                                    information.setQydmz(et_company_qydmz.getText().toString().trim());
                                    information.setgSxxdz(et_company_gsdz.getText().toString().trim());
                                    information.setJwd(jwd);
                                    information.setDwsm(et_company_dwsm.getText().toString().trim());
                                    // Joining with a space here is the reverse of the split in
                                    // processLogic, so the pair round-trips through local storage.
                                    information.setYyzztp(ima_yyzz1 + " " + ima_yyzz2);
                                    information.setFrSfztp(ima_frsfz1 + " " + ima_frsfz2);
                                    // This uses the record count taken when the screen loaded, not
                                    // a fresh query.
                                    if (companyList.size() > 0) {

                                        companyInfoDao.update(information);

                                    } else {

                                        companyInfoDao.add(information);
                                    }

                                    // Sets information_id to the returned id on the yg_user row or
                                    // rows whose openid matches the current user.
                                    Map<String, Object> setMap = new HashMap<String, Object>();
                                    Map<String, Object> whereMap = new HashMap<String, Object>();
                                    setMap.put("information_id", list.get(0).get("id").toString());
                                    whereMap.put("openid", application.openID);

                                    // 更新用户信息到本地
                                    callUpdateLocal("yg_user", setMap, whereMap);

                                    handler.sendEmptyMessage(0);
                                    Intent intent = new Intent(EmployerCompanyActivity.this.context,
                                            NaviPersonActivity.class);

                                    startActivity(intent);

                                    // Finishing removes this form from the back stack, so Back
                                    // from NaviPersonActivity does not return here.
                                    finish();

                                }

                            }, map2, UrlConstant.URL_YG_COMPANY);
                        }

                    }).start();

                } else {
                    Toast.makeText(context, "单位名称不能为空", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.linearLayout_company_map:
                // The current address text is passed so the map screen can show it. Request code 1
                // matches the case that reads gsdz and jwd back.
                Intent intent = new Intent(context, EmployerCompanyMapActivity.class);
                intent.putExtra("gsdz", et_company_gsdz.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;

            case R.id.linearLayout_company_yyzz:
                Intent yyzz = new Intent(context, EmployerCompanyYYZZActivity.class);
                startActivityForResult(yyzz, 2);
                break;

            case R.id.linearLayout_company_frsfz:
                Intent frsfz = new Intent(context, EmployerCompanyFRSFZActivity.class);
                startActivityForResult(frsfz, 3);
                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes hyList directly, relying on the adapter being built from
        // the same order.
        hybh = (String) hyList.get(position).get("hybh");

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and only a non-null Intent is handled. A child closed with Back
        // and no result leaves every field unchanged.
        if (data != null) {
            switch (requestCode) {

                case 1:
                    et_company_gsdz.setText(data.getStringExtra("gsdz"));
                    // getStringExtra gives null when the extra is absent, as in the map screen's
                    // dialog-confirm path, so jwd can become null here.
                    jwd = data.getStringExtra("jwd");
                    break;
                case 2:
                    // Both image extras replace the current values. The label is shown without
                    // checking whether they are empty.
                    ima_yyzz1 = data.getStringExtra("ima_company_yyzz1");
                    ima_yyzz2 = data.getStringExtra("ima_company_yyzz2");
                    tt_value_yyzz.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    ima_frsfz1 = data.getStringExtra("ima_company_frsfz1");
                    ima_frsfz2 = data.getStringExtra("ima_company_frsfz2");
                    tt_value_frsfz.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                    break;

            }

        }

    }

}

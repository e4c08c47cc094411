/*
 * Screen where an employer adds a work type to a locally stored project. The user picks the
 * project, then an industry, then a work type under that industry, and enters pay, head count and
 * an sxzz field that is not required. The project spinner is filled from the local yg_institute
 * rows and preselected to the name passed in as extra "one". Choosing an industry reloads the
 * work-type spinner from WorkTypeDao, and the selections are tracked in institute_id and gzbh.
 * Submitting sends these to the server on a background thread; on reply it stores the row locally
 * with its server id, sets result 2 and finishes.
 */
package com.fc.ld;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fc.ld.adapter.EmployerCreateProjectTypeAdapter;
import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.WorkTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主新建工程工种
 */
public class EmployerCreateProjectTypeActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private EmployerCreateProjectTypeAdapter employerProjectTypeAdapter;
    private Spinner sr_company_project_type_create_gcmc, sr_company_project_type_create_hy, sr_company_project_type_create_gz;
    private EditText edit_XZ, edit_SXRS, edit_SXZZ;
    private Button btn_project_type_create_submit;
    private Context context;
    /**
     * listMap holds the single row saved after a submit, and instituteListMap holds the local
     * project rows shown in the first spinner.
     */
    private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>(), instituteListMap;
    private List<Map<String, Object>> hylist, gzList;
    private WorkTypeDao workTypeDao;
    private TeamIndustry hyProfession;
    private TeamProfession gzProfession;
    /**
     * Values sent on submit; institute_id and gzbh stay empty until the preselection or a spinner
     * callback sets them.
     */
    private String institute_id = "", gzbh = "", hybh = "", gcmc = "";

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gz_company_project_type_create);
        setTitle("设置工种");
        setHeadRightVisibility(View.VISIBLE);
        setHeadRightText("确定");
        setLoadNavi(false);
        context = this;
        instituteListMap = new ArrayList<Map<String, Object>>();
        workTypeDao = new WorkTypeDao(context);
        // Project name used in processLogic to preselect the matching project row.
        gcmc = getIntent().getStringExtra("one");
    }

    @Override
    protected void onHeadRightButton(View view) {
        super.onHeadRightButton(view);
        // The header confirm button runs the same validation and submission as the submit button.
        btn_project_type_create_submit.performClick();
    }

    @Override
    public void findViewById() {
        edit_XZ = (EditText) findViewById(R.id.edit_XZ);
        edit_SXRS = (EditText) findViewById(R.id.edit_SXRS);
        edit_SXZZ = (EditText) findViewById(R.id.edit_SXZZ);
        sr_company_project_type_create_gcmc = (Spinner) findViewById(R.id.sr_company_project_type_create_gcmc);
        btn_project_type_create_submit = (Button) findViewById(R.id.btn_project_type_create_submit);
        sr_company_project_type_create_hy = (Spinner) findViewById(R.id.sr_company_project_type_create_hy);
        sr_company_project_type_create_gz = (Spinner) findViewById(R.id.sr_company_project_type_create_gz);
    }

    @Override
    public void processLogic() {
        // Reads every local project row, using an empty filter map, for the project spinner.
        instituteListMap = callQueryLocal("yg_institute", new HashMap<String, Object>());
        for (int i = 0; i < instituteListMap.size(); i++) {
        }
        employerProjectTypeAdapter = new EmployerCreateProjectTypeAdapter(context, instituteListMap);
        sr_company_project_type_create_gcmc.setAdapter(employerProjectTypeAdapter);
        hylist = workTypeDao.findAllHY();
        // Picks the first row whose gcmc equals the passed name; with no match, institute_id stays
        // empty until the spinner reports a selection.
        for (int i = 0; i < instituteListMap.size(); i++) {
            if (instituteListMap.get(i).get("gcmc").equals(gcmc)) {
                institute_id = (String) instituteListMap.get(i).get("id");
                sr_company_project_type_create_gcmc.setSelection(i, true);
                break;
            }
        }
        // The industry spinner is filled only when the DAO returns a list; the work-type spinner
        // stays empty until an industry is selected.
        if (hylist != null) {
            hyProfession = new TeamIndustry(this, hylist);
            sr_company_project_type_create_hy.setAdapter(hyProfession);
        }
    }

    @Override
    public void setListener() {
        btn_project_type_create_submit.setOnClickListener(this);
        sr_company_project_type_create_hy.setOnItemSelectedListener(this);
        sr_company_project_type_create_gz.setOnItemSelectedListener(this);
        sr_company_project_type_create_gcmc.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        switch (parent.getId()) {
            case R.id.sr_company_project_type_create_gcmc:
                // Spinner items are the yg_institute maps, so the item's id is the project id.
                institute_id = ((Map<String, Object>) parent.getItemAtPosition(position)).get("id").toString();
                break;
            case R.id.sr_company_project_type_create_hy:
                // Work types are looked up by the chosen industry's hybh, and the work-type
                // spinner gets a new adapter each time the industry changes.
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("hybh", ((Map<String, Object>) parent
                        .getItemAtPosition(position)).get("hybh"));
                // gzbh takes the industry code here and keeps it until the work-type spinner
                // reports a selection.
                gzbh = ((Map<String, Object>) parent.getItemAtPosition(position)).get("hybh").toString();
                gzList = workTypeDao.findByCodeGZ(maps.get("hybh")
                        .toString());
                gzProfession = new TeamProfession(this, gzList);
                sr_company_project_type_create_gz
                        .setAdapter(gzProfession);
                break;
            case R.id.sr_company_project_type_create_gz:    //工种编号
                gzbh = ((Map<String, Object>) parent.getItemAtPosition(position)).get("gzbh").toString();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_project_type_create_submit:
                // Pay and head count must not be blank, while sxzz may be empty; all three are
                // sent untrimmed.
                if (edit_XZ.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "薪资不能为空！", Toast.LENGTH_LONG).show();
                } else if (edit_SXRS.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "所需人数不能为空！", Toast.LENGTH_LONG).show();
                } else {
                    final Map<String, Object> map = new HashMap<String, Object>();
                    map.put("institute_id", institute_id);
                    map.put("xz", edit_XZ.getText().toString());
                    map.put("sxrs", edit_SXRS.getText().toString());
                    map.put("sxzz", edit_SXZZ.getText().toString());
                    map.put("gzbh", gzbh);
                    show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            callBackServer(new ServerDateBack() {
                                @Override
                                public void dateBack(final List<Map<String, Object>> data) {
                                    // The reply is handled on the UI thread, since the handling
                                    // shows a Toast and finishes the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // listMap is cleared so the local save receives only
                                            // this row, with the server id taken from the first
                                            // returned row.
                                            listMap.clear();
                                            map.put("id", data.get(0).get("id").toString());
                                            listMap.add(map);
                                            callSaveLocal("YG_INSTITUTE_WORK", listMap);
                                            Toast.makeText(context, "创建成功", Toast.LENGTH_LONG).show();
                                            handler.sendEmptyMessage(0);
                                            // Result code 2 tells the caller that a work type was
                                            // created.
                                            setResult(2);
                                            finish();
                                        }
                                    });
                                }
                            }, map, UrlConstant.URL_YG_CREATE_PROJECT_WORK);
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes without setting a result; any other key returns false without calling
            // super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }
}

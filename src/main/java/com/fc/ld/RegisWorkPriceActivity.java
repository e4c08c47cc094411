/*
 * Lets a worker pick an industry and a trade from two cascading spinners and shows the prices
 * already recorded for that pair. Choosing an industry stores hybh and loads its trades into the
 * second spinner; choosing a trade stores gzbh and loads the existing prices into the labels.
 * Submitting validates the inputs and refuses a pair already stored locally. It then scales each
 * price, posts the record and, on the reply, saves it to the local GR_PRICE table with the
 * server's ID. The shared dateMaps is cleared and reused for both the price lookup and the save.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.GR_Price;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置员工的工种价格
 *
 * <br>
 */
public class RegisWorkPriceActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Sent under info.rgjg on submit.
     */
    private EditText edit_price_ri; // 日工价格输入
    /**
     * Sent under info.jg on submit.
     */
    private EditText edit_price_shi;
    /**
     * Sent under info.bhjg on submit.
     */
    private EditText edit_price_baohuo;
    /**
     * Sent under info.jjgzjg on submit.
     */
    private EditText edit_price_ping;
    private TextView tv_workprice_ri;//缓存中日工价格显示
    private TextView tv_workprice_shi;//时工价格显示
    private TextView tv_workprice_baohuo;//包工价格显示
    /**
     * Filled from key "1" of the price lookup; tv_workprice_shi and tv_workprice_ri take keys "2"
     * and "3", and tv_workprice_baohuo is not filled by the lookup.
     */
    private TextView tv_workprice_jj;//计价工工计价格显示
    private Button btn_workprice_submit; // 价格提交

    private Spinner spinner_teamsetting_update_tdhy; // 行业下拉框
    private Spinner spinner_teamsetting_update_tdgz; // 工种下拉框
    private TeamIndustry hyProfession; // 行业适配器
    private TeamProfession gzProfession;
    /**
     * Industry rows for the first spinner; each row's "hybh" is read when it is selected.
     */
    private List<Map<String, Object>> lists;
    private List<Map<String, Object>> gzList;
    /**
     * Accumulates submitted records and is passed whole to callSaveLocal after each server reply.
     */
    private List<Map<String, Object>> priceList;
    private LDApplication application;
    /**
     * Shared parameter map: the trade lookup fills it with openid, hybh and gzbh, and submit
     * rebuilds it as the record to upload and store. Both clear it first.
     */
    private Map<String, Object> dateMaps;
    /**
     * Code of the current industry; empty until the spinner reports a choice, and submit sends
     * whatever it holds.
     */
    private String hybh = "";
    private String gzbh = "";
    /**
     * Added to the number of local GR_PRICE rows read before the save; when the sum reaches 4, the
     * limit branch runs.
     */
    private int count = 1;

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_regis_workprice);
        application = (LDApplication) getApplication();
        setTitle("设置工种价格");
        setHeadRightVisibility(View.VISIBLE);
        setHeadRightText("保存");
        setLoadNavi(false);
        setPageName(getClass().getName());
    }


    @Override
    protected void onHeadRightButton(View v) {
        super.onHeadRightButton(v);
        // Header 保存 reuses the submit button's onClick.
        btn_workprice_submit.performClick();
    }

    @SuppressLint("CutPasteId")
    @Override
    public void findViewById() {
        edit_price_ri = (EditText) findViewById(R.id.edit_price_ri);
        edit_price_shi = (EditText) findViewById(R.id.edit_price_shi);
        edit_price_baohuo = (EditText) findViewById(R.id.edit_price_baohuo);
        edit_price_ping = (EditText) findViewById(R.id.edit_price_ping);
        tv_workprice_ri = (TextView) findViewById(R.id.tv_workprice_ri);
        tv_workprice_shi= (TextView) findViewById(R.id.tv_workprice_shi);
        tv_workprice_baohuo = (TextView) findViewById(R.id.tv_workprice_baohuo);
        tv_workprice_jj = (TextView) findViewById(R.id.tv_workprice_jj);
        btn_workprice_submit = (Button) findViewById(R.id.btn_workprice_submit);
        // The industry spinner is bound to spin_WorkType and the trade spinner to
        // spin_EmployeeType; onItemSelected dispatches on these ids.
        spinner_teamsetting_update_tdhy = (Spinner) findViewById(R.id.spin_WorkType);
        spinner_teamsetting_update_tdgz = (Spinner) findViewById(R.id.spin_EmployeeType);
    }

    @Override
    public void processLogic() {

        dateMaps = new HashMap<String, Object>();
        priceList = new ArrayList<Map<String, Object>>();
        // 加载行业数据
        callBackServer(new ServerDateBack() {
            @Override
            public void dateBack(List<Map<String, Object>> list) {
                // Stores the industry rows used by the adapter built after this call.
                lists = list;
            }
        }, null, UrlConstant.URL_GETHY_WORK);
        // 行业数据加载适配器
        hyProfession = new TeamIndustry(this, lists);
        // 给上层行业下拉框加载适配器
        spinner_teamsetting_update_tdhy.setAdapter(hyProfession);
    }

    @Override
    public void setListener() {
        btn_workprice_submit.setOnClickListener(this);
        // 添加Spinner事件
        spinner_teamsetting_update_tdhy.setOnItemSelectedListener(this);
        spinner_teamsetting_update_tdgz.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Supplies the key names, such as worktypeId and openId, used in the request maps.
        GR_Price info = new GR_Price();
        switch (arg0.getId()) {
            case R.id.spin_WorkType: {
                // 动态加载工种
                Map<String, Object> maps = new HashMap<String, Object>();
                // The request key info.worktypeId carries the selected industry's hybh.
                maps.put(info.worktypeId, (((Map) (arg0.getItemAtPosition(arg2)))
                        .get("hybh")));
                // Kept for the price lookup and submit; a row without "hybh" throws
                // NullPointerException here.
                hybh = ((Map) (arg0.getItemAtPosition(arg2))).get("hybh").toString();
                callBackServer(new ServerDateBack() {
                    @Override
                    public void dateBack(List<Map<String, Object>> list) {
                        gzList = list;
                    }
                }, maps, UrlConstant.URL_GETZD_WORK);

                // 工种数据加载适配器
                gzProfession = new TeamProfession(this, gzList);
                // 为工种下拉框添加适配器
                spinner_teamsetting_update_tdgz.setAdapter(gzProfession);

            }
            break;
            /**
             * 根据所选择的条件进行同类匹配
             *
             */
            case R.id.spin_EmployeeType: {
                // Kept for submit; a row without "gzbh" throws NullPointerException.
                gzbh = ((Map<?, ?>) arg0.getItemAtPosition(arg2)).get("gzbh")
                        .toString();
                // Clearing drops price fields left from an earlier submit, so only openid, hybh
                // and gzbh are sent.
                dateMaps.clear();
                dateMaps.put(info.openId, application.openID);
                dateMaps.put("hybh", hybh);
                dateMaps.put("gzbh", gzbh);
                callBackServer(new ServerDateBack() {
                    @Override
                    public void dateBack(List<Map<String, Object>> list) {
                        // Only the first reply row is read. A value of "0" shows 暂无, and any other
                        // value gets a ￥ suffix, so "150" becomes "150￥". An empty reply leaves
                        // the labels unchanged.
                        if(list.size()>0){
                            if(list.get(0).get("1").toString().trim().equals("0")){
                                tv_workprice_jj.setText("暂无");
                            }else{
                                tv_workprice_jj.setText(list.get(0).get("1").toString()+"￥");
                            }
                            if(list.get(0).get("2").toString().trim().equals("0")){
                                tv_workprice_shi.setText("暂无");
                            }else{
                                tv_workprice_shi.setText(list.get(0).get("2").toString()+"￥");
                            }
                            if(list.get(0).get("3").toString().trim().equals("0")){
                                tv_workprice_ri.setText("暂无");
                            }else{
                                tv_workprice_ri.setText(list.get(0).get("3").toString()+"￥");
                            }
                        }
                    }
                }, dateMaps, UrlConstant.URL_REGIS_WORK_PRICE);
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Blocks only when all four inputs are blank; one filled price lets the save proceed, with the
     * blank ones stored as empty strings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_workprice_submit: {
                // 空值判断
                if (edit_price_ri.getText().toString().trim().equals("")
                        && edit_price_shi.getText().toString().trim().equals("")
                        && edit_price_baohuo.getText().toString().trim()
                        .equals("")
                        && edit_price_ping.getText().toString().trim()
                        .equals("")) {
                    Toast.makeText(this, "价格不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    // 保存本地
                    GR_Price info = new GR_Price();
                    dateMaps.clear();
                    dateMaps.put("hybh", hybh);
                    dateMaps.put("gzbh", gzbh);
                    dateMaps.put("openid", application.openID);
                    // A local row matching this openid, industry and trade means the pair already
                    // has prices, so the save is refused.
                    final List<Map<String, Object>> oldPriceLists = callQueryLocal("GR_PRICE", dateMaps);
                    // All local price rows, read before the save, feed the limit check in the
                    // reply handler.
                    final List<Map<String, Object>> priceLists = callQueryLocal("GR_PRICE", new HashMap<String, Object>());
                    if(oldPriceLists!=null&&oldPriceLists.size()>0){
                        Toast.makeText(RegisWorkPriceActivity.this,"不能有同行业同工种",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 持久化上传
                    if (!edit_price_ri.getText().toString().equals("")) {
                        // Prices are stored scaled by 1000000, so "150" becomes 150000000L. Text
                        // that is not a whole number makes parseLong throw NumberFormatException.
                        dateMaps.put(info.rgjg, Long.parseLong(edit_price_ri.getText().toString().trim()) * 1000000);
                    } else {
                        dateMaps.put(info.rgjg, "");
                    }
                    if (!edit_price_baohuo.getText().toString().equals("")) {
                        dateMaps.put(info.bhjg, Long.parseLong(edit_price_baohuo.getText().toString().trim()) * 1000000);
                    } else {
                        dateMaps.put(info.bhjg, "");
                    }
                    if (!edit_price_shi.getText().toString().equals("")) {
                        dateMaps.put(info.jg, Long.parseLong(edit_price_shi.getText().toString().trim()) * 1000000);
                    } else {
                        dateMaps.put(info.jg, "");
                    }
                    if (!edit_price_ping.getText().toString().equals("")) {
                        dateMaps.put(info.jjgzjg, Long.parseLong(edit_price_ping.getText().toString().trim()) * 1000000);
                    } else {
                        dateMaps.put(info.jjgzjg, "");
                    }
                    show();
                    // 持久化上传
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBackServer(new ServerDateBack() {
                                        @Override
                                        public void dateBack(List<Map<String, Object>> list) {
                                            // The reply's first row must carry the server-assigned
                                            // "ID", which is copied into the record as "id" before
                                            // the local save; an empty reply throws
                                            // IndexOutOfBoundsException.
                                            dateMaps.put("id", list.get(0).get("ID"));
                                            priceList.add(dateMaps);
                                            // 保存数据到本地数据库
                                            callSaveLocal("GR_PRICE", priceList);
                                            if (priceLists != null) {
                                                // With count at 1, three rows existing before the
                                                // save give 3 + 1 = 4. In that case the limit toast
                                                // shows, UploadDataActivity opens and this screen
                                                // finishes; otherwise only the handler message is
                                                // sent. The continue dialog is requested in both
                                                // cases.
                                                if (priceLists.size() + count == 4) {
                                                    Toast.makeText(RegisWorkPriceActivity.this, "工种设置上限！", Toast.LENGTH_SHORT).show();
                                                    handler.sendEmptyMessage(0);
                                                    Intent intent = new Intent(RegisWorkPriceActivity.this, UploadDataActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    handler.sendEmptyMessage(0);
                                                }
                                                showDialog(RegisWorkPriceActivity.this, "继续添加", "是否继续添加工种？");
                                            }
                                        }
                                    }, dateMaps, UrlConstant.URL_GR_ADDPRICE);
                                }
                            });
                        }
                    }).start();
                }
                break;
            }
        }
    }

    private AlertDialog.Builder alerBuilder;

    /**
     * 确定 restarts this screen with FLAG_ACTIVITY_CLEAR_TOP to enter another trade. 取消 shows a hint
     * and opens MainNaviMenuActivity the same way. Both finish the current instance.
     */
    private void showDialog(Context context, String s, String msg) {
        // 设置Builder的标题、內容
        alerBuilder = new AlertDialog.Builder(this);
        alerBuilder.setTitle(s);
        alerBuilder.setMessage(msg);
        alerBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        Intent intent = new Intent(RegisWorkPriceActivity.this, RegisWorkPriceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

        alerBuilder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(RegisWorkPriceActivity.this, "在待工设定中可设置多个工种哦", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegisWorkPriceActivity.this, MainNaviMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
        alerBuilder.show();
    }
}

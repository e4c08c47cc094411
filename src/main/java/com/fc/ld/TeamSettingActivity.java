/*
 * Shows the settings page of a team, or of an alliance when application.role is "2", and lets the
 * member edit fields, dissolve the group or leave it. processLogic starts UpdateTextTask, which
 * fetches the team record off the main thread and stores it in shared fields (lists, cyzw,
 * memberId, tddj, tdqz). Its onPostExecute then fills the views and attaches the click listeners,
 * so clicks are handled only after a load has put those fields in place. onClick opens editor
 * screens with startActivityForResult, and onActivityResult writes each returned "content" into
 * the matching view by resultCode. onPause and onStart reload the record after the page has been
 * paused, and showDialog confirms dissolving or leaving depending on tctdFlag.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Team;
import com.fc.ld.manager.TeamManager;
import com.fc.ld.utils.RongLian_Group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 团队设置
 */
public class TeamSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Banner image of the group; its click opens the banner editor only when cyzw is above 2.
     */
    private ImageView image_teamsetting_tx;
    private TextView tv_teamsetting_tx;

    /**
     * Label views keep the layout's team wording unless onPostExecute switches them to alliance
     * wording for role "2".
     */
    private TextView tv_team_setting_label_tdmc;
    private TextView tv_team_setting_label_tdnc;
    private TextView tv_team_setting_label_tdcy;
    private TextView tv_team_setting_label_tdjf;
    private TextView tv_team_setting_label_tddj;
    private TextView tv_team_setting_label_tdgz;
    private TextView tv_team_setting_label_tdsm;

    /**
     * Value views are filled from lists.get(0) in onPostExecute and are overwritten by editor
     * results in onActivityResult.
     */
    private TextView tv_team_setting_value_tdmc;
    private RelativeLayout relativeLayout_team_setting_label_tdmc;
    private TextView tv_team_setting_value_tdnc;
    private TextView tv_team_setting_value_tdcy;
    private TextView tv_team_setting_value_tdjf;
    private TextView tv_team_setting_value_tdvipdj;
    private TextView tv_team_setting_value_tddj;
    /**
     * Shows the xydj level from the record as stars, mapped in onPostExecute.
     */
    private RatingBar ratingbar_team_setting_value_tdxydj;
    private TextView tv_team_setting_value_tdgz;
    private TextView tv_team_setting_value_tdsm;
    private RelativeLayout relativeLayout_team_setting_label_tdnc;
    private RelativeLayout relativeLayout_team_setting_label_tdcy;
    private RelativeLayout relativeLayout_team_setting_label_tdjf;
    private RelativeLayout relativeLayout_team_setting_label_tdvipdj;
    private RelativeLayout relativeLayout_team_setting_label_tddj;
    private RelativeLayout relativeLayout_team_setting_label_tdxydj;
    private RelativeLayout relativeLayout_team_setting_label_tdgz;
    private RelativeLayout relativeLayout_team_setting_label_tdsm;
    private Button btn_jstd;
    /**
     * Its text and tctdFlag are set together in onPostExecute, so the label always matches the
     * action the dialog will run.
     */
    private Button btn_jstd_dialog;

    /**
     * Recreated on every showDialog call, so no state carries over between dialogs.
     */
    private AlertDialog.Builder alerBuilder;
    private Context context;
    private LDApplication application;
    private RongLian_Group rongLian_Group;

    String[] titleArray;
    /**
     * Its fields are used only as the keys for reading values out of lists.get(0).
     */
    Team team = new Team();

    // 获取参数
    String teamID;
    /**
     * Member position code as a numeric string from the server record, parsed with Integer.valueOf
     * on every gated click; a value above 1 allows editing the name and work type, above 2 also
     * the banner and description.
     */
    String cyzw;
    /**
     * Banner key, built by string concatenation in doInBackground, so it is never null after a
     * load.
     */
    String tdqz;
    String tddj;
    String tdnc;
    String tdgz;
    String tdsm;
    /**
     * Sent as member_id when leaving the group.
     */
    String memberId;
    /**
     * Last "content" extra returned by an editor screen.
     */
    String resultContent;
    /**
     * Server response for the settings query; only element 0 is ever read, so it must be non-empty
     * after a load.
     */
    List<Map<String, Object>> lists;

    private TeamManager groupManager;// 团队业务操作对象

    List<Map<String, Object>> tdcyList = new ArrayList<Map<String, Object>>();
    int j = 0;
    /**
     * Set in onPostExecute from application.cyzw and read by both onClick and the dialog's
     * positive button.
     */
    private String tctdFlag = "1";// 《1》表示该成员为团长，可以解散团队，《2》表示该成员不是团长，只能退出团队

    /**
     * Stays false until the first onPause, so onStart reloads only after the page has been paused
     * at least once, for example while an editor was open.
     */
    private boolean isnew;

    @Override
    public void loadLayoutView() {// 加载布局
        setContentView(R.layout.activity_team_setting);
        setLoadNavi(false);
        setPageName(getClass().getName());
        application = (LDApplication) getApplication();
        context = this;
        groupManager = new TeamManager();
    }

    @Override
    protected void onHeadLeftButton(View v) {// 处理导航栏返回按钮事件
        finish();
    }

    @Override
    public void findViewById() {// 布局控件或者对象的查找
        tv_team_setting_label_tdmc = (TextView) findViewById(R.id.tv_team_setting_label_tdmc);
        tv_team_setting_label_tdnc = (TextView) findViewById(R.id.tv_team_setting_label_tdnc);
        tv_team_setting_label_tdcy = (TextView) findViewById(R.id.tv_team_setting_label_tdcy);
        tv_team_setting_label_tddj = (TextView) findViewById(R.id.tv_team_setting_label_tddj);
        tv_team_setting_label_tdjf = (TextView) findViewById(R.id.tv_team_setting_label_tdjf);
        tv_team_setting_label_tdgz = (TextView) findViewById(R.id.tv_team_setting_label_tdgz);
        tv_team_setting_label_tdsm = (TextView) findViewById(R.id.tv_team_setting_label_tdsm);
        tv_team_setting_value_tdmc = (TextView) findViewById(R.id.tv_team_setting_value_tdmc);
        relativeLayout_team_setting_label_tdmc = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdmc);

        tv_team_setting_value_tdnc = (TextView) findViewById(R.id.tv_team_setting_value_tdnc);
        tv_team_setting_value_tdcy = (TextView) findViewById(R.id.tv_team_setting_value_tdcy);
        tv_team_setting_value_tdvipdj = (TextView) findViewById(R.id.tv_team_setting_value_tdvipdj);
        relativeLayout_team_setting_label_tdnc = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdnc);
        relativeLayout_team_setting_label_tdcy = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdcy);
        relativeLayout_team_setting_label_tdvipdj = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdvipdj);

        tv_team_setting_value_tddj = (TextView) findViewById(R.id.tv_team_setting_value_tddj);
        relativeLayout_team_setting_label_tddj = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tddj);

        ratingbar_team_setting_value_tdxydj = (RatingBar) findViewById(R.id.ratingbar_team_setting_value_tdxydj);
        relativeLayout_team_setting_label_tdxydj = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdxydj);

        tv_team_setting_value_tdjf = (TextView) findViewById(R.id.tv_team_setting_value_tdjf);
        relativeLayout_team_setting_label_tdjf = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdjf);

        tv_team_setting_value_tdgz = (TextView) findViewById(R.id.tv_team_setting_value_tdgz);
        relativeLayout_team_setting_label_tdgz = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdgz);

        tv_team_setting_value_tdsm = (TextView) findViewById(R.id.tv_team_setting_value_tdsm);
        relativeLayout_team_setting_label_tdsm = (RelativeLayout) findViewById(R.id.relativeLayout_team_setting_label_tdsm);

        btn_jstd_dialog = (Button) findViewById(R.id.btn_jstd_dialog);

        image_teamsetting_tx = (ImageView) findViewById(R.id.image_teamsetting_tx);
        tv_teamsetting_tx = (TextView) findViewById(R.id.tv_teamsetting_tx);

    }

    // 获取回调的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data means the editor closed without sending anything back, so no view changes;
        // resultCode 0 is the platform's RESULT_CANCELED value and is treated as a name update
        // only because data is present.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Assumes the returned intent carries extras; the editors send the new text under
            // "content".
            resultContent = data.getExtras().getString("content");
            switch (resultCode) {
                case 0:
                    // 团队名称
                    tv_team_setting_value_tdmc.setText(resultContent);// 将返回值赋值给名称
                    // The page title always shows the current group name, so it follows the name
                    // edit.
                    setTitle(resultContent);
                    break;
                case 1:
                    // 团队昵称
                    tv_team_setting_value_tdnc.setText(resultContent);// 将返回值赋值给昵称
                    break;
                case 2:
                    callBackServer(new ServerDateBack() {
                        @Override
                        public void dateBack(List<Map<String, Object>> list) {
                            for (Map<String, Object> map : list) {
                                if (map.get("flag") == null) {
                                    list.get(0).put("content", "resulttdsm");
                                    ((View) list).invalidate();
                                }
                            }
                        }
                    }, null, "URL");
                    break;

                // Result codes 7 and 8 match the "order" values and request codes used for the
                // work type and description editors in onClick.
                case 7:
                    // 团队工种
                    tv_team_setting_value_tdgz.setText(resultContent);// 将返回值赋值给工种
                    break;
                case 8:
                    // 团队说明
                    tv_team_setting_value_tdsm.setText(resultContent);// 将返回值赋值给说明
                    break;
                case 9:
                    // 头像
                    image_teamsetting_tx.setBackgroundResource((Integer) SystemConstant.tdqzMap.get(data.getExtras().getString("tdqz")));
                    break;
            }
        }
    }

    @Override
    public void processLogic() {
        // Each call starts a new UpdateTextTask, and with it a fresh server load.
        update();
    }

    @Override
    public void setListener() {
    }

    // 按钮监听事件
    @Override
    public void onClick(View v) {
        // This shared intent targets the generic editor used for name and nickname; the "order"
        // extra tells it which field is being edited and equals the request code used.
        Intent intent = new Intent(TeamSettingActivity.this, TeamSettingUpdateActivity.class);
        switch (v.getId()) {
            case R.id.image_teamsetting_tx:
                //根据成员职务，显示不同的操作
                if (Integer.valueOf(cyzw) > 2) {
                    Intent mIntent = new Intent(TeamSettingActivity.this, TeamSettingUpdateTDQZActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("teamid", teamID);
                    mBundle.putString("tddj", tddj);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 1);
                }
                break;
            case R.id.relativeLayout_team_setting_label_tdmc:
                // Name editing needs a position above 1, so cyzw "1" ignores the click.
                if (Integer.valueOf(cyzw) > Integer.valueOf(1)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tdmc", tv_team_setting_value_tdmc.getText().toString().trim());
                    bundle.putString("order", "0");
                    bundle.putString("team_id", teamID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.relativeLayout_team_setting_label_tdnc:
                // 团队昵称
                Bundle bundle = new Bundle();
                bundle.putString("tdnc", tv_team_setting_value_tdnc.getText().toString().trim());
                bundle.putString("order", "1");
                bundle.putString("team_id", teamID);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.relativeLayout_team_setting_label_tdcy:
                // 团队成员
                Intent intent1 = new Intent(TeamSettingActivity.this, TeamMemberActivity.class);
                // Opens the member list with request code 3, which onActivityResult does not
                // handle.
                startActivityForResult(intent1, 3);
                break;
            case R.id.relativeLayout_team_setting_label_tdgz:
                if (Integer.valueOf(cyzw) > Integer.valueOf(1)) {
                    // 团队工种
                    Intent intenttdgz = new Intent(TeamSettingActivity.this, TeamSettingUpdateTDGZActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("tdgz", tv_team_setting_value_tdgz.getText().toString().trim());
                    bundle3.putString("order", "7");
                    bundle3.putString("team_id", teamID);
                    intenttdgz.putExtras(bundle3);
                    startActivityForResult(intenttdgz, 7);
                }
                break;
            case R.id.relativeLayout_team_setting_label_tdsm:
                // Description editing needs a position above 2, the same rule onPostExecute uses
                // when it attaches this row's listener.
                if (Integer.valueOf(cyzw) > 2) {
                    Intent intents = new Intent(TeamSettingActivity.this, TeamSettingUpdateTDSMActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("tdsm", tv_team_setting_value_tdsm.getText().toString().trim());
                    bundle2.putString("order", "8");
                    bundle2.putString("team_id", teamID);
                    intents.putExtras(bundle2);
                    startActivityForResult(intents, 8);
                }
                break;
            case R.id.btn_jstd_dialog:
                // tctdFlag "1" offers dissolving, anything else offers leaving; role "1" uses team
                // wording and "2" alliance wording, and any other role shows no dialog.
                if (tctdFlag.equals("1")) {
                    if (application.role.equals("1")) {
                        showDialog(this, "解散团队", "您真的要解散此团队吗？");
                    } else if (application.role.equals("2")) {
                        showDialog(this, "解散联盟", "您真的要解散此联盟吗？");
                    }
                } else {
                    if (application.role.equals("1")) {
                        showDialog(this, "退出团队", "您真的要退出此团队吗？");
                    } else if (application.role.equals("2")) {
                        showDialog(this, "退出联盟", "您真的要退出此联盟吗？");
                    }
                }
                break;
        }
    }

    /**
     * 解散，退出团队的确认Dialog
     */
    private void showDialog(Context context, String title, String msg) {
        alerBuilder = new AlertDialog.Builder(TeamSettingActivity.this);
        alerBuilder.setMessage(msg);
        rongLian_Group = new RongLian_Group(context, application);
        // 设置一个PositiveButton
        alerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (tctdFlag.equals("1")) {
                    // dissolveTeam returns the server's raw text, which requestSever turns into a
                    // map; a null result gives an empty map with no flag entry.
                    String result = groupManager.dissolveTeam(teamID);
                    Map<String, Object> requestSever = requestSever(result);
                    // flag=0 表示解散成功
                    if (requestSever.get("flag").equals("0")) {
                        Toast.makeText(context, "解散成功！", Toast.LENGTH_LONG).show();
                        // After a successful dissolve, the group is also deleted through
                        // RongLian_Group, using the phoneuser_id from the loaded record.
                        rongLian_Group.delGroup(lists.get(0).get("phoneuser_id").toString());
                        // 跳转到团队列表页面，由团队列表页面刷新团队列表
                        Intent intent = new Intent(context, TeamActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, "解散失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 退出团队
                    Map<String, String> map = new HashMap<String, String>();
                    // Leaving sends phoneuser_id and member_id to userMoveGroup, and the page
                    // finishes right away without waiting for any outcome, which is why the toast
                    // only says it is in progress.
                    map.put("phoneuser_id", lists.get(0).get("phoneuser_id").toString());
                    map.put("member_id", memberId);
                    Toast.makeText(context, "退出中...", Toast.LENGTH_LONG).show();
                    rongLian_Group.userMoveGroup(map);
                    finish();
                }
            }
        });
        // 设置一个NeutralButton
        alerBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            // Cancel has no action of its own; the dialog just closes.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        // 显示出该对话框
        alerBuilder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page for a reload on its next onStart, so edits made in an editor screen show
        // up when the user comes back.
        isnew = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isnew)
            processLogic();
    }

    /**将服务端的字符转换成Map*/
    private Map<String, Object> requestSever(String result) {
        Map<String, Object> jasonObject;
        if (result == null) {
            jasonObject = new HashMap<String, Object>();
        } else {
            List<String> lst = Arrays.asList(result);
            String str = lst.toString().replace("[", "").replace("]", "");
            jasonObject = JSONObject.fromObject(str);
        }
        return jasonObject;
    }

    /** 刷新页面 */
    private void update() {
        // A new task each time, since an AsyncTask instance can only be executed once.
        UpdateTextTask updateTask = new UpdateTextTask(this);
        updateTask.execute();

    }

    /** 子线程刷新页面数据 */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            // teamID is taken from the application on every load, so it follows the currently
            // selected team.
            teamID = application.teamId;
            map.put("team_id", teamID);
            map.put("openid", application.openID);
            // The lines after this call read lists, so they depend on dateBack having already
            // stored the response by the time callBackServer returns.
            callBackServer(new ServerDateBack() {
                @Override
                public void dateBack(List<Map<String, Object>> list) {
                    lists = list;
                }
            }, map, UrlConstant.URL_SELECT_TEAM_SETTING_INFO);
            // cyzw is read before the placeholder cleanup below runs.
            cyzw = (String) lists.get(0).get(team.cyzw);
            // Values whose string form is "{}" (empty JSON objects) are replaced with "", so those
            // views show blank rather than braces; only values change, not keys, so iterating
            // keySet while doing this is allowed.
            for (Object o : lists.get(0).keySet()) {
                if (("" + lists.get(0).get(o)).equals("{}")) {
                    lists.get(0).put((String) o, "");
                }
            }
            memberId = (String) lists.get(0).get("member_id");
            tddj = (String) lists.get(0).get(team.tddj);
            // Concatenating with "" turns a missing value into the text "null" rather than a null
            // reference.
            tdqz = "" + lists.get(0).get(team.tdqz);
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Values "1" to "9" are halved into stars, e.g. "3" gives 1.5; "10" sets 10; any other
            // value leaves the rating bar unchanged.
            switch ("" + lists.get(0).get("xydj")) {
                case "1":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 0.5);
                    break;
                case "2":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 1.0);
                    break;
                case "3":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 1.5);
                    break;
                case "4":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 2.0);
                    break;
                case "5":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 2.5);
                    break;
                case "6":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 3.0);
                    break;
                case "7":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 3.5);
                    break;
                case "8":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 4.0);
                    break;
                case "9":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 4.5);
                    break;
                case "10":
                    ratingbar_team_setting_value_tdxydj.setRating((float) 10);
                    break;
            }
            // 团队头像信息 start：
            if (tdqz == null || tdqz.equals("") || tdqz.trim().length() <= 0) {
                image_teamsetting_tx.setBackgroundResource(R.drawable.ima_team);
            } else {
                image_teamsetting_tx.setBackgroundResource((Integer) SystemConstant.tdqzMap.get(tdqz));
            }
            // 团队头像信息 end：
            if (application.role.equals("1")) {
            } else if (application.role.equals("2")) {
                tv_teamsetting_tx.setText("联盟旗帜");
                tv_team_setting_label_tdmc.setText("联盟名称");
                tv_team_setting_label_tdnc.setText("联盟老大");
                tv_team_setting_label_tdcy.setText("联盟成员");
                tv_team_setting_label_tddj.setText("联盟等级");
                tv_team_setting_label_tdjf.setText("联盟积分");
                tv_team_setting_label_tdgz.setText("联盟工种");
                tv_team_setting_label_tdsm.setText("联盟说明");
            }
            // Each value is concatenated with "", so a key missing from the record shows as "null"
            // in its view.
            tv_team_setting_value_tdmc.setText("" + lists.get(0).get(team.tdmc));
            setTitle("" + lists.get(0).get(team.tdmc));
            tv_team_setting_value_tdnc.setText("" + lists.get(0).get(team.tdnc));// 设置团队昵称
            tv_team_setting_value_tdcy.setText("" + lists.get(0).get("cysl"));
            tv_team_setting_value_tdvipdj.setText("" + lists.get(0).get(team.vipdj));// 设置团队VIP等级
            tv_team_setting_value_tddj.setText("" + lists.get(0).get(team.tddj));// 设置团队等级
            tv_team_setting_value_tdjf.setText("" + lists.get(0).get(team.tdjf));// 设置团队积分
            tv_team_setting_value_tdgz.setText("" + lists.get(0).get(team.gzlb));// 设置团队工种
            tv_team_setting_value_tdsm.setText("" + lists.get(0).get(team.tdsm));// 设置团队说明

            // The description row's listener is attached only for positions above 2, and onClick
            // checks the same rule again.
            if (Integer.valueOf(cyzw) > 2) {
                // 团队说明
                relativeLayout_team_setting_label_tdsm.setOnClickListener(TeamSettingActivity.this);
            }

            // The captain test uses application.cyzw, not the cyzw loaded from the record: "4"
            // means captain and gets the dissolve button with tctdFlag "1", and any other value
            // gets the leave button with tctdFlag "2".
            String bindjob = application.cyzw;
            if (bindjob.equals("4")) {
                setHeadRightVisibility(View.VISIBLE);
                // 团长IsCaptain
                if (application.role.equals("1")) {
                    btn_jstd_dialog.setText("解散团队");
                } else if (application.role.equals("2")) {
                    btn_jstd_dialog.setText("解散联盟");
                }
                tctdFlag = "1";
            } else {
                setHeadRightVisibility(View.VISIBLE);
                if (application.role.equals("1")) {
                    btn_jstd_dialog.setText("退出团队");
                } else if (application.role.equals("2")) {
                    btn_jstd_dialog.setText("退出联盟");
                }
                tctdFlag = "2";
            }
            if (!bindjob.equals(4)) {
                image_teamsetting_tx.setOnClickListener(TeamSettingActivity.this);
            }
            // Row listeners are attached only here, once the data is loaded; the VIP level, level,
            // credit level and points rows have no case in onClick, so clicking them does nothing.
            relativeLayout_team_setting_label_tdmc.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdnc.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdcy.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdvipdj.setOnClickListener(TeamSettingActivity.this);

            relativeLayout_team_setting_label_tddj.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdxydj.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdjf.setOnClickListener(TeamSettingActivity.this);
            relativeLayout_team_setting_label_tdgz.setOnClickListener(TeamSettingActivity.this);
            btn_jstd_dialog.setOnClickListener(TeamSettingActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}

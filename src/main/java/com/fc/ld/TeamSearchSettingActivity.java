/*
 * Shows the details of a team, or an alliance depending on the user's role, found through search,
 * and lets the user apply to join it. loadLayoutView asks the server for the team by id, role and
 * openid, then copies the first returned row into receiveValue, whose entries line up with the
 * labels in titleArray. findViewById uses those fields to pick the badge image and build the list
 * rows. processLogic reads the membership flag from the same row, and onClick uses it to send a
 * join request or report existing membership.
 */
package com.fc.ld;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fc.ld.adapter.MyTeamSettingAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.Team;
import com.fc.ld.utils.RongLian_Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc 搜索的团队设置
 *
 */

public class TeamSearchSettingActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView = null;
    private List<Map<String, Object>> dataList = new ArrayList<>();
    MyTeamSettingAdapter teamSettingAdapter;
    private Button btn_jrtd;
    private ImageView image_teamsetting_tx;
    String[] titleArray;
    String resultContent;
    List<Map<String, Object>> lists;
    private String phoneuser_id;
    Team team = new Team();
    private String isExist;
    String tdqz;
    String tdsm;
    String tddj;
    String memberId;
    String tcopenid;
    String tdnc;
    List<Map<String, Object>> tdcyList = new ArrayList<>();
    int j = 0;
    String teamID;
    String tdgz;
    /**
     * receiveValue holds nine display strings whose indexes match titleArray, so getData can pair
     * label i with value i.
     */
    String[] receiveKey, receiveValue, titleList, valueList;
    private LDApplication application;

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_teamsetting);
        setLoadNavi(false);
        setPageName(this.getClass().getName());
        setHeadRightVisibility(View.VISIBLE);
        application = (LDApplication) getApplication();
        // Role "1" shows team wording and role "2" shows alliance wording, both for the header
        // button here and for the row labels below.
        if (application.role.equals("1")) {
            setHeadRightText("加入团队");
        } else if (application.role.equals("2")) {
            setHeadRightText("加入联盟");
        }

        Map<String, Object> map = new HashMap<>();

        teamID = getIntent().getStringExtra("teamId");
        map.put("team_id", teamID);
        map.put("tdfl", application.role);
        map.put("openid", application.openID);

        // 根据查询的团队ID,查询团队信息
        callBackServer(new ServerDateBack() {
            @Override
            public void dateBack(List<Map<String, Object>> list) {
                // lists is read just after callBackServer returns, so the detail rows are filled
                // only if this callback has already run by then.
                lists = list;
            }
        }, map, UrlConstant.URL_SEARCH_TEAM_INFO);

        if (application.role.equals("1")) {
            titleArray = new String[]{
                    "团队名称", "团长", "团队成员", "VIP等级", "团队等级", "信誉等级", "团队积分", "团队工种", "团队说明"};
        } else if (application.role.equals("2")) {
            titleArray = new String[]{
                    "联盟名称", "团长", "联盟成员", "VIP等级", "联盟等级", "信誉等级", "联盟积分", "联盟工种", "联盟说明"};
        }

        receiveValue = new String[9];


        if (lists != null) {
            // 将json数据中的空对象{}替换为空字符串
            Set<String> keySet = lists.get(0).keySet();
            for (String key : keySet) {
                String value = "" + lists.get(0).get(key);
                if (value.equals("{}")) {
                    lists.get(0).put(key, "");
                }
            }
            phoneuser_id = (String) lists.get(0).get("phoneuser_id");
            tcopenid = (String) lists.get(0).get("openid");
            setTitle("" + lists.get(0).get(team.tdmc));
            memberId = (String) lists.get(0).get("member_id");
            tddj = (String) lists.get(0).get(team.tddj);
            tdqz = "" + lists.get(0).get(team.tdqz);

            receiveValue[0] = "" + lists.get(0).get(team.tdmc);
            receiveValue[1] = "" + lists.get(0).get("cjr");
            // The member count gets the unit 人 appended, so a count of 5 displays as 5人.
            receiveValue[2] = "" + lists.get(0).get("cysl") + "人";
            receiveValue[3] = "" + lists.get(0).get(team.vipdj);
            receiveValue[4] = "" + lists.get(0).get(team.tddj);
            receiveValue[5] = "" + lists.get(0).get(team.xydj);
            receiveValue[6] = "" + lists.get(0).get(team.tdjf);
            receiveValue[7] = "" + lists.get(0).get(team.gzlb);
            receiveValue[8] = "" + lists.get(0).get(team.tdsm);

        }


    }

    @Override
    public void findViewById() {
        btn_jrtd = (Button) this.findViewById(R.id.btn_jstd);
        // 团队图标
        image_teamsetting_tx = (ImageView) findViewById(R.id.image_teamsetting_tx);
        // A non-blank flag is used as a key into SystemConstant.tdqzMap to get a drawable id for
        // the badge. A null or blank flag falls back to the default team image.
        if (tdqz != null && !tdqz.equals("") && tdqz.trim().length() > 0) {
            image_teamsetting_tx.setBackgroundResource((Integer) SystemConstant.tdqzMap.get(tdqz));
        } else {
            image_teamsetting_tx.setBackgroundResource(R.drawable.ima_team);
        }

        listView = (ListView) findViewById(R.id.listview_teamsetting);

        dataList = getData();
        teamSettingAdapter = new MyTeamSettingAdapter(this, dataList);
        listView.setAdapter(teamSettingAdapter);
    }

    /**
     * Builds one row per label, each holding a title and its matching value. The rows are appended
     * to the existing dataList field, which is then returned.
     */
    private List<Map<String, Object>> getData() {
        Map<String, Object> map;

        for (int i = 0; i < titleArray.length; i++) {
            map = new HashMap<>();
            map.put("title", titleArray[i]);
            map.put("content", receiveValue[i]);
            dataList.add(map);
        }

        return dataList;
    }

    @Override
    public void processLogic() {
        // The isExist flag is kept as text so onClick can check it: "0" means the user is not yet
        // a member.
        isExist = lists.get(0).get("isExist").toString();

    }

    @Override
    protected void onHeadRightButton(View v) {
        // After calling the parent's header handling, the header button fires the join button's
        // click, so both buttons go through the same onClick logic.
        super.onHeadLeftButton(v);
        btn_jrtd.performClick();
    }

    @Override
    public void setListener() {
        btn_jrtd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jstd:

                // When the flag is empty, the click does nothing and shows no message.
                if (!TextUtils.isEmpty(isExist)) {
                    // 判断用户是否已经加入该团队
                    // 0:不是,1:是

                    if (isExist.equals("0")) {
                        // 点击"加入团队"时向容联发送请求
                        RongLian_Group rongLian_Group = new RongLian_Group(this, application);
                        // The join request is sent with the team's phoneuser_id from the server
                        // row. The toast then says the application is waiting for the team
                        // leader's approval.
                        rongLian_Group.userAddGroup(lists.get(0).get("phoneuser_id").toString());
                        Toast.makeText(this, "申请已发出，等待团长同意", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "您已经是此团队成员！", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            default:
                break;
        }
    }

}

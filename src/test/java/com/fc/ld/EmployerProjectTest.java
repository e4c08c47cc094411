/*
 * Drives the employer's project screens through Robolectric and checks what the screens show,
 * along with the rows the test server and the local database hold afterwards. The first test finds
 * the projects row refused until a company exists. It then creates two projects and checks the
 * start/end time and date rules on each submit. The second test starts from an employer with two
 * stored projects, then edits one, makes it the default and deletes it. The static helpers date,
 * time, day and open are shared with the other employer tests; date and time rely on the tapped
 * field opening the dialog that pick and Screens.ok then act on.
 */
package com.fc.ld;

import static com.fc.ld.EmployerScreens.pick;
import static com.fc.ld.EmployerScreens.server;
import static com.fc.ld.EmployerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 我的 › 工程信息, projects: new ones (after the company), then edit, default and delete. */
@RunWith(AppTestRunner.class)
public class EmployerProjectTest {

    /** a date field's dialog: the day so many days from today */
    static void date(Activity screen, int field, int days) {
        // The click must come first: pick looks up the latest dialog, and Screens.ok confirms
        // whatever is selected in it.
        screen.findViewById(field).performClick();
        // The assertions against day(n) rely on item n of the date picker being n days from today,
        // so days 3 shows the same text as day(3).
        pick(R.id.date_pv, days);
        Screens.ok();
    }

    /** a time field's dialog: the hour, then :30 or :00 */
    static void time(Activity screen, int field, int hour, boolean half) {
        screen.findViewById(field).performClick();
        // The item index is the hour: item 8 is stored as 08, item 17 as 17.
        pick(R.id.minute_pv, hour);
        // The stored 17:30 and 08:00 show that item 0 of this picker is :30 and item 1 is :00,
        // hence the inverted choice.
        pick(R.id.second_pv, half ? 0 : 1);
        Screens.ok();
    }

    /**
     * Gives today plus days as yyyy-MM-dd, the form the screens and tables show; days 0 gives
     * today.
     */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Taps a view that starts another screen and returns that newly started screen.
     */
    static Activity open(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return Screens.next(screen);
    }

    @Test
    public void newProjectsNeedTheCompanyAndKeepTheDateRules() throws Exception {
        // A saved login with role value 2, which the employer tests use, and no company stored
        // yet.
        Screens.savedLogin("13400000111", "2", "王老板");
        Activity home = Screens.launch(StartActivity.class, null);
        // Row 2 is refused while no company exists: the screen it opens is already finishing, and
        // a toast asks for the company first.
        assertTrue(EmployerScreens.person(home, 2).isFinishing());
        assertEquals("请先填写单位信息！", ShadowToast.getTextOfLatestToast());
        // A company name alone is enough for the projects row to open afterwards.
        Activity company = EmployerScreens.person(home, 1);
        type(company, R.id.et_company_dwmc, "湘江建设");
        company.findViewById(R.id.btn_submit).performClick();
        // Submitting the company leads to a screen that has the 我的 list, so row 2 is tapped there.
        Activity projects = EmployerScreens.item(Screens.follow(company), R.id.Person_detail, 2);
        // The openid keys every server row checked below.
        String openid = EmployerScreens.openid(projects);

        Activity create = open(projects, R.id.bn_company_project_create);
        type(create, R.id.edit_GCMC, "一号楼");
        type(create, R.id.edit_GCSM, "住宅");
        create.findViewById(R.id.btn_project_create_submit).performClick(); // 未选时间
        // With no times picked, the time rule fails first, even though no dates are chosen either.
        assertEquals("开始时间要早于结束时间且大于1小时！", ShadowToast.getTextOfLatestToast());
        time(create, R.id.edit_KSSJ, 8, false);
        // 08:00 to 08:30 is in order but under an hour, so the same time message comes back.
        time(create, R.id.edit_JSSJ, 8, true);
        create.findViewById(R.id.btn_project_create_submit).performClick(); // 08:00 - 08:30
        assertEquals("开始时间要早于结束时间且大于1小时！", ShadowToast.getTextOfLatestToast());
        // 17:30 satisfies the time rule, so the next refusal must come from the dates.
        time(create, R.id.edit_JSSJ, 17, true);
        date(create, R.id.edit_KSRQ, 3);
        create.findViewById(R.id.edit_JSRQ).performClick();
        Screens.ok(); // the day shown, today, not the start day picked before
        assertEquals(day(0), WorkerScreens.text(create, R.id.edit_JSRQ));
        // The end is now one day out and the start three days out, so the end precedes the start.
        date(create, R.id.edit_JSRQ, 1);
        create.findViewById(R.id.btn_project_create_submit).performClick();
        assertEquals("开始日期要早于结束日期！", ShadowToast.getTextOfLatestToast());
        // A refused submit sends nothing: the server has no project row for this openid yet.
        assertTrue(server("YG_INSTITUTE", "openid", openid).isEmpty());
        date(create, R.id.edit_JSRQ, 6);
        // The map screen is moved to the point, and its result is handed back to the create
        // screen, which fills the address and coordinates from it.
        Screens.result(create, EmployerScreens.place(open(create, R.id.linearLayout_project_map), 28.2, 112.9));
        create.findViewById(R.id.btn_project_create_submit).performClick();
        projects = Screens.result(projects, Screens.follow(create));

        // The second project skips the map step and still saves, so a location is not required;
        // 07:00 to 18:00 and days 2 to 4 pass both rules.
        create = open(projects, R.id.bn_company_project_create);
        type(create, R.id.edit_GCMC, "二号楼");
        type(create, R.id.edit_GCSM, "商铺");
        time(create, R.id.edit_KSSJ, 7, false);
        time(create, R.id.edit_JSSJ, 18, false);
        date(create, R.id.edit_KSRQ, 2);
        date(create, R.id.edit_JSRQ, 4);
        create.findViewById(R.id.btn_project_create_submit).performClick();
        projects = Screens.result(projects, Screens.follow(create));

        // describe lists the screen's texts in order: the company, then each project's name, its
        // address where one was chosen, and its dates.
        assertTrue(Screens.describe(projects).contains("[湘江建设] [一号楼] [北京市北京市东城区(28.200000 112.900000)] ["
                + day(3) + "] [" + day(6) + "] [二号楼] [" + day(2) + "] [" + day(4) + "]"));
        // The assertions take index 0 as the first project created and index 1 as the second.
        List<Map<String, String>> rows = server("YG_INSTITUTE", "openid", openid);
        // Each project's information_id must carry this company row's id.
        String company1 = server("YG_INFORMATION", "openid", openid).get(0).get("id");
        // Times are stored as HH:mm and the map point as latitude then longitude.
        assertEquals(company1 + " 08:00 17:30 28.2 112.9 住宅", rows.get(0).get("information_id") + " " + rows.get(0).get("kssj")
                + " " + rows.get(0).get("jssj") + " " + rows.get(0).get("gcjwd") + " " + rows.get(0).get("gcsm"));
        assertEquals("07:00 18:00", rows.get(1).get("kssj") + " " + rows.get(1).get("jssj"));
        // Both projects are also stored locally under the same company id.
        assertEquals(2, EmployerScreens.local(projects, "YG_INSTITUTE", "information_id", company1).size());
    }

    @Test
    public void aProjectIsEditedMadeDefaultAndDeleted() throws Exception {
        // homeWithProjects stores a company and two projects on the server before the app starts;
        // row 2 then opens the project list.
        Activity projects = EmployerScreens.person(EmployerScreens.homeWithProjects("13400000121"), 2);
        String openid = EmployerScreens.openid(projects);
        // The default project is listed first, followed by 默认.
        assertTrue(Screens.describe(projects).contains("[东塔] [2030-01-01] [2030-02-01] [默认] [西塔] [2030-03-01] [2030-04-01]"));
        // Item 1 is the second project, 西塔.
        Activity info = EmployerScreens.item(projects, R.id.lv_company_project, 1);
        // Each field row opens a one-field editor; the editor's result is handed back to the info
        // screen, which saves the new value.
        Activity edit = open(info, R.id.relativeLayout_project_info_gcmc);
        type(edit, R.id.et_project_info_name, "西塔二期");
        Screens.result(info, open(edit, R.id.btn_project_info_name));
        // The address editor uses the same field and button ids as the name editor.
        edit = open(info, R.id.relativeLayout_project_info_gcdz);
        type(edit, R.id.et_project_info_name, "芙蓉路1号");
        Screens.result(info, open(edit, R.id.btn_project_info_name));
        // The map point sets the coordinates stored as gcjwd.
        Screens.result(info, EmployerScreens.place(open(info, R.id.relativeLayout_project_info_xxdz), 28.3, 113.0));
        date(info, R.id.edit_JSRQ, 0); // 结束日期早于 2030-03-01
        assertEquals("开始开始日期要早于结束日期！", ShadowToast.getTextOfLatestToast());
        assertEquals("2030-04-01", WorkerScreens.text(info, R.id.edit_JSRQ)); // the refused day is not shown
        // 08:00 to 08:30 fails the one-hour rule against the stored start time.
        time(info, R.id.edit_JSSJ, 8, true);
        assertEquals("开始时间要早于结束时间且大于1小时！", ShadowToast.getTextOfLatestToast());
        // 12:00 passes and is saved straight away, with no separate submit.
        time(info, R.id.edit_JSSJ, 12, false);
        assertEquals("工作时间设置成功！", ShadowToast.getTextOfLatestToast());

        // Finding the row by its new name proves the rename reached the server.
        Map<String, String> west = server("YG_INSTITUTE", "openid", openid, "gcmc", "西塔二期").get(0);
        // The address, the coordinates, the untouched end date and the new end time all reached
        // the server.
        assertEquals("芙蓉路1号 28.3 113.0 2030-04-01 08:00-12:00", west.get("gcdz") + " " + west.get("gcjwd") + " "
                + west.get("jsrq") + " " + west.get("kssj") + "-" + west.get("jssj"));
        // The local copy carries the same edits.
        Map<String, Object> local = EmployerScreens.local(info, "yg_institute", "id", west.get("id")).get(0);
        assertEquals("西塔二期 芙蓉路1号 12:00", local.get("gcmc") + " " + local.get("gcdz") + " " + local.get("jssj"));

        // Making the project the default sets institute_id in the user row, on the server and
        // locally, and returns to the list.
        info.findViewById(R.id.btn_mr).performClick(); // 设为默认
        projects = Screens.next(info);
        assertEquals(west.get("id"), server("YG_USER", "openid", openid).get(0).get("institute_id"));
        assertEquals(west.get("id"), EmployerScreens.local(projects, "yg_user", "openid", openid).get(0).get("institute_id"));
        // Reopening item 1 from the reloaded list shows that the edits persisted.
        info = EmployerScreens.item(projects, R.id.lv_company_project, 1);
        assertTrue(Screens.describe(info).contains("[西塔二期] [芙蓉路1号]"));
        // Delete asks for confirmation; after Screens.ok the app returns to the list.
        info.findViewById(R.id.btn_delete).performClick();
        Screens.ok();
        projects = Screens.next(info);
        // The row is gone from both stores, and no name containing 西塔 is left on the list.
        assertTrue(server("YG_INSTITUTE", "id", west.get("id")).isEmpty());
        assertTrue(EmployerScreens.local(projects, "yg_institute", "id", west.get("id")).isEmpty());
        assertTrue(!Screens.describe(projects).contains("西塔"));
    }
}

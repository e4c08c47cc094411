/*
 * Covers the trades a project needs, reached through row 3 of 我的 for an employer with two stored
 * projects. A trade is created for the project chosen in the list screen's spinner, with its
 * industry and work type taken from two dependent spinners. The test then edits one trade to move
 * it to the other project and deletes another. Each step is checked on screen, in the server's
 * YG_INSTITUTE_WORK rows and in the local table.
 */
package com.fc.ld;

import static com.fc.ld.EmployerScreens.select;
import static com.fc.ld.EmployerScreens.server;
import static com.fc.ld.EmployerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 我的 › 工程工种, the works (trades) a project needs: new, edit, delete. */
@RunWith(AppTestRunner.class)
public class EmployerWorkTest {

    /** 新建 on the works screen: wage and headcount typed, trade and work type as selected */
    static Activity create(Activity works, String xz, String sxrs) {
        // The create screen opens for the project currently selected on the works screen, so
        // callers select the project first; the spinners are left to the caller.
        Activity create = EmployerProjectTest.open(works, R.id.bn_company_project_type_create);
        type(create, R.id.edit_XZ, xz);
        type(create, R.id.edit_SXRS, sxrs);
        return create;
    }

    @Test
    public void worksAreAddedToProjectsEditedAndDeleted() throws Exception {
        Activity works = EmployerScreens.person(EmployerScreens.homeWithProjects("13400000131"), 3);
        String me = EmployerScreens.openid(works);
        String east = server("YG_INSTITUTE", "openid", me, "gcmc", "东塔").get(0).get("id");
        String west = server("YG_INSTITUTE", "openid", me, "gcmc", "西塔").get(0).get("id");
        // An empty wage makes the first submit fail.
        Activity create = create(works, "", "5");
        // The industry is chosen before the work type, because the work-type spinner's items
        // follow the industry.
        select(create, R.id.sr_company_project_type_create_hy, 1); // 装修
        select(create, R.id.sr_company_project_type_create_gz, 1); // 油漆工
        create.findViewById(R.id.btn_project_type_create_submit).performClick();
        assertEquals("薪资不能为空！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edit_XZ, "300");
        // The optional qualification field is filled so that its storage can be checked.
        type(create, R.id.edit_SXZZ, "有证");
        create.findViewById(R.id.btn_project_type_create_submit).performClick();
        works = Screens.result(works, Screens.follow(create));
        assertTrue(Screens.describe(works).contains("[油漆工] [行业：装修] [薪资：300] [所需人数：5] [东塔]"));
        // No spinner is touched on this create screen, so the trade takes the screen's initial
        // industry and work type.
        create = create(select(works, R.id.spinner_project_type_gcmc, 1), "250", "3"); // 西塔, 建筑 瓦工
        create.findViewById(R.id.btn_project_type_create_submit).performClick();
        works = Screens.result(works, Screens.follow(create));
        // Each project has one trade at this point, so index 0 picks it.
        Map<String, String> paint = server("YG_INSTITUTE_WORK", "institute_id", east).get(0);
        Map<String, String> brick = server("YG_INSTITUTE_WORK", "institute_id", west).get(0);
        assertEquals("004 300 5 有证 001 250 3", paint.get("gzbh") + " " + paint.get("xz") + " " + paint.get("sxrs") + " "
                + paint.get("sxzz") + " " + brick.get("gzbh") + " " + brick.get("xz") + " " + brick.get("sxrs"));
        assertEquals("001", EmployerScreens.local(works, "YG_INSTITUTE_WORK", "id", brick.get("id")).get(0).get("gzbh"));

        // The list shows only the selected project's trades, so it is switched to item 1 before
        // its first trade is tapped.
        Activity info = EmployerScreens.item(select(works, R.id.spinner_project_type_gcmc, 1), R.id.lv_company_project_type, 0);
        assertTrue(Screens.describe(info).contains("[250] [3] [西塔] [建筑] [瓦工]"));
        type(info, R.id.edit_XZ, "280");
        // Changing the project changes the trade's institute_id.
        select(info, R.id.sr_company_project_type_create_gcmc, 0); // 改到东塔
        info.findViewById(R.id.btn_project_type_info_submit).performClick();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        works = Screens.result(works, info); // 东塔: 油漆工, 瓦工
        assertTrue(Screens.describe(works).contains("[油漆工] [行业：装修] [薪资：300] [所需人数：5] [瓦工] [行业：建筑] [薪资：280] [所需人数：3] [东塔]"));
        // brick was read before the edit, yet it is expected to show the new wage and project.
        assertEquals("280 " + east, brick.get("xz") + " " + brick.get("institute_id"));
        assertEquals("280", EmployerScreens.local(works, "YG_INSTITUTE_WORK", "id", brick.get("id")).get(0).get("xz"));

        // Item 0 is now the first trade under 东塔; deleting it asks for confirmation, then returns
        // to the trade list.
        info = EmployerScreens.item(works, R.id.lv_company_project_type, 0);
        info.findViewById(R.id.btn_project_type_info_delete).performClick();
        Screens.ok();
        assertEquals(EmployerProjectTypeActivity.class, Screens.next(info).getClass());
        assertTrue(server("YG_INSTITUTE_WORK", "id", paint.get("id")).isEmpty());
        assertTrue(EmployerScreens.local(works, "YG_INSTITUTE_WORK", "id", paint.get("id")).isEmpty());
    }
}

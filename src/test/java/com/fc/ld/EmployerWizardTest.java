/*
 * Launches three setup screens directly, since nothing in the app opens them, and checks what each
 * one saves. The contact-info screen writes the user's phones, address and default project to the
 * server, then leads straight to a project form. The company-project form saves a project with its
 * region codes, makes it the default and moves on to the trade screen; its skip button goes there
 * without saving. The map picker returns its point and address as result extras.
 */
package com.fc.ld;

import static com.fc.ld.EmployerProjectTest.date;
import static com.fc.ld.EmployerProjectTest.time;
import static com.fc.ld.EmployerScreens.select;
import static com.fc.ld.EmployerScreens.server;
import static com.fc.ld.EmployerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The setup screens the host starts (no caller in the app): contact info, company project, map picker. */
@RunWith(AppTestRunner.class)
public class EmployerWizardTest {

    @Test
    public void contactInfoThenANewProjectAndACompanyProjectWithItsRegion() throws Exception {
        String openid = EmployerScreens.openid(EmployerScreens.homeWithProjects("13400000141"));
        String west = server("YG_INSTITUTE", "openid", openid, "gcmc", "西塔").get(0).get("id");
        Activity info = Screens.launch(EmployerInfoActivity.class, null);
        assertTrue(Screens.describe(info).contains("[西塔] [东塔]"));
        // After submit, the user's institute_id must be the id of 西塔, as checked below.
        select(info, R.id.spin_project, 1); // 西塔 为默认
        type(info, R.id.edit_EmployPhone, "13400000141");
        type(info, R.id.edit_EmploystandbyPhone, "13400000142");
        type(info, R.id.edit_EmployHomeAddress, "长沙市芙蓉区");
        // Submit writes the main phone, backup phone, home address and chosen project to the user
        // row, then opens the new-project form.
        info.findViewById(R.id.btn_submit).performClick();
        Activity create = Screens.next(info);
        Map<String, String> me = server("YG_USER", "openid", openid).get(0);
        assertEquals("13400000141 13400000142 长沙市芙蓉区 " + west, me.get("cysj") + " " + me.get("hbsj") + " " + me.get("jtdz") + " " + me.get("institute_id"));
        type(create, R.id.edit_GCMC, "北塔");
        type(create, R.id.edit_GCSM, "写字楼");
        time(create, R.id.edit_KSSJ, 8, false);
        time(create, R.id.edit_JSSJ, 16, false);
        date(create, R.id.edit_KSRQ, 1);
        date(create, R.id.edit_JSRQ, 9);
        create.findViewById(R.id.btn_project_create_submit).performClick();
        // After a successful save, this form closes itself rather than returning to a list.
        Screens.follow(create);
        assertTrue(create.isFinishing());
        // The new project is linked to the company the employer already has.
        assertEquals(server("YG_INFORMATION", "openid", openid).get(0).get("id"), server("YG_INSTITUTE", "openid", openid, "gcmc", "北塔").get(0).get("information_id"));

        Activity pro = Screens.launch(EmployerCompanyProActivity.class, null);
        // Each spinner's choice loads the next spinner's items, so province, city and district
        // must be selected in that order; select idles the main looper so each list is filled
        // before the next selection.
        select(select(select(pro, R.id.spin_SF, 1), R.id.spin_CS, 1), R.id.spin_XZQH, 1);
        assertTrue(Screens.describe(pro).contains("[湖南省] [长沙市] [芙蓉区]"));
        type(pro, R.id.edit_GCMC, "南塔");
        type(pro, R.id.edit_GCSM, "商场");
        // Submit saves the project, makes it the default, and opens the trade screen with the
        // project named.
        pro.findViewById(R.id.btn_submit).performClick();
        Activity works = Screens.next(pro);
        assertTrue(Screens.describe(works).startsWith("EmployerCreateProjectTypeActivity: [设置工种] [确定] [南塔]"));
        Map<String, String> south = server("YG_INSTITUTE", "openid", openid, "gcmc", "南塔").get(0);
        // The region is stored as codes, not as names.
        assertEquals("430000 430100 430102 商场", south.get("sf") + " " + south.get("cs") + " " + south.get("xzqh") + " " + south.get("gcsm"));
        assertEquals("南塔", EmployerScreens.local(works, "YG_INSTITUTE", "id", south.get("id")).get(0).get("gcmc"));
        assertEquals(south.get("id"), EmployerScreens.local(works, "yg_user", "openid", openid).get(0).get("institute_id"));
        assertEquals(south.get("id"), server("YG_USER", "openid", openid).get(0).get("institute_id"));

        pro = Screens.launch(EmployerCompanyProActivity.class, null);
        // Skipping saves nothing and still opens the trade screen.
        pro.findViewById(R.id.btn_skip).performClick(); // 跳过
        assertEquals(EmployerCreateProjectTypeActivity.class, Screens.next(pro).getClass());

        // Launched alone, the map screen puts the point in its result intent: jwd holds latitude
        // then longitude, and gsdz holds the address text.
        Activity map = EmployerScreens.place(Screens.launch(RecruitmentMapActivity.class, null), 28.3, 113.0);
        assertEquals("28.3 113.0 北京市北京市东城区(28.300000 113.000000)", shadowOf(map).getResultIntent().getStringExtra("jwd") + " "
                + shadowOf(map).getResultIntent().getStringExtra("gsdz"));
    }
}

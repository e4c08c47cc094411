/*
 * Fills in 我的 › 单位信息 as an employer: an empty name and a name with a banned word are refused and
 * leave no server row. A full profile is then saved with a map point and two licence photos picked
 * from the album. The saved row is compared field by field on the server, in the app's local
 * company table and in the local user row that links to it.
 */
package com.fc.ld;

import static com.fc.ld.EmployerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fc.ld.dao.YG_CompanyInfoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 我的 › 单位信息, the company profile with its address on the map and its licence photos. */
@RunWith(AppTestRunner.class)
public class EmployerCompanyTest {

    @Test
    public void companyProfileIsSavedWithItsAddressAndLicenceAndABlacklistedNameIsRefused() throws Exception {
        Screens.savedLogin("13400000101", "2", "李老板");
        // Row 1 of an employer's 我的 list is the company profile.
        Activity company = EmployerScreens.person(Screens.launch(StartActivity.class, null), 1);
        String openid = EmployerScreens.openid(company);
        company.findViewById(R.id.btn_submit).performClick();
        assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
        type(company, R.id.et_company_dwmc, "长沙赌博建设公司");
        company.findViewById(R.id.btn_submit).performClick();
        assertEquals("单位名称包含非法文字！", ShadowToast.getTextOfLatestToast());
        // The refused name created no YG_INFORMATION row for this openid.
        assertTrue(EmployerScreens.server("YG_INFORMATION", "openid", openid).isEmpty());

        type(company, R.id.et_company_dwmc, "长沙建设公司");
        type(company, R.id.et_company_dwfr, "李四");
        type(company, R.id.et_company_dwsm, "房建与装修");
        // Spinner position 1 is saved as hybh "02", as the joined assertion below shows.
        EmployerScreens.select(company, R.id.spin_company_cshy, 1); // 装修
        company.findViewById(R.id.linearLayout_company_map).performClick();
        // The map screen is given 28.19, 112.98 and its result is passed back. jwd is then stored
        // as "28.19 112.98", while the address text holds the six-decimal form "28.190000
        // 112.980000".
        Screens.result(company, EmployerScreens.place(Screens.next(company), 28.19, 112.98));
        company.findViewById(R.id.linearLayout_company_yyzz).performClick();
        Activity licence = Screens.next(company);
        File photo = new File(licence.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 4x4 PNG in the cache stands for the album photo of both licence sides.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        for (int side : new int[] {R.id.iv_company_photo1, R.id.iv_company_photo2}) { // 从相册选取正反两面
            licence.findViewById(side).performClick();
            // Each side's tap starts a picker, and its result, carrying the file URI, is delivered
            // to the licence screen by hand.
            shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        licence.findViewById(R.id.btn_submit).performClick();
        Screens.next(licence);
        Screens.result(company, licence);
        // The licence row's value becomes visible once the licence screen's result is received.
        assertEquals(View.VISIBLE, company.findViewById(R.id.tt_value_yyzz).getVisibility());
        company.findViewById(R.id.btn_submit).performClick();
        assertEquals(NaviPersonActivity.class, Screens.follow(company).getClass());

        Map<String, String> info = EmployerScreens.server("YG_INFORMATION", "openid", openid).get(0);
        assertEquals("长沙建设公司|李四|02|房建与装修|28.19 112.98", info.get("dwmc") + "|" + info.get("dwfr") + "|"
                + info.get("hybh") + "|" + info.get("dwsm") + "|" + info.get("jwd"));
        assertTrue(info.get("gsxxdz").contains("28.190000 112.980000"));
        // yyzztp holds the two uploaded names separated by one space, one for each side.
        String[] licences = info.get("yyzztp").split(" ");
        assertEquals(2, licences.length);
        // openStream throws if the media server has no such file, so this line fails unless the
        // second photo was uploaded.
        new URL(System.getProperty("feiwork.media") + "yyzz/" + licences[1]).openStream().close(); // 照片在阿里云上
        Map<String, Object> saved = new YG_CompanyInfoDao(company).findAll().get(0);
        // The local row has the server's id, name and photo list in the same order.
        assertEquals(info.get("id") + " 长沙建设公司 " + info.get("yyzztp"), saved.get("id") + " " + saved.get("dwmc") + " " + saved.get("yyzztp"));
        assertEquals(info.get("id"), EmployerScreens.local(company, "yg_user", "openid", openid).get(0).get("information_id"));
    }
}

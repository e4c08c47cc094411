/*
 * Checks the public-work page and the search screens for a guest and for a logged-in employer. The
 * guest test starts at the welcome screen with no saved login and reads the page URL and the
 * recommendation screens. The employer test checks the page URL with its query, then saves search
 * choices and reads them back from the server's SEARCH table.
 */
package com.fc.ld;

import static com.fc.ld.WorkerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Search by area and trade; and the public-work page that a guest and an employer get. */
@RunWith(AppTestRunner.class)
public class WorkerSearchTest {

    @Test
    public void aGuestGetsTheWorkListAndTheRecommendedWorkers() throws Exception {
        Activity welcome = Screens.launch(StartActivity.class, null);
        CookieSyncManager.createInstance(welcome);
        // With no saved login the launch shows the welcome screen, and choosing 雇主 opens a home
        // with no account, so the page URL carries no query.
        click(welcome, R.id.ll_regis_workprice_gz); // 雇主
        Activity home = next(welcome);
        click(home, R.id.menu_right); // 公共活源
        assertEquals("file:///android_asset/resources/wap_publicListInfo.html",
                shadowOf((WebView) view(next(home), R.id.menu_evaluate)).getLastLoadedUrl());
        click(home, R.id.head_title);
        Activity workers = next(home);
        assertEquals("EmployeeSearchActivity: [推荐工人列表]", Screens.describe(workers));
        click(workers, R.id.text_employee_search); // does nothing
        // A null next intent proves that tapping the search text started nothing.
        assertEquals(null, shadowOf(workers).getNextStartedActivity());
        assertEquals("EmployerProjectSearchActivity: [推荐工程列表]",
                Screens.describe(Robolectric.buildActivity(EmployerProjectSearchActivity.class).setup().get()));
    }

    @Test
    public void anEmployerSearchesByAreaAndTrade() throws Exception {
        Screens.savedLogin("13300000141", "2", "孙老板");
        String openid = server("SYS_PHONEUSER", "sjhm", "13300000141").get(0).get("openid");
        Activity home = Screens.launch(StartActivity.class, null);
        CookieSyncManager.createInstance(home);
        click(home, R.id.menu_right); // 公共活源
        // gz is empty because an employer has no trade price of their own.
        assertEquals("file:///android_asset/resources/wap_gzpublicinfo.html?dz=湖南，长沙市&gz=&openid=" + openid
                + "&gps=39.915119 116.403963&first=1", shadowOf((WebView) view(next(home), R.id.menu_evaluate)).getLastLoadedUrl());

        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // idle lets the spinners fill before they are read.
        idle();
        // The defaults are the first province, city, district, trade and type.
        assertEquals("SearchActivity: [搜索] [保存] [湖南省] [长沙市] [芙蓉区] [建筑] [瓦工]", Screens.describe(search));
        select(search, R.id.spin_XZQH, 1);
        select(search, R.id.spin_WorkType, 1);
        select(search, R.id.spin_EmployeeType, 1);
        click(search, R.id.Layout_head_right); // 保存
        Map<String, String> saved = server("SEARCH", "openid", openid).get(0);
        // Position 1 of each spinner gives 天心区, trade 02 and type 004 in the saved row.
        assertEquals("湖南省 长沙市 天心区 02 004", saved.get("sf") + " " + saved.get("cs") + " " + saved.get("xzqh") + " "
                + saved.get("hybh") + " " + saved.get("gzbh"));
        // The saved row shows the province's first city and district, not the 天心区 chosen before.
        select(search, R.id.spin_SF, 1); // 北京市: its city and district follow
        click(search, R.id.Layout_head_right);
        saved = server("SEARCH", "openid", openid).get(0);
        assertEquals("北京市 北京市辖区 东城区", saved.get("sf") + " " + saved.get("cs") + " " + saved.get("xzqh"));
    }
}

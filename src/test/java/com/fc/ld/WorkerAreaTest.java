/*
 * Drives the worker's work-area screens against the server and checks the server's GR_USER row,
 * and for the map page the local copy too. Each test first creates a worker with worker, keeping
 * the returned openid to find its rows. It then launches from StartActivity so that the saved
 * login and home are in place. The map screens are built directly, and next follows the screen
 * each one starts after saving.
 */
package com.fc.ld;

import static com.fc.ld.WorkerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The worker's work area (GR_USER), from the map page and the three map screens the host starts. */
@RunWith(AppTestRunner.class)
public class WorkerAreaTest {

    @Test
    public void theMapPageSavesThePlace() throws Exception {
        String openid = worker("13300000111", "吴师傅");
        Activity home = Screens.launch(StartActivity.class, null);
        CookieSyncManager.createInstance(home);
        click(home, R.id.menu_right); // 工种/工期设置
        Activity set = next(home);
        click(set, R.id.linearLayout_workset_dt); // 地图
        Activity map = next(set);
        WebView web = (WebView) view(map, R.id.web_order);
        assertEquals("file:///android_asset/resources/wap_mapStatu.html", shadowOf(web).getLastLoadedUrl());
        click(map, R.id.Layout_head_right); // 保存: the page's myJsBtn() hands its fields to setTitleRight
        assertEquals("javascript:myJsBtn()", shadowOf(web).getLastLoadedUrl());
        // js calls setTitleRight as the page would, passing coordinates, street, province, city
        // and district in that order.
        js(web, "setTitleRight", "28.19 112.97", "五一大道1号", "湖南省", "长沙市", "芙蓉区");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A successful save also closes the map page.
        assertTrue(map.isFinishing());
        Map<String, String> gr = server("GR_USER", "openid", openid).get(0);
        assertEquals("28.19 112.97|五一大道1号|湖南省|长沙市|芙蓉区",
                gr.get("jwd") + "|" + gr.get("xxdz") + "|" + gr.get("sf") + "|" + gr.get("cs") + "|" + gr.get("xzq"));
        // The local GR_USER table gets the same coordinates and street.
        Map<String, Object> local = local(map, "GR_USER").get(0);
        assertEquals("28.19 112.97 五一大道1号", local.get("jwd") + " " + local.get("xxdz"));
    }

    @Test
    public void polygonCircleAndRadiusDial() throws Exception {
        String openid = worker("13300000112", "郑师傅");
        Screens.launch(StartActivity.class, null);

        Activity polygon = Robolectric.buildActivity(EmployeeMapPolygonActivity.class).setup().get();
        BaiduMap map = ((MapView) view(polygon, R.id.bmapView)).getMap();
        // Saving before any drawing only shows a toast.
        click(polygon, R.id.btn_setDate);
        assertEquals("请先划定工作区域", ShadowToast.getTextOfLatestToast());
        click(polygon, R.id.btn_drawing); // 开始绘图
        map.click(new LatLng(28.1, 112.9));
        map.click(new LatLng(28.2, 112.9));
        // Finishing with two points is refused and drawing starts over, so the three clicks below
        // form a fresh polygon while the first try's marks stay on the map.
        click(polygon, R.id.btn_drawing); // 完成绘图
        assertEquals("至少选三个点进行绘图", ShadowToast.getTextOfLatestToast()); // still drawing, from the start
        map.click(new LatLng(28.1, 112.9));
        map.click(new LatLng(28.2, 112.9));
        map.click(new LatLng(28.2, 113.0));
        // Overlays 0 and 1 are the first try's marks, so index 3 is the second new mark, at 28.2
        // 112.9.
        Marker second = (Marker) map.getOverlays().get(3); // after the first try's two marks
        // Dragging a mark while drawing moves its point, which is why kjfw lists 28.25.
        map.dragMarker(second, new LatLng(28.25, 112.9));
        click(polygon, R.id.btn_drawing);
        map.dragMarker(second, new LatLng(28.3, 112.9)); // after 完成绘图 a drag changes nothing
        click(polygon, R.id.btn_setDate);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> gr = server("GR_USER", "openid", openid).get(0);
        // wzlx is 2 after a polygon save, and kjfw lists the three points in click order.
        assertEquals("2 [28.1 112.9, 28.25 112.9, 28.2 113.0]", gr.get("wzlx") + " " + gr.get("kjfw"));
        assertEquals(EmployeeCalendarActivity.class, next(polygon).getClass());

        Activity circle = Robolectric.buildActivity(EmployeeCircleMapSetActivity.class).setup().get();
        click(circle, R.id.draw);
        // A circle with no points picked is refused.
        assertEquals("必须选用两点进行画圆", ShadowToast.getTextOfLatestToast());
        click(circle, R.id.Layout_head_right); // 保存
        // Saving the circle screen sets wzlx to 1, replacing the polygon's 2.
        assertEquals("1", server("GR_USER", "openid", openid).get(0).get("wzlx"));
        assertEquals(EmployeeCalendarActivity.class, next(circle).getClass());

        Activity dial = Robolectric.buildActivity(EmployeeMapStatuActivity_lao.class).setup().get();
        idle(); // URL_QUERY_MAP found the saved area: the dial starts at 1 km
        // Dragging the wheel 100 px to the left moves the radius from 1 km to 6.0 km.
        drag(view(dial, R.id.maptunewheel), 300, 10, 200, 10);
        assertEquals("6.0 公里", text(dial, R.id.workradius));
        ((MapView) view(dial, R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(28.2, 112.95)));
        click(dial, R.id.Layout_head_right);
        gr = server("GR_USER", "openid", openid).get(0);
        // The map centre becomes jwd, and the 6.0 km radius is stored in metres as 6000.
        assertEquals("28.2 112.95 6000", gr.get("jwd") + " " + gr.get("hdbj"));
        assertEquals(EmployeeChooseWorkSet.class, next(dial).getClass());

        dial = Robolectric.buildActivity(EmployeeMapStatuActivity_lao.class).setup().get();
        idle(); // the dial starts at the saved 6 km, and saving keeps it
        click(dial, R.id.Layout_head_right);
        // Saving without a drag keeps the loaded radius instead of resetting it to 1 km.
        assertEquals("6000", server("GR_USER", "openid", openid).get(0).get("hdbj"));
    }
}

/*
 * Sets a worker's half-hour states on the day screen, and days and ranges on the calendar and time
 * screens, then checks the GR_DATESET and GR_TIME rows on the server. pick and repeat are local
 * helpers, and the rest comes from WorkerScreens. The time test keeps its picker views across
 * screens, so each pick moves on from where the earlier ones left off.
 */
package com.fc.ld;

import static com.fc.ld.WorkerScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fc.ld.view.DrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The worker's dates and half-hour slots (GR_DATESET: rq and 48 state digits; GR_TIME: slot codes). */
@RunWith(AppTestRunner.class)
public class WorkerDatesTest {

    @Test
    public void halfHourStatesOfADay() throws Exception {
        String openid = worker("13300000121", "冯师傅");
        Activity home = Screens.launch(StartActivity.class, null);
        click(home, R.id.menu_right);
        Activity set = next(home);
        click(set, R.id.linearLayout_workset_sj); // 时间
        Activity dates = next(set);
        String today = text(dates, R.id.tv_dateset_rq);
        View bars = view(dates, R.id.drawview_dateset); // 320 x 140: morning above, afternoon below, 13 px a slot
        drag(bars, 5, 10, 100, 10); // 00:00-04:00
        click(dates, R.id.btn_dateset_kx); // 空闲
        drag(bars, 200, 130, 260, 130); // 19:30-22:30
        click(dates, R.id.btn_dateset_jj); // 加急
        click(dates, R.id.Layout_head_right); // 保存
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // At 13 px a slot, x 5 to 100 covers morning slots 0-7 and x 200 to 260 covers afternoon
        // slots 15-20, which are 39-44 of the day. That gives 8 ones, 31 untouched twos, 6 threes
        // and 3 twos, 48 digits in all.
        assertEquals("11111111" + repeat('2', 31) + "333333222", server("GR_DATESET", "openid", openid, "rq", today).get(0).get("zt"));

        click(dates, R.id.btn_dateset_next); // 后一天: nothing set
        // A day with no row shows every slot as 2.
        assertEquals("2", ((DrawView) bars).amMap.get("0"));
        click(dates, R.id.btn_dateset_prev);
        assertEquals(today, text(dates, R.id.tv_dateset_rq));
        // Going back reloads the saved digits, so morning slot 7 is 1 again.
        assertEquals("1", ((DrawView) bars).amMap.get("7"));
        assertEquals("3", ((DrawView) bars).pmMap.get("ε")); // slot 44, 22:00
    }

    @Test
    public void calendarDaysThenTimeRanges() throws Exception {
        String openid = worker("13300000122", "陈师傅");
        Activity home = Screens.launch(StartActivity.class, null);
        Activity calendar = Robolectric.buildActivity(EmployeeCalendarActivity.class,
                new Intent(home, EmployeeCalendarActivity.class)).setup().get(); // as the map screens start it
        GridView days = (GridView) view(calendar, R.id.gv_calendar);
        for (int i = 0; i < days.getCount(); i++) {
            if (days.getItemAtPosition(i).equals("三") || days.getItemAtPosition(i).equals("12")
                    || days.getItemAtPosition(i).equals("13")) {
                Shadows.shadowOf(days).performItemClick(i); // a weekday's heading does nothing
            }
        }
        click(calendar, R.id.Layout_head_right); // 下一步
        // Only 12 and 13 were picked, so there are two rows, each set fully to 1.
        assertEquals(2, server("GR_DATESET", "openid", openid).size());
        assertEquals(repeat('1', 48), server("GR_DATESET", "openid", openid).get(1).get("zt"));
        assertEquals(true, server("GR_DATESET", "openid", openid).get(0).get("rq").matches("\\d{4}-\\d\\d-1[23]"));

        Activity times = next(calendar);
        View startH = view(times, R.id.minute_pv), startM = view(times, R.id.second_pv);
        View endH = view(times, R.id.end_minute_pv), endM = view(times, R.id.end_second_pv);
        // Each pick adds to the picker's current item, so later drags start from these values.
        pick(startH, 8); pick(startM, 0); pick(endH, 12); pick(endM, 0);
        click(times, R.id.btn_setTime); // 添加
        // From 08:00-12:00, six hours on gives 14, two minute items give 30 and five hours on
        // gives 17, so the second range reads 14:30-17:00.
        pick(startH, 6); pick(startM, 2); pick(endH, 5);
        click(times, R.id.btn_setTime);
        ListView ranges = (ListView) view(times, R.id.listview);
        assertEquals("08:00-12:00 14:30-17:00", TextUtils.join("", (String[]) ranges.getItemAtPosition(0)) + " "
                + TextUtils.join("", (String[]) ranges.getItemAtPosition(1)));
        click(times, R.id.btn_submit); // 保存 the range on the pickers
        assertEquals("TUVWX", server("GR_TIME", "openid", openid).get(0).get("time"));
        assertEquals(EmployeePriceActivity.class, next(times).getClass());

        // The start hour becomes 14+6 = 20 with minutes still 30, and the end hour 17+9 = 26 wraps
        // to 02, so the range crosses midnight.
        pick(startH, 6); pick(endH, 9); // 20:30 to 02:00, past midnight
        click(times, R.id.btn_submit);
        assertEquals("θλμπρψω0123", server("GR_TIME", "openid", openid).get(0).get("time"));
        pick(endM, 3); // to 02:59, which closes the 02:30 slot
        click(times, R.id.btn_submit);
        // The code string grows from 11 to 13 characters once the end passes 02:00.
        assertEquals("θλμπρψω012345", server("GR_TIME", "openid", openid).get(0).get("time"));
    }

    /** drags a picker up by n items (a fifth of its height each) and lets go */
    private static void pick(View picker, int n) throws InterruptedException {
        // The drag starts at y 140 and moves up by n fifths of the height; for example, n=2 on a
        // 200 px picker ends at y 60.
        drag(picker, 10, 140, 10, 140 - n * picker.getHeight() / 5f);
    }

    private static String repeat(char c, int n) {
        // This builds n NUL characters, each replaced by c.
        return new String(new char[n]).replace('\0', c);
    }
}

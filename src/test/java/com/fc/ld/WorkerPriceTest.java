/*
 * Tests a worker's prices per trade and work type through three screens. These are the first-login
 * price screen, the work list with its add and edit screens, and the price screen shown on
 * switching from employer to worker. Each test logs a user in through the saved login and checks
 * every write in both the local GR_PRICE table and the server's. Prices are typed in yuan and
 * stored times 1 000 000, so 300 becomes 300000000. Three helpers answer the 继续添加 dialog, pass a
 * finished screen's result back to the screen under it, and delete a list row.
 */
package com.fc.ld;

import static com.fc.ld.WorkerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.PhoneUserDao;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A worker's prices per trade and work type (GR_PRICE, yuan x 1 000 000). */
@RunWith(AppTestRunner.class)
public class WorkerPriceTest {

    @Test
    public void firstLoginSetsPricesThenTheWorkListAddsEditsAndDeletes() throws Exception {
        // Role "1" with no price on the server sends the launch to RegisWorkPriceActivity.
        Screens.savedLogin("13300000101", "1", "张师傅");
        String openid = server("SYS_PHONEUSER", "sjhm", "13300000101").get(0).get("openid");
        Activity regis = Screens.launch(StartActivity.class, null);
        assertEquals(RegisWorkPriceActivity.class, regis.getClass());
        select(regis, R.id.spin_WorkType, 1); // 装修
        select(regis, R.id.spin_EmployeeType, 1); // 油漆工
        // After a type is chosen, the day-price label shows digits followed by ￥.
        assertTrue(text(regis, R.id.tv_workprice_ri).matches("\\d+￥"));
        click(regis, R.id.btn_workprice_submit);
        assertEquals("价格不能为空!", ShadowToast.getTextOfLatestToast());
        type(regis, R.id.edit_price_ri, "300");
        click(regis, R.id.btn_workprice_submit);
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否继续添加工种？", shadowOf(more).getMessage());
        // The local row's id must match a server row with the same openid and gzbh, which ties the
        // two copies together.
        Map<String, Object> saved = local(regis, "GR_PRICE").get(0);
        assertEquals("300000000", saved.get("rgjg"));
        // gzbh 004 is the code of the 装修 / 油漆工 pair chosen above.
        assertEquals("300000000", server("GR_PRICE", "id", "" + saved.get("id"), "openid", openid, "gzbh", "004").get(0).get("rgjg"));

        // Answering 确定 opens a new price screen for the next trade.
        answer(AlertDialog.BUTTON_POSITIVE); // 确定
        regis = next(regis);
        select(regis, R.id.spin_WorkType, 1);
        select(regis, R.id.spin_EmployeeType, 1);
        // The same trade and type as the first price is refused, whatever price field is filled.
        type(regis, R.id.edit_price_shi, "40");
        click(regis, R.id.btn_workprice_submit);
        assertEquals("不能有同行业同工种", ShadowToast.getTextOfLatestToast());
        // Switching to 木工 makes the pair new, so the same 40 is saved.
        select(regis, R.id.spin_EmployeeType, 0); // 木工
        click(regis, R.id.btn_workprice_submit);
        // 取消 stops adding and goes to the home screen, with two prices on the server.
        answer(AlertDialog.BUTTON_NEUTRAL); // 取消
        Activity home = next(regis);
        assertEquals(MainNaviMenuActivity.class, home.getClass());
        assertEquals(2, server("GR_PRICE", "openid", openid).size());

        click(home, R.id.menu_right); // 工种/工期设置
        Activity set = next(home);
        click(set, R.id.linearLayout_workset_gz);
        Activity list = next(set);
        ListView rows = (ListView) view(list, R.id.lv_worker_list);
        // The list shows prices back in yuan: 300000000 reads as 300.
        assertTrue(Screens.describe(list).contains("[油漆工] [行业：装修] [300元] [木工] [行业：装修] [40元]"));

        click(list, R.id.Layout_head_right); // 添加
        Activity add = next(list);
        select(add, R.id.spin_EmployeeType, 1); // 建筑 / 钢筋工
        // 5000 yuan is stored as 5000000000, which is past the range of a Java int.
        type(add, R.id.add_Price_baohuo, "5000");
        click(add, R.id.btn_workprice_submit);
        // back hands the add screen's result to the list, which then holds three rows.
        back(list, add);
        assertEquals(3, rows.getCount());
        assertEquals("5000000000", server("GR_PRICE", "openid", openid, "gzbh", "002").get(0).get("bhjg"));

        // Row 0 is 油漆工 at 300, and its edit screen shows the price in yuan.
        shadowOf(rows).performItemClick(0);
        Activity edit = next(list);
        assertEquals("300", text(edit, R.id.edit_Price_ri));
        type(edit, R.id.edit_Price_ri, "350");
        click(edit, R.id.btn_Submit_edit);
        back(list, edit);
        assertTrue(Screens.describe(list).contains("[油漆工] [行业：装修] [350元]"));
        assertEquals("350000000", server("GR_PRICE", "openid", openid, "gzbh", "004").get(0).get("rgjg"));

        // Row 2 is the 钢筋工 price added last.
        shadowOf(rows).performItemClick(2);
        edit = next(list);
        assertEquals("5000", text(edit, R.id.edit_Price_baohuo));
        click(edit, R.id.btn_delete_edit);
        list = next(edit);
        assertEquals(2, ((ListView) view(list, R.id.lv_worker_list)).getCount());
        // The delete is checked on both copies: the server row is gone and the local table keeps
        // two.
        assertEquals(0, server("GR_PRICE", "openid", openid, "gzbh", "002").size());
        assertEquals(2, local(list, "GR_PRICE").size());
    }

    /** four trades lead to the sync; the same trade and type twice is refused; the last price stays */
    @Test
    public void fourTradesAtMostNoTradeAndTypeTwiceAndTheLastPriceStays() throws Exception {
        Screens.savedLogin("13300000102", "1", "周师傅");
        String openid = server("SYS_PHONEUSER", "sjhm", "13300000102").get(0).get("openid");
        Activity regis = Screens.launch(StartActivity.class, null);
        // Four prices: i / 2 picks the trade and i % 2 the type, giving (0,0), (0,1), (1,0) and
        // (1,1), four different pairs. Each round after the first answers 确定 to the dialog left by
        // the one before it.
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                answer(AlertDialog.BUTTON_POSITIVE);
                regis = next(regis);
            }
            select(regis, R.id.spin_WorkType, i / 2);
            select(regis, R.id.spin_EmployeeType, i % 2);
            type(regis, R.id.edit_price_ri, "200");
            click(regis, R.id.btn_workprice_submit);
        }
        // After the fourth price the screen warns of the limit instead of asking to add more.
        assertEquals("工种设置上限！", ShadowToast.getTextOfLatestToast());
        // The started screens are followed through the sync to the home screen.
        Activity home = Screens.follow(regis); // UploadDataActivity syncs, then home
        assertEquals(MainNaviMenuActivity.class, home.getClass());
        assertEquals(4, local(home, "GR_PRICE").size());

        click(home, R.id.menu_right);
        Activity set = next(home);
        click(set, R.id.linearLayout_workset_gz);
        Activity list = next(set);
        click(list, R.id.Layout_head_right);
        // With four prices already set, 添加 only shows the limit warning.
        assertEquals("工种设置上限！", ShadowToast.getTextOfLatestToast());
        // Deleting row 3 leaves three prices, so 添加 opens its screen again.
        list = delete(list, 3); // 装修 / 油漆工

        click(list, R.id.Layout_head_right);
        Activity add = next(list);
        select(add, R.id.spin_EmployeeType, 1); // 建筑 / 钢筋工 again
        type(add, R.id.add_Price_jj, "8");
        click(add, R.id.btn_workprice_submit);
        // 钢筋工 under 建筑 is already priced, so the add is refused.
        assertEquals("不能有同行业同工种", ShadowToast.getTextOfLatestToast());
        // The refused add screen is closed by hand, and no result goes to the list.
        add.finish();

        shadowOf((ListView) view(list, R.id.lv_worker_list)).performItemClick(0); // 建筑 / 瓦工 ...
        Activity edit = next(list);
        // Changing 瓦工 to 钢筋工 would clash with the existing 钢筋工 row.
        select(edit, R.id.spin_EmployeeType_edit, 1); // ... to 钢筋工, which is there
        click(edit, R.id.btn_Submit_edit);
        assertEquals("不能有同行业同工种", ShadowToast.getTextOfLatestToast());
        // A second submit without a change gets the same refusal, and the server still has a
        // single row with gzbh 001.
        click(edit, R.id.btn_Submit_edit); // again, unchanged
        assertEquals("不能有同行业同工种", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server("GR_PRICE", "openid", openid, "gzbh", "001").size());
        edit.finish();

        // Two deletes at row 0 leave one price. Deleting that one too is refused, and both copies
        // keep it.
        list = delete(delete(list, 0), 0);
        shadowOf((ListView) view(list, R.id.lv_worker_list)).performItemClick(0);
        edit = next(list);
        click(edit, R.id.btn_delete_edit);
        assertEquals("工人至少有一种待工", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server("GR_PRICE", "openid", openid).size());
        assertEquals(1, local(edit, "GR_PRICE").size());
    }

    /** an employer switching to worker with no price sets one first (RoleOptionWorkPriceActivity) */
    @Test
    public void switchingToWorkerAsksForAPrice() throws Exception {
        // Role "2" is an employer with no price, so choosing 工人 on the role screen leads to the
        // price screen.
        Screens.savedLogin("13300000103", "2", "钱老板");
        Activity home = Screens.launch(StartActivity.class, null);
        click(home, R.id.Layout_head_right);
        Activity role = next(home);
        role.findViewById(R.id.ima_roleoption_grwxz).performClick(); // 工人
        Activity price = Screens.follow(role);
        assertEquals(RoleOptionWorkPriceActivity.class, price.getClass());
        assertEquals("工人角色必须设置工作及价格", ShadowToast.getTextOfLatestToast());
        click(price, R.id.btn_workprice_submit);
        assertEquals("价格不能为空!", ShadowToast.getTextOfLatestToast());
        select(price, R.id.spin_WorkType, 1);
        // 15 yuan per piece is stored in jjgzjg as 15000000.
        type(price, R.id.edit_price_ping, "15"); // 装修 / 木工, 计件
        click(price, R.id.btn_workprice_submit);
        back(role, price);
        // The role screen closes once the price screen's result reaches it.
        assertTrue(role.isFinishing());
        // The role reads "1" in the app, in the local user row and in the server row alike.
        assertEquals("1", ((LDApplication) RuntimeEnvironment.getApplication()).role);
        assertEquals("1", new PhoneUserDao(role).findByPhone("13300000103").getRyfl());
        String openid = server("SYS_PHONEUSER", "sjhm", "13300000103").get(0).get("openid");
        assertEquals("1", server("SYS_PHONEUSER", "openid", openid).get(0).get("ryfl"));
        List<Map<String, String>> prices = server("GR_PRICE", "openid", openid);
        assertEquals("15000000", prices.get(0).get("jjgzjg"));
        // The local copy has the same id as the server row.
        assertEquals("" + prices.get(0).get("id"), local(role, "GR_PRICE").get(0).get("id"));
    }

    /** 继续添加? answered */
    private static void answer(int button) throws InterruptedException {
        // Taps the given button on the latest dialog, then idles so the screen it starts is
        // recorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** the screen `done` finished: its result goes back to `to` */
    private static void back(Activity to, Activity done) throws InterruptedException {
        assertTrue(done.isFinishing());
        // receiveResult delivers the finished screen's code and data to `to` as if `to` had
        // started it for a result.
        shadowOf(to).receiveResult(new Intent(to, done.getClass()), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** deletes the list's row at `position` (the edit screen opens a new list) */
    private static Activity delete(Activity list, int position) throws Exception {
        shadowOf((ListView) view(list, R.id.lv_worker_list)).performItemClick(position);
        Activity edit = next(list);
        click(edit, R.id.btn_delete_edit);
        // The edit screen starts its own new list, so the old list is finished by hand and the new
        // one is returned.
        list.finish();
        return next(edit);
    }
}

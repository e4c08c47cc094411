/*
 * Runs the DAOs against a per-phone-number database that copyDatabase recreates before every test.
 * ProcessDateDao is checked by uploading price rows, reading them back by openid and uploading
 * again after a fresh copy; PhoneUserDao and InstituteDao are checked by adding one record and
 * finding it.
 */
package com.fc.ld.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fc.ld.AppTestRunner;
import com.fc.ld.entity.Institute;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.utils.CopyDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The local database as StartActivity sets it up: a fresh copy of LTP.db per login, then the DAOs. */
@RunWith(AppTestRunner.class)
public class DaoTest {
    private Context context;

    @Before
    public void copyDatabase() {
        context = RuntimeEnvironment.getApplication();
        // The static name must be set before UrlDB runs so that the copy goes to this phone
        // number's file.
        SQLConnection.DATABASE_NAME = "13800000001";
        new CopyDB(context).isExistsCreate(SQLConnection.UrlDB(context));
    }

    /**
     * Both rows get openid 7, so the where clause in the upload test matches each of them; only
     * id, gzbh and jg differ per row.
     */
    private static Map<String, Object> price(String id, String gzbh, String jg) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("id", id);
        row.put("openid", "7");
        row.put("hybh", "01");
        row.put("gzbh", gzbh);
        row.put("jg", jg);
        row.put("gxsj", "2026-12-10"); // not a GR_PRICE column: left out
        return row;
    }

    @Test
    public void uploadDateStoresTheTableColumnsAndANewCopyReplacesTheRows() {
        ProcessDateDao dao = new ProcessDateDao(context);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        rows.add(price("1", "001", "200"));
        rows.add(price("2", "002", "260"));
        dao.uploadDate("GR_PRICE", rows);

        Map<String, Object> where = new HashMap<String, Object>();
        where.put("openid", "7");
        // The lower-case table name still finds the rows written as GR_PRICE, since SQLite table
        // names ignore case.
        List<Map<String, Object>> stored = dao.query("gr_price", where);
        assertEquals(2, stored.size());
        // Row order isn't fixed, so the row with id 2 is picked by its value.
        Map<String, Object> byId = stored.get(0).get("id").equals("2") ? stored.get(0) : stored.get(1);
        assertEquals("002", byId.get("gzbh"));
        assertEquals("260", byId.get("jg"));
        assertEquals(false, byId.containsKey("gxsj"));

        // the next login copies LTP.db again before the sync
        new CopyDB(context).isExistsCreate(SQLConnection.UrlDB(context));
        // Drops the id 2 row, so only id 1 with gzbh 001 is uploaded; two stored rows afterwards
        // would mean the old data survived.
        rows.remove(1);
        dao.uploadDate("GR_PRICE", rows);
        stored = dao.query("gr_price", where);
        assertEquals(1, stored.size());
        assertEquals("001", stored.get(0).get("gzbh"));
    }

    @Test
    public void phoneUserIsSavedAndFoundByPhone() {
        PhoneUserDao dao = new PhoneUserDao(context);
        PhoneUser user = new PhoneUser();
        user.setId("7");
        user.setOpenID("7");
        user.setSjhm("13800000001");
        user.setYhnc("老王");
        user.setRyfl("1");
        user.setDlmm("e10adc3949ba59abbe56e057f20f883e");
        dao.add(user);

        PhoneUser found = dao.findByPhone("13800000001");
        assertEquals("7", found.getOpenID());
        assertEquals("老王", found.getYhnc());
        assertEquals("1", found.getRyfl());
        // An unknown number yields a PhoneUser with empty fields rather than null, which is why
        // getOpenID is called on the result.
        assertNull(dao.findByPhone("13900000000").getOpenID());
    }

    @Test
    public void anInstituteAddedIsListedUnderItsCompany() {
        InstituteDao dao = new InstituteDao(context);
        Institute site = new Institute();
        site.setId("31");
        site.setInformationId("5");
        site.setGcmc("河西工地");
        dao.add(site);
        List<Map<String, Object>> found = dao.findByInformationId("5");
        assertEquals(1, found.size());
        // Results are keyed by the upper-case column name.
        assertEquals("河西工地", found.get(0).get("GCMC"));
    }
}

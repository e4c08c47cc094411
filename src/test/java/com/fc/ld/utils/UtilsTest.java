/*
 * Checks the app's input utilities on their own: the blacklist filters that mask banned words and
 * symbols with asterisks, MD5 hashing, mobile number checks, date and time ordering, and parsing
 * nested JSON into maps and lists. Only the blacklist test needs set-up, because its word list
 * comes from the local database.
 */
package com.fc.ld.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fc.ld.AppTestRunner;
import com.fc.ld.dao.SQLConnection;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens check input with before they call the server. */
@RunWith(AppTestRunner.class)
public class UtilsTest {

    @Test
    public void blackListMarksWordsFromTheLocalListAndSymbols() {
        Context context = RuntimeEnvironment.getApplication();
        // The set-up runs in this order: name the database, copy it to the path UrlDB gives, then
        // load the words, so the static filters below have a list to match.
        SQLConnection.DATABASE_NAME = "13800000002";
        new CopyDB(context).isExistsCreate(SQLConnection.UrlDB(context));
        new BlackList(context).findAllBlack();

        // Each masked character becomes one asterisk, so a two-character word becomes **, and text
        // with no listed word comes back unchanged.
        assertEquals("欢迎**团队", BlackList.filterWZ("欢迎赌博团队"));
        assertEquals("好团队", BlackList.filterWZ("好团队"));
        assertEquals("木工**班", BlackList.filterFH("木工#!班"));
        assertFalse(BlackList.filterTeamSM("团队说明，欢迎加入！").contains("*"));
        assertTrue(BlackList.filterTeamSM("说明<b>").contains("*"));
        assertEquals("abc123", BlackList.stringPwdFilter("abc123"));
        assertTrue(BlackList.stringPwdFilter("abc密码").contains("*"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5("123456"));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(Validates.isMobile("13812345678"));
        assertFalse(Validates.isMobile("12812345678"));
        assertFalse(Validates.isMobile("1381234567"));
    }

    @Test
    public void projectDatesAndTimes() {
        TimeCompare compare = new TimeCompare();
        assertTrue(compare.CompareDate("2026-12-10", "2026-12-11"));
        assertFalse(compare.CompareDate("2026-12-11", "2026-12-10"));
        assertTrue(compare.CompareTime("08:00", "09:00"));
        // These expect 08:00 to 09:00 to pass but 08:00 to 08:59 to fail, so a gap under an hour
        // is refused, as is a later start.
        assertFalse(compare.CompareTime("08:00", "08:59"));
        assertFalse(compare.CompareTime("09:00", "08:00"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nestedJsonBecomesMaps() {
        Map<String, Object> map = ParserJson.parseJSON2Map(
                "{\"flag\":\"0\",\"list\":[{\"gzbh\":\"001\"},{\"gzbh\":\"002\"}],\"tx\":null}");
        assertEquals("0", map.get("flag"));
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
        assertEquals(2, list.size());
        assertEquals("002", list.get(1).get("gzbh"));
        // A JSON null is kept as a non-null value whose toString is "null"; a Java null here would
        // make the call throw NullPointerException.
        assertEquals("null", map.get("tx").toString());
    }
}

/*
 * Reads the zd_region table for two lookups. A name search returns each matching region with up to
 * two ancestor levels joined into one string. A code lookup returns either the top-level regions
 * or the direct children of one region. Each query runs inside a DaoCallBack passed to the
 * inherited callBack with 0, builds one HashMap per row and closes its cursor before returning.
 */
package com.fc.ld.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class TeamSearchAddressDao extends BaseDao {

	public List<String> list = new ArrayList<String>();
	public int i = 0;

	public TeamSearchAddressDao(Context ctx) {
		super(ctx);

	}

	public List<Map<String, Object>> findByAddressName(final String name) {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// Two nested IFNULL subqueries follow sjxzq upward at most two levels, and a
				// missing parent collapses to '' so its part of the prefix disappears. Example: a
				// region 3 whose parent 2 has parent 1 yields "1,n1,2,n2,3,n3", while a region
				// with no parent yields just "3,n3". LIKE(X,Y) is SQLite's function form of Y LIKE
				// X, so this matches any xzqmc containing name, and a % or _ inside name acts as a
				// wildcard.
				String sql = "SELECT" + " IFNULL((SELECT IFNULL((SELECT r2.xzqh || ',' || r2.xzqmc FROM zd_region AS r2 WHERE r2.xzqh = r1.sjxzq) || ',', '') || r1.xzqh || ',' || r1.xzqmc FROM zd_region AS r1 WHERE r1.xzqh = r.`sjxzq`) || ',', '') || r.xzqh || ',' || r.xzqmc AS xzqhs , r.jb FROM zd_region AS r WHERE" + " LIKE('%' || ? || '%', r.xzqmc) ORDER BY r.xzqh";
				// String.valueOf turns a null name into the text "null", so a null argument
				// searches for that literal instead of failing.
				Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(name) });
				cursor.getCount();while (cursor.moveToNext()) {
					Map<String, Object> map = new HashMap<String, Object>();
					// Both columns are read with getString, so jb reaches callers as a String.
					map.put("xzqhs", cursor.getString(0));map.put("jb", cursor.getString(1));
					myList.add(map);
				}
				cursor.close();
				return myList;
			}
		});
	}

	public List<Map<String, Object>> findByCodeAddress(final String code) {
		// code must not be null because equals is called on it. The literal "1" selects the top
		// level (jb = 1), and any other value is treated as the code of a parent region.
		if (code.equals("1")) {
			return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
				@Override
				public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
					List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
					String sql = " select xzqh,xzqmc,xzqjc,xzqjcpy,jb,sjxzq,sjyhxh from zd_region where zd_region.jb" + "=1";
					Cursor cursor = conn.rawQuery(sql, null);
					if (cursor.moveToFirst()) {
						do {
							// The for loop visits every row by position and leaves the cursor on
							// the last row, so the following moveToNext returns false and the
							// do-while body runs once. An empty result skips both loops.
							for (int i = 0; i < cursor.getCount(); i++) {
								cursor.moveToPosition(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("xzqh", cursor.getString(0));map.put("xzqmc", cursor.getString(1));map.put("xzqjc", cursor.getString(2));map.put("xzqjcpy", cursor.getString(3));map.put("jb", cursor.getString(4));map.put("sjxzq", cursor.getString(5));map.put("sjyhxh", cursor.getString(6));
								myList.add(map);
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
					return myList;
				}
			});
		} else {
			return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
				@Override
				public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
					List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
					// Children are the rows whose sjxzq equals code, the same link the name search
					// follows upward. An unknown code gives an empty list.
					String sql = " select xzqh,xzqmc,xzqjc,xzqjcpy,jb,sjxzq,sjyhxh from zd_region zr where zr.sjxzq=?";
					Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(code) });
					cursor.getCount();
					if (cursor.moveToFirst()) {
						do {
							for (int i = 0; i < cursor.getCount(); i++) {
								cursor.moveToPosition(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("xzqh", cursor.getString(0));map.put("xzqmc", cursor.getString(1));map.put("xzqjc", cursor.getString(2));map.put("xzqjcpy", cursor.getString(3));map.put("jb", cursor.getString(4));map.put("sjxzq", cursor.getString(5));map.put("sjyhxh", cursor.getString(6));
								myList.add(map);
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
					return myList;
				}
			});
		}

	}

}

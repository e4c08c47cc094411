/*
 * Reads zd_worktype and zd_work, where zd_work rows refer to zd_worktype through hybh. The methods
 * list the types, list the works under one type, search both tables by name and resolve a single
 * work code. Every method runs its query inside a DaoCallBack passed to the inherited callBack
 * with 0 and copies columns into HashMaps keyed by column name or alias. The constant jb column is
 * 1 on type rows and 2 on work rows. mh is 1 on rows from the name search and 0 on rows listed by
 * type code.
 */
package com.fc.ld.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class WorkTypeDao extends BaseDao {

	public List<String> list = new ArrayList<String>();
	public int i = 0;

	public WorkTypeDao(Context ctx) {
		super(ctx);

	}

	public List<Map<String, Object>> findAllHY() {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// jb is a constant 1 added to every type row, and getString hands it back as the
				// String "1".
				String sql = " select hybh,gzflmc,zt,sxh,bz,1 as jb from zd_worktype";
				Cursor cursor = conn.rawQuery(sql, null);
				cursor.getCount();
				if (cursor.moveToFirst()) {
					do {
						// The for loop reaches every row by index and leaves the cursor on the
						// last row, so moveToNext then fails and the do-while ends after one pass.
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("hybh", cursor.getString(0));map.put("gzflmc", cursor.getString(1));map.put("zt", cursor.getString(2));map.put("sxh", cursor.getString(3));map.put("bz", cursor.getString(4));map.put("jb", cursor.getString(5));
							myList.add(map);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return myList;
			}
		});
	}

	public List<Map<String, Object>> createTeamFindAllHY() {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// Only the code and name are selected, with no jb marker, unlike findAllHY.
				String sql = " select hybh,gzflmc from zd_worktype";
				Cursor cursor = conn.rawQuery(sql, null);
				cursor.getCount();
				if (cursor.moveToFirst()) {
					do {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("hybh", cursor.getString(0));map.put("gzflmc", cursor.getString(1));
							myList.add(map);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return myList;
			}
		});
	}

	public List<Map<String, Object>> createTeamFindAllGZ(final String code) {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// code is matched against hybh, so this lists the works of one type. A null code
				// becomes the text "null" through String.valueOf and matches nothing of that
				// value.
				String sql = " select gzbh,gzmc from zd_work  where hybh=?";
				Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(code) });
				if (cursor.moveToFirst()) {
					do {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("gzbh", cursor.getString(0));map.put("gzmc", cursor.getString(1));
							myList.add(map);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return myList;
			}
		});
	}

	public List<Map<String, Object>> findByHYGZName(final String name) {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// hygz joins four parts with ';': type code, type name, work code and work name,
				// e.g. "A;TypeA;A01;WorkA". The join keeps only works whose hybh exists in
				// zd_worktype. A row matches when name occurs in either the work name or the type
				// name, and results are ordered by type code, then work code.
				String sql = "SELECT IFNULL((SELECT wt0.hybh || ';' || wt0.gzflmc || ';' FROM zd_worktype AS wt0 WHERE wt0.hybh = w.hybh), '') || w.gzbh || ';' || w.gzmc as hygz,2 as jb,1 as mh FROM" + " zd_work AS w, zd_worktype AS wt WHERE w.hybh = wt.hybh AND (LIKE('%' || ? || '%', w.gzmc) OR LIKE('%' || ? || '%', wt.gzflmc))ORDER BY wt.hybh, w.gzbh";
				// The same name fills both placeholders, one for each LIKE.
				Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(name), String.valueOf(name) });
				cursor.getCount();
				if (cursor.moveToFirst()) {
					do {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("hygz", cursor.getString(0));map.put("jb", cursor.getString(1));map.put("mh",cursor.getString(2));
							myList.add(map);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return myList;
			}
		});
	}

	public List<Map<String, Object>> findByCodeGZ(final String code) {

		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// jb 2 and mh 0 are constants here. mh is 1 in findByHYGZName, so callers can tell
				// which of the two queries produced a row.
				String sql = " select gzbh,hybh,gzmc,ckxz,ckzz,sxh,gzsm,bz, 2 as jb,0 as mh from zd_work  where zd_work.hybh=?";
				Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(code) });
				if (cursor.moveToFirst()) {
					do {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							// ckxz is the only column read with getInt, so its map value is an
							// Integer while every other value is a String. Callers must cast it
							// accordingly.
							map.put("gzbh", cursor.getString(0));map.put("hybh", cursor.getString(1));map.put("gzmc", cursor.getString(2));map.put("ckxz", cursor.getInt(3));map.put("ckzz", cursor.getString(4));map.put("sxh", cursor.getString(5));map.put("gzsm", cursor.getString(6));map.put("bz", cursor.getString(7));map.put("jb", cursor.getString(8));map.put("mh",cursor.getString(9));
							myList.add(map);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				return myList;
			}
		});
	}

	/**
	 * Returns an empty map, not null, when no work has this gzbh.
	 */
	public Map<String, Object> findByWork(final String code) {
		return this.callBack(0, new DaoCallBack<Map<String, Object>>() {
			@Override
			public Map<String, Object> invoke(SQLiteDatabase conn) {
				// hymc comes from a scalar subquery and is null when the work's hybh has no
				// matching zd_worktype row.
				String sql = "select zdw.hybh,zdw.gzmc,zdw.gzbh,(select gzflmc from zd_worktype where hybh = zdw.hybh) as hymc from zd_work zdw where zdw.gzbh=?";
				Cursor cursor = conn.rawQuery(sql, new String[] { String.valueOf(code) });
				Map<String, Object> map = new HashMap<String, Object>();
				cursor.getCount();
				if (cursor.moveToFirst()) {
					// All rows write into the same map, so if several rows share a gzbh, the
					// values of the last row remain.
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						map.put("hybh", cursor.getString(0));map.put("gzmc", cursor.getString(1));map.put("gzbh", cursor.getString(2));map.put("hymc", cursor.getString(3));
					}
				}
				cursor.close();
				return map;
			}
		});
	}
}

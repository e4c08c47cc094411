/*
 * Stores and reads company records in the yg_information table, mapping between Information
 * entities and rows. findAll returns every row as a HashMap keyed by column name. add inserts one
 * row and update rewrites the table, and both copy only the entity fields that are non-null and
 * not blank after trimming. Reads pass 0 and writes pass 1 to the inherited callBack, and the SQL
 * runs inside a DaoCallBack.
 */
package com.fc.ld.dao;

import android.content.ContentValues;
import android.content.Context;

import com.fc.ld.entity.Information;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class YG_CompanyInfoDao extends BaseDao {

	/**
	 * Table name used by all three statements. It is static but not final, so reassigning it would
	 * redirect every query in this class.
	 */
	private static String TABLE = "yg_information";

	public YG_CompanyInfoDao(Context ctx) {
		super(ctx);
	}

	public List<Map<String, Object>> findAll() {
		return this.callBack(0, new DaoCallBack<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
				List<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
				// The fourteen selected columns map by index to the keys below, so a column added
				// here must be added at the same position in the put calls. openid, which add
				// writes, is not selected.
				String sql = " select id,dwmc,hybh,dwfr,qydmz,gsxxdz,khyh,yhzh,lxdh,jwd,dwsm,yyzztp,frsfztp,bz from " + YG_CompanyInfoDao.TABLE;
				Cursor cursor = conn.rawQuery(sql, null);
				cursor.getCount();
				if (cursor.moveToFirst()) {
					// moveToFirst only guards the empty case. The loop then moves the cursor to
					// each index from 0 to count-1 itself, producing one map per row.
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", cursor.getString(0));map.put("dwmc", cursor.getString(1));map.put("hybh", cursor.getString(2));map.put("dwfr", cursor.getString(3));map.put("qydmz", cursor.getString(4));map.put("gsxxdz", cursor.getString(5));map.put("khyh", cursor.getString(6));map.put("yhzh", cursor.getString(7));map.put("lxdh", cursor.getString(8));map.put("jwd", cursor.getString(9));map.put("dwsm", cursor.getString(10));map.put("yyzztp", cursor.getString(11));map.put("frsfztp", cursor.getString(12));map.put("bz",cursor.getString(13));
						myList.add(map);
					}
				}
				cursor.close();
				return myList;
			}
		});
	}

	public long add(final Information employ) {
		// A null entity is rejected before any database work starts.
		if (employ == null)
			throw new NullPointerException("packagename is null");
		else {
			return this.callBack(1, new DaoCallBack<Long>() {
				@Override
				public Long invoke(SQLiteDatabase conn) {
					ContentValues values = new ContentValues();
					// Each field is written only if it is non-null and non-blank after trim, so an
					// id of "  " is omitted and that column gets whatever the table supplies. The
					// untrimmed value is what gets stored, e.g. " Acme " keeps its spaces.
					if (employ.getId() != null && employ.getId().trim().length() != 0)
						values.put("id", employ.getId());
					if (employ.getBz() != null && employ.getBz().trim().length() != 0)
						values.put("bz", employ.getBz());
					if (employ.getDwfr() != null && employ.getDwfr().trim().length() != 0)
						values.put("dwfr", employ.getDwfr());
					if (employ.getDwmc() != null && employ.getDwmc().trim().length() != 0)
						values.put("dwmc", employ.getDwmc());
					if (employ.getDwsm() != null && employ.getDwsm().trim().length() != 0)
						values.put("dwsm", employ.getDwsm());
					if (employ.getFrSfztp() != null && employ.getFrSfztp().trim().length() != 0)
						values.put("frsfztp", employ.getFrSfztp());
					if (employ.getgSxxdz() != null && employ.getgSxxdz().trim().length() != 0)
						values.put("gsxxdz", employ.getgSxxdz());
					if (employ.getHybh() != null && employ.getHybh().trim().length() != 0)
						values.put("hybh", employ.getHybh());
					if (employ.getJwd() != null && employ.getJwd().trim().length() != 0)
						values.put("jwd", employ.getJwd());
					if (employ.getKhyh() != null && employ.getKhyh().trim().length() != 0)
						values.put("khyh", employ.getKhyh());
					if (employ.getLxdh() != null && employ.getLxdh().trim().length() != 0)
						values.put("lxdh", employ.getLxdh());
					// openid is written here but not in update, so it can only be set when the row
					// is created.
					if (employ.getOpenId() != null && employ.getOpenId().trim().length() != 0)
						values.put("openid", employ.getOpenId());
					if (employ.getQydmz() != null && employ.getQydmz().trim().length() != 0)
						values.put("qydmz", employ.getQydmz());
					if (employ.getYhzh() != null && employ.getYhzh().trim().length() != 0)
						values.put("yhzh", employ.getYhzh());
					if (employ.getYyzztp() != null && employ.getYyzztp().trim().length() != 0)
						values.put("yyzztp", employ.getYyzztp());
					// insert returns the new row ID, or -1 if the insert fails.
					long addId = conn.insert(YG_CompanyInfoDao.TABLE, null, values);
					return addId;
				}
			});
		}
	}

	public long update(final Information employ) {
		if (employ == null)
			throw new NullPointerException("packagename is null");
		else {
			return this.callBack(1, new DaoCallBack<Long>() {
				@Override
				public Long invoke(SQLiteDatabase conn) {
					ContentValues values = new ContentValues();
					// Null or blank fields are left out, so update can change a column but never
					// clear it. id and openid are not written here at all.
					if (employ.getBz() != null && employ.getBz().trim().length() != 0)
						values.put("bz", employ.getBz());
					if (employ.getDwfr() != null && employ.getDwfr().trim().length() != 0)
						values.put("dwfr", employ.getDwfr());
					if (employ.getDwmc() != null && employ.getDwmc().trim().length() != 0)
						values.put("dwmc", employ.getDwmc());
					if (employ.getDwsm() != null && employ.getDwsm().trim().length() != 0)
						values.put("dwsm", employ.getDwsm());
					if (employ.getFrSfztp() != null && employ.getFrSfztp().trim().length() != 0)
						values.put("frsfztp", employ.getFrSfztp());
					if (employ.getgSxxdz() != null && employ.getgSxxdz().trim().length() != 0)
						values.put("gsxxdz", employ.getgSxxdz());
					if (employ.getHybh() != null && employ.getHybh().trim().length() != 0)
						values.put("hybh", employ.getHybh());
					if (employ.getJwd() != null && employ.getJwd().trim().length() != 0)
						values.put("jwd", employ.getJwd());
					if (employ.getKhyh() != null && employ.getKhyh().trim().length() != 0)
						values.put("khyh", employ.getKhyh());
					if (employ.getLxdh() != null && employ.getLxdh().trim().length() != 0)
						values.put("lxdh", employ.getLxdh());
					if (employ.getQydmz() != null && employ.getQydmz().trim().length() != 0)
						values.put("qydmz", employ.getQydmz());
					if (employ.getYhzh() != null && employ.getYhzh().trim().length() != 0)
						values.put("yhzh", employ.getYhzh());
					if (employ.getYyzztp() != null && employ.getYyzztp().trim().length() != 0)
						values.put("yyzztp", employ.getYyzztp());
					// no where clause: every row of the table is updated
					long addId = conn.update(YG_CompanyInfoDao.TABLE, values, null, null);
					// For update, addId holds the number of rows changed rather than a row ID.
					return addId;
				}
			});
		}
	}
}

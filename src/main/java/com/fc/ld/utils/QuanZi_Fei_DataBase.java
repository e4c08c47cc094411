/*
 * Stores and reads the app's picture records, friend list and two saved settings in a SQLite file,
 * using three tables: kj_picinfo, kj_friend and kj_parameter. Each method takes a writable handle
 * from the helper into the shared db field, runs its statement or query, and closes the handle in
 * its finally block, so no connection is held between calls. Exceptions thrown inside the
 * statement blocks are logged or printed. Callers then get an empty list, an empty string, zero or
 * no change instead of an exception. The query methods copy cursor columns by position, so each
 * select's column order must match the order of the setter calls that follow it. kj_parameter
 * holds a row counter under keyname 'rownumber' and a time string under 'laiwangsj'.
 */
package com.fc.ld.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fc.ld.entity.QuanZi_FeiPicInfo;
import com.fc.ld.entity.QuanZi_Friend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class QuanZi_Fei_DataBase {

	/**
	 * Creates the schema and hands out database handles; it is built once in the constructor and
	 * every method uses it.
	 */
	private QuanZi_Fei_DataBase_Help database;
	private String TAG = "Fei_DataBase";
	/**
	 * Reassigned from the helper at the start of each method and closed before that method
	 * returns, so it is only valid during a single call.
	 */
	private SQLiteDatabase db;
	QuanZi_FeiPicInfo picinfo;
	/**
	 * Each query method assigns a fresh ArrayList here before filling it, so a list returned
	 * earlier is not changed by later queries.
	 */
	ArrayList list;
	/**
	 * Some methods build their statement in this field, while others declare a local sql that
	 * shadows it.
	 */
	String sql = "";

	/**
	 * The file name is fixed as feichuan.db. The version passed here is compared by the helper
	 * with the stored version to decide whether onCreate or onUpgrade runs.
	 */
	public QuanZi_Fei_DataBase(Context context, SQLiteDatabase.CursorFactory factory,
			int version) {
		database = new QuanZi_Fei_DataBase_Help(context, "feichuan.db", factory,
				version);
	}

	/**
	 * Sets txid on every picture row whose rownumber equals row1, with both values bound as
	 * parameters; if no row matches, nothing changes.
	 */
	public void updateRownumber(String row1, String txid) {
		db = database.getWritableDatabase();// 获得数据库操作实例
		try {
			sql = "update  " + "kj_picinfo" + "  set txid=? where rownumber=?";
			db.execSQL(sql, new Object[] { txid, row1 });
			return;
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the tx column of the first friend row whose openid matches, or an empty string if
	 * there is no such row or the query fails; any further matching rows are ignored.
	 */
	public String getFriendTx(String openid) {
		db = null;
		String tx = "";
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select tx  from kj_friend " + " where openid=?";
			cur = db.rawQuery(sql, new String[] { openid });
			if (cur.moveToNext()) {
				tx = cur.getString(0);
			}

			Log.e(TAG, "cur.getCount:" + cur.getCount());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return tx;
	}

	/**
	 * Removes every friend row; the picture and parameter tables are left unchanged.
	 */
	public void delData() {
		db = database.getWritableDatabase();// 获得数据库操作实例
		try {
			sql = "delete from  " + "kj_friend ";
			db.execSQL(sql);
			return;
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return;
		} finally {
			db.close();
		}
	}

	/**
	 * Builds one QuanZi_Friend per kj_friend row, reading cursor indexes 0 to 10 in the order of
	 * the select list. Null columns are passed on as null, and the result is an empty list when
	 * the table is empty or the query fails.
	 */
	public ArrayList queryMyFriends() {
		list = new ArrayList<QuanZi_Friend>();
		QuanZi_Friend friend = new QuanZi_Friend();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,userid,openid,nc,xb,age,tel,bz,intime,tx,xxdz from kj_friend";
			cur = db.rawQuery(sql, new String[] {});
			while (cur.moveToNext()) {
				friend = new QuanZi_Friend();
				friend.setId(cur.getString(0));
				friend.setUserid(cur.getString(1));
				friend.setOpenid(cur.getString(2));
				friend.setNc(cur.getString(3));
				friend.setXb(cur.getString(4));
				friend.setAge(cur.getString(5));
				friend.setTel(cur.getString(6));
				friend.setBz(cur.getString(7));
				friend.setIntime(cur.getString(8));
				friend.setTx(cur.getString(9));
				friend.setXxdz(cur.getString(10));
				list.add(friend);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Inserts or refreshes the friend row for openid. friendData must already be a comma-separated
	 * list of nine SQL value literals, for userid through xxdz; it is placed directly into VALUES,
	 * and its MD5 is appended as the tenth value, bz. The MD5 in bz acts as a change fingerprint:
	 * identical friendData for an existing openid produces the same hash and causes no write.
	 */
	public void updateFriend(String openid, String friendData) {

		try {
			db = database.getWritableDatabase();// 获得数据库操作实例
			sql = "select openid,bz from kj_friend where openid=?";
			Cursor cur = db.rawQuery(sql, new String[] { openid });
			String md5bz = MD5Util.MD5(friendData);
			// No row for this openid yet, so a new one is inserted.
			if (cur.getCount() == 0) {
				sql = "insert into  "
						+ "kj_friend(userid,openid,nc,xb,age,tel,intime,tx,xxdz,bz)"
						+ " values(" + friendData + ",'" + md5bz + "')";
				db.execSQL(sql);
				Log.e(TAG, sql);
			} else {
				cur.moveToNext();
				// Only the first matching row's stored hash is compared; when it equals the new
				// hash, the method returns without writing.
				if (!cur.getString(1).equals(md5bz)) {
					// The replacement is done as delete-then-insert, which removes every row for
					// this openid and gives the new row a fresh AUTOINCREMENT _id.
					sql = "delete  from kj_friend  where openid=?";
					db.execSQL(sql, new Object[] { openid });
					sql = "insert into  "
							+ "kj_friend(userid,openid,nc,xb,age,tel,intime,tx,xxdz,bz)"
							+ " values(" + friendData + ",'" + md5bz + "')";
					db.execSQL(sql);
					Log.e(TAG, "delete  insert");
				}
			}
			return;
		} catch (Exception ex) {
			Log.e(TAG, "error:" + ex.toString());
			return;
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes all picture rows whose rownumber equals row1, with the value bound as a parameter.
	 */
	public void delRowsData(String row1) {
		db = database.getWritableDatabase();// 获得数据库操作实例
		try {
			sql = "delete from  " + "kj_picinfo"
					+ " where rownumber=?";
			db.execSQL(sql, new Object[] { row1 });
			return;
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return;
		} finally {
			db.close();
		}
	}

	/**
	 * Adds one to the stored counter; SQLite converts the text '1' seeded by
	 * queryParameterRownumber to a number, so it becomes 2. If no 'rownumber' row exists yet, no
	 * row is updated, so the counter must be seeded first. Failures are ignored without logging.
	 */
	public void addRownumber() {
		db = database.getWritableDatabase();// 获得数据库操作实例
		try {
			db.execSQL("update kj_parameter set keyvalue=keyvalue+1 where keyname='rownumber'");
			return;
		} catch (Exception ex) {
			return;
		} finally {
			db.close();
		}
	}

	/**
	 * 在事务中执行一条SQL
	 * 
	 * @param sql
	 */
	public int updatePicDataTrans(String sql) {
		// setTransactionSuccessful is reached only if execSQL succeeds, so on failure
		// endTransaction rolls the statement back. Both paths return 1, so the result does not
		// show whether the statement was applied.
		db = database.getWritableDatabase();// 获得数据库操作实例
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return 1;
		} finally {
			db.endTransaction();
			db.close();
		}
		return 1;
	}

	/**
	 * Returns the stored row counter. The first time it is called, it inserts 'rownumber' with
	 * value '1' and returns 1. It returns 0 only if an exception occurs before the value is read.
	 * getInt converts the stored text to an int.
	 */
	public int queryParameterRownumber() {
		int rownumber = 0;
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select keyvalue  from kj_parameter" + " where keyname='"
					+ "rownumber" + "'";
			cur = db.rawQuery(sql, new String[] {});
			if (cur.getCount() == 0) {
				sql = "insert into kj_parameter(keyname,keyvalue)"
						+ " values('rownumber','1')";
				db.execSQL(sql);
				Log.e(TAG, sql);
				rownumber = 1;
			} else {
				cur.moveToNext();
				rownumber = cur.getInt(0);
			}
			Log.e(TAG, "cur.getCount:" + cur.getCount() + "  rownumber:"
					+ rownumber);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			System.out.println(e.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return rownumber;
	}

	/**
	 * 查询时间
	 * 
	 * @return
	 */
	public String queryParameterSj() {
		String date = "";
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			// max() without GROUP BY always yields one row, which holds NULL when no row has flag
			// '2'; that NULL sends control to updateParameterSj, which returns the saved or newly
			// seeded 'laiwangsj' time. If intime is stored as yyyy-MM-dd HH:mm:ss text, the text
			// maximum is also the latest time.
			sql = "select max(intime) lasttime  from  kj_picinfo where flag='2'";
			cur = db.rawQuery(sql, new String[] {});
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			if (cur.getCount() == 0) {
				date = sDateFormat.format(new Date());
			} else {
				cur.moveToNext();
				date = cur.getString(0);
				if (date == null) {
					date = updateParameterSj();
				}
			}
			Log.e(TAG, "cur.getCount:" + cur.getCount() + "  laiwangsj:" + date);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return date;
	}

	/**
	 * 更新时间
	 * 
	 * @return
	 */
	public String updateParameterSj() {
		String date = "";
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();// 获得数据库操作实例
		String sql = "";
		try {
			// Reads the saved 'laiwangsj' value. Only when it is missing does it insert the
			// current time, formatted as yyyy-MM-dd HH:mm:ss, and return that time. An existing
			// value is returned unchanged, and an empty string is returned if an exception occurs.
			sql = "select keyvalue  from kj_parameter" + " where keyname='"
					+ "laiwangsj" + "'";
			cur = db.rawQuery(sql, new String[] {});
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			if (cur.getCount() == 0) {
				date = sDateFormat.format(new Date());
				sql = "insert into kj_parameter(keyname,keyvalue) values('laiwangsj','"
						+ date + "')";
				db.execSQL(sql);
				Log.e(TAG, sql);
			} else {
				cur.moveToNext();
				date = cur.getString(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		Log.e(TAG, "updateParameterSj   date:" + date);
		return date;
	}

	/**
	 * Logs and runs a complete statement supplied by the caller, without a transaction. It returns
	 * 1 whether the statement succeeds or fails.
	 */
	public int insertPicData(String sql) {
		try {
			db = database.getWritableDatabase();// 获得数据库操作实例
			Log.e(TAG, sql);
			db.execSQL(sql);
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
			return 1;
		} finally {
			db.close();
		}
		return 1;
	}

	/**
	 * Runs any statement supplied by the caller; a failure is logged and is not reported back to
	 * the caller.
	 */
	public void ExecDate(String statement) {
		try {
			db = database.getWritableDatabase();// 获得数据库操作实例
			db.execSQL(statement);
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			db.close();
		}
	}

	/**
	 * Returns every picture row with the given rownumber. There is no ORDER BY, so row order is
	 * whatever SQLite yields. Null columns stay null, and the log line below reads column 5
	 * (intime) as a short.
	 */
	public ArrayList queryPicByRow(String rownumber) {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid "
					+ " from kj_picinfo where "
					+ " rownumber=?";
			cur = db.rawQuery(sql, new String[] { rownumber });
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1));
				picinfo.setRownumber(cur.getString(2));
				picinfo.setLienumber(cur.getString(3));
				picinfo.setTextview(cur.getString(4));
				picinfo.setIntime(cur.getString(5));
				picinfo.setFlag(cur.getString(6));
				picinfo.setIsup(cur.getString(7));
				picinfo.setRemoteuuid(cur.getString(8));
				picinfo.setYhnc(cur.getString(9));
				picinfo.setOpenid(cur.getString(10));
				picinfo.setTxid(cur.getString(11));
				Log.e("TAG",
						"this row is :" + cur.getString(0) + cur.getString(1)
								+ cur.getShort(5));
				list.add(picinfo);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Returns only rows with lienumber '1' and flag '1', newest intime first. Null columns are
	 * passed on as null.
	 */
	public ArrayList queryPicinfo() {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid"
					+ " from kj_picinfo  where lienumber='1' and flag='1' order by intime desc";
			cur = db.rawQuery(sql, new String[] {});
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1));
				picinfo.setRownumber(cur.getString(2));
				picinfo.setLienumber(cur.getString(3));
				picinfo.setTextview(cur.getString(4));
				picinfo.setIntime(cur.getString(5));
				picinfo.setFlag(cur.getString(6));
				picinfo.setIsup(cur.getString(7));
				picinfo.setRemoteuuid(cur.getString(8));
				picinfo.setYhnc(cur.getString(9));
				picinfo.setOpenid(cur.getString(10));
				picinfo.setTxid(cur.getString(11));
				list.add(picinfo);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Same filter as queryPicinfo without the flag test, so rows with any flag are returned. Every
	 * nullable column is turned into an empty string; _id is the INTEGER PRIMARY KEY, so it is not
	 * null.
	 */
	public ArrayList queryAllPicinfo() {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid"
					+ " from kj_picinfo  where lienumber='1'  order by intime desc";
			cur = db.rawQuery(sql, new String[] {});
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1) == null ? "" : cur.getString(1));
				picinfo.setRownumber(cur.getString(2) == null ? "" : cur
						.getString(2));
				picinfo.setLienumber(cur.getString(3) == null ? "" : cur
						.getString(3));
				picinfo.setTextview(cur.getString(4) == null ? "" : cur
						.getString(4));
				picinfo.setIntime(cur.getString(5) == null ? "" : cur
						.getString(5));
				picinfo.setFlag(cur.getString(6) == null ? "" : cur
						.getString(6));
				picinfo.setIsup(cur.getString(7) == null ? "" : cur
						.getString(7));
				picinfo.setRemoteuuid(cur.getString(8) == null ? "" : cur
						.getString(8));
				picinfo.setYhnc(cur.getString(9) == null ? "" : cur
						.getString(9));
				picinfo.setOpenid(cur.getString(10) == null ? "" : cur
						.getString(10));
				picinfo.setTxid(cur.getString(11) == null ? "" : cur
						.getString(11));
				list.add(picinfo);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * pageindex is 1-based: page 3 with size 10 gives offset 3*10-10 = 20, so rows 21 to 30 of the
	 * intime-descending list are returned. The inner select sorts the rows first, and LIMIT
	 * offset,count then takes the slice.
	 */
	public ArrayList queryAllPicinfoPage(int pageindex, int pagesize) {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			int startpage = pageindex * pagesize - pagesize;
			sql = "select * from (select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid from kj_picinfo"
					+ " where lienumber='1'"
					+ " order by intime desc"
					+ ")"
					+ " limit  "
					+ startpage
					+ "," + pagesize;
			cur = db.rawQuery(sql, new String[] {});
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1) == null ? "" : cur.getString(1));
				picinfo.setRownumber(cur.getString(2) == null ? "" : cur
						.getString(2));
				picinfo.setLienumber(cur.getString(3) == null ? "" : cur
						.getString(3));
				picinfo.setTextview(cur.getString(4) == null ? "" : cur
						.getString(4));
				picinfo.setIntime(cur.getString(5) == null ? "" : cur
						.getString(5));
				picinfo.setFlag(cur.getString(6) == null ? "" : cur
						.getString(6));
				picinfo.setIsup(cur.getString(7) == null ? "" : cur
						.getString(7));
				picinfo.setRemoteuuid(cur.getString(8) == null ? "" : cur
						.getString(8));
				picinfo.setYhnc(cur.getString(9) == null ? "" : cur
						.getString(9));
				picinfo.setOpenid(cur.getString(10) == null ? "" : cur
						.getString(10));
				picinfo.setTxid(cur.getString(11) == null ? "" : cur
						.getString(11));
				list.add(picinfo);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Same paging arithmetic as queryAllPicinfoPage, limited to flag '1'. Null columns are not
	 * replaced here, and the built statement is logged.
	 */
	public ArrayList queryPicinfoPage(int pageindex, int pagesize) {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			int startpage = pageindex * pagesize - pagesize;
			sql = "select * from (select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid from kj_picinfo"
					+ " where lienumber='1' and flag='1'"
					+ " order by intime desc"
					+ ")"
					+ " limit  "
					+ startpage
					+ "," + pagesize;
			cur = db.rawQuery(sql, new String[] {});
			Log.e(TAG, sql);
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1));
				picinfo.setRownumber(cur.getString(2));
				picinfo.setLienumber(cur.getString(3));
				picinfo.setTextview(cur.getString(4));
				picinfo.setIntime(cur.getString(5));
				picinfo.setFlag(cur.getString(6));
				picinfo.setIsup(cur.getString(7));
				picinfo.setRemoteuuid(cur.getString(8));
				picinfo.setYhnc(cur.getString(9));
				picinfo.setOpenid(cur.getString(10));
				picinfo.setTxid(cur.getString(11));
				list.add(picinfo);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Despite the type argument used when the list is created, the list is filled with
	 * HashMap<String,String> entries, one per kj_friend row. Each map is keyed by column name,
	 * except that _id is stored under "id".
	 */
	public ArrayList queryFriends() {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,userid,openid,nc,xb,age,tel,bz,intime,tx,xxdz from kj_friend";
			cur = db.rawQuery(sql, new String[] {});
			HashMap<String, String> map = new HashMap<String, String>();
			while (cur.moveToNext()) {
				map = new HashMap<String, String>();
				map.put("id", cur.getString(0));
				map.put("userid", cur.getString(1));
				map.put("openid", cur.getString(2));
				map.put("nc", cur.getString(3));
				map.put("xb", cur.getString(4));
				map.put("age", cur.getString(5));
				map.put("tel", cur.getString(6));
				map.put("bz", cur.getString(7));
				map.put("intime", cur.getString(8));
				map.put("tx", cur.getString(9));
				map.put("xxdz", cur.getString(10));
				list.add(map);
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Returns every picture row regardless of lienumber or flag, ordered by descending _id, which
	 * is the reverse of insertion order under AUTOINCREMENT. Null columns become empty strings.
	 */
	public ArrayList queryPic() {
		list = new ArrayList<QuanZi_FeiPicInfo>();
		picinfo = new QuanZi_FeiPicInfo();
		db = null;
		Cursor cur = null;
		db = database.getWritableDatabase();
		String sql = "";
		try {
			sql = "select _id,path,rownumber,lienumber,textview,intime,flag,isup,remoteuuid,yhnc,openid,txid"
					+ " from kj_picinfo  order by _id desc";
			cur = db.rawQuery(sql, new String[] {});
			while (cur.moveToNext()) {
				picinfo = new QuanZi_FeiPicInfo();
				picinfo.setId(cur.getString(0));
				picinfo.setPath(cur.getString(1) == null ? "" : cur.getString(1));
				picinfo.setRownumber(cur.getString(2) == null ? "" : cur
						.getString(2));
				picinfo.setLienumber(cur.getString(3) == null ? "" : cur
						.getString(3));
				picinfo.setTextview(cur.getString(4) == null ? "" : cur
						.getString(4));
				picinfo.setIntime(cur.getString(5) == null ? "" : cur
						.getString(5));
				picinfo.setFlag(cur.getString(6) == null ? "" : cur
						.getString(6));
				picinfo.setIsup(cur.getString(7) == null ? "" : cur
						.getString(7));
				picinfo.setRemoteuuid(cur.getString(8) == null ? "" : cur
						.getString(8));
				picinfo.setYhnc(cur.getString(9) == null ? "" : cur
						.getString(9));
				picinfo.setOpenid(cur.getString(10) == null ? "" : cur
						.getString(10));
				picinfo.setTxid(cur.getString(11) == null ? "" : cur
						.getString(11));
				list.add(picinfo);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		} finally {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return list;
	}
}

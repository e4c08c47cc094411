/*
 * Reads and writes rows of the yg_institute table in a SQLCipher database, moving data between it
 * and Institute objects. Each public method wraps its SQL in an anonymous DaoCallBack and hands it
 * to the inherited callBack. The two writing methods pass 1 and the three reading methods pass 0.
 * The callback receives the SQLiteDatabase, and what it returns becomes the method's result.
 * Writes copy only non-blank Institute fields into ContentValues, while reads turn each cursor row
 * into a HashMap keyed by column name and collect the maps in an ArrayList.
 */
package com.fc.ld.dao;

import android.content.ContentValues;
import android.content.Context;

import com.fc.ld.entity.Institute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 机构的数据操作类
 */

public class InstituteDao extends BaseDao{

	/**
	 * Table name concatenated into every SQL string and passed to insert and update, so changing
	 * it redirects all five methods at once.
	 */
	private static String TABLE ="yg_institute" ;
	
	/**
	 * Only forwards the context to BaseDao; this class keeps no per-instance state of its own.
	 */
	public InstituteDao(Context context) {
		super(context);
	}
	
	/**
	 * 新增机构
	 * @param employ
	 * @return 执行成功返回的主键
	 */
	public long add(final Institute employ){
		if(employ==null){
			throw new NullPointerException("packagename is null");
		}
		// The anonymous callback closes over the final parameter; its Long result is unboxed to
		// the long this method returns.
		return callBack(1, new DaoCallBack<Long>() {
			@Override
			public Long invoke(SQLiteDatabase conn) {
				// A field goes into the row only when it is non-null and not all whitespace after
				// trim. The untrimmed value is what gets stored, so " A " is saved with its
				// spaces. Omitted columns are left to the table's defaults by SQLite.
				ContentValues values=new ContentValues();
				if(employ.getId()!=null && employ.getId().trim().length()!=0){
					values.put("id", employ.getId());
				}
				
				// information_id links this row to its parent record and is the key
				// findByInformationId later filters on; add sets it, but update never writes it.
				if(employ.getInformationId()!=null && employ.getInformationId().trim().length()!=0){
					values.put("information_id", employ.getInformationId());
				}
				
				if(employ.getGcmc() != null && employ.getGcmc().trim().length()!=0){
					values.put("GCMC", employ.getGcmc());
				}
				
				
				if(employ.getGclb()!=null && employ.getGclb().trim().length()!=0){
					values.put("GCLB", employ.getGclb());
				}
				
				if(employ.getSxh()!=null && employ.getSxh().trim().length()!=0){
					values.put("SXH", employ.getSxh());
				}
				
				if(employ.getGcsm()!=null && employ.getGcsm().trim().length()!=0){
					values.put("GCSM", employ.getGcsm());
				}
				
				if(employ.getHysm()!=null && employ.getHysm().trim().length()!=0){
					values.put("HYSM", employ.getHysm());
				}
				
				if(employ.getKsrq()!=null && employ.getKsrq().trim().length()!=0){
					// getKsrq() already yields a String here, so String.valueOf returns the same
					// text; the same holds for JSRQ below.
					values.put("KSRQ", String.valueOf(employ.getKsrq()));
				}
				
				if(employ.getJsrq()!=null && employ.getJsrq().trim().length()!=0){
					values.put("JSRQ", String.valueOf(employ.getJsrq()));
				}
				
				if(employ.getKssj()!=null && employ.getKssj().trim().length()!=0){
					values.put("KSSJ", employ.getKssj());
				}
				
				if(employ.getJssj()!=null && employ.getJssj().trim().length()!=0){
					values.put("JSSJ", employ.getJssj());
				}
				
				if(employ.getYjzsjsm()!=null && employ.getYjzsjsm().trim().length()!=0){
					values.put("YJZSJSM", employ.getYjzsjsm());
				}
				
				if(employ.getSf()!=null && employ.getSf().trim().length()!=0){
					values.put("SF", employ.getSf());
				}
				
				if(employ.getCs()!=null && employ.getCs().trim().length()!=0){
					values.put("CS", employ.getCs());
				}
				
				if(employ.getXzqh()!=null && employ.getXzqh().trim().length()!=0){
					values.put("XZQH", employ.getXzqh());
				}
				
				if(employ.getXxdz()!=null && employ.getXxdz().trim().length()!=0){
					values.put("XXDZ", employ.getXxdz());
				}
				
				if(employ.getGcjwd()!=null && employ.getGcjwd().trim().length()!=0){
					values.put("GCJWD", employ.getGcjwd());
				}
				
				if(employ.getGcdz()!=null && employ.getGcdz().trim().length()!=0){
					values.put("GCDZ", employ.getGcdz());
				}
				
				if(employ.getBz()!=null && employ.getBz().trim().length()!=0){
					values.put("BZ", employ.getBz());
				}
				
				// insert returns the new row ID, or -1 if the insert fails, and that number passes
				// straight out as add's result.
				long insert = conn.insert(TABLE,null, values);
				return insert;
			}
		});
	}
	
	/**
	 * 修改机构信息
	 * @param employ
	 * @return 受影响的行数
	 */
	public long update(final Institute employ){
		if(employ==null){
			throw new NullPointerException("packagename is null");
		}
		return callBack(1, new DaoCallBack<Long>() {

			@Override
			public Long invoke(SQLiteDatabase conn) {
				// Same non-blank filter as in add, so a blank field cannot clear a column: leaving
				// getGcmc() as "  " keeps the stored GCMC unchanged rather than emptying it.
				ContentValues values=new ContentValues();
				// id is also written into the SET clause. It is the same value used in the WHERE
				// clause below, so it leaves the key unchanged.
				if(employ.getId()!=null && employ.getId().trim().length()!=0){
					values.put("id", employ.getId());
				}
				
				if(employ.getGcmc() != null && employ.getGcmc().trim().length()!=0){
					values.put("GCMC", employ.getGcmc());
				}
				
				
				if(employ.getGclb()!=null && employ.getGclb().trim().length()!=0){
					values.put("GCLB", employ.getGclb());
				}
				
				if(employ.getSxh()!=null && employ.getSxh().trim().length()!=0){
					values.put("SXH", employ.getSxh());
				}
				
				if(employ.getGcsm()!=null && employ.getGcsm().trim().length()!=0){
					values.put("GCSM", employ.getGcsm());
				}
				
				if(employ.getHysm()!=null && employ.getHysm().trim().length()!=0){
					values.put("HYSM", employ.getHysm());
				}
				
				if(employ.getKsrq()!=null && employ.getKsrq().trim().length()!=0){
					values.put("KSRQ", String.valueOf(employ.getKsrq()));
				}
				
				if(employ.getJsrq()!=null && employ.getJsrq().trim().length()!=0){
					values.put("JSRQ", String.valueOf(employ.getJsrq()));
				}
				
				if(employ.getKssj()!=null && employ.getKssj().trim().length()!=0){
					values.put("KSSJ", employ.getKssj());
				}
				
				if(employ.getJssj()!=null && employ.getJssj().trim().length()!=0){
					values.put("JSSJ", employ.getJssj());
				}
				
				if(employ.getYjzsjsm()!=null && employ.getYjzsjsm().trim().length()!=0){
					values.put("YJZSJSM", employ.getYjzsjsm());
				}
				
				if(employ.getSf()!=null && employ.getSf().trim().length()!=0){
					values.put("SF", employ.getSf());
				}
				
				if(employ.getCs()!=null && employ.getCs().trim().length()!=0){
					values.put("CS", employ.getCs());
				}
				
				if(employ.getXzqh()!=null && employ.getXzqh().trim().length()!=0){
					values.put("XZQH", employ.getXzqh());
				}
				
				if(employ.getXxdz()!=null && employ.getXxdz().trim().length()!=0){
					values.put("XXDZ", employ.getXxdz());
				}
				
				if(employ.getGcjwd()!=null && employ.getGcjwd().trim().length()!=0){
					values.put("GCJWD", employ.getGcjwd());
				}
				
				if(employ.getGcdz()!=null && employ.getGcdz().trim().length()!=0){
					values.put("GCDZ", employ.getGcdz());
				}
				
				if(employ.getBz()!=null && employ.getBz().trim().length()!=0){
					values.put("BZ", employ.getBz());
				}
				
				// Matches on id only, so at most the rows with that id change; the count of
				// affected rows is returned. If getId() is null, String.valueOf turns it into the
				// text "null", which is bound as the key.
				long insert = conn.update(TABLE,values,"id=?",new String[]{String.valueOf(employ.getId())});
				return insert;
			}
		});
	}
	
	/**
	 * 根据主表的信息id查询出次从表的信息
	 * @param id
	 */
	public List<Map<String,Object>> findByInformationId(final String id){
		// Returns an empty list rather than null when nothing matches, because the list is created
		// before the cursor is read.
		return callBack(0, new DaoCallBack<List<Map<String,Object>>>() {
			@Override
			public List<Map<String,Object>> invoke(SQLiteDatabase conn) {
				List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
				// Maps use upper-case keys such as "GCMC", matching findAll; findById uses
				// lower-case keys, so callers must read each result with that method's key case.
				String sql =" select id,GCMC,GCLB,SXH,GCSM,HYSM,KSRQ,JSRQ,KSSJ,JSSJ,YJZSJSM,"
						+"SF,CS,XZQH,XXDZ,GCJWD,GCDZ,BZ from " 
						+TABLE+" where information_id=?";
				 // The id is bound as a parameter, not concatenated, so quotes in it cannot alter
				 // the SQL; a null id becomes the string "null".
				 Cursor cursor=conn.rawQuery(sql, new String[]{String.valueOf(id)});
				 cursor.getCount();
				 // moveToFirst is false on an empty result, skipping the loop; otherwise rows are
				 // visited by absolute position from 0 to getCount()-1.
				 if(cursor.moveToFirst()){
						for(int i = 0;i<cursor.getCount();i++){
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							// Columns are read by index in SELECT order, 0 for id through 17 for
							// BZ, so reordering the SELECT list requires renumbering every
							// getString call below.
							map.put("id", cursor.getString(0));
							// Every column is read with getString whatever its stored type, so
							// numbers and dates come back as text and NULL columns as null values
							// in the map.
							map.put("GCMC", cursor.getString(1));
							map.put("GCLB", cursor.getString(2));
							map.put("SXH", cursor.getString(3));
							map.put("GCSM", cursor.getString(4));
							map.put("HYSM", cursor.getString(5));
							map.put("KSRQ", cursor.getString(6));
							map.put("JSRQ", cursor.getString(7));
							map.put("KSSJ", cursor.getString(8));
							map.put("JSSJ", cursor.getString(9));
							map.put("YJZSJSM", cursor.getString(10));
							
							map.put("SF", cursor.getString(11));
							map.put("CS", cursor.getString(12));
							map.put("XZQH", cursor.getString(13));
							map.put("XXDZ", cursor.getString(14));
							map.put("GCJWD", cursor.getString(15));
							map.put("GCDZ", cursor.getString(16));
							map.put("BZ", cursor.getString(17));
							list.add(map);
						}
				 }
				// The cursor is closed once all rows are copied into plain maps; the returned list
				// holds no reference to it.
				cursor.close();
				return list;
			}
		});
	}
	
	
	
	
	/**
	 * 查询出全部的信息
	 */
	public List<Map<String,Object>> findAll(){
		// Same row-to-map conversion as findByInformationId but over the whole table, so the list
		// size equals the table's row count.
		return callBack(0, new DaoCallBack<List<Map<String,Object>>>() {
			@Override
			public List<Map<String,Object>> invoke(SQLiteDatabase conn) {
				List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
				String sql =" select id,GCMC,GCLB,SXH,GCSM,HYSM,KSRQ,JSRQ,KSSJ,JSSJ,YJZSJSM,"
						+"SF,CS,XZQH,XXDZ,GCJWD,GCDZ,BZ from " 
						+TABLE;
				 // No WHERE clause and therefore no bound arguments, hence the null selection-args
				 // array.
				 Cursor cursor=conn.rawQuery(sql, null);
				 cursor.getCount();
				 if(cursor.moveToFirst()){
						for(int i = 0;i<cursor.getCount();i++){
							cursor.moveToPosition(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", cursor.getString(0));
							map.put("GCMC", cursor.getString(1));
							map.put("GCLB", cursor.getString(2));
							map.put("SXH", cursor.getString(3));
							map.put("GCSM", cursor.getString(4));
							map.put("HYSM", cursor.getString(5));
							map.put("KSRQ", cursor.getString(6));
							map.put("JSRQ", cursor.getString(7));
							map.put("KSSJ", cursor.getString(8));
							map.put("JSSJ", cursor.getString(9));
							map.put("YJZSJSM", cursor.getString(10));
							
							map.put("SF", cursor.getString(11));
							map.put("CS", cursor.getString(12));
							map.put("XZQH", cursor.getString(13));
							map.put("XXDZ", cursor.getString(14));
							map.put("GCJWD", cursor.getString(15));
							map.put("GCDZ", cursor.getString(16));
							map.put("BZ", cursor.getString(17));
							list.add(map);
						}
				 }
				cursor.close();
				return list;
			}
		});
	}
	
	
	/**
	 * 根据id去查询次从表的信息
	 * @param id
	 */
	public List<Map<String,Object>> findById(final String id){
		// Returns a list even though it filters on id; the list holds one map per matching row and
		// is empty when none match.
		return callBack(0, new DaoCallBack<List<Map<String,Object>>>() {
			@Override
			public List<Map<String,Object>> invoke(SQLiteDatabase conn) {
				List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
				// Column names are lower case here; SQLite treats column names case-insensitively,
				// so this reads the same columns that add writes in upper case.
				String sql =" select id,gcmc,gclb,sxh,gcsm,hysm,ksrq,jsrq,kssj,jssj,yjzsjsm,"
						+"sf,cs,xzqh,xxdz,gcjwd,gcdz,bz from " 
						+TABLE+" where id=?";
				 Cursor cursor=conn.rawQuery(sql, new String[]{String.valueOf(id)});
				 cursor.getCount();
				 if(cursor.moveToFirst()){
						for(int i = 0;i<cursor.getCount();i++){
							cursor.moveToPosition(i);
							Map<String,Object> map = new HashMap<String,Object>();
							// Keys are lower case, e.g. "gcmc", unlike the other two queries; the
							// map for one row therefore answers get("gcmc") but returns null for
							// get("GCMC").
							map.put("id", cursor.getString(0));
							map.put("gcmc", cursor.getString(1));
							map.put("gclb", cursor.getString(2));
							map.put("sxh", cursor.getString(3));
							map.put("gcsm", cursor.getString(4));
							map.put("hysm", cursor.getString(5));
							map.put("ksrq", cursor.getString(6));
							map.put("jsrq", cursor.getString(7));
							map.put("kssj", cursor.getString(8));
							map.put("jssj", cursor.getString(9));
							map.put("yjzsjsm", cursor.getString(10));
							
							map.put("sf", cursor.getString(11));
							map.put("cs", cursor.getString(12));
							map.put("xzqh", cursor.getString(13));
							map.put("xxdz", cursor.getString(14));
							map.put("gcjwd", cursor.getString(15));
							map.put("gcdz", cursor.getString(16));
							map.put("bz", cursor.getString(17));
							list.add(map);
						}
				 }
				// Closing after the loop releases the cursor before the list is returned, matching
				// the other two readers.
				cursor.close();
				return list;
			}
		});
	}
	
	
	
}

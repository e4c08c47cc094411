/*
 * Provides table-agnostic insert, query, update and delete operations in which columns and values
 * arrive as maps keyed by column name. Each method wraps its work in a DaoCallBack run through the
 * inherited callBack. The update, delete and filtered query methods all build the same clause
 * shape, "k1=? and k2=? ". Values are bound in keySet order within one loop, so placeholders and
 * arguments stay aligned.
 */
package com.fc.ld.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 公共的入库和查询的dao
 */

public class ProcessDateDao extends BaseDao {
    public ProcessDateDao(Context context) {
        super(context);
    }

    /**
     * Merges every map in list into one ContentValues and inserts a single row, returning its
     * rowid. A key repeated in a later map overwrites the earlier value. Each value is stored as
     * map.get(key)+"", so 5 becomes "5". Entries whose string form is "null", whether a null value
     * or that literal text, are skipped, so the column keeps its default.
     */
    public long addDate(final String table, final List<Map<String, Object>> list) {
        return callBack(1, new DaoCallBack<Long>() {
            @Override
            public Long invoke(SQLiteDatabase conn) {
                long insert;
                ContentValues values = new ContentValues();
                for (final Map<String, Object> map : list) {
                    for (String key : map.keySet()) {
                        if (!(map.get(key) + "").equals("null")) {
                            values.put(key, map.get(key) + "");
                        }
                    }
                }
                insert = conn.insert(table, null, values);
                return insert;
            }
        }).longValue();
    }

    /**
     * Returns every row that matches all entries of map, each row as a map from column name to
     * string, and an empty map selects the whole table. For {a=1, b=2}, the loop builds "a=? and
     * b=? and ", and trimming four characters leaves "a=? and b=? ". cols then holds {"1","2"} in
     * the same key order.
     */
    public List<Map<String, Object>> query(final String table, final Map<String, Object> map) {
        return callBack(0, new DaoCallBack<List<Map<String, Object>>>() {

            @Override
            public List<Map<String, Object>> invoke(SQLiteDatabase conn) {
                Cursor cursor = null;
                String where = "";
                String cols[] = new String[map.size()];
                List<Map<String, Object>> list = new ArrayList<>();
                if (map.size() > 0) {
                    int j = 0;
                    for (String key : map.keySet()) {
                        where += key + "=? and ";
                        cols[j] = map.get(key) + "";
                        j++;
                    }
                    where = where.substring(0, where.length() - 4);
                    cursor = conn.query(table, null, where, cols, null, null, null);
                } else {
                    cursor = conn.query(table, null, null, null, null, null, null);
                }
                int proCount = cursor.getCount();
                // The projection is null, so these are all of the table's columns, and each row
                // map gets every one of them. getString yields null for SQL NULL cells.
                String[] columns = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    Map<String, Object> prmap = new HashMap<>();
                    for (int k = 0; k < columns.length; k++) {
                        prmap.put(columns[k], cursor.getString(k));
                    }
                    list.add(prmap);
                }
                cursor.close();
                return list;
            }
        });
    }

    /**
     * Works like query, but returns only the requested tablecolumn values, flattened row by row:
     * two rows with columns {x,y} give [r0x, r0y, r1x, r1y]. map needs at least one entry; with
     * none, where stays empty and substring(0, -4) throws StringIndexOutOfBoundsException.
     */
    public List<String> queryDict(final String table, final Map<String, Object> map, final String[] tablecolumn) {

        return callBack(0, new DaoCallBack<List<String>>() {

            @Override
            public List<String> invoke(SQLiteDatabase conn) {
                Cursor cursor = null;
                String where = "";
                String cols[] = new String[map.size()];
                int j = 0;
                for (String key : map.keySet()) {
                    where += key + "=? and ";
                    cols[j] = map.get(key) + "";
                    j++;
                }
                where = where.substring(0, where.length() - 4);
                List<String> list = new ArrayList<>();
                cursor = conn.query(table, tablecolumn, where, cols, null, null, null);
                while (cursor.moveToNext()) {
                    for (int i = 0; i < tablecolumn.length; i++) {
                        list.add(cursor.getString(i));
                    }
                }
                cursor.close();
                return list;
            }
        });

    }

    /**
     * Sets each setMap column to its string form on rows matching all whereMap entries, and
     * returns the affected row count boxed as an Object. whereMap values are cast to String, so
     * any other type throws ClassCastException. An empty whereMap fails at substring just as in
     * queryDict. A null in setMap is stored as the text "null".
     */
    public Object updateDate(final String table, final Map<String, Object> setMap, final Map<String, Object> whereMap) {
        return callBack(1, new DaoCallBack<Object>() {
            @Override
            public Object invoke(SQLiteDatabase conn) {
                ContentValues values = new ContentValues();
                String where = "";
                String cols[] = new String[whereMap.size()];
                int j = 0;
                for (String key : whereMap.keySet()) {
                    where += key + "=? and ";
                    cols[j] = (String) whereMap.get(key);
                    j++;
                }
                where = where.substring(0, where.length() - 4);
                for (String key : setMap.keySet()) {
                    values.put(key, "" + setMap.get(key));
                }
                return conn.update(table, values, where, cols);
            }
        });
    }

    /**
     * Inserts one row per map, copying only the keys that name a column of table, and returns the
     * rowid of the last insert (0 for an empty list). Column names are read once from a "select *
     * from" cursor before the loop, so keys that are not table columns are dropped rather than
     * failing the insert. table is concatenated straight into that SQL text.
     */
    public long uploadDate(final String table, final List<Map<String, Object>> list) {
        return callBack(1, new DaoCallBack<Long>() {
            @Override
            public Long invoke(SQLiteDatabase conn) {
                long insert = 0;
                Cursor cursor = conn.rawQuery("select * from " + table, null);
                String[] columns = cursor.getColumnNames();
                for (int j = 0; j < list.size(); j++) {
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        Set<String> set = list.get(j).keySet();
                        Object[] obj = set.toArray();
                        for (int k = 0; k < obj.length; k++) {
                            if (obj[k].equals(columns[i])) {
                                values.put(columns[i], "" + list.get(j).get(columns[i]));
                            }
                        }
                    }
                    insert = conn.insert(table, null, values);
                    cursor.close();
                }
                return insert;
            }
        }).longValue();
    }

    /**
     * Deletes rows that match all whereMap entries and returns the count. It has the same String
     * cast and non-empty requirement as updateDate.
     */
    public int deleteData(final String table, final Map<String, Object> whereMap) {
        return callBack(1, new DaoCallBack<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase conn) {
                String where = "";
                String cols[] = new String[whereMap.size()];
                int j = 0;
                for (String key : whereMap.keySet()) {
                    where += key + "=? and ";
                    cols[j] = (String) whereMap.get(key);
                    j++;
                }
                where = where.substring(0, where.length() - 4);
                return conn.delete(table, where, cols);
            }
        }).intValue();
    }
}

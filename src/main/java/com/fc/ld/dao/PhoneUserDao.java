/*
 * Stores and reads phone-user records in the SYS_PHONEUSER table of the SQLCipher database. Each
 * public method builds an anonymous DaoCallBack and hands it to the inherited callBack, which
 * supplies the SQLiteDatabase the callback runs against. The write methods unbox the callback's
 * result to a long. Writes copy PhoneUser getters into columns and skip blank values, while the
 * finders copy cursor columns back into setters by position. Rows are inserted and deleted by id
 * but updated by phone number (sjhm), so an object passed to update must still carry its phone
 * number.
 */
package com.fc.ld.dao;

import android.content.ContentValues;
import android.content.Context;

import com.fc.ld.entity.PhoneUser;

import java.text.SimpleDateFormat;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 用户信息
 */

public class PhoneUserDao extends BaseDao{
    public PhoneUserDao(Context context) {
        super(context);
    }

    /**
     * Inserts one row built from the non-blank fields of employ and returns the value of insert,
     * which is the new row's id or -1 when the insert fails. Because SYS_PHONEUSER declares id,
     * openid, ryfl, sjhm and dlmm NOT NULL with no default, leaving any of these blank makes the
     * insert fail. Column names are upper case here, but SQLite matches column names
     * case-insensitively, so they reach the same columns that update writes in lower case.
     */
    public long add(final PhoneUser employ) {
        // A null employ throws before callBack is reached, so no database work starts.
        if (employ == null) {
            throw new NullPointerException("packagename is null");
        }
        return callBack(1, new DaoCallBack<Long>() {
            public Long invoke(SQLiteDatabase conn) {
                ContentValues values = new ContentValues();

                // Every block below applies the same test: a value is copied only if it is
                // non-null and not empty after trim(). The untrimmed value is what gets stored, so
                // " 138 " keeps its spaces. A field left blank keeps the column default (NULL, or
                // 1 for zt) rather than being set to an empty string.
                if(employ.getId()!=null && 0!=employ.getId().trim().length())
                {
                    values.put("id", employ.getId());
                }

                if(employ.getOpenID()!=null && 0!=employ.getOpenID().trim().length())
                {
                    values.put("openid", employ.getOpenID());
                }

                if(employ.getYhnc()!=null && 0!=employ.getYhnc().trim().length())
                {
                    values.put("YHNC", employ.getYhnc());
                }

                if(employ.getZt()!=null && 0!=employ.getZt().trim().length())
                {
                    values.put("ZT", employ.getZt());
                }

                if(employ.getTx()!=null && 0!=employ.getTx().trim().length())
                {
                    values.put("TX", employ.getTx());
                }

                if(employ.getRyfl()!=null && 0!=employ.getRyfl().trim().length())
                {
                    values.put("RYFL", employ.getRyfl());
                }

                if(employ.getSjhm()!=null && 0!=employ.getSjhm().trim().length())
                {
                    values.put("SJHM", employ.getSjhm());
                }

                if(employ.getDlmm()!=null && 0!=employ.getDlmm().trim().length())
                {
                    values.put("DLMM", employ.getDlmm());
                }

                if(employ.getSf()!=null && 0!=employ.getSf().trim().length())
                {
                    values.put("SF", employ.getSf());
                }

                if(employ.getCs()!=null && 0!=employ.getCs().trim().length())
                {
                    values.put("CS", employ.getCs());
                }

                if(employ.getXzqh()!=null && 0!=employ.getXzqh().trim().length())
                {
                    values.put("XZQH", employ.getXzqh());
                }

                if(employ.getXzqhsm()!=null && 0!=employ.getXzqhsm().trim().length())
                {
                    values.put("XZQHSM", employ.getXzqhsm());
                }

                if(employ.getXxdz()!=null && 0!=employ.getXxdz().trim().length())
                {
                    values.put("XXDZ", employ.getXxdz());
                }

                // zcsj is declared datetime, but SQLite's type affinity stores the string exactly
                // as given, with no format check.
                if(employ.getZcsj()!=null && 0!=employ.getZcsj().trim().length())
                {
                    values.put("ZCSJ", employ.getZcsj());
                }

                if(employ.getZhdlsj()!=null && 0!=employ.getZhdlsj().trim().length())
                {
                    values.put("ZHDLSJ", employ.getZhdlsj());
                }

                if(employ.getJwd()!=null && 0!=employ.getJwd().trim().length())
                {
                    values.put("JWD", employ.getJwd());
                }

                if(employ.getSfzmhm()!=null && 0!=employ.getSfzmhm().trim().length())
                {
                    values.put("SFZMHM", employ.getSfzmhm());
                }

                if(employ.getZsxm()!=null && 0!=employ.getZsxm().trim().length())
                {
                    values.put("ZSXM", employ.getZsxm());
                }

                if(employ.getZhye()!=null && 0!=employ.getZhye().trim().length())
                {
                    values.put("ZHYE", employ.getZhye());
                }

                if(employ.getZhmm()!=null && 0!=employ.getZhmm().trim().length())
                {
                    values.put("ZHMM", employ.getZhmm());
                }

                if(employ.getJyw()!=null && 0!=employ.getJyw().trim().length())
                {
                    values.put("JYW", employ.getJyw());
                }

                if(employ.getYhkh()!=null && 0!=employ.getYhkh().trim().length())
                {
                    values.put("YHKH", employ.getYhkh());
                }

                if(employ.getYhkkhh()!=null && 0!=employ.getYhkkhh().trim().length())
                {
                    values.put("YHKKHH", employ.getYhkkhh());
                }
                if(employ.getSfzlj()!=null && 0!=employ.getSfzlj().trim().length())
                {
                    values.put("sfzlj", employ.getSfzlj());
                }
                // The returned id is SQLite's rowid for the new row, not the id column copied from
                // employ, because id is declared plain int rather than INTEGER PRIMARY KEY.
                long l = conn.insert("SYS_PHONEUSER", null, values);
                return l;
            }
        }).longValue();
    }

    /**
     * Updates every row whose sjhm equals employ's phone number, setting only the non-blank
     * fields, and returns the number of rows changed (0 when the number matches nothing). sjhm
     * itself is never written, because it is the match key. Blank fields are left untouched rather
     * than cleared, so this method cannot empty a column. It also writes xb, csrq, sfz and txlj,
     * which add does not.
     */
    public long update(final PhoneUser employ) {
        if (employ == null) {
            throw new NullPointerException("packagename is null");
        }

        return callBack(1, new DaoCallBack<Long>() {
            public Long invoke(SQLiteDatabase conn) {
                long addId;
                ContentValues values = new ContentValues();

                if(employ.getId()!=null && 0!=employ.getId().trim().length())
                {
                    values.put("id", employ.getId());
                }
                if(employ.getXb()!=null && 0!=employ.getXb().trim().length())
                {
                    values.put("xb", employ.getXb());
                }
                if(employ.getCsrq()!=null && 0!=employ.getCsrq().trim().length())
                {
                    values.put("csrq", employ.getCsrq());
                }
                if(employ.getSfz()!=null && 0!=employ.getSfz().trim().length())
                {
                    values.put("sfz", employ.getSfz());
                }
                if(employ.getSfzlj()!=null && 0!=employ.getSfzlj().trim().length())
                {
                    values.put("sfzlj", employ.getSfzlj());
                }

                if(employ.getOpenID()!=null && 0!=employ.getOpenID().trim().length())
                {
                    values.put("openid", employ.getOpenID());
                }

                if(employ.getYhnc()!=null && 0!=employ.getYhnc().trim().length())
                {
                    values.put("yhnc", employ.getYhnc());
                }

                if(employ.getZt()!=null && 0!=employ.getZt().trim().length())
                {
                    values.put("zt", employ.getZt());
                }

                if(employ.getTx()!=null && 0!=employ.getTx().trim().length())
                {
                    values.put("tx", employ.getTx());
                }
                if(employ.getTxlj()!=null && 0!=employ.getTxlj().trim().length())
                {
                    values.put("txlj", employ.getTxlj());
                }
                if(employ.getRyfl()!=null && 0!=employ.getRyfl().trim().length())
                {
                    values.put("ryfl", employ.getRyfl());
                }

                if(employ.getDlmm()!=null && 0!=employ.getDlmm().trim().length())
                {
                    values.put("dlmm", employ.getDlmm());
                }

                if(employ.getSf()!=null && 0!=employ.getSf().trim().length())
                {
                    values.put("sf", employ.getSf());
                }

                if(employ.getCs()!=null && 0!=employ.getCs().trim().length())
                {
                    values.put("cs", employ.getCs());
                }

                if(employ.getXzqh()!=null && 0!=employ.getXzqh().trim().length())
                {
                    values.put("xzqh", employ.getXzqh());
                }

                if(employ.getXzqhsm()!=null && 0!=employ.getXzqhsm().trim().length())
                {
                    values.put("xzqhsm", employ.getXzqhsm());
                }

                if(employ.getXxdz()!=null && 0!=employ.getXxdz().trim().length())
                {
                    values.put("xxdz", employ.getXxdz());
                }

                if(employ.getZcsj()!=null && 0!=employ.getZcsj().trim().length())
                {
                    values.put("zcsj", employ.getZcsj());
                }

                if(employ.getZhdlsj()!=null && 0!=employ.getZhdlsj().trim().length())
                {
                    values.put("zhdlsj", employ.getZhdlsj());
                }

                if(employ.getJwd()!=null && 0!=employ.getJwd().trim().length())
                {
                    values.put("jwd", employ.getJwd());
                }

                if(employ.getSfzmhm()!=null && 0!=employ.getSfzmhm().trim().length())
                {
                    values.put("sfzmhm", employ.getSfzmhm());
                }

                if(employ.getZsxm()!=null && 0!=employ.getZsxm().trim().length())
                {
                    values.put("zsxm", employ.getZsxm());
                }

                if(employ.getZhye()!=null && 0!=employ.getZhye().trim().length())
                {
                    values.put("zhye", employ.getZhye());
                }

                if(employ.getZhmm()!=null && 0!=employ.getZhmm().trim().length())
                {
                    values.put("zhmm", employ.getZhmm());
                }

                if(employ.getJyw()!=null && 0!=employ.getJyw().trim().length())
                {
                    values.put("jyw", employ.getJyw());
                }

                if(employ.getYhkh()!=null && 0!=employ.getYhkh().trim().length())
                {
                    values.put("yhkh", employ.getYhkh());
                }

                if(employ.getYhkkhh()!=null && 0!=employ.getYhkkhh().trim().length())
                {
                    values.put("yhkkhh", employ.getYhkkhh());
                }
                // getSmrz is stored under the column sfrz, the same column findAll reads back into
                // setSmrz.
                if(employ.getSmrz()!=null && 0!=employ.getSmrz().trim().length())
                {
                    values.put("sfrz", employ.getSmrz());
                }
                // getSjhm() is the only bound argument, and the table has no key on sjhm, so all
                // rows sharing that phone number receive the same values.
                addId= conn.update("sys_phoneuser", values, "sjhm=?",
                        new String[]{employ.getSjhm()});
                return addId;
            }
        }).longValue();
    }

    /**
     * Deletes rows whose id column equals employ.getId() and returns how many were removed. Only
     * id is read from employ. Several rows sharing an id are all removed, because the table
     * declares no key on id.
     */
    public long delete(final PhoneUser employ) {
        if (employ == null) {
            throw new NullPointerException("packagename is null");
        }
        return callBack(1, new DaoCallBack<Long>() {
            public Long invoke(SQLiteDatabase conn) {
                long l = conn.delete("SYS_PHONEUSER", "id=?",
                        new String[]{employ.getId()});
                return l;
            }
        }).longValue();
    }

    /**
     * Reads at most one row even though the method name suggests all: the query orders by id
     * descending with limit "1", so the result is the row with the highest id. id has integer
     * affinity, so numeric strings written by add are stored as numbers and "10" sorts above "9".
     * An empty table yields a PhoneUser with every field unset.
     */
    public PhoneUser findAll(){

        return callBack(0, new DaoCallBack<PhoneUser>() {
            @Override
            public PhoneUser invoke(SQLiteDatabase conn) {
                PhoneUser phoneUser = new PhoneUser();
                // The order of this array fixes the getString indexes below: 0 is id, 6 is sjhm
                // and 20 is sfrz. Inserting or moving a name means shifting every index after it.
                String columns[] = new String[]{"id", "OPENID", "YHNC","ZT","TX","RYFL","SJHM","DLMM","ZSXM","SF","CS","XZQH","XXDZ","SFZMHM","JWD","TXLJ","SFZ","XB","CSRQ","XZQHSM","sfrz"};
                Cursor cursor = conn.query("SYS_PHONEUSER", columns, null, null, null, null, "id desc", "1");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (cursor.moveToFirst()) {
                    // With the one-row limit the body runs at most once. move(i) is relative, so
                    // move(0) leaves the cursor on the row that moveToFirst selected.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.move(i);
                        phoneUser.setOpenID(cursor.getString(1));
                        phoneUser.setId(cursor.getString(0));
                        phoneUser.setYhnc(cursor.getString(2));
                        phoneUser.setZt(cursor.getString(3));
                        phoneUser.setTx(cursor.getString(4));
                        phoneUser.setRyfl(cursor.getString(5));
                        phoneUser.setSjhm(cursor.getString(6));
                        phoneUser.setDlmm(cursor.getString(7));
                        phoneUser.setZsxm(cursor.getString(8));
                        phoneUser.setSf(cursor.getString(9));
                        phoneUser.setCs(cursor.getString(10));
                        phoneUser.setXzqh(cursor.getString(11));
                        phoneUser.setXxdz(cursor.getString(12));
                        phoneUser.setSfzmhm(cursor.getString(13));
                        phoneUser.setJwd(cursor.getString(14));
                        phoneUser.setTxlj(cursor.getString(15));
                        phoneUser.setSfz(cursor.getString(16));
                        phoneUser.setXb(cursor.getString(17));
                        phoneUser.setCsrq(cursor.getString(18));
                        phoneUser.setXzqhsm(cursor.getString(19));
                        phoneUser.setSmrz(cursor.getString(20));
                    }
                }
                // The cursor is closed before returning, and the returned object holds only the
                // copied strings.
                cursor.close();
                return phoneUser;
            }
        });
    }

    /**
     * Finds users by phone number and fills only the seven listed columns. If several rows match,
     * the loop visits each with moveToPosition and overwrites the fields, so the last row wins;
     * two matches leave the values from position 1. With no match the callback still returns a
     * new, empty PhoneUser, so a caller can detect absence by checking a field such as getId() for
     * null.
     */
    public PhoneUser findByPhone(final String phone){

        return callBack(0, new DaoCallBack<PhoneUser>() {
            @Override
            public PhoneUser invoke(SQLiteDatabase conn) {
                PhoneUser phoneUser = new PhoneUser();
                String columns[] = new String[]{"id", "openid", "yhnc","tx","txlj","ryfl","xb"};
                Cursor cursor = conn.query("SYS_PHONEUSER", columns, "Sjhm=?", new String[]{phone}, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        phoneUser.setId(cursor.getString(0));
                        phoneUser.setOpenID(cursor.getString(1));
                        phoneUser.setYhnc(cursor.getString(2));
                        phoneUser.setTx(cursor.getString(3));
                        phoneUser.setTxlj(cursor.getString(4));
                        phoneUser.setRyfl(cursor.getString(5));
                        phoneUser.setXb(cursor.getString(6));
                    }
                }

                cursor.close();
                return phoneUser;
            }
        });
    }

    /**
     * Uses the same pattern as findByPhone, but is keyed on openid and reads six columns, so xb
     * stays unset. With duplicate openids the last row returned wins, and with no match the object
     * comes back empty.
     */
    public PhoneUser findByOpenID(final String openid){

        return callBack(0, new DaoCallBack<PhoneUser>() {
            @Override
            public PhoneUser invoke(SQLiteDatabase conn) {
                PhoneUser phoneUser = new PhoneUser();
                String columns[] = new String[]{"id", "openid", "yhnc","tx","txlj","ryfl"};
                Cursor cursor = conn.query("SYS_PHONEUSER", columns, "openid=?", new String[]{openid}, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        phoneUser.setId(cursor.getString(0));
                        phoneUser.setOpenID(cursor.getString(1));
                        phoneUser.setYhnc(cursor.getString(2));
                        phoneUser.setTx(cursor.getString(3));
                        phoneUser.setTxlj(cursor.getString(4));
                        phoneUser.setRyfl(cursor.getString(5));
                    }
                }

                cursor.close();
                return phoneUser;
            }
        });
    }

}

/*
 * Opens the user's SQLCipher database, hands it to a DaoCallBack and closes it in every case. Mode
 * 0 runs the callback directly. Any other mode wraps the callback in a transaction that commits
 * only if invoke returns normally.
 */
package com.fc.ld.dao;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * dao基类: 打开用户的私有数据库, 执行回调后关闭
 * mode 0 查询, mode 1 增删改(在事务中执行)
 */
public class BaseDao {
    //数据库密码(空: 与未加密的LTP.db一致)
    private static final String KEY = "";
    private Context context;

    public BaseDao(Context context) {
        this.context = context;
    }

    /**
     * An exception from invoke skips setTransactionSuccessful, so endTransaction rolls back; the
     * connection is then closed and the exception propagates.
     */
    protected <T> T callBack(int mode, DaoCallBack<T> callBack) {
        SQLConnection connection = new SQLConnection(context);
        SQLiteDatabase conn = connection.getWritableDatabase(KEY);
        try {
            if (mode == 0) {
                return callBack.invoke(conn);
            }
            conn.beginTransaction();
            try {
                T result = callBack.invoke(conn);
                conn.setTransactionSuccessful();
                return result;
            } finally {
                conn.endTransaction();
            }
        } finally {
            connection.close();
        }
    }
}

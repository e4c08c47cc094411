/*
 * BaseDao.callBack calls invoke with an open database and returns whatever invoke returns.
 */
package com.fc.ld.dao;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库操作回调, 由BaseDao.callBack执行
 */
public interface DaoCallBack<T> {
    T invoke(SQLiteDatabase conn);
}

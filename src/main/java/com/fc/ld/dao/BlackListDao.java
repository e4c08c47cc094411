/*
 * Reads every value of the hmdnr column from the zd_blacklist table into a list of strings,
 * running the query inside the inherited callBack helper, which hands the callback an open
 * SQLCipher connection.
 */
package com.fc.ld.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BlackListDao extends BaseDao {

	public BlackListDao(Context context) {
		super(context);
	}
	
	/**
	 * 查询黑名单信息
	 */
	public List<String> findAll(){
		return callBack(0, new DaoCallBack<List<String>>() {
			@Override
			public List<String> invoke(SQLiteDatabase conn) {
				List<String> user = new ArrayList<String>();
                Cursor cursor = conn.query("zd_blacklist", new String[]{"hmdnr"}, null, null, null, null, null );
                // When the table is empty, moveToFirst is false, the loop is skipped and an empty
                // list is returned.
                if(cursor.moveToFirst()) { 
                	 for(int i=0;i<cursor.getCount();i++){     
	                	cursor.moveToPosition(i);  
	                	user.add(cursor.getString(0));
                 	} 
                } 
                cursor.close();
				return user;
			}
		});
	}
	
	
	

}

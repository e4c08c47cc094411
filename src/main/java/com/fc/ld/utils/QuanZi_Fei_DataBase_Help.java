/*
 * Creates the schema for the picture, parameter and friend tables the first time a new database
 * file is opened. Only _id has a declared type, so SQLite stores the other columns' values as they
 * are written, mostly as text. onUpgrade has an empty body, so opening with a higher version
 * leaves the existing tables unchanged.
 */
package com.fc.ld.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuanZi_Fei_DataBase_Help extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;// 数据库版本

	public QuanZi_Fei_DataBase_Help(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(SQLiteDatabase sql) {

		sql.execSQL("CREATE TABLE   kj_picinfo ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "path,rownumber,"
				+ "lienumber," + "textview," + "intime," + "flag,"
				+ "isup,remoteuuid,openid,yhnc,txid);");

		sql.execSQL("CREATE TABLE   kj_parameter ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " keyname," + "keyvalue);");

		// bz holds the MD5 fingerprint that updateFriend writes and compares to detect changed
		// friend data.
		sql.execSQL("CREATE TABLE   kj_friend ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + " userid,openid,"
				+ "nc," + "xb," + "age," + "tel," + "bz,"
				+ "intime,tx,xxdz);");
	}

	// 版本升级时被调用
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

}

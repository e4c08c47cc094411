/*
 * Holds app-wide state in static fields: session and identity values, external-storage
 * directories, media and server base addresses, a message counter and the grade-star drawable
 * table. Because everything lives on the class, one copy is shared across the process until it
 * ends. Setters simply replace the stored value.
 */
package com.fc.ld.entity;

import android.os.Environment;

import com.fc.ld.R;

public class QuanZi_VarInfo {
	/**
	 * This stays null until setMysession runs, and nothing here clears it.
	 */
	private static String mysession;// 登录后服务器返回的sessionId

	public static String getMysession() {
		return mysession;
	}

	public static void setMysession(String mysession) {
		QuanZi_VarInfo.mysession = mysession;
	}

	/**
	 * myid and mync are public and also wrapped by accessors, so writes can arrive through either
	 * path.
	 */
	public static int myid;
	public static int getMyid() {
		return myid;
	}

	public static void setMyid(int myid) {
		QuanZi_VarInfo.myid = myid;
	}

	// 我的昵称

	public static String mync;
	public static String getMync() {
		return mync;
	}

	public static void setMync(String mync) {
		QuanZi_VarInfo.mync = mync;
	}

	public static String getPicdir() {
		return picdir;
	}

	public static void setPicdir(String picdir) {
		QuanZi_VarInfo.picdir = picdir;
	}

	public static String getMydir() {
		return mydir;
	}

	public static void setMydir(String mydir) {
		QuanZi_VarInfo.mydir = mydir;
	}

	public static String getTxdir() {
		return txdir;
	}

	public static void setTxdir(String txdir) {
		QuanZi_VarInfo.txdir = txdir;
	}

	public static String getFkdir() {
		return fkdir;
	}

	public static void setFkdir(String fkdir) {
		QuanZi_VarInfo.fkdir = fkdir;
	}

	/**
	 * Returns the shared array itself, so writing into it changes the star images for every
	 * caller. Valid indexes run from 0 to 9.
	 */
	public static int[] getXinghao() {
		return xinghao;
	}

	public static void setXinghao(int[] xinghao) {
		QuanZi_VarInfo.xinghao = xinghao;
	}

	public static String getUrlip() {
		return urlip;
	}

	public static void setUrlip(String urlip) {
		QuanZi_VarInfo.urlip = urlip;
	}

	public static String getMyopenid() {
		return myopenid;
	}

	public static void setMyopenid(String openid) {
		myopenid = openid;
	}

	// 我的openid
	private static String myopenid = "";
	// SD卡主目录
	public static String mydir = Environment.getExternalStorageDirectory()
			+ "/feichuan";

	// 头像 SD卡目录
	public static String txdir = mydir + "/txpic/";
	// 风采 SD卡目录
	public static String fkdir = mydir + "/fkpic/";
	// 阿里云
	public static String alibc = System.getProperty("feiwork.media", "http://media.example/");
	/**
	 * This value is built once from alibc when the class loads. Changing alibc later does not
	 * update it. Likewise, setMydir does not recompute txdir, fkdir, picdir or newsizedir.
	 */
	public static String alibc_dubai = alibc + "dubai/";
	// 缩略图 SD卡路径
	public static String picdir = mydir + "/pic/";
	public static String newsizedir = mydir + "/newsize/";

	private static String urlip = com.fc.ld.config.UrlConstant.HTTP;

	public static String touxiang = "touxiang";// 缓存文件名

	public static int messagecount = 0;

	// 等级星号图片
	public static int[] xinghao = { R.drawable.order_grade_1, R.drawable.order_grade_2, R.drawable.order_grade_3,
			R.drawable.order_grade_4, R.drawable.order_grade_5, R.drawable.order_grade_6, R.drawable.order_grade_7,
			R.drawable.order_grade_8, R.drawable.order_grade_9, R.drawable.order_grade_10 };

}

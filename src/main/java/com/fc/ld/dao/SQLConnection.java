/*
 * Opens the app's SQLCipher database file and defines its schema. The constructor resolves the
 * file path from DBUtil's storage directory and the static DATABASE_NAME. DATABASE_NAME must be
 * assigned before the first construction, because it is read inside the super call. onCreate runs
 * one CREATE TABLE for each of seven tables: SYS_PHONEUSER, which PhoneUserDao uses, plus yg_user,
 * YG_INFORMATION, YG_INSTITUTE, YG_INSTITUTE_WORK, GR_USER and GR_PRICE.
 */
package com.fc.ld.dao;

import android.content.Context;
import android.util.Log;

import com.fc.ld.utils.DBUtil;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SQLConnection  extends SQLiteOpenHelper {
    private static final String TAG = "SQLConnection";
    //数据库名字
    public static String DATABASE_NAME;
    /**
     * SQLiteOpenHelper records this number in the file: a new file gets onCreate, and a file
     * holding a lower version gets onUpgrade.
     */
    public static final int DATABASE_VERSION = 2;

    public SQLConnection(Context context) {
        super(context, UrlDB(context), null, DATABASE_VERSION);
    }

    /**
     * Joins the storage directory, a slash, the name and ".db"; a directory "dir" and name "app"
     * give "dir/app.db".
     */
    public static String UrlDB(Context context) {
        String url = DBUtil.getSDPath(context) + "/" + DATABASE_NAME + ".db";
        return url;
    }

    /**
     * Runs when the helper finds a new database file. The statements execute in order and each is
     * logged only after execSQL returns, so a failing statement stops creation before the later
     * tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //手机用户
        String sql = "CREATE TABLE SYS_PHONEUSER (id int NOT NULL ,openid  varchar(32)  NOT NULL  ,";
        sql += "yhnc  varchar(40)   NULL  ,";
        // zt defaults to 1, which is the value a row gets when PhoneUserDao.add leaves zt blank.
        sql += "zt  char(1)   NULL DEFAULT 1 ,";
        sql += "tx  varchar(128)  NULL DEFAULT NULL ,";
        sql += "ryfl  varchar(20)  NOT NULL  ,";
        sql += "sjhm  varchar(20)  NOT NULL  ,";
        sql += "dlmm  varchar(20)  NOT NULL  ,";
        sql += "sf  varchar(30)  NULL DEFAULT NULL ,";
        sql += "cs  varchar(50)  NULL DEFAULT NULL   ,";
        sql += "xzqh  varchar(50)  NULL DEFAULT NULL  ,";
        sql += "xxdz  varchar(50)  NULL DEFAULT NULL ,";
        // Under SQLite's type affinity, datetime columns keep whatever string is written, and the
        // varchar lengths in every table are not enforced.
        sql += "zcsj  datetime NULL DEFAULT NULL ,";
        sql += "zhdlsj  datetime NULL DEFAULT NULL ,";
        sql += "jwd  varchar(20)  NULL DEFAULT NULL  ,";
        sql += "sfzmhm  varchar(18)  NULL DEFAULT NULL  ,";
        sql += "zsxm  varchar(20)  NULL DEFAULT NULL,";
        sql += "zhye  decimal(10,2) NULL DEFAULT NULL ,";
        sql += "zhmm  varchar(32)  NULL DEFAULT NULL,";
        sql += "jyw  varchar(32)  NULL DEFAULT NULL ,";
        sql += "yhkh  varchar(20)  NULL DEFAULT NULL  ,";
        sql += "yhkkhh  varchar(30)  NULL DEFAULT NULL,";
        sql += "txlj varchar(50) null)";

        // SYS_PHONEUSER declares no primary key, so rows are told apart only by SQLite's rowid,
        // and duplicate id or sjhm values are accepted.
        db.execSQL(sql);
        Log.i(TAG, sql);

        //雇主用户表
        String sql1 = "";
        sql1 += "create table yg_user (";
        sql1 += "openid varchar(32) not null, ";
        sql1 += "informationid int null,";
        sql1 += "instituteid int null,";
        sql1 += "vipdj varchar(12) null,";
        sql1 += "xydj varchar(12) null,";
        sql1 += "kyjf int null,";
        sql1 += "jscs int null,";
        sql1 += "jsrs int null,";
        sql1 += "cdcs int null,";
        sql1 += "cdrs int null,";
        sql1 += "gzjfz int null,";
        sql1 += "cysj varchar(12) null,";
        sql1 += "hbsj varchar(12) null,";
        sql1 += "jtdh varchar(12) null, ";
        sql1 += "jtdz varchar(30) null,";
        sql1 += "jtwz varchar(20) null)";
        db.execSQL(sql1);
        Log.i(TAG, sql1);
        //企业资料表
        String sql2 = "create table YG_INFORMATION(" +
                "id int not null," +
                "dwmc varchar(32) not null," +
                "hybh varchar(8) null, " +
                "dwfr varchar(32) null, " +
                "qydmz varchar(18) null," +
                "gsxxdz varchar(200) null," +
                "khyh varchar(32) null," +
                "yhzh varchar(20) null, " +
                "lxdh varchar(15) null," +
                "jwd varchar(20) null," +
                "dwsm varchar(128) null," +
                "yyzztp varchar(64) null," +
                "frsfztp varchar(64) null," +
                "bz varchar(128) null )";
        db.execSQL(sql2);
        Log.i(TAG, sql2);

        //雇主项目实体表
        String sql3 = "CREATE TABLE YG_INSTITUTE("
                + "instituteId INTEGER NOT NULL, "
                + "information_id INT(6) NOT NULL,"
                + "gcmc VARCHAR(32) NULL,"
                + "gclb VARCHAR(12) NULL,"
                + "sxh VARCHAR(10) NULL,"
                + "gcsm VARCHAR(128) NULL,"
                + "hysm VARCHAR(128) NULL,"
                + "ksrq varchar(20) NULL,"
                + "jsrq varchar(20) NULL,"
                + "kssj varchar(6) null,"
                + "jssj varchar(6) null,"
                + "yjzsjsm varchar(50) null,"
                + "sf varchar(6) null,"
                + "cs varchar(6) null,"
                + "xzqh varchar(6) null,"
                + "xxdz varchar(50) null,"
                + "gcjwd varchar(20) null,"
                + "gcdz varchar(30) null,"
                + "bz varchar(128) null)";
        db.execSQL(sql3);
        Log.i(TAG, sql3);

        //雇主项目职业表
        String sql4 = "CREATE TABLE YG_INSTITUTE_WORK("
                + "id INTEGER  NOT NULL,"
                + "instituteId INT NULL,"
                + "gzbh varchar(3)  NULL,"
                + "gzsxh VARCHAR(10) NULL,"
                + "xz int NULL,"
                + "sxrs INT NULL,"
                + "sxzz VARCHAR(50) NULL, "
                + "zt CHAR(1) NULL)";
        db.execSQL(sql4);
        Log.i(TAG, sql4);

        //雇员用户信息
        String sql5 = "CREATE TABLE GR_USER("
                + "openid VARCHAR(32) NOT NULL,"
                + "vipdj VARCHAR(12) NULL,"
                + "xydj VARCHAR(12) NULL,"
                + "kyjf INT NULL, "
                + "jscs INT NULL,"
                + "cdcs INT NULL,"
                + "hlcs INT NULL,"
                + "wzlx VARCHAR(4) NOT NULL DEFAULT 1, "
                + "wzsm VARCHAR(100) NULL,"
                + "hdbj INT NULL,"
                + "jwd varchar(20) NULL,"
                + "kjfw varchar(128) NULL,"
                + "cjsj varchar(30) NULL,"
                + "gxr VARCHAR(16) NULL,"
                + "gxsj varchar(30) NULL,"
                + "scbz VARCHAR(1) NULL,"
                + "grxyz  NULL,"
                + "grjfz SMALLINT NULL)";
        // In GR_USER the column grxyz has no declared type, so SQLite gives it no affinity and
        // keeps values in the form they are written.
        db.execSQL(sql5);
        Log.i(TAG, sql5);

        //雇员标准价格表
        String sql6 = "create table GR_PRICE("
                + "id int not null,"
                + "openid varchar(32) not null,"
                + "worktypeid smallint(3) not null,"
                + "workid smallint(5) not null,"
                + "gzdj varchar(12) default 1 null,"
                + "jyz int(6) null,"
                + "jg int(11) null)";
        db.execSQL(sql6);
        Log.i(TAG, sql6);

    }

    /**
     * Reruns onCreate's CREATE TABLE statements on the existing file; it issues no DROP or ALTER.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    private void initData(SQLiteDatabase db) {

    }
}

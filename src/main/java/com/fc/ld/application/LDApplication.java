package com.fc.ld.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

/**
 * 全局应用: 当前登录用户、角色、所选团队和定位信息
 */
public class LDApplication extends Application {
    private static LDApplication instance;
    //未读消息数
    public static int unreadMsgCount;

    public String openID;
    //角色: "1" 工人, "2" 雇主, "" 未选择
    public String role = "";
    public boolean isLogin = false;
    public String Phone;
    public String password;
    //昵称
    public String yhnc;
    public int username;
    //头像文件名及本地路径
    public String yhtx;
    public String yhtxlj;
    public Drawable portrait;
    public SharedPreferences mySharedPreferences;
    //当前显示的界面
    public Context activity;
    //所选团队: id, 权限, 成员职务
    public String teamId;
    public String teamqx;
    public String cyzw;
    //定位所得: 省, 市, 区, 经纬度
    public String province;
    public String city;
    public String districts;
    public String GPS;
    //未查看的新订单数
    public int dd_01_count;

    public static LDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

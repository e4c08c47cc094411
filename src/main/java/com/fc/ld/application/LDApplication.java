/*
 * Holds app-wide session state in one Application object reached through getInstance: login and
 * user fields, the chosen role and team, counters, and the latest location. onCreate stores the
 * instance first, then starts the map SDK and a location client, enables push and creates the
 * shared media service. The location client's listener overwrites GPS, province, city and district
 * on each fix. Other classes read and write these public fields directly.
 */
package com.fc.ld.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.alibaba.sdk.android.media.MediaService;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.message.PushAgent;

/**
 * 全局应用: 当前登录用户、角色、所选团队和定位信息
 */
public class LDApplication extends Application {
    private static LDApplication instance;
    //未读消息数
    public static int unreadMsgCount;
    //阿里云多媒体(头像、独白图片上传)
    public static MediaService mediaService;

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
        // Set before anything else, so getInstance returns this object once the application
        // starts; it is null before onCreate runs.
        instance = this;
        //百度地图及定位: 定位结果填入 GPS(纬度 经度) 和省市区
        SDKInitializer.initialize(this);
        LocationClient locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback leaves the previous location values unchanged.
                if (location == null) {
                    return;
                }
                // GPS is latitude, a space, then longitude, e.g. "30.5 114.3"; readers must split
                // on the space and take the values in that order.
                GPS = location.getLatitude() + " " + location.getLongitude();
                province = location.getProvince();
                city = location.getCity();
                districts = location.getDistrict();
            }
        });
        locationClient.start();
        //友盟推送
        PushAgent.getInstance(this).enable();
        mediaService = new MediaService();
    }
}

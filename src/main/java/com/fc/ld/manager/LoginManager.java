/*
 * Posts phone number, password, location and channel to the login URL and returns doPost's string
 * unparsed. As a side effect the call stores the new session ID in SystemConstant.JSESSIONID,
 * which is how ProcessDataManager's automatic re-login takes effect.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 *用户登录验证
 */
public class LoginManager {

    HttpClientRequest httpClientRequest = new HttpClientRequest();

    public LoginManager() {
    }

    /**
     * 验证登录是否有效
     * @param userName
     * @param passWord
     * @param gps
     * @param channel
     * @return
     */
    public String isRightLogin(String userName,String passWord,String gps,String channel){
        List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
        // Phone number and password use the keys "sjhm" and "dlmm", the same keys the registration
        // request uses.
        formparms.add(new BasicNameValuePair("sjhm", userName));
        formparms.add(new BasicNameValuePair("dlmm", passWord));
        formparms.add(new BasicNameValuePair("jwd", gps));
        formparms.add(new BasicNameValuePair("channel", channel));
        //获取请求结果
        String result = httpClientRequest.doPost(UrlConstant.URL_LOGIN, formparms);
        return  result;
    }
}

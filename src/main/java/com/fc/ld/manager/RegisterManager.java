/*
 * Posts the registration fields, including a type, phone, password, nickname, region and channel,
 * to the register URL and returns doPost's string unparsed.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 注册功能
 */
public class RegisterManager {
	HttpClientRequest httpClientRequest = new HttpClientRequest();
public RegisterManager() {
}


/**
 * 验证注册是否成功有效
 * @param ryfl
 * @param phone
 * @param pwd
 * @param nickName
 * @param sf
 * @param cs
 * @param xzqh
 * @param channel
 * @return
 */
public String isRegister(String ryfl,String phone,String pwd,String nickName,String sf,String cs,String xzqh,String channel){
        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // The phone and password use the same keys, "sjhm" and "dlmm", as the login request, and
        // the district goes out as "xzqhsm".
        formparams.add(new BasicNameValuePair("ryfl", ryfl));
        formparams.add(new BasicNameValuePair("sjhm", phone));
        formparams.add(new BasicNameValuePair("dlmm", pwd));
        formparams.add(new BasicNameValuePair("yhnc", nickName));
        formparams.add(new BasicNameValuePair("sf", sf));
        formparams.add(new BasicNameValuePair("cs", cs));
        formparams.add(new BasicNameValuePair("xzqhsm", xzqh));
        formparams.add(new BasicNameValuePair("channel", channel));
        String result = httpClientRequest.doPost(UrlConstant.URL_REGISTER, formparams);
        return  result;
}

}

/*
 * Posts the open ID and the editable profile fields of a PhoneUser to the personal-info update URL
 * and returns doPost's string without parsing it. The fields sent are nickname, province, city,
 * district, address, sex, birth date, real name and ID field.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONException;

import org.apache.http.message.BasicNameValuePair;

/**
 * 修改个人信息
 */
public class PersonInfoUpdateManager {
	HttpClientRequest httpClientRequest = new HttpClientRequest();
public PersonInfoUpdateManager() {
}


/**
 * 修改个人信息
 * @param phoneUser
 * @return
 * @throws net.sf.json.JSONException
 */
public String updateUserInfo(PhoneUser phoneUser) throws JSONException {
        // Ten fields are sent in a fixed order, each taken straight from the matching PhoneUser
        // getter. The district goes out under "xzqhsm" here, though the address lookup sends it
        // under "xzqh".
        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        formparams.add(new BasicNameValuePair("openid",String.valueOf(phoneUser.getOpenID())));
        formparams.add(new BasicNameValuePair("yhnc",phoneUser.getYhnc()));
        formparams.add(new BasicNameValuePair("sf",phoneUser.getSf()));
        formparams.add(new BasicNameValuePair("cs",phoneUser.getCs()));
		formparams.add(new BasicNameValuePair("xzqhsm",phoneUser.getXzqhsm()));
		formparams.add(new BasicNameValuePair("xxdz",phoneUser.getXxdz()));
		formparams.add(new BasicNameValuePair("xb",phoneUser.getXb()));
		formparams.add(new BasicNameValuePair("csrq",phoneUser.getCsrq()));
		formparams.add(new BasicNameValuePair("zsxm",phoneUser.getZsxm()));
		formparams.add(new BasicNameValuePair("sfz",phoneUser.getSfz()));
		String result = httpClientRequest.doPost(UrlConstant.URL_PERSONINFO_UPDATE, formparams);
        return result;
	
}

}

/*
 * Posts the open ID and a section of a user's personal fields from a PhoneUser to the
 * section-update URL and returns doPost's string unparsed.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class PersonInfoSectionManager {
	HttpClientRequest httpClientRequest = new HttpClientRequest();

	public PersonInfoSectionManager() {

	}
	public String update(PhoneUser phoneUser) throws JSONException {
		List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
		// String.valueOf turns the open ID into text whatever its type. The other fields are
		// passed to the form as they are.
		formparms.add(new BasicNameValuePair("openid",String.valueOf(phoneUser.getOpenID())));
		formparms.add(new BasicNameValuePair("zsxm",phoneUser.getZsxm()));
		formparms.add(new BasicNameValuePair("sfzmhm",phoneUser.getSfzmhm()));
		formparms.add(new BasicNameValuePair("csrq",phoneUser.getCsrq()));
		formparms.add(new BasicNameValuePair("xb",phoneUser.getXb()));
		formparms.add(new BasicNameValuePair("sfz",phoneUser.getSfz()));
		String result = httpClientRequest.doPost(UrlConstant.URL_USERINFOSECTION_UPDATE, formparms);
		return result;
	}
}

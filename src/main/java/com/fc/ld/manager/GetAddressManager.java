/*
 * Posts province, city and district values to the address URL and returns doPost's string
 * unparsed; nothing here throws the declared JSONException.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetAddressManager {
	HttpClientRequest clientRequest;
	public GetAddressManager() {
		clientRequest = new HttpClientRequest();
	}
	public String getAddress(String sf,String cs,String xzqhsm) throws JSONException{

		String respose;
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		formparams.add(new BasicNameValuePair("sf",sf));
		formparams.add(new BasicNameValuePair("cs",cs));
		// The district argument goes out under the key "xzqh", while the profile update sends the
		// same kind of value as "xzqhsm".
		formparams.add(new BasicNameValuePair("xzqh",xzqhsm));
		respose = clientRequest.doPost(UrlConstant.URL_GET_PERSONINFO_ADDRESS, formparams);
		return respose;
	
	}
}

/*
 * Sends the given text to the blacklist-filter URL as the "text" field and returns doPost's raw
 * string unparsed, whether it is the server's reply or one of doPost's JSON error objects.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BlackListManager {
	/**
	 * One request object serves every call on this manager, so its cookie store is shared between
	 * them.
	 */
	HttpClientRequest httpClientRequest = new HttpClientRequest();
	public BlackListManager() {
	}

	/**
	 * 消息内容过滤
	 * @param text
	 * @return
	 */
	public String filterBlack(String text){
		List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
		formparms.add(new BasicNameValuePair("text",text));
		String result = httpClientRequest.doPost(UrlConstant.URL_FILTER_BLACKLIST, formparms);
		return result;
		
	}
	
}

/*
 * Posts a list of map points with a location type and open ID to the user setting URL, then reads
 * the "flag" string from the first object of the JSON array the server returns.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GR_MapSetupManager {
	public GR_MapSetupManager() {

	}
	/**
	 * 获取点，进行坐标的设置
	 */
	public String addMapPoint(List<String> pointList,String openID,String WZLX) throws JSONException {
		HttpClientRequest httpClientRequest = new HttpClientRequest();
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		// The list is sent in List.toString form, e.g. points "a" and "b" become "[a, b]".
		formparams.add(new BasicNameValuePair("kjfw",pointList.toString()));
		formparams.add(new BasicNameValuePair("wzlx",WZLX));
		formparams.add(new BasicNameValuePair("openid", openID));
		String response = httpClientRequest.doPost(UrlConstant.URL_GR_USERDGSETTING, formparams);
		// A JSON-object reply, such as doPost's {"httpError":500}, is not an array, so this throws
		// JSONException to the caller.
		JSONArray jsonIdArray = new JSONArray(response);
		JSONObject jsonObject = jsonIdArray.getJSONObject(0);
		String flag = jsonObject.getString("flag");

		return flag;

	}
}

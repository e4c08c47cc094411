/*
 * Posts the form through HttpClientRequest and turns the reply text into an org.json JSONArray.
 */
package com.fc.ld.utils;

import com.fc.ld.https.HttpClientRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子的服务器请求: 提交表单(带会话), 返回json数组; 服务器返回单个对象时包成一个元素的数组, 无法解析时为空数组
 */
public class QuanZi_HttpMobileRequest {
	private HttpClientRequest clientRequest = new HttpClientRequest();

	public JSONArray getResult(String url, List<BasicNameValuePair> params) {
		String result = clientRequest.doPost(url, params);
		try {
			// Only a leading "[" marks an array reply. An array that starts with whitespace goes
			// to the JSONObject branch, which throws, and the method returns the empty array.
			if (result.startsWith("[")) {
				return new JSONArray(result);
			}
			return new JSONArray().put(new JSONObject(result));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}

/*
 * Turns a parameter map into form fields and posts them through a fresh HttpClientRequest. Request
 * parses the JSON reply into a list of maps, and getServerByteArray returns an image for request
 * type 1. Every value is sent as text, and both methods accept a null map as no parameters.
 */
package com.fc.ld.manager;

import android.graphics.Bitmap;

import com.fc.ld.https.HttpClientRequest;
import com.fc.ld.utils.ParserJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器获取返回值的管理类
 */
public class RequestManager {


	/**
	 * This static field is replaced on every Request call, so each call starts with a new client
	 * and an empty cookie store; the session reaches the server only through
	 * SystemConstant.JSESSIONID.
	 */
	static HttpClientRequest clientRequest;
	/**
	 * 从服务器请求list
	 * @param Url       请求服务器的URL路径
	 * @param map       需要向服务器传输的键值对
	 * @return
	 * @throws JSONException
	 */
	public static List<Map<String, Object>> Request(Map<String,Object> map,String Url) throws JSONException {
		clientRequest = new HttpClientRequest();
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		if(map!=null){
			for (String key : map.keySet()) {
				// Values are joined onto "" to make text, so a null value is sent as "null".
				formparams.add(new BasicNameValuePair(key, ""+map.get(key)));

			}
		}
		String responese = clientRequest.doPost(Url, formparams);
		JSONArray jsonArray ;
		JSONObject jsonObject;
		List<Map<String, Object>> dataList = new ArrayList<Map<String,Object>>();

		// A null response gives an empty list.
		if(responese!=null){
			// A reply that starts with "[" is read as an array, and each element is cast to a JSON
			// object. Anything else is read as one object, so doPost's {"flag":"8"} becomes a
			// one-element list whose map holds the key "flag".
			if(responese.startsWith("[")){
				jsonArray = new JSONArray(responese);
				for(int i=0;i<jsonArray.length();i++){
					jsonObject = (JSONObject)jsonArray.get(i);
					dataList.add(ParserJson.parseJSON2Map(jsonObject.toString()));
				}
			}else {
				jsonObject = new JSONObject(responese);
				dataList.add(ParserJson.parseJSON2Map(jsonObject.toString()));

			}

		}

		return dataList;
	}

	/**
	 * 于服务器获取字符流
	 * @param map          键值对
	 * @param Url         请求路径
	 * @param requesttype 请求类型,1为返回图片类型
	 * @return
	 */
	public static Object getServerByteArray(Map<String, Object> map, String Url,int requesttype)  {
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		Bitmap pic = null;
		if(map!=null){
			for (String key : map.keySet()) {
				formparams.add(new BasicNameValuePair(key, ""+map.get(key)));
			}
		}
		// Only type 1 is handled. Any other type skips the request and returns null.
		switch (requesttype) {
			case 1:
				pic = new HttpClientRequest().doStreamPost(Url, formparams);

				return pic;

			default:break;
		}
		return null;
	}

}

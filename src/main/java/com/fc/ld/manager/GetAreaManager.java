/*
 * Requests the sub-areas of a parent area ID and turns the first object of the returned JSON array
 * into a map with ParserJson.parseJSON2Map.
 */
package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;
import com.fc.ld.utils.ParserJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaManager {
	HttpClientRequest clientRequest;
	public GetAreaManager() {
		clientRequest = new HttpClientRequest();
	}
	public Map<String, Object> getArea(String id) throws JSONException {
		String respose;
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		formparams.add(new BasicNameValuePair("sjxzq",id));
		respose = clientRequest.doPost(UrlConstant.URL_GET_AREA, formparams);
		// Only element 0 is read. An object reply, such as doPost's error JSON, or an empty array
		// throws JSONException to the caller.
		JSONArray jsonArray = new JSONArray(respose);
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		Map<String, Object> map = ParserJson.parseJSON2Map(jsonObject.toString());
		return map;
	}

}

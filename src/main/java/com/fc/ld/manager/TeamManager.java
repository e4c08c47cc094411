package com.fc.ld.manager;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 团队管理: 创建、退出、解散、加入; 返回服务器的json字符串(flag: 0 成功, -1 失败, -2 团队数已达上限)
 */
public class TeamManager {
	/**
	 * One HTTP helper per manager, shared by all four requests.
	 */
	HttpClientRequest httpClientRequest = new HttpClientRequest();

	public TeamManager() {
	}

	/**
	 * 创建团队
	 * @param map cjr 创建人, tdmc 名称, tdsm 说明, gzlb 工种, tdfl 团队分类, teamid 群组id
	 */
	public String createTeam(Map<String, String> map) {
		return request(UrlConstant.URL_CREATE_TEAM, map);
	}

	/**
	 * 退出团队
	 * @param map phoneuser_id 群组id, member_id 成员id
	 */
	public String quitTeam(Map<String, String> map) {
		return request(UrlConstant.URL_TCTD_TEAM, map);
	}

	/**
	 * 解散团队
	 */
	public String dissolveTeam(String teamId) {
		// Sends only team_id, while the other calls forward a whole map.
		List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
		formparms.add(new BasicNameValuePair("team_id", teamId));
		return httpClientRequest.doPost(UrlConstant.URL_JSTD_TEAM, formparms);
	}

	/**
	 * 同意加入团队后登记成员
	 * @param map id 申请人, phoneuser_id 群组id
	 */
	public String inviteTeam(Map<String, String> map) {
		return request(UrlConstant.URL_SHENQING_TEAM, map);
	}

	/**
	 * Each map entry becomes one form field of the same name, in the map's iteration order. An
	 * empty map sends no fields.
	 */
	private String request(String url, Map<String, String> map) {
		List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
		for (String key : map.keySet()) {
			formparms.add(new BasicNameValuePair(key, map.get(key)));
		}
		return httpClientRequest.doPost(url, formparms);
	}
}

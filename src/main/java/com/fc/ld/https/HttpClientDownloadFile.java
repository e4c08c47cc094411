/*
 * Fetches a file by POSTing its name and openid as a UTF-8 form, adding the saved session cookie
 * when there is one, and streams the response body to dir + fileName. The returned string is
 * either the saved path or a JSON object whose error field holds the HTTP status code or a failure
 * message, so callers must tell the two apart.
 */
package com.fc.ld.https;

import com.fc.ld.config.SystemConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * 从服务器下载文件(头像)到本地目录
 */
public class HttpClientDownloadFile {
	/**
	 * One client per instance, reused across download calls; each call sets the timeouts on the
	 * client's shared params.
	 */
	private HttpClient httpClient = new DefaultHttpClient();

	/**
	 * @param urlAddress 下载地址
	 * @param dir        保存目录
	 * @param fileName   文件名(头像tx)
	 * @param openid     用户
	 * @return 保存的文件路径, 失败时为含error的json
	 */
	public String download(String urlAddress, String dir, String fileName, String openid) {
		JSONObject error = new JSONObject();
		try {
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
			HttpPost httpPost = new HttpPost(urlAddress);
			if (SystemConstant.JSESSIONID != null && !SystemConstant.JSESSIONID.equals("")) {
				httpPost.setHeader("Cookie", "JSESSIONID=" + SystemConstant.JSESSIONID);
			}
			List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
			formparams.add(new BasicNameValuePair("tx", fileName));
			formparams.add(new BasicNameValuePair("openid", openid));
			httpPost.setEntity(new UrlEncodedFormEntity(formparams, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any status other than 200, e.g. 404, returns {"error":404} and writes nothing to
			// disk.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				error.put("error", httpResponse.getStatusLine().getStatusCode());
				return error.toString();
			}
			new File(dir).mkdirs();
			// dir and fileName are joined by plain concatenation, so dir must end with a
			// separator: "/sdcard/tx" + "a.jpg" would give "/sdcard/txa.jpg".
			File file = new File(dir + fileName);
			InputStream in = httpResponse.getEntity().getContent();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			error.put("error", "下载失败");
			return error.toString();
		}
	}
}

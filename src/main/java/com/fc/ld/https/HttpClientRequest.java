/*
 * Sends URL-encoded form POST requests and returns either the response body as text or the body
 * decoded into a Bitmap. Both post methods share the static SystemConstant.JSESSIONID. They send
 * it as a Cookie header when it is set, and after the request they copy the JSESSIONID cookie from
 * the client's cookie store back into it, so a login made through one instance carries over to
 * later ones. doPost turns many failures into small JSON strings (httpError, flag, error) that
 * callers parse instead of catching exceptions. isGzip and getGzip let doPost unpack a
 * gzip-encoded body.
 */
package com.fc.ld.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fc.ld.config.SystemConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 *http请求执行类
 */
@SuppressLint("DefaultLocale")
public class HttpClientRequest {
    private static HttpClientRequest clientRequest;
    /**
     * Each instance owns one client, so its cookie store lives as long as the instance. Both post
     * methods share its params, and each sets both timeouts again before executing.
     */
    private HttpClient httpClient = new DefaultHttpClient();
    private HttpResponse httpResponse = null;
    private HttpPost httpPost = null;
    /**
     * Holds the result of the last call on this instance. Catch branches that only print the stack
     * trace leave it unchanged, so doPost then returns the previous call's value, or null on the
     * first call.
     */
    private String strResult = null;
    private InputStream inputStream;

    /**
     * 通过post请求从服务器获取字符串, 在post请求的上下文,额外添加一些内容.
     */
    @SuppressLint("DefaultLocale")
    public String doPost(String urlAddress,List<BasicNameValuePair> formparams) {
    	try {
    		//连接超时时间
    		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
    		//Socket服务响应时间
    		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
    		httpPost = new HttpPost(urlAddress);
    		httpPost.addHeader("Accept-Encoding", "gzip, deflate");
			// The cookie is sent only when the stored session ID is neither null nor empty.
			if(SystemConstant.JSESSIONID!= null&& !SystemConstant.JSESSIONID.equals("")){
				httpPost.setHeader("Cookie", "JSESSIONID="+SystemConstant.JSESSIONID);
			}

			httpPost.setEntity(new UrlEncodedFormEntity(formparams,HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);
			// The session ID is refreshed before the status check, so a non-200 response still
			// updates it.
			SystemConstant.JSESSIONID = getSessionId(httpClient);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The Accept-Encoding header above lets the server compress the body; a gzip body
				// must go through getGzip because EntityUtils.toString would return the compressed
				// bytes as garbled text.
				if (isGzip(httpResponse)){
					strResult = getGzip(httpResponse);

				}else{
					strResult = EntityUtils.toString(httpResponse.getEntity());

				}

			} else {
				// A non-200 status comes back as JSON holding the code, e.g. a 500 gives
				// {"httpError":500}.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("httpError", httpResponse.getStatusLine().getStatusCode());
				strResult = jsonObject.toString();
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e){
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			// A refused connection and a socket timeout below both produce {"flag":"8"}. These
			// catches must come before the IOException catch because both are its subclasses.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("flag", "8");
			strResult = jsonObject.toString();
		} catch (SocketTimeoutException e) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("flag", "8");
			strResult = jsonObject.toString();
		}catch(IOException e){
			e.printStackTrace();
			 // Any other IOException produces an object with a single "error" key holding a fixed
			 // message.
			 JSONObject jsonObject = new JSONObject();
             jsonObject.put("error", "服务器异常");
             strResult = jsonObject.toString();
		}
		return this.strResult;
	}
    /**
     * 从cookie中获取会话ID
     */
    private String getSessionId(HttpClient httpClient){

		// The cast holds because the client is always created as a DefaultHttpClient. The loop
		// keeps the first JSESSIONID cookie; if there is none, the current stored value is
		// returned unchanged.
		CookieStore cookieStore = ((AbstractHttpClient)httpClient).getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		for(int i=0;i<cookies.size();i++){
			if("JSESSIONID".equals(cookies.get(i).getName())){
				SystemConstant.JSESSIONID = cookies.get(i).getValue();
				break;
			}
		}

		return SystemConstant.JSESSIONID;



	}

    /**
     * 通过流的方式获取数据
     * @param urlAddress
     * @return
     */

    public Bitmap doStreamPost(String urlAddress,List<BasicNameValuePair> formparams) {
    	Bitmap bitmap = null;
		try {
			//连接超时时间

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
			//Socket服务响应时间

			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 8000);
			httpPost = new HttpPost(urlAddress);
			// Unlike doPost, this checks only for null, so an empty ID still sends the header. No
			// Accept-Encoding is set, so the body is decoded as raw image bytes.
			if(SystemConstant.JSESSIONID!=null){
				httpPost.setHeader("Cookie", "JSESSIONID="+SystemConstant.JSESSIONID);
			}

			httpPost.setEntity(new UrlEncodedFormEntity(formparams,HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				inputStream = httpResponse.getEntity().getContent();
				// decodeStream returns null when the bytes are not an image. The session ID is
				// refreshed only on a 200 response.
				bitmap = BitmapFactory.decodeStream(inputStream);
				SystemConstant.JSESSIONID = getSessionId(httpClient);

			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("httpError", httpResponse.getStatusLine().getStatusCode());
				// On a non-200 status the JSON is stored in strResult, but this method still
				// returns a null bitmap.
				strResult = jsonObject.toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e){
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("flag", "8");
			strResult = jsonObject.toString();
		}catch(IOException e){
			e.printStackTrace();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("flag", "服务器异常");
		}
		return bitmap;

    }

	/**
	 * A null context skips the check and reports that a network is available.
	 */
	public boolean hasNetwork(Context context) {
		if(context!=null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo workinfo = mConnectivityManager.getActiveNetworkInfo();
			if (workinfo == null || !workinfo.isAvailable()) {
				return false;
			}

		}
		return true;
	}
	public boolean isGzip(HttpResponse resoponse){
		boolean flag = false;
		Header[] headers = resoponse.getHeaders("Content-Encoding");
		for(int i=0;i<headers.length;i++){
			// The match is a case-insensitive substring test, so "GZIP" and "x-gzip" both count.
			if(headers[i].getValue().toLowerCase().indexOf("gzip")>-1){
				flag = true;
				break;
			}
		}
		return flag;
	}

	private String getGzip(HttpResponse httpResponse) throws IOException {
		InputStream is = httpResponse.getEntity().getContent();
		GZIPInputStream gzin = new GZIPInputStream(is);
		InputStreamReader isr = new InputStreamReader(gzin, "UTF-8"); //设置读取流的编码格式，自定义编码  
        BufferedReader br = new BufferedReader(isr);  
        StringBuffer sb = new StringBuffer();
        String tempbf;  
        // readLine drops line endings and each line gets "\r\n" appended, so the result always
        // ends with "\r\n", even if the body did not.
        while ((tempbf = br.readLine()) != null) {  
            sb.append(tempbf);  
            sb.append("\r\n");  
        }  
        isr.close();  
        gzin.close();
		return sb.toString();
	}
}

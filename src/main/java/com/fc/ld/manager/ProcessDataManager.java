/*
 * Routes the list built by RequestManager.Request to a callback or to a short toast. It looks at
 * the first map of the list and handles a "flag" value or an error key itself. Flag -11 clears the
 * session and logs in again with the stored credentials. getBitMapData serves images from a static
 * memory cache keyed by the request's "id" value and fetches them from the server on a miss.
 */
package com.fc.ld.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.Toast;

import com.fc.ld.BaseActivity;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.pushinterface.IFByteDataProcess;
import com.fc.ld.utils.GetPhoneInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 对各种返回数据进行处理
 */
public class ProcessDataManager {
	/**
	 * 处理通过RequestManager返回的list数据
	 * @param back    回调接口
	 * @param requestMap    上传服务器的参数集
	 * @param Url            服务器的Url地址
	 * @param context        用于提示和获取应用的上下文环境
	 */
	public static void processDataManager(BaseActivity.ServerDateBack back,Map<String, Object> requestMap,String Url,Context context){
		List<Map<String, Object>> dataList ;
		try {
			// Parsing failures from Request land in the JSONException catch at the end, where the
			// callback is never called.
			dataList = RequestManager.Request(requestMap, Url);
			if (dataList != null){
				if(dataList.size()>0){
					// 只按第一条数据的第一个键处理
					for (String key: dataList.get(0).keySet()) {
						switch (key){
							case "flag":
								String str = dataList.get(0).get(key).toString();
								switch (str){
									case "1":
										Toast.makeText(context, "日期没有初始化", Toast.LENGTH_SHORT).show();
										break;
									case "2":
										Toast.makeText(context, "你没有进行待工设定", Toast.LENGTH_SHORT).show();
										break;
									case "0":
										// Flag "0" calls back with null rather than with the list.
										back.dateBack(null);
										break;
									case "-3":
										Toast.makeText(context, "已是本团队成员", Toast.LENGTH_SHORT).show();
										break;
									case "-4":
										Toast.makeText(context, "手机号已存在！", Toast.LENGTH_SHORT).show();
										break;
									case "-9":
										Toast.makeText(context, "手机号不存在！", Toast.LENGTH_SHORT).show();
										break;
									case "-2":
										Toast.makeText(context, "创建团队失败！创建团队已达上限！", Toast.LENGTH_SHORT).show();
										break;
									case "-1":
										Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
										break;
									// Flag "8" is what HttpClientRequest.doPost returns on a
									// connection failure or timeout, and it is ignored without a
									// toast. Any flag not listed here is also ignored.
									case "8":
										break;
									case "-11":
										/* 自动重新登录  */
										SystemConstant.JSESSIONID = null;
										String username = ((LDApplication) context.getApplicationContext()).mySharedPreferences.getString("username", "");
										String pwd = ((LDApplication) context.getApplicationContext()).mySharedPreferences.getString("pwd", "");
										LoginManager userManager = new LoginManager();
										GetPhoneInfo gpi = new GetPhoneInfo(context);
										userManager.isRightLogin(username, pwd, (((LDApplication) context.getApplicationContext()).GPS), gpi.getVersions());

										Toast.makeText(context, "自动登录", Toast.LENGTH_SHORT).show();
										break;
								}
								break;

							// Error objects from doPost are swallowed without a callback or a
							// toast.
							case "error":
							case "httpError":
								break;

							// Any other first key is treated as data, and the whole list goes to
							// the callback.
							default:back.dateBack(dataList);
								break;

						}
						break;
					}
				}else{
					// An empty list still reaches the callback, so the caller can show an empty
					// result.
					back.dateBack(dataList);	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void getBitMapData(IFByteDataProcess byteDataProcess,Map<String, Object> requestMap,String Url,Context context,int requestType){
		Bitmap result = null;
		if(mMemoryCache != null){
			// 先从缓存中取图片，没有时再请求服务器并存入缓存
			result = mMemoryCache.get(requestMap.get("id").toString());
			if(result ==null){
				// Request type 1 is the only one getServerByteArray turns into an image.
				result = (Bitmap) RequestManager.getServerByteArray(requestMap, Url,1);
				if(result != null){
					// Only successful decodes are cached, so a failed image is requested again
					// next time.
					mMemoryCache.put(requestMap.get("id").toString(), result);
				}
			}
		}
		// The processor receives null when neither the cache nor the server produced an image.
		byteDataProcess.Process(result);
	}
	/**
	 * The limit is 10 MiB, 10485760 bytes, measured by sizeOf. For example, a 100x100 ARGB_8888
	 * bitmap has 400-byte rows and counts as 400 × 100 = 40000 bytes.
	 */
	private static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(1024*1024*10){
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
}

/*
 * Hands the connectivity check to the hasNetwork method of a new HttpClientRequest.
 */
package com.fc.ld.utils;

import android.content.Context;

import com.fc.ld.https.HttpClientRequest;

/**
 * 网络状态
 */
public class NetworkStatusUtil {

	public static boolean isNetworkConnected(Context context) {
		return new HttpClientRequest().hasNetwork(context);
	}
}

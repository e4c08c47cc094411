/*
 * Cuts a string into pieces of subnumber characters and drops the one character that follows each
 * piece. With subnumber 3, "abc,def" has length 7, so the array has 2 slots: "abc", then "def".
 */
package com.fc.ld.utils;

import android.util.Log;

public class QuanZi_StrSub {
	private String TAG="StrSub";

	private String result[];
	public String[] strsubing(String str1,int subnumber) {
		int len=str1.length() ;
		int i=len/subnumber;
		int j=0;
		
		result=new String[i];
		Log.e(TAG, "主串:"+str1);	
		
		while (str1.length() > subnumber) {// 当字符串长度大于subnumber是，就分割主串，将截掉的一部分放入字符串数组中
			result[j] = str1.substring(0,subnumber);
			Log.e(TAG,"result[j]---------" + result[j]);
			str1 = str1.substring(subnumber +1);
			Log.e(TAG, "str1-------" + str1);
			j = j + 1;
		}

		if (str1.length() == subnumber) {// 剩下的一部分，原来就等于subnumber,那result[j]就等于它
			result[j] = str1;
		}
		return result;
	}
}

/*
 * Static string helpers: null and empty checks, null-aware conversion, random UUIDs, joining a
 * list with a separator and splitting a string back into a list. Also holds fixed result messages
 * for save, update, delete and download outcomes.
 */
package com.fc.ld.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StringUtil {
	public static final String SAVE_SUCCESS = "保 存 成 功！";
	public static final String OPERATION_SUCCESS = "操作成功！";
	public static final String SAVE_ERROR = "保 存失败！";
	public static final String OPERATION_ERROR = "操作失败！";
	public static final String UPDATE_SUCCESS = "更 新 成 功！";
	public static final String UPDATE_ERROR = "更 新 失败！";
	public static final String DOWNLOAD_ERROR = "文件已被删除，下载失败！";
	public static final String DELETE_SUCCESS = "删除成功！";
	public static final String DELETE_ERROR = "删除失败！";
	public static boolean isEmpty(final CharSequence cs) {
		return cs == null || cs.length() == 0;
	}
	public static boolean isNotEmpty(final CharSequence cs) {
		return !isEmpty(cs);
	}
	
	/**
	 * Returns "" for null and the same object otherwise, so callers get a non-null Object, but not
	 * necessarily a String.
	 */
	public static Object nullToString(Object param) {
		return param == null ? "" : param;
	}
	
	/***
	 * 判断非空
	 * @param param
	 * @return
	 */
	public static boolean isString(String param){
		// Gives the same result as isNotEmpty for a String: false for null and for "".
		if (param != null && !param.equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 生产UUID
	 * @return
	 */
	public static String getUuid() {
		return UUID.randomUUID().toString();
	}
	
	public static String parseString(Object object) {
		// Keeps null as null, whereas String.valueOf alone would turn a null Object into the text
		// "null".
		return null == object ? null : String.valueOf(object);
	}
	
	public static String addPercent(String data) {
		// A null argument yields "%null%".
		return "%"+data+"%";
	}
	
	public static String formatList(List<String> list, String regx) {
		String str = "";
		if (CollectionUtil.isEmpty(list) || list.size() == 0) {
			return str;
		}
		StringBuilder string = new StringBuilder();
		if (StringUtil.isNotEmpty(regx)) {
			// Each element is followed by the separator, and the last separator is then cut off:
			// ["a","b"] with "," builds "a,b," and keeps the first 3 characters, "a,b".
			for (int i = 0;i < list.size(); i++) {
				string.append(list.get(i)).append(regx);
			}
			return string.substring(0, string.length() - regx.length()).toString();
		}else {
			for (int i = 0;i < list.size(); i++) {
				string.append(list.get(i));
			}
			return string.toString();
		}
	}
	
	
	public static List<String> formatString(String str, String regx) {
		List<String> result = null;
		if(StringUtil.isEmpty(str)) {
			result = new ArrayList<>();			
		}else {
			// split treats regx as a regular expression and drops trailing empty strings, so
			// "a,b,," with "," gives [a, b]; characters such as "|" or "." must be escaped.
			String[] strings = str.split(regx);
			result = new ArrayList<>();
			for (String data : strings) {
				result.add(data);
			}
		}
		return result;
	}
	
	public String JSONObjectEmpty = "{}";
	static public String JSONArrayEmpty = "[]";
	
	public static void main(String[] args) {
		List<String> list = new ArrayList<>();
		list.add("e");
		list.add("r");
	}
}

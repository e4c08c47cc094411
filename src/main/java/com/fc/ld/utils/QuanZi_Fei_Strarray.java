/*
 * Compacts a string array in place by moving null or empty entries toward the end. delArray first
 * blanks a 1-based position, while getNew puts a new uri into the first free slot after
 * compacting. Both return the same array object they were given.
 */
package com.fc.ld.utils;

import android.util.Log;

public class QuanZi_Fei_Strarray {
	private String[] items;
	private String temp;

	private String uri;

	public QuanZi_Fei_Strarray() {

	}

	// 删除指定下标数据，然后所有数据向前移动
	public String[] delArray(String[] oldstr, int id) {

		int strlen = oldstr.length;// 获取数组的长度
		items = oldstr;// 获得当前数组集合
		// id is 1-based, so id 1 clears items[0]; the log line below reads items[0] to items[2],
		// so the array needs at least three elements.
		items[id - 1] = null;
		Log.e("TAG-22222222",
				items[0] + "||" + items[1] + "||" + items[2]);
		// 判断当先字符串数组是否存在 如果存在Null或""则移除字符串数组
		for (int i = 0; i < strlen - 1; i++) {
			for (int j = 0; j < strlen - 1; j++) {
				if (items[j] == null || "".equals(items[j])) {
					for (int k = j; k < strlen - 1; k++) {
						items[k] = items[k + 1];
						items[k + 1] = "";// 防止相同字符串
					}
				}
			}
		}
		return items;
	}

	// 获得一个新数组，去掉null项，并将新uri更新进去
	public String[] getNew(String[] oldstr, String olduri) {
		int strlen = oldstr.length;// 获取数组的长度
		items = oldstr;// 获得当前数组集合
		uri = olduri;
		// 判断当先字符串数组是否存在 如果存在Null或""则移除字符串数组
		for (int i = 0; i < strlen - 1; i++) {
			for (int j = 0; j < strlen - 1; j++) {
				if (items[j] == null || "".equals(items[j])) {
					for (int k = j; k < strlen - 1; k++) {
						items[k] = items[k + 1];
						items[k + 1] = "";// 防止相同字符串
					}
				}

			}

		}
		// After compaction the first blank is the first free slot, and the uri is stored there. If
		// no slot is blank, the array is returned unchanged.
		for (int j = 0; j < strlen; j++) {
			if (items[j] == null || "".equals(items[j])) {
				items[j] = uri;
				break;
			}
		}
		return items;
	}

}

package com.fc.ld.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 工程的开始/结束日期和时间比较
 */
public class TimeCompare {

	/** 开始日期(yyyy-MM-dd)要早于结束日期 */
	public boolean CompareDate(String start, String end) {
		return millis("yyyy-MM-dd", start) < millis("yyyy-MM-dd", end);
	}

	/** 开始时间(HH:mm)要早于结束时间且相差不少于1小时 */
	public boolean CompareTime(String start, String end) {
		return millis("HH:mm", end) - millis("HH:mm", start) >= 60 * 60 * 1000L;
	}

	private long millis(String format, String text) {
		try {
			return new SimpleDateFormat(format).parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
	}
}

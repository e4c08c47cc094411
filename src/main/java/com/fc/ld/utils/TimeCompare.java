/*
 * Parses date or time strings with a new SimpleDateFormat on each call and compares their epoch
 * milliseconds; a parse failure counts as not valid.
 */
package com.fc.ld.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 工程的开始/结束日期和时间比较
 */
public class TimeCompare {

	/** 开始日期(yyyy-MM-dd)要早于结束日期; 未选的日期不通过 */
	public boolean CompareDate(String start, String end) {
		try {
			return millis("yyyy-MM-dd", start) < millis("yyyy-MM-dd", end);
		} catch (ParseException e) {
			return false;
		}
	}

	/** 开始时间(HH:mm)要早于结束时间且相差不少于1小时; 未选的时间不通过 */
	public boolean CompareTime(String start, String end) {
		try {
			// E.g. 08:00 to 09:00 passes at exactly one hour, while 08:00 to 08:59 fails.
			return millis("HH:mm", end) - millis("HH:mm", start) >= 60 * 60 * 1000L;
		} catch (ParseException e) {
			return false;
		}
	}

	private long millis(String format, String text) throws ParseException {
		return new SimpleDateFormat(format).parse(text).getTime();
	}
}

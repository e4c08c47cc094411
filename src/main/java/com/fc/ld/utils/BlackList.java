/*
 * Masks text with asterisks. filterWZ replaces each loaded blacklist word with as many stars as it
 * has characters, and the other filters replace each character outside their allowed set one for
 * one, so the text length never changes.
 */
package com.fc.ld.utils;

import android.content.Context;

import com.fc.ld.dao.BlackListDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词及非法字符过滤: 违规的部分换成 *
 */
public class BlackList {
	//黑名单词语, 登录同步后从本地表 zd_blacklist 载入
	private static List<String> words = new ArrayList<String>();
	private Context context;

	public BlackList(Context context) {
		this.context = context;
	}

	/** 下载黑名单 */
	public void findAllBlack() {
		// Replaces the static word list shared by all filterWZ calls; until this runs the list is
		// empty and filterWZ returns text unchanged.
		words = new BlackListDao(context).findAll();
	}

	/** 文字: 黑名单词语 */
	public static String filterWZ(String text) {
		// Words are applied in list order, so once "ab" has become "**", a later word "b" finds
		// nothing to replace.
		for (String word : words) {
			if (word != null && word.length() > 0) {
				text = text.replace(word, stars(word.length()));
			}
		}
		return text;
	}

	/** 符号: 只允许汉字、字母和数字 */
	public static String filterFH(String text) {
		return text.replaceAll("[^\\p{L}\\p{N}]", "*");
	}

	/** 团队说明: 汉字、字母、数字、空白和常用标点 */
	public static String filterTeamSM(String text) {
		return text.replaceAll("[^\\p{L}\\p{N}\\s,.!?;:，。！？；：、]", "*");
	}

	/** 密码: 只允许英文字母和数字 */
	public static String stringPwdFilter(String text) {
		return text.replaceAll("[^A-Za-z0-9]", "*");
	}

	private static String stars(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}
}

/*
 * Reuses AccountAdapter's row binding unchanged. Rows without an imgIoc entry have their icon
 * hidden.
 */
package com.fc.ld.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 成员资料列表（昵称、性别、行业、工种、地址、进团日期）：与 AccountAdapter 同一行式，不带图标
 */
public class PersonInfoShowAdapter extends AccountAdapter {

	public PersonInfoShowAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}

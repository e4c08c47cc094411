/*
 * Supplies AutoCompleteTextView suggestions. It uses TeamAddMemberAdapter's rows and a filter that
 * keeps the whole current list.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;
import java.util.Map;

/**
 * 添加成员输入框（AutoCompleteTextView）的下拉提示：服务端已按输入的手机号查询，过滤时全部保留
 */
public class Search2Adapter extends TeamAddMemberAdapter implements Filterable {

	public Search2Adapter(List<Map<String, Object>> list, Context context) {
		super(context, list);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// The filter hands back the list itself, uncopied, whatever the input;
				// publishResults only redraws.
				results.values = list;
				results.count = list.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// AutoCompleteTextView puts this text into the box when a suggestion is chosen, so
				// picking a row fills in its sjhm.
				return "" + ((Map<?, ?>) resultValue).get("sjhm");
			}
		};
	}
}

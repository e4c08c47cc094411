/*
 * Fills row_gr_worklist rows with a work number, an industry label and up to four prices, reusing
 * convertView. Child views come through BaseViewHolder, which caches them in a SparseArray held in
 * each row's tag. Each price is hidden when its value is "0" or empty, and otherwise shown as the
 * stored value divided by 1,000,000 with the remainder dropped.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

public class WorkListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;
	/**
	 * These eight fields are overwritten on each getView call and only point at the views of the
	 * row being bound at that moment.
	 */
	private LinearLayout price_linear_ri;
	private TextView price_ri;
	private LinearLayout price_linear_shi;
	private TextView price_shi;
	private LinearLayout price_linear_baohuo;
	private TextView price_baohuo;
	private LinearLayout price_linear_jj;
	private TextView price_jj;

	public WorkListAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, which is safe here because every price slot has its visibility set in
		// both branches below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_gr_worklist, parent, false);    //创建行
		}
		// On a new row, the first lookup creates the tag's SparseArray cache.
		TextView tv = BaseViewHolder.get(convertView, R.id.worker);
		TextView tv_profession=BaseViewHolder.get(convertView, R.id.txt_profession);
		tv.setText("" + list.get(position).get("gzbh"));
		// Unlike gzbh, gzflmc goes through toString, so a missing key throws a
		// NullPointerException.
		tv_profession.setText("行业："+list.get(position).get("gzflmc").toString());
		//初始化
		price_linear_ri = BaseViewHolder.get(convertView, R.id.price_linear_ri);
		// Each lookup after the first for a given row and id comes from the tag cache.
		price_ri = BaseViewHolder.get(convertView, R.id.price_ri);
		price_linear_shi = BaseViewHolder.get(convertView, R.id.price_linear_shi);
		price_shi = BaseViewHolder.get(convertView, R.id.price_shi);
		price_linear_baohuo = BaseViewHolder.get(convertView, R.id.price_linear_baohuo);
		price_baohuo = BaseViewHolder.get(convertView, R.id.price_baohuo);
		price_linear_jj = BaseViewHolder.get(convertView, R.id.price_linear_jj);
		price_jj = BaseViewHolder.get(convertView, R.id.price_jj);


		//价格为0或为空时隐藏该项，否则显示价格（以元为单位）
		if (list.get(position).get("rgjg").equals("0") || list.get(position).get("rgjg").equals("")){
			// The values are compared as Objects against the strings "0" and "". A non-String such
			// as Long 0 fails both tests and is parsed in the other branch, where it shows as 0元.
			price_linear_ri.setVisibility(View.GONE);
		}else{
			price_linear_ri.setVisibility(View.VISIBLE);
			// parseLong then integer division: "2500000" shows 2元, and "999999" shows 0元. Text
			// that is not a whole number throws a NumberFormatException.
			price_ri.setText(Long.parseLong(list.get(position).get("rgjg").toString())/1000000+"元");
		}

		// The same hide-or-divide rule applies to bhjg in the baohuo slot.
		if (list.get(position).get("bhjg").equals("0") || list.get(position).get("bhjg").equals("")){
			price_linear_baohuo.setVisibility(View.GONE);
		}else{
			price_linear_baohuo.setVisibility(View.VISIBLE);
			price_baohuo.setText(Long.parseLong(list.get(position).get("bhjg").toString())/1000000+"元");
		}

		// Here jg drives the price_linear_shi slot.
		if (list.get(position).get("jg").equals("0") || list.get(position).get("jg").equals("")){
			price_linear_shi.setVisibility(View.GONE);
		}else{
			price_linear_shi.setVisibility(View.VISIBLE);
			price_shi.setText(Long.parseLong(list.get(position).get("jg").toString())/1000000+"元");
		}

		// jjgzjg fills the jj slot under the same rule.
		if (list.get(position).get("jjgzjg").equals("0") || list.get(position).get("jjgzjg").equals("")){
			price_linear_jj.setVisibility(View.GONE);
		}else{
			price_linear_jj.setVisibility(View.VISIBLE);
			price_jj.setText(Long.parseLong(list.get(position).get("jjgzjg").toString())/1000000+"元");
		}

		return convertView;
	}

	/**
	 * Does the same job as the helper in WaitOrderAdapter: it finds an id with findViewById once
	 * per row, then keeps the view in a SparseArray stored as the row's tag.
	 */
	static class BaseViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}

	}

}

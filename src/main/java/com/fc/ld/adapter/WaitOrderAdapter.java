/*
 * Builds one row_watiorder row for each order map. It shows the user name and work type, a state
 * icon and text chosen by "qdzt" with a time from "qdsj", and a grade image chosen by "xydj".
 * Every other row gets a tinted background. BaseViewHolder caches child views in a SparseArray
 * kept in the view's tag.
 */
package com.fc.ld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

public class WaitOrderAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Each map must hold String values for "qdzt" and "xydj", because getView casts and switches
	 * on them.
	 */
	private List<Map<String, Object>> list;

	public WaitOrderAdapter(Context context, List<Map<String, Object>> list) {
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

	/**
	 * convertView is never reused; every call inflates a fresh row, which is what the suppressed
	 * lint warning concerns. Fields that no case sets, such as txt_time for state "0", therefore
	 * show the layout's defaults.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Passing parent with false gives the row its layout params from the list without
		// attaching it.
		View view = LayoutInflater.from(context).inflate(R.layout.row_watiorder, parent, false);
		holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
		holder.txt_worktype = (TextView) view.findViewById(R.id.txt_worktype);
		holder.txt_state = (TextView) view.findViewById(R.id.txt_state);
		holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
		holder.img_star = (ImageView) view.findViewById(R.id.img_star);
		holder.img_state = (ImageView) view.findViewById(R.id.img_state);
		view.setTag(holder);

		holder.txt_name.setText((String) list.get(position).get("yhnc"));
		holder.txt_worktype.setText((String) list.get(position).get("gzmc"));
		// A null "qdzt" throws a NullPointerException in the switch, and a non-String value throws
		// a ClassCastException. States 1 to 4 put a label before the qdsj time; state 0 shows no
		// time.
		switch ((String) list.get(position).get("qdzt")) {
			case "0":   //等待处理
				holder.img_state.setImageResource(R.drawable.order_state_wait);
				holder.txt_state.setText("  等待处理");
				break;

			case "1":   //抢单成功
				holder.img_state.setImageResource(R.drawable.order_state_success);
				holder.txt_state.setText("  抢单成功");
				holder.txt_time.setText("成功时间" + list.get(position).get("qdsj"));
				break;

			case "2":   //拒绝招兵
				holder.img_state.setImageResource(R.drawable.order_state_fail);
				holder.txt_state.setText("  拒绝招兵");
				holder.txt_time.setText("拒绝时间" + list.get(position).get("qdsj"));
				break;

			case "3":   //被忽略
				holder.txt_state.setText("  已被忽略");
				holder.img_state.setImageResource(R.drawable.order_state_neglect);
				holder.txt_time.setText("忽略时间" + list.get(position).get("qdsj"));
				break;
			case "4":   //抢单失败
				holder.txt_state.setText("  抢单失败");
				holder.img_state.setImageResource(R.drawable.order_state_rushfail);
				holder.txt_time.setText("失败时间" + list.get(position).get("qdsj"));
				break;
			default:
				break;
		}
		// Grades 1 to 10 choose the matching order_grade image; any other value leaves the
		// layout's default image.
		switch ((String) list.get(position).get("xydj")) {
			case "1":
				holder.img_star.setImageResource(R.drawable.order_grade_1);
				break;
			case "2":
				holder.img_star.setImageResource(R.drawable.order_grade_2);
				break;
			case "3":
				holder.img_star.setImageResource(R.drawable.order_grade_3);
				break;
			case "4":
				holder.img_star.setImageResource(R.drawable.order_grade_4);
				break;
			case "5":
				holder.img_star.setImageResource(R.drawable.order_grade_5);
				break;
			case "6":
				holder.img_star.setImageResource(R.drawable.order_grade_6);
				break;
			case "7":
				holder.img_star.setImageResource(R.drawable.order_grade_7);
				break;
			case "8":
				holder.img_star.setImageResource(R.drawable.order_grade_8);
				break;
			case "9":
				holder.img_star.setImageResource(R.drawable.order_grade_9);
				break;
			case "10":
				holder.img_star.setImageResource(R.drawable.order_grade_10);
				break;

			default:
				break;
		}
		// The test is true for positions 0, 2, 4 and so on, which are the first, third and fifth
		// rows counting from one.
		if ((position & 1) == 0) {             //奇数行设置颜色
			view.setBackgroundColor(context.getResources().getColor(
					R.color.orderwait_list_bg));
		}

		return view;
	}

	static class ViewHolder {
		public TextView txt_name;
		public TextView txt_worktype;
		public TextView txt_state;
		public TextView txt_time;
		public ImageView img_star;
		public ImageView img_state;

	}

	/**
	 * Finds each child view only once per row. The first request for an id runs findViewById and
	 * stores the result in a SparseArray held in the view's tag, and later requests read it from
	 * there. The view's tag must be null or such a SparseArray, or the cast throws.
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

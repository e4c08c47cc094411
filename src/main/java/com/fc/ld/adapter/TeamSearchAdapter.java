/*
 * Binds team rows of row_myteam from list maps, reusing each inflated row through a ViewHolder
 * kept in its tag. From each map it sets a rating from "xydj", a flag image looked up in
 * SystemConstant.tdqzMap by "tdqz", and text from "tdmc", "vipdj", "cjrnc", "gzlb" and "number".
 * The leader label gets one colour when "cjr" equals the user's openID and another otherwise.
 */
package com.fc.ld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.config.SystemConstant;

import java.util.List;
import java.util.Map;

/**
 * 团队列表适配器
 */
public class TeamSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private Context context;
	
	/**
	 * Compared with each row's "cjr" value; it must not be null, because equals is called on it.
	 */
	private String openID;//用户Openid

	public TeamSearchAdapter(Context context,
			List<Map<String, Object>> list, String openID) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.list = list;
		this.openID = openID;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id.
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a newly inflated row pays for the findViewById calls; a recycled row reads its
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_myteam, null);

			viewHolder.text1 = (TextView) convertView
					.findViewById(R.id.txt_TeamName);// 获取团队名称控件
			viewHolder.text2 = (TextView) convertView
					.findViewById(R.id.txt_TeamReferral);
			viewHolder.text3 = (TextView) convertView
					.findViewById(R.id.txt_Creater);
			viewHolder.text4=(TextView) convertView
					.findViewById(R.id.txt_Team_gz);
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.imageHead);// 获取该布局内的图片视图

			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.img_star);

			viewHolder.tdrs=(TextView) convertView.findViewById(R.id.txt_Team_tdrs);

			viewHolder.rating_team_lb_xx=(RatingBar)convertView.findViewById(R.id.rating_team_lb_xx);

			convertView.setTag(viewHolder);// 为view设置标签

		} else {
			viewHolder = (ViewHolder) convertView.getTag();// 取出holder
		}
		//设置星级
		switch (""+list.get(position).get("xydj")) {
			// The value is made a string with "" + value, so Integer 3 and String "3" both match
			// "3", and null becomes "null". Levels 1 to 9 map to half their value; for example, 7
			// gives 3.5 stars.
			case "1":
				viewHolder.rating_team_lb_xx.setRating(0.5f);
				break;
			case "2":
				viewHolder.rating_team_lb_xx.setRating(1.0f);
				break;
			case "3":
				viewHolder.rating_team_lb_xx.setRating(1.5f);
				break;
			case "4":
				viewHolder.rating_team_lb_xx.setRating(2.0f);
				break;
			case "5":
				viewHolder.rating_team_lb_xx.setRating(2.5f);
				break;
			case "6":
				viewHolder.rating_team_lb_xx.setRating(3.0f);
				break;
			case "7":
				viewHolder.rating_team_lb_xx.setRating(3.5f);
				break;
			case "8":
				viewHolder.rating_team_lb_xx.setRating(4.0f);
				break;
			case "9":
				viewHolder.rating_team_lb_xx.setRating(4.5f);
				break;
			case "10":
				viewHolder.rating_team_lb_xx.setRating(10.0f);
				break;
			// Unknown values change nothing, so a recycled row keeps the rating of the team it
			// last showed.
			default:
				break;
		}
		//设置团队旗帜
		if (!("" + list.get(position).get("tdqz")).equals("")) {
			// Only a non-empty tdqz is looked up, and the result is unboxed into an int resource
			// id. Each such tdqz therefore needs an entry in tdqzMap.
			viewHolder.image1.setImageResource((Integer) SystemConstant.tdqzMap
					.get(list.get(position).get("tdqz")));
		}
		// The "" + prefix shows a missing key as the text "null" instead of throwing.
		viewHolder.text1.setText(""+list.get(position).get("tdmc"));
		viewHolder.text2.setText("VIP："+list.get(position).get("vipdj"));
		viewHolder.text3.setText("团长："+list.get(position).get("cjrnc"));
		viewHolder.text4.setText(""+list.get(position).get("gzlb"));
		viewHolder.tdrs.setText(""+list.get(position).get("number"));
		if (openID.equals(""+list.get(position).get("cjr"))) {
			// The colour is set in both branches, so a recycled row never keeps the colour from
			// its previous team.
			viewHolder.text3.setTextColor(context
					.getResources().getColor(R.color.myTeamColorBlue));
		}else{
			viewHolder.text3.setTextColor(context
					.getResources().getColor(R.color.teamColorBlue));
		}
		return convertView;
	}

	/**
	 * Cached child views of one row_myteam row, filled once when the row is inflated.
	 */
	class ViewHolder {

		public GridView gridView;
		public ImageView image1;
		public ImageView image2;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView tdrs;
		public RatingBar rating_team_lb_xx;//星级

	}

}

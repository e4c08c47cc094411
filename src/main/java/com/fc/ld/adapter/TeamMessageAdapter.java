/*
 * Fills the rows of team_msg_item from list maps whose keys end in the row's own position, such as
 * "status_3" for position 3. A stored status of "ty" or "jj" replaces the two buttons with a plain
 * agreed or rejected label. Pressing agree or reject first updates the row, then calls
 * RongLian_Group.groupAddUserAccsess with true or false. Last, setLDSharedPreferences appends the
 * decision to the "team_msg" preferences file, which is shared through the application object.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.application.LDApplication;
import com.fc.ld.utils.RongLian_Group;

import java.util.List;
import java.util.Map;

public class TeamMessageAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Each map holds the keys "status_N", "groupid_N", "sender_N" and "groupname_N", where N is
	 * the map's index in this list.
	 */
	private List<Map<String, Object>> list;
	private LDApplication application;
	/**
	 * Reassigned on every getView call, and the click listeners read this field only when clicked.
	 * So a click uses the instance made by the most recent getView, whichever row that was.
	 */
	private RongLian_Group rongLian_Group;



	public TeamMessageAdapter(Context context, List<Map<String, Object>> list,
							  LDApplication application) {
		this.context=context;
		this.list=list;
		this.application=application;
	}
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets its child views looked up once and cached in its tag; a recycled row
		// takes the holder back from its tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.team_msg_item, null);
			holder.msg_ima=(ImageView)convertView.findViewById(R.id.msg_ima);
			holder.msg_sender=(TextView) convertView.findViewById(R.id.msg_sender);
			holder.msg_content=(TextView) convertView.findViewById(R.id.msg_content);
			holder.msg_ty=(Button) convertView.findViewById(R.id.msg_ty);
			holder.msg_jj=(Button) convertView.findViewById(R.id.msg_jj);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// 根据position设置好数据

		if(list.get(position).get("status_"+position).equals("ty")){
			// For "ty", agree is hidden and the reject button becomes a plain label reading
			// agreed; "jj" does the same with rejected. Any other status leaves a recycled row's
			// buttons as they were. A missing status key throws a NullPointerException from
			// equals.
			holder.msg_ty.setVisibility(View.GONE);
			holder.msg_jj.setVisibility(View.VISIBLE);
			holder.msg_jj.setBackground(null);
			holder.msg_jj.setText("已同意");
		}else if(list.get(position).get("status_"+position).equals("jj")){
			holder.msg_ty.setVisibility(View.GONE);
			holder.msg_jj.setVisibility(View.VISIBLE);
			holder.msg_jj.setBackground(null);
			holder.msg_jj.setText("已拒绝");
		}
		//同意添加
		rongLian_Group=new RongLian_Group(context,application);
		// Anonymous listeners can only capture effectively final locals, and holder is assigned in
		// two places, so it is copied here.
		final ViewHolder holder1=holder;
		holder.msg_ty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row switches to the agreed label before the group call is made. The listener
				// then reads the group id and sender from the row's own map, through the final
				// position parameter.
				holder1.msg_ty.setVisibility(View.GONE);
				holder1.msg_jj.setVisibility(View.VISIBLE);
				
				holder1.msg_jj.setBackground(null);
				holder1.msg_jj.setText("已同意");
				rongLian_Group.groupAddUserAccsess(list.get(position).get("groupid_"+position).toString(), list.get(position).get("sender_"+position).toString(), true);
				setLDSharedPreferences(list.get(position).get("sender_"+position).toString(), list.get(position).get("groupid_"+position).toString(), list.get(position).get("groupname_"+position).toString(), "ty",position);
			}
		});
		//拒绝添加
		holder.msg_jj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the agree handler, but passes false to groupAddUserAccsess and records
				// "jj".
				holder1.msg_ty.setVisibility(View.GONE);
				holder1.msg_jj.setVisibility(View.VISIBLE);
				holder1.msg_jj.setBackground(null);
				holder1.msg_jj.setText("已拒绝");
				rongLian_Group.groupAddUserAccsess(list.get(position).get("groupid_"+position).toString(), list.get(position).get("sender_"+position).toString(), false);
				setLDSharedPreferences(list.get(position).get("sender_"+position).toString(), list.get(position).get("groupid_"+position).toString(), list.get(position).get("groupname_"+position).toString(), "jj",position);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Appends one record after the last stored one and bumps the counter, so records are numbered
	 * from 1. Example: with msg_size 2 it writes sender_3, groupid_3, groupname_3 and status_3,
	 * then sets msg_size to 3.
	 */
	public void setLDSharedPreferences(String sender, String groupid, String groupname, String status, int position){
		// Opens the private "team_msg" file and stores it on the application, so other code
		// reading mySharedPreferences sees this file afterwards.
		application.mySharedPreferences = application.getSharedPreferences("team_msg", application.MODE_PRIVATE);
		SharedPreferences.Editor editor = application.mySharedPreferences.edit();
		int count = application.mySharedPreferences.getInt("msg_size", 0);
		editor.putString("sender_"+(count+1), sender);
		editor.putString("groupid_"+(count+1), groupid);
		editor.putString("groupname_"+(count+1), groupname);
		editor.putString("status_"+(count+1), status);
		editor.putInt("msg_size", (count+1));
		// commit writes all four entries and the new count together and does not return until the
		// write is done.
		editor.commit();
	}
	
	
	/**
	 * Holds the row's child views, found once per inflated row, so a recycled row skips
	 * findViewById.
	 */
	private static class ViewHolder{
		ImageView msg_ima;
		TextView msg_sender;
		TextView msg_content;
		Button msg_ty;
		Button msg_jj;
	}

}

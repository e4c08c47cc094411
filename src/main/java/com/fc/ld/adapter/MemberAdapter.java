/*
 * Binds team member maps to rows of row_teammember_list and reuses recycled row views. Each row
 * gets an avatar, a role label, a half-step rating, an optional sex label and a display name, all
 * read by key from the row's map. Child views are found once per row view and cached through
 * BaseViewHolder, which keeps a SparseArray in the row view's tag. Avatars of other users are
 * loaded by running a QuanZi_DownLoadFile_Ty job on a new thread.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;

import java.util.List;
import java.util.Map;

public class MemberAdapter extends BaseAdapter {
	private List<Map<String, Object>> list = null;
	private Context context;
	private LDApplication application;
	/**
	 * Replaced by a new job for each row that needs a remote avatar; only the latest one is held.
	 */
	private QuanZi_DownLoadFile_Ty down;

	public MemberAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.context = context;
		// The application object supplies the current user's openID and portrait for the
		// own-avatar case below.
		application = (LDApplication) context.getApplicationContext();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_teammember_list, parent, false);
		}
		ImageView iv = BaseViewHolder.get(convertView, R.id.member_image);
		TextView txt_member_role = BaseViewHolder.get(convertView,
				R.id.member_role);
		TextView txt_member_name = BaseViewHolder.get(convertView,
				R.id.member_name);
		TextView txt_member_sex = BaseViewHolder.get(convertView,
				R.id.member_xb);
		RatingBar ratingbar_member_xydj = BaseViewHolder.get(convertView,
				R.id.ratingbar_member_xydj);
		TextView txt_member_vipdj = BaseViewHolder.get(convertView,
				R.id.value_member_vipdj);
        TextView view = BaseViewHolder.get(convertView,
				R.id.laber_member_vipdj);
        // The current user's own row uses the portrait the application already holds instead of
        // starting a download.
        if(list.get(position).get("openid").equals(application.openID)){
        	iv.setImageDrawable(application.portrait);
        }else{
        	// A blank tx value, or the text "null", falls back to the bundled logo.
        	if(list.get(position).get("tx").toString().equals("")||list.get(position).get("tx").toString().equals("null")){
    			// This tag belongs to the image view, not to the row view whose tag BaseViewHolder
    			// uses.
    			iv.setTag("R.drawable.logo");
    			if(iv.getTag().equals("R.drawable.logo")){
    		    	 iv.setImageResource(R.drawable.logo);
    		    }
    			
    		}else{
    			// download the avatar in the background; the tag marks which image belongs to this view
    			iv.setTag(QuanZi_VarInfo.getTxdir()+ list.get(position).get("tx").toString().split("\\.")[0]);
    			// split("\\.")[0] keeps the part before the first dot, so "a1b2.jpg" gives "a1b2";
    			// it is passed both alone and with the directory prefix, which matches the tag set
    			// above.
    			down = new QuanZi_DownLoadFile_Ty(iv, list.get(position).get("tx").toString().split("\\.")[0],  QuanZi_VarInfo.getTxdir()+ list.get(position).get("tx").toString().split("\\.")[0], QuanZi_VarInfo.touxiang);
    			new Thread(down.connectNet).start();
    		}
        }
		txt_member_vipdj.setText(list.get(position).get("vipdj").toString());
		// Values "1" to "4" are looked up in TEAN_CYZW; any other value leaves the role text
		// untouched.
		switch ("" + list.get(position).get("cyzw")) {
		case "1":
			txt_member_role
					.setText(String.valueOf(SystemConstant.TEAN_CYZW.get("1")));
			break;
		case "2":
			txt_member_role
					.setText(String.valueOf(SystemConstant.TEAN_CYZW.get("2")));
			break;
		case "3":
			txt_member_role
					.setText(String.valueOf(SystemConstant.TEAN_CYZW.get("3")));
			break;
		case "4":
			txt_member_role
					.setText(String.valueOf(SystemConstant.TEAN_CYZW.get("4")));
			break;
		}
		// Levels "1" to "9" map to half their value, so "7" gives 3.5; "10" sets 10.0, and other
		// values leave the rating as it was.
		switch ("" + list.get(position).get("xydj")) {
		case "1":
			ratingbar_member_xydj.setRating(0.5f);
			break;
		case "2":
			ratingbar_member_xydj.setRating(1.0f);
			break;
		case "3":
			ratingbar_member_xydj.setRating(1.5f);
			break;
		case "4":
			ratingbar_member_xydj.setRating(2.0f);
			break;
		case "5":
			ratingbar_member_xydj.setRating(2.5f);
			break;
		case "6":
			ratingbar_member_xydj.setRating(3.0f);
			break;
		case "7":
			ratingbar_member_xydj.setRating(3.5f);
			break;
		case "8":
			ratingbar_member_xydj.setRating(4.0f);
			break;
		case "9":
			ratingbar_member_xydj.setRating(4.5f);
			break;
		case "10":
			ratingbar_member_xydj.setRating(10.0f);
			break;
		}
		// The sex label is shown only for these two values; otherwise it becomes INVISIBLE and
		// still keeps its space in the layout.
		if (("" + list.get(position).get("sex")).equals("男")) {
			txt_member_sex.setText("" + list.get(position).get("sex"));
			txt_member_sex.setVisibility(View.VISIBLE);
		} else if (("" + list.get(position).get("sex")).equals("女")) {
			txt_member_sex.setText("" + list.get(position).get("sex"));
			txt_member_sex.setVisibility(View.VISIBLE);
		} else {
			txt_member_sex.setVisibility(View.INVISIBLE);
		}
		// The team nickname yhtdnc is used when present; a missing value (since "" + null is
		// "null") or an empty string falls back to yhnc.
		if (("" + list.get(position).get("yhtdnc")).equals("null")
				|| ("" + list.get(position).get("yhtdnc")).equals("")
				|| ("" + list.get(position).get("yhtdnc")).length() <= 0) {
			txt_member_name.setText("" + list.get(position).get("yhnc"));
		} else {
			txt_member_name.setText("" + list.get(position).get("yhtdnc"));
		}
		return convertView;
	}

	/**
	 * get returns the child with the given id and calls findViewById only on the first request per
	 * row view. The row view's tag must be unset or already this SparseArray, or the cast fails.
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
			// A null result is stored too, but it reads back as missing, so such ids are searched
			// again on every call.
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

}

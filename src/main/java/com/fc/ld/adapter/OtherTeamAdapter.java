/*
 * Lists other teams with the same row content as the user's own team list, plus section headers
 * placed according to the tdfl values. On each getView the first entry's tdfl picks a mode, stored
 * in the flag field: "1" selects mode 2 and "2" selects mode 3. Any other value keeps the mode
 * from the previous call, which starts at 0 and shows no header. The mode decides whether the
 * current row reveals the ll_row_other_team_lm or ll_row_other_team_td header. The row's own text,
 * rating, icon and leader colour are then filled from its map.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.config.SystemConstant;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Title：OtherTeamAdapter
 */
public class OtherTeamAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Map<String, Object>> list;
    private Context context;
    private String openID;
    /**
     * lmFalg, tdFalg and forFlag are only ever set to true in getView, so once set they stay true
     * for the adapter's lifetime.
     */
    private boolean lmFalg = false;
    private boolean tdFalg = false;

    public OtherTeamAdapter(Context context, List<Map<String, Object>> list, String openID) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.openID = openID;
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

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built per call, so the headers keep the layout's default visibility
        // unless a branch below makes them visible.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.row_other_team, null);
        viewHolder.text1 = (TextView) convertView.findViewById(R.id.txt_TeamName);
        viewHolder.text2 = (TextView) convertView.findViewById(R.id.txt_TeamReferral);
        viewHolder.text3 = (TextView) convertView.findViewById(R.id.txt_Creater);
        viewHolder.text4 = (TextView) convertView.findViewById(R.id.txt_Team_gz);
        viewHolder.image1 = (ImageView) convertView.findViewById(R.id.imageHead);
        viewHolder.image2 = (ImageView) convertView.findViewById(R.id.img_star);
        viewHolder.tdrs = (TextView) convertView.findViewById(R.id.txt_Team_tdrs);
        viewHolder.rating_team_lb_xx = (RatingBar) convertView.findViewById(R.id.rating_team_lb_xx);
        viewHolder.ll_row_other_team_lm = (LinearLayout) convertView.findViewById(R.id.ll_row_other_team_lm);
        viewHolder.ll_row_other_team_td = (LinearLayout) convertView.findViewById(R.id.ll_row_other_team_td);
        viewHolder.tv_row_other_team_title = (TextView) convertView.findViewById(R.id.tv_row_other_team_title);

        // tdfl is read with toString, so every entry whose tdfl is consulted must have that key; a
        // missing one throws NullPointerException.
        if(!list.isEmpty()){
            // Only a first tdfl of "2" or "1" assigns flag. Any other value leaves flag as the
            // previous call set it.
            if (list.get(0).get("tdfl").toString().equals("2")) {
                // only the first entry is examined
                int i = 0;
                // With i at 0 this tests the first entry again. Since that entry is "2" in this
                // branch, the result is flag 3.
                if (i < list.size()) {
                    if (!list.get(i).get("tdfl").toString().equals("1")) {
                        flag = 3;
                    } else {
                        flag = 1;
                    }
                }
            } else if (list.get(0).get("tdfl").toString().equals("1")) {
                flag = 2;
            }

            switch (flag) {
                case 1:
                    viewHolder.ll_row_other_team_lm.setVisibility(View.VISIBLE);
                    break;
                // Mode 2: only the first row shows the lm header, and its title text is set there.
                case 2:
                    if(position == 0){
                        viewHolder.tv_row_other_team_title.setText("联盟");
                        viewHolder.ll_row_other_team_lm.setVisibility(View.VISIBLE);
                        tdFalg = true;
                    }
                    break;
                // Mode 3: the lm header opens the first row. The td header appears on any row
                // without "1" that is followed by a row containing "1", or that is the last row.
                // Example: tdfl ["2","2","1"] shows lm on row 0 and td on row 1. ["2","2"] shows
                // td on row 1 because it is last, and ["2","1"] shows both headers on row 0.
                case 3:
                    if(position == 0){
                        viewHolder.ll_row_other_team_lm.setVisibility(View.VISIBLE);
                        lmFalg = true;
                    }
                    if(!list.get(position).get("tdfl").toString().contains("1")){
                        // The position+1 < size check guards the lookahead into the next entry.
                        // position+1 == size identifies the last row.
                        if (position+1 < list.size() && list.get(position+1).get("tdfl").toString().contains("1")) {
                            viewHolder.ll_row_other_team_td.setVisibility(View.VISIBLE);
                            tdFalg = true;
                            forFlag = true;
                        } else if(position+1 == list.size()){
                            viewHolder.ll_row_other_team_td.setVisibility(View.VISIBLE);
                            tdFalg = true;
                            forFlag = true;
                        }
                    }
                    break;
                default:break;
            }
         }

        // Same scale as the own-team list: levels 1 to 9 become half their value, e.g. "5" gives
        // 2.5, and "10" sets 10.0. A missing key becomes "null" and keeps the layout's rating.
        switch ("" + list.get(position).get("xydj")) {
            case "1":
                viewHolder.rating_team_lb_xx.setRating((float) 0.5);
                break;
            case "2":
                viewHolder.rating_team_lb_xx.setRating((float) 1.0);
                break;
            case "3":
                viewHolder.rating_team_lb_xx.setRating((float) 1.5);
                break;
            case "4":
                viewHolder.rating_team_lb_xx.setRating((float) 2.0);
                break;
            case "5":
                viewHolder.rating_team_lb_xx.setRating((float) 2.5);
                break;
            case "6":
                viewHolder.rating_team_lb_xx.setRating((float) 3.0);
                break;
            case "7":
                viewHolder.rating_team_lb_xx.setRating((float) 3.5);
                break;
            case "8":
                viewHolder.rating_team_lb_xx.setRating((float) 4.0);
                break;
            case "9":
                viewHolder.rating_team_lb_xx.setRating((float) 4.5);
                break;
            case "10":
                viewHolder.rating_team_lb_xx.setRating((float) 10.0);
                break;
            default:
                break;
        }

        convertView.setTag(viewHolder);

        // The tdqz value must be a key of SystemConstant.tdqzMap with an Integer resource id,
        // since the cast result is unboxed.
        if (!("" + list.get(position).get("tdqz")).equals(""))
            viewHolder.image1.setImageResource((Integer) SystemConstant.tdqzMap.get(list.get(position).get("tdqz")));
        viewHolder.text1.setText("" + list.get(position).get("tdmc"));
        viewHolder.text2.setText("VIP：" + list.get(position).get("vipdj"));
        viewHolder.text3.setText("团长：" + list.get(position).get("cjrnc"));
        viewHolder.text4.setText("" + list.get(position).get("gzlb"));
        viewHolder.tdrs.setText("" + list.get(position).get("number"));

        // openID must be non-null. The leader line gets myTeamColorBlue only when the row's cjr
        // matches it.
        if (openID.equals("" + list.get(position).get("cjr"))) {
            viewHolder.text3.setTextColor(context.getResources().getColor(R.color.myTeamColorBlue));
        } else {
            viewHolder.text3.setTextColor(context.getResources().getColor(R.color.teamColorBlue));
        }

        return convertView;
    }

    /**
     * forFlag and flag persist between getView calls. flag starts at 0, which matches no case in
     * the switch.
     */
    private boolean forFlag = false;
    private int flag;

    class ViewHolder {
        public TextView text1;// title
        public TextView text2;
        public GridView gridView;
        public TextView text4;
        public ImageView image1;
        public ImageView image2;
        public TextView text3;
        public TextView tdrs;
        public RatingBar rating_team_lb_xx;
        public LinearLayout ll_row_other_team_lm;
        public LinearLayout ll_row_other_team_td;
        public TextView tv_row_other_team_title;
    }
}

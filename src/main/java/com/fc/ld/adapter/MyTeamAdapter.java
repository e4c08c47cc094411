/*
 * Turns a list of team maps into list rows, building one fresh row_myteam view per getView call.
 * The constructor stores the caller's list and an openID; getCount, getItem and getView all read
 * that same list by position. getView copies map values into text fields and turns the xydj level
 * into a RatingBar value. It also picks the leader-line colour by comparing the row's cjr value
 * with openID.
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
 * <p/>
 * Title：MyTeamAdapter
 * <p/>
 * Description：我的团队Adapter
 */
public class MyTeamAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each map is one team. getView reads the keys tdmc, vipdj, cjrnc, gzlb, number, xydj, tdqz
     * and cjr from it.
     */
    private List<Map<String, Object>> list;
    private Context context;
    /**
     * Compared with each row's cjr value. It must be non-null, because getView calls equals on it.
     */
    private String openID;

    public MyTeamAdapter(Context context, List<Map<String, Object>> list, String openID) {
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed-in convertView is ignored and a new row is inflated on every call, so nothing
        // carries over between rows. The holder is stored as the tag but never read back in this
        // class.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.row_myteam, null);
        viewHolder.text1 = (TextView) convertView.findViewById(R.id.txt_TeamName);
        viewHolder.text2 = (TextView) convertView.findViewById(R.id.txt_TeamReferral);
        viewHolder.text3 = (TextView) convertView.findViewById(R.id.txt_Creater);
        viewHolder.text4 = (TextView) convertView.findViewById(R.id.txt_Team_gz);
        viewHolder.image1 = (ImageView) convertView.findViewById(R.id.imageHead);
        viewHolder.image2 = (ImageView) convertView.findViewById(R.id.img_star);
        viewHolder.tdrs = (TextView) convertView.findViewById(R.id.txt_Team_tdrs);
        viewHolder.rating_team_lb_xx = (RatingBar) convertView.findViewById(R.id.rating_team_lb_xx);

        // Concatenating with "" lets Integer and String levels match the same cases. A missing key
        // becomes "null", falls to default and leaves the layout's rating. Levels 1 to 9 become
        // half their value, e.g. "7" gives 3.5, while "10" sets 10.0.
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

        // A missing tdqz gives "null", not "", so the lookup still runs. The value must be a key
        // of SystemConstant.tdqzMap mapped to an Integer resource id, because the cast result is
        // unboxed.
        if (!("" + list.get(position).get("tdqz")).equals(""))
            viewHolder.image1.setImageResource((Integer) SystemConstant.tdqzMap.get(list.get(position).get("tdqz")));
        // Missing keys print as "null" because of the string concatenation.
        viewHolder.text1.setText("" + list.get(position).get("tdmc"));
        viewHolder.text2.setText("VIP：" + list.get(position).get("vipdj"));
        viewHolder.text3.setText("团长：" + list.get(position).get("cjrnc"));
        viewHolder.text4.setText("" + list.get(position).get("gzlb"));
        viewHolder.tdrs.setText("" + list.get(position).get("number"));

        // Rows whose cjr equals this openID get myTeamColorBlue on the leader line; all other rows
        // get teamColorBlue.
        if (openID.equals("" + list.get(position).get("cjr"))) {
            viewHolder.text3.setTextColor(context.getResources().getColor(R.color.myTeamColorBlue));
        } else {
            viewHolder.text3.setTextColor(context.getResources().getColor(R.color.teamColorBlue));
        }
        return convertView;
    }

    /**
     * Groups the child views looked up after each inflate. Only text1 to text4, image1, tdrs and
     * the rating bar are written in getView.
     */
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
    }
}

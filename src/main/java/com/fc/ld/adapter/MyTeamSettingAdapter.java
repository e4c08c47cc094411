/*
 * Lists team-setting rows, each a title and content pair taken from one map, with special handling
 * by fixed position. Rows 3 and 4 get a background icon, and row 5 shows its content as a star
 * rating instead of text. getView recycles convertView through the ViewHolder tag, so every
 * per-position setting is written on each call to overwrite what a reused row showed before.
 * getItem hands back only the content value.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

public class MyTeamSettingAdapter extends BaseAdapter {
    /**
     * Maps with "title" and "content" keys. Both are cast to CharSequence in getView, so a
     * non-string value such as an Integer throws ClassCastException, while null only clears the
     * text.
     */
    private List<Map<String, Object>> list = null;
    private LayoutInflater inflater = null;
    private Context context;

    class ViewHolder {
        TextView text_teamsetting_itemtitle;
        TextView text_teamsetting_itemtext;
        ImageView image_teamsetting_lv;
        RatingBar rating_teamsetting_xydj;
    }

    public MyTeamSettingAdapter(Context context, List<Map<String, Object>> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the content value, not the whole map, although getView also reads the title.
        return list.get(position).get("content");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Views are inflated and looked up only for a new row. A recycled row brings its holder
        // back from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_teamsetting_listitem, null);
            viewHolder.text_teamsetting_itemtitle = (TextView) convertView.findViewById(R.id.text_teamsetting_itemtitle);
            viewHolder.text_teamsetting_itemtext = (TextView) convertView.findViewById(R.id.text_teamsetting_itemtext);
            viewHolder.image_teamsetting_lv = (ImageView) convertView.findViewById(R.id.image_teamsetting_lv);
            viewHolder.rating_teamsetting_xydj = (RatingBar) convertView.findViewById(R.id.rating_teamsetting_xydj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            // Background 0 removes any icon a recycled row kept from position 3 or 4.
            if (position == 3) {
                viewHolder.image_teamsetting_lv.setBackgroundResource(R.drawable.image_vip);
            } else if (position == 4) {
                viewHolder.image_teamsetting_lv.setBackgroundResource(R.drawable.image_lv);
            } else {
                viewHolder.image_teamsetting_lv.setBackgroundResource(0);
            }
            // Every row starts with the rating hidden and the text shown. Only position 5 flips
            // both, so a row reused at another position goes back to text.
            viewHolder.rating_teamsetting_xydj.setVisibility(View.GONE);
            viewHolder.text_teamsetting_itemtext.setVisibility(View.VISIBLE);
            if (position == 5) {
                viewHolder.rating_teamsetting_xydj.setVisibility(View.VISIBLE);
                viewHolder.text_teamsetting_itemtext.setVisibility(View.GONE);

                // Uses the same level scale as the team list: 1 to 9 become half their value, e.g.
                // "4" gives 2.0, and "10" sets 10.0. Any other value leaves whatever rating the
                // inflated or reused row already had.
                switch ("" + list.get(position).get("content")) {
                    case "1":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 0.5);
                        break;
                    case "2":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 1.0);
                        break;
                    case "3":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 1.5);
                        break;
                    case "4":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 2.0);
                        break;
                    case "5":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 2.5);
                        break;
                    case "6":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 3.0);
                        break;
                    case "7":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 3.5);
                        break;
                    case "8":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 4.0);
                        break;
                    case "9":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 4.5);
                        break;
                    case "10":
                        viewHolder.rating_teamsetting_xydj.setRating((float) 10.0);
                        break;
                    default:
                        break;
                }
            }

        viewHolder.text_teamsetting_itemtitle.setText((CharSequence) list.get(position).get("title"));
        // Written even at position 5, where the text view is hidden.
        viewHolder.text_teamsetting_itemtext.setText((CharSequence) list.get(position).get("content"));
        return convertView;
    }

}

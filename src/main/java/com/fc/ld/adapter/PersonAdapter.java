/*
 * Fills the personal-centre menu. Each map supplies a row label under "str_Set", and the ryfl
 * string given at construction picks which icons the positions get. Role "1" has icons for
 * positions 0 to 4 and role "2" for positions 0 to 6, while "3" or any other value sets none. Rows
 * are recycled through a ViewHolder tag. The icon is chosen only when a row is first inflated, but
 * the label is refreshed on every call.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

/**
 * 设置页面的选项填充
 */
public class PersonAdapter extends BaseAdapter {

    private List<Map<String, Object>> list = null;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Used as a String switch in getView, so it must not be null.
     */
    private String ryfl;

    public PersonAdapter(Context context, List<Map<String, Object>> list, String ryfl) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.ryfl = ryfl;
    }

    final class ViewHolder {
        public TextView textView;
        public ImageView imageView;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The icon is chosen inside this branch, so a recycled row keeps the icon of the position
        // it was first built for.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_person, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.item_Account_Name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_item_title_Name);
            holder.textView.setText((CharSequence) list.get(position).get("str_Set"));
            // Positions past a role's last case, e.g. position 5 with role "1", keep the layout's
            // own image.
            switch (ryfl) {
                case "1":
                    switch (position) {
                        case 0:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_grxx));
                            break;
                        case 1:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_jsqh));
                            break;
                        case 2:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_dgsz));
                            break;
                        case 3:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_sz));
                            break;
                        case 4:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_gypt));
                            break;
                        default:
                            break;
                    }
                    break;
                case "2":
                    // Role "2" adds three entries at positions 2 to 4, which moves the shared
                    // settings and about icons to positions 5 and 6.
                    switch (position) {
                        case 0:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_grxx));
                            break;
                        case 1:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_jsqh));
                            break;
                        case 2:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_gzxxsz));
                            break;
                        case 3:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_gcsz));
                            break;
                        case 4:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_gcgz));
                            break;
                        case 5:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_sz));
                            break;
                        case 6:
                            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.grzx_gypt));
                            break;
                        default:
                            break;
                    }
                    break;
                case "3":
                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, so labels always follow the current position. Every
        // "str_Set" value must be a CharSequence or null.
        holder.textView.setText((CharSequence) list.get(position).get("str_Set"));
        return convertView;
    }
}

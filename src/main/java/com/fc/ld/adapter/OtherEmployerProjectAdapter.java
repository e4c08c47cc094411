/*
 * Shows a list of employer projects, turning each map into one activity_gz_company_project_item
 * row with the project name, address, start date and end date. getView inflates a fresh row on
 * every call. The date block is shown only when both date values are non-empty.
 */
package com.fc.ld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.ld.R;

import java.util.List;
import java.util.Map;

public class OtherEmployerProjectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> list;
    private Context context;

    public OtherEmployerProjectAdapter(Context context, List<Map<String, Object>> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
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
        ViewHolder viewHolder = new ViewHolder();
        // convertView is ignored; each call builds a new row, so no state from earlier rows
        // carries over.
        convertView = inflater.inflate(R.layout.activity_gz_company_project_item, null);
        viewHolder.company_project_gcmc = (TextView) convertView.findViewById(R.id.company_project_gcmc);
        viewHolder.company_project_gcwz = (TextView) convertView.findViewById(R.id.company_project_gcwz);
        viewHolder.company_project_kssj = (TextView) convertView.findViewById(R.id.company_project_kssj);
        viewHolder.company_project_jssj = (TextView) convertView.findViewById(R.id.company_project_jssj);
        viewHolder.company_project_zhi = (TextView) convertView.findViewById(R.id.company_project_zhi);
        viewHolder.company_project_mr = (TextView) convertView.findViewById(R.id.company_project_mr);
        viewHolder.linearLayout_company_project_rq = (LinearLayout) convertView.findViewById(R.id.linearLayout_company_project_rq);

        convertView.setTag(viewHolder);

        // String concatenation prints missing values as "null".
        viewHolder.company_project_gcmc.setText("" + list.get(position).get("gcmc"));
        viewHolder.company_project_gcwz.setText("" + list.get(position).get("xxdz"));
        viewHolder.company_project_kssj.setText("" + list.get(position).get("ksrq"));
        viewHolder.company_project_jssj.setText("" + list.get(position).get("jsrq"));
        // Unlike the lines above, equals is called on the raw values, so ksrq and jsrq must both
        // be present; a missing key throws NullPointerException. For example, a non-empty ksrq
        // with jsrq equal to "" hides the date block.
        if (!list.get(position).get("ksrq").equals("") && !list.get(position).get("jsrq").equals("")) {
            viewHolder.linearLayout_company_project_rq.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearLayout_company_project_rq.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * company_project_zhi and company_project_mr are looked up in getView but keep the layout's
     * own text.
     */
    class ViewHolder {
        public TextView company_project_gcmc;
        public TextView company_project_gcwz;
        public TextView company_project_kssj;
        public TextView company_project_jssj;
        public TextView company_project_zhi;
        public TextView company_project_mr;
        public LinearLayout linearLayout_company_project_rq;
    }
}

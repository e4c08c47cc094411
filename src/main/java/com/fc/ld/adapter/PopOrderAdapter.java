/*
 * Builds a fixed six-row order menu. Each row shows an icon from imgArray and a label chosen by
 * the application's role: "1" uses the employee labels and "2" the employer labels. getView
 * recycles convertView but looks up its child views again each time. The divider view is visible
 * only at positions 0 and 2. BaseViewHolder is a separate helper that caches child views in a
 * SparseArray kept as the view's tag.
 */
package com.fc.ld.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.R;
import com.fc.ld.application.LDApplication;

public class PopOrderAdapter extends BaseAdapter {

    /**
     * getCount uses employee.length, so employer and imgArray must hold at least as many entries
     * (six each here). All three arrays are indexed by the same position.
     */
    String employee[] = {"我的订单", "历史订单", "支付", "签到", "评价", "投诉"};
    String employer[] = {"我的发布", "历史订单", "支付", "签到", "评价", "投诉"};
    int imgArray[] = new int[]{R.drawable.order_pay, R.drawable.order_singin, R.drawable.order_evaluate
            , R.drawable.order_complaint, R.drawable.order_myorder, R.drawable.order_historyorder};

    private Context context;
    private LDApplication application;

    public PopOrderAdapter(Context context, LDApplication application) {
        super();
        this.context = context;
        this.application = application;
    }

    @Override
    public int getCount() {
        return employee.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent and false, so the row gets the parent's layout params
            // without being attached; the list attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_poporder_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.txt_poporder_item);
        ImageView iv = (ImageView) convertView.findViewById(R.id.img_head);
        View v = convertView.findViewById(R.id.view);
        // Each position sets the divider explicitly, because a recycled row may still carry the
        // divider state of another position.
        switch (position) {
            case 0:
                v.setVisibility(View.VISIBLE);
                break;
            case 1:
                v.setVisibility(View.GONE);
                break;
            case 2:
                v.setVisibility(View.VISIBLE);
                break;
            case 3:
                v.setVisibility(View.GONE);
                break;
            case 4:
                v.setVisibility(View.GONE);
                break;
            case 5:
                v.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        iv.setImageResource(imgArray[position]);
        // role must be non-null. A role other than "1" or "2" leaves the label unset, so a
        // recycled row keeps its previous text.
        if (application.role.equals("1")) {
            tv.setText(employee[position]);
        } else if (application.role.equals("2")) {
            tv.setText(employer[position]);
        }
        return convertView;
    }

     /**
      * The view's tag holds a SparseArray mapping view ids to child views. The first call creates
      * and attaches it, and each id goes through findViewById once; later calls reuse the cached
      * view. If the tag already holds some other object, the cast throws ClassCastException.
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
                // A null result is cached too, but get cannot tell it from an absent entry, so a
                // missing id is looked up again on every call.
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}

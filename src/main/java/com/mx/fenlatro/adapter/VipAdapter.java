/*
 * Shows a list of VIP plans from VipInfo items and highlights one selected row, tracked in a map
 * from row position to flag. The constructor starts with position 1 selected. setIsSelected moves
 * the mark and triggers a rebind, and getView reads the map to choose each row's background. Each
 * row shows the plan's price and time, plus a discount label picked from the item's discount code.
 */
package com.mx.fenlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.fenlatro.R;
import com.mx.fenlatro.bean.VipInfo;

import java.util.HashMap;
import java.util.List;

public class VipAdapter extends BaseAdapter {

    private Context mContext;
    private List<VipInfo> mList;
    /**
     * Public selection map keyed by row position. Only keys 0 to 3 are ever written, and at most
     * one of them is true.
     */
    public HashMap<Integer, Boolean> isselected;


    public VipAdapter(Context context, List<VipInfo> list) {
        this.mContext = context;
        this.mList = list;
        isselected = new HashMap<>();
        // Seeds exactly four entries so the second row starts selected and the rest start
        // unselected.
        for (int i = 0; i < 4; i++) {
            if (i == 1) {
                isselected.put(i, true);
            } else {
                isselected.put(i, false);
            }

        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Child views are looked up only when no recycled row is supplied. Otherwise the holder
        // cached in the tag is reused.
        if (view == null) {

            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_vip, viewGroup, false);
            vh.rlBg = view.findViewById(R.id.rl_bg);
            vh.tvName = view.findViewById(R.id.tv_name);
            vh.tvTime = view.findViewById(R.id.tv_time);
            vh.tvDiscount = view.findViewById(R.id.tv_discount);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }



        vh.tvName.setText(mList.get(i).getPrise());
        vh.tvTime.setText(mList.get(i).getTime());
        // Codes 1 to 4 each map to a fixed label. Any other code leaves the text view unchanged.
        if (mList.get(i).getDiscount() == 1) {
            vh.tvDiscount.setText("限时99折");
        } else if (mList.get(i).getDiscount() == 2) {
            vh.tvDiscount.setText("限时9折");
        } else if (mList.get(i).getDiscount() == 3) {
            vh.tvDiscount.setText("限时65折");
        } else if (mList.get(i).getDiscount() == 4) {
            vh.tvDiscount.setText("限时24折");
        }
        // The background is set on every bind, so a recycled row picks up the correct highlight
        // state: input_over when selected, login_input otherwise.
        if (getIsSelected().get(i)) {
            vh.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.input_over));
        } else {
            vh.rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.login_input));
        }

            return view;
        }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isselected;
    }

    /**
     * Rewrites all four flags so only the given position is true. For example, setIsSelected(2)
     * yields {0:false, 1:false, 2:true, 3:false}, while a position outside 0 to 3 clears them all.
     * The notify call then makes the list redraw its backgrounds.
     */
    public void setIsSelected(int position) {
        for (int i = 0; i < 4; i++) {
            if (position == i) {
                isselected.put(i, true);
            } else {
                isselected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout rlBg;
        TextView tvName;
        TextView tvTime;
        TextView tvDiscount;
    }
}

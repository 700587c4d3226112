/*
 * Turns a list of LangInfo items into list rows built from the item_language layout, each showing
 * the item's image resource and text. It keeps the caller's list reference, so getCount and
 * getView read whatever that list holds at the moment.
 */
package com.mx.fenlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.fenlatro.R;
import com.mx.fenlatro.bean.LangInfo;

import java.util.List;

public class YuanAdapter extends BaseAdapter {

    private Context mContext;
    private List<LangInfo> mList;

    public YuanAdapter(Context context, List<LangInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Positions double as row ids.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each call inflates a fresh row, ignoring the view handed in. It fills the row from mList at
     * position i, and the holder stored as the tag is never read back in this class.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.item_language, viewGroup, false);
        vh.ivPic = view.findViewById(R.id.iv_pic);
        vh.tvStr = view.findViewById(R.id.tv_str);
        view.setTag(vh);

        vh.ivPic.setImageResource(mList.get(i).getPic());
        vh.tvStr.setText(mList.get(i).getStr());
        return view;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvStr;
    }

}

/*
 * Supplies a RecyclerView with VipHorInfo items, each drawn as an image and a name from
 * item_vip_hor. setData swaps in a new list and forces a full rebind. A null list counts as zero
 * items. Each holder finds its views once when it is created, and binding only copies the name and
 * image for the given position.
 */
package com.mx.fenlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.fenlatro.R;
import com.mx.fenlatro.bean.VipHorInfo;

import java.util.List;

public class VipHorAdapter extends RecyclerView.Adapter<VipHorAdapter.VideoHolder> {

    private Context mContext;
    private List<VipHorInfo> mDatas;

    public VipHorAdapter(Context context, List<VipHorInfo> vipHorInfos) {
        this.mContext = context;
        this.mDatas = vipHorInfos;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list appear
     * here. It then refreshes every row.
     */
    public void setData(List<VipHorInfo> mList) {
        this.mDatas = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();//判断为空，防止出现崩溃现象
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_hor, null, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Assumes a non-null list here, since any position handed in comes from a nonzero count.
        final VipHorInfo vipInfo = mDatas.get(position);
        holder.tvName.setText(vipInfo.getName());
        holder.ivVipHor.setImageResource(vipInfo.getPic());
    }

    /**
     * 自定义一个VideoHolder，里面定义布局中的控件，如TextView,ImageView
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        ImageView ivVipHor;
        TextView tvName;

        /**
         * Views are resolved once per holder, so rebinding a recycled holder does no further
         * lookups.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            ivVipHor = itemView.findViewById(R.id.iv_vip_hor);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

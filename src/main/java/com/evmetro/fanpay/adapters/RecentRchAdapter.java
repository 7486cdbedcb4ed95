/*
 * Shows recently made recharges in a RecyclerView, one row per entry with phone number, amount and
 * date. Rows are read from the caller's list at bind time, so the count and contents follow that
 * list once the caller notifies the adapter; rows here take no clicks.
 */
package com.evmetro.fanpay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.evmetro.fanpay.R;
import com.evmetro.fanpay.model.RecentRchModal;

import java.util.List;

public class RecentRchAdapter extends RecyclerView.Adapter<RecentRchAdapter.MyViewHolder> {
    private Context mContext;
    private List<RecentRchModal> mData;
    RequestOptions option;

    public RecentRchAdapter(Context mContext, List<RecentRchModal> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop().placeholder(R.drawable.loading_shape).error(R.drawable.loading_shape);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.row_recent_recharge, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv_phone.setText(mData.get(position).getphone());
        // Amount and date pass through String.valueOf, so they are shown in their text form
        // whatever type the model returns.
        holder.tv_amount.setText(String.valueOf(mData.get(position).getamount()));
        holder.tv_date.setText(String.valueOf(mData.get(position).getdate()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_phone;
        TextView tv_amount;
        TextView tv_date;
        LinearLayout view_container;

        /**
         * The row container and the three text views are found once per holder, so each bind only
         * sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            view_container = itemView.findViewById(R.id.recent_rec_container);
            tv_amount = itemView.findViewById(R.id.rcn_rch_amount);
            tv_date = itemView.findViewById(R.id.rcn_rch_date);
            tv_phone = itemView.findViewById(R.id.rcn_rch_phone);

        }
    }
}

/*
 * Lists recharge plans in a RecyclerView and opens the recharge screen for the tapped plan. Each
 * row shows the plan's validity, description, price and talktime; tapping it starts the recharge
 * activity with the plan's amount, phone and name as extras. The click listener is built in
 * onCreateViewHolder and reads the adapter's list at tap time, so the list must still hold the
 * tapped entry when the tap arrives.
 */
package com.evmetro.fanpay.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.evmetro.fanpay.R;
import com.evmetro.fanpay.model.RchPlanModal;
import com.evmetro.fanpay.recharge;

import java.util.List;

public class RchSPLPlanAdapter extends RecyclerView.Adapter<RchSPLPlanAdapter.MyViewHolder> {
    private Context mContext;
    private List<RchPlanModal> mData;
    RequestOptions option;

    /**
     * Keeps the caller's list as given, so later changes to it show once the caller notifies the
     * adapter.
     */
    public RchSPLPlanAdapter(Context mContext, List<RchPlanModal> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop().placeholder(R.drawable.loading_shape).error(R.drawable.loading_shape);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.row_rchplan_item, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(view);
        // The click listener is attached once per holder and reads the holder's position at click
        // time, because recycled holders show different rows. A holder with no current position,
        // as during removal or a pending update, ignores the click.
        viewHolder.view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The extra keys selected_amount, phone and fullName are what the receiving
                // activity must read; selected_amount is put as an int, taken from the plan's int
                // amount.
                Intent intent = new Intent(mContext, recharge.class);
                intent.putExtra("selected_amount", mData.get(position).getamount());
                intent.putExtra("phone", mData.get(position).getphone());
                intent.putExtra("fullName", mData.get(position).getname());
                mContext.startActivity(intent);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tv_validity.setText(mData.get(position).getvalidity());
        // String.valueOf turns a null description into the text "null" rather than passing null
        // on.
        holder.tv_plan_desc.setText(String.valueOf(mData.get(position).getdetail()));
        // The amount is an int, so it is turned into a String first; setText with an int would
        // treat it as a string resource id.
        holder.tv_plan_price.setText(String.valueOf(mData.get(position).getamount()));
        holder.tv_talktime.setText(mData.get(position).gettalktime());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_validity;
        TextView tv_plan_desc;
        TextView tv_talktime;
        TextView tv_plan_price;
        LinearLayout view_container;

        public MyViewHolder(View itemView) {
            super(itemView);

            view_container = itemView.findViewById(R.id.container);
            tv_plan_price = itemView.findViewById(R.id.plan_price);
            tv_plan_desc = itemView.findViewById(R.id.plan_desc);
            tv_validity = itemView.findViewById(R.id.validity);
            tv_talktime = itemView.findViewById(R.id.talktime);

        }
    }
}

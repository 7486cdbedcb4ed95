/*
 * Shows a list of cashback entries in a RecyclerView, one inflated row per entry, and reports a
 * tapped row to the caller by its adapter position. The adapter reads the caller's list directly,
 * so the row count and contents follow that list, and the caller must notify the adapter after
 * changing it. The click listener is read when a row is tapped, so it can be set before or after
 * rows are bound.
 */
package com.evmetro.fanpay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.fanpay.R;
import com.evmetro.fanpay.model.CashbackModal;

import java.util.ArrayList;

public class CashbackAdapter extends RecyclerView.Adapter<CashbackAdapter.CashbackViewHolder> {
    private Context mContext;
    private ArrayList<CashbackModal> mCashbackList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener Listener) {
        mListener = Listener;
    }

    /**
     * Stores the given list itself, not a copy; a null list would throw as soon as getItemCount
     * calls size on it.
     */
    public CashbackAdapter(Context context, ArrayList<CashbackModal> List) {
        mContext = context;
        mCashbackList = List;
    }

    @Override
    public CashbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_cashback, parent, false);
        return new CashbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CashbackViewHolder holder, int position) {
        CashbackModal currentItem = mCashbackList.get(position);
        String c_amount = currentItem.getC_amount();
        String c_datetime = currentItem.getC_datetime();
        String c_msg = currentItem.getC_msg();

        // The amount string is shown unformatted after a rupee sign, so "50" appears as ₹50.
        holder.amount.setText("₹" + c_amount);
        holder.datetime.setText(c_datetime);
        holder.msg.setText(c_msg);


    }

    @Override
    public int getItemCount() {
        return mCashbackList.size();
    }

    public class CashbackViewHolder extends RecyclerView.ViewHolder {
        public TextView amount;
        public TextView datetime;
        public TextView msg;

        public CashbackViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tv_amount);
            datetime = itemView.findViewById(R.id.tv_datetime);
            msg = itemView.findViewById(R.id.tv_msg);

            // Each holder hooks its row's click once and asks for its position only when tapped,
            // because a recycled holder may show a different row; a tap while the holder has no
            // position is dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Shows passbook transactions in a RecyclerView, binding nine text fields of each entry into a row
 * and turning a status code into a coloured label. Data flows from the caller's list through
 * onBindViewHolder into the holder's views, which the holder looks up once when it is created. Row
 * taps go to an optional listener as the adapter position at tap time. The adapter keeps the
 * caller's list, not a copy, so the caller must notify it after changing that list.
 */
package com.evmetro.fanpay.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.fanpay.R;
import com.evmetro.fanpay.model.PassbookModal;

import java.util.ArrayList;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.PassbookViewHolder> {
    private Context mContext;
    private ArrayList<PassbookModal> mPassbookList;
    private PassbookAdapter.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(PassbookAdapter.OnItemClickListener Listener) {
        mListener = Listener;
    }

    public PassbookAdapter(Context context, ArrayList<PassbookModal> List) {
        mContext = context;
        mPassbookList = List;
    }

    @Override
    public PassbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_passbook, parent, false);
        return new PassbookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PassbookViewHolder holder, int position) {
        PassbookModal currentItem = mPassbookList.get(position);

        String p_amount = currentItem.getP_amount();
        String p_datetime = currentItem.getP_datetime();
        String p_msg = currentItem.getP_msg();
        String p_txn_id = currentItem.getP_txn_id();
        String p_from = currentItem.getP_from();
        String p_to = currentItem.getP_to();
        String p_status = currentItem.getP_status();
        String p_txn_type = currentItem.getP_txn_type();
        String p_fee = currentItem.getP_fee();

        // Only the amount gets a rupee prefix; the fee and the other fields are shown exactly as
        // given.
        holder.amount.setText("₹" + p_amount);
        holder.datetime.setText(p_datetime);
        holder.msg.setText(p_msg);
        holder.txn_id.setText(p_txn_id);
        holder.txn_type.setText(p_txn_type);
        holder.fee.setText(p_fee);
        // The status string must be non-null, since equals is called on it. Code "1" shows
        // Success, "2" Pending and "0" Failed, each with its own colour; any other value makes no
        // change to the status view in this call.
        if (p_status.equals("1")) {
            holder.status.setText("Success");
            // parseColor reads the eight-digit form as alpha plus RGB and the six-digit forms as
            // fully opaque RGB.
            holder.status.setTextColor(Color.parseColor("#FF4CAF50"));
        } else if (p_status.equals("2")) {
            holder.status.setText("Pending");
            holder.status.setTextColor(Color.parseColor("#FFC107"));
        } else if (p_status.equals("0")) {
            holder.status.setText("Failed");
            holder.status.setTextColor(Color.parseColor("#FF0000"));
        }
        holder.from.setText(p_from);
        holder.to.setText(p_to);
    }

    @Override
    public int getItemCount() {
        return mPassbookList.size();
    }

    public class PassbookViewHolder extends RecyclerView.ViewHolder {
        public TextView amount;
        public TextView datetime;
        public TextView msg;
        public TextView from;
        public TextView to;
        public TextView txn_id;
        public TextView txn_type;
        public TextView fee;
        public TextView status;

        /**
         * The nine views are looked up once here, so each bind only sets text and colour.
         */
        public PassbookViewHolder(View itemView) {
            super(itemView);

            amount = itemView.findViewById(R.id.passbook_tv_amount);
            datetime = itemView.findViewById(R.id.passbook_tv_datetime);
            msg = itemView.findViewById(R.id.passbook_tv_msg);
            from = itemView.findViewById(R.id.passbook_tv_from);
            to = itemView.findViewById(R.id.passbook_tv_to);
            txn_id = itemView.findViewById(R.id.passbook_tv_txn_id);
            txn_type = itemView.findViewById(R.id.passbook_tv_txn_type);
            fee = itemView.findViewById(R.id.passbook_tv_fee);
            status = itemView.findViewById(R.id.passbook_tv_status);

            // The listener field is read on each tap, so a listener set after rows exist still
            // applies; taps while the holder has no position are dropped.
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

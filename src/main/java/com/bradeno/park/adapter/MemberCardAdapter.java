/*
 * Drives a RecyclerView of card price options that works as single-choice. onBindViewHolder turns
 * pcMonth into a card label, adds an off-peak suffix when pcCardType is "2", and paints the item
 * blue with white text when its position equals clickTemp, or gray with black text otherwise. A
 * tap is passed with its layout position to the MyItemClickListener given through
 * setOnItemClickListener. setSeclection only stores the index, so the caller has to trigger a
 * rebind, such as notifyDataSetChanged, for the new selection to be painted.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.CardTypeModel;

import java.util.List;

/**
 * 会员开通-月卡价格单选
 */
public class MemberCardAdapter extends RecyclerView.Adapter<MemberCardAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * -1 matches no position, so nothing is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;// 标识选择的Item
    /**
     * Copied into each holder when it is created, so it must be set before holders are created;
     * holders that already exist keep the listener they were given.
     */
    private MyItemClickListener itemClickListener;

    private List<CardTypeModel> list;

    public MemberCardAdapter(Context context, List<CardTypeModel> mList) {
        this.mContext = context;
        this.list = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_pay_member, null);
        MyViewHolder holder=new MyViewHolder(convertView, itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Known month counts map to fixed labels, and anything else falls to the last branch; for
        // example, "24" shows 月卡x24. A null pcMonth throws on equals.
        if (list.get(position).getPcMonth().equals("1")) {
            holder.vTvPayType.setText("月卡");
        } else if (list.get(position).getPcMonth().equals("3")) {
            holder.vTvPayType.setText("季卡");
        } else if (list.get(position).getPcMonth().equals("6")) {
            holder.vTvPayType.setText("半年卡");
        } else if (list.get(position).getPcMonth().equals("12")) {
            holder.vTvPayType.setText("年卡");
        } else if (list.get(position).getPcMonth().equals("-1")) {
            holder.vTvPayType.setText("自定义");
        } else {
            holder.vTvPayType.setText("月卡x" + list.get(position).getPcMonth());
        }
        // The constant comes first, so a null type simply adds no suffix, and the suffix is added
        // after whichever base label was set above.
        if("2".equals(list.get(position).getPcCardType())){
            holder.vTvPayType.setText(holder.vTvPayType.getText().toString()+"(错峰卡)");
        }
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the previous selection style.
        if (clickTemp == position) {
            holder.vTvPayType.setBackgroundResource(R.drawable.shape_blue);
            holder.vTvPayType.setTextColor(ContextCompat.getColor(mContext, R.color.text_white));
        } else {
            holder.vTvPayType.setBackgroundResource(R.drawable.shape_gray);
            holder.vTvPayType.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the index and does not notify the adapter.
     */
    public void setSeclection(int position) {
        this.clickTemp = position;
    }

    //点击回调
    public interface MyItemClickListener {

        void onItemClick(View view, int postion);
    }

    //点击时初始化回调Item
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vTvPayType;//卡类型
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            vTvPayType = itemView.findViewById(R.id.vTvPayType);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position the item has in the current layout, reported with the clicked view.
                mListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

}

/*
 * Row holder for BaseRecyclerAdapter. It turns a tap on the whole row into an
 * AdapterView.OnItemClickListener call, and offers chainable setters that find a child by id and
 * fill in text or an image.
 */
package com.bradeno.park.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BaseRecyclerAdapter 的 ViewHolder：点击整行回调 OnItemClickListener（parent 为 null，view 为该行），
 * text / image 按 id 填充子视图
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Fixed when the holder is created and never changed.
     */
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        // The entire row view is the click target; child views are not given listeners here.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION covers a row that has been removed or is waiting for layout; such clicks are
        // dropped.
        if (mListener != null && position != RecyclerView.NO_POSITION) {
            // The parent is always null, so listeners must not use that argument. getItemId stays
            // NO_ID unless the adapter uses stable ids.
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    /**
     * Looks the view up on every call. The id must point to a TextView inside the row, or the cast
     * throws.
     */
    public SmartViewHolder text(int id, CharSequence sequence) {
        ((TextView) itemView.findViewById(id)).setText(sequence);
        return this;
    }

    /**
     * The id must point to an ImageView in the row; imageId is a drawable resource.
     */
    public SmartViewHolder image(int id, int imageId) {
        ((ImageView) itemView.findViewById(id)).setImageResource(imageId);
        return this;
    }
}

/*
 * Backs a RecyclerView with a private list. Every row is inflated from the single layout id and
 * passed, together with its model, to the subclass's three-argument onBindViewHolder. refresh
 * replaces the whole list and loadmore appends to it, and both redraw every row. The click
 * listener is read only when a holder is created, so it has to be set before the first rows
 * appear.
 */
package com.bradeno.park.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：每行由 layoutId 生成，子类在 onBindViewHolder(holder, model, position) 填充；
 * 数据保存在自己的列表里，refresh 替换全部数据，loadmore 追加在后面。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    /**
     * The adapter owns this list. refresh and loadmore copy the elements in, so later changes to
     * the caller's collection are not seen until it is passed in again.
     */
    private final List<T> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(int layoutId) {
        this.mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the listener it gets here. Holders created before
        // setOnItemClickListener keep the old value, which may be null.
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes mList directly, so it must stay within
        // getItemCount.
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        // Clearing before addAll makes an empty collection empty the list. A null collection makes
        // addAll throw after the list is already cleared.
        mList.clear();
        mList.addAll(collection);
        // A full redraw is used for both refresh and loadmore, so no change animations run.
        // Returning this allows calls such as adapter.refresh(a).loadmore(b).
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> loadmore(Collection<T> collection) {
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }
}

package com.sytanix.baseui.adapter.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface that must be implemented for a RecyclerView Adapter to support sticky headers.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Reserved id -1 for positions with no header. Real header ids from getHeaderId must not use
     * it.
     */
    long NO_HEADER = -1L;
    //获取Header的Id
    long getHeaderId(int position);
    //创建Header的ViewHolder
    T onCreateHeaderViewHolder(ViewGroup parent);
    //绑定Header的ViewHolder
    void onBindHeaderViewHolder(T viewholder, int position);
}

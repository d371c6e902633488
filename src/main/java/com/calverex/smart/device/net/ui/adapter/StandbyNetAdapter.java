/*
 * Builds its rows from two sources: an optional current network and a list of backups, followed by
 * one fixed add row. The row count and each position's view type come from currentRows(), which is
 * 1 when a current network is set and 0 otherwise. Every backup's position is shifted by that
 * amount. The add row has its own layout and only wires the add listener; the other rows show an
 * ssid and a tip.
 */
package com.calverex.smart.device.net.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the backup network page: the device's current network first (view type 0, once it is
 * known), then the backup networks (1), then the add row (2).
 */
public class StandbyNetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface onClickAddListener {
        void addNet();
    }

    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_BACKUP = 1;
    public static final int TYPE_ADD = 2;

    private final List<BackupWifiBean> data = new ArrayList<>();
    private BackupWifiBean currentNet;
    private onClickAddListener addListener;

    public void setOnClickAddListener(onClickAddListener listener) {
        this.addListener = listener;
    }

    public void setCurrentNet(BackupWifiBean bean) {
        currentNet = bean;
        notifyDataSetChanged();
    }

    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    private int currentRows() {
        return currentNet == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < currentRows()) {
            return TYPE_CURRENT;
        }
        // Example: with a current network and two backups, position 0 is current, positions 1 and
        // 2 are backups 0 and 1, and position 3 gives 3 - 1 = 2, which is not below 2, so it is
        // the add row.
        return position - currentRows() < data.size() ? TYPE_BACKUP : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Never below 1, since the add row shows even with no current network and no backups.
        return currentRows() + data.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The current and backup rows share one layout; only the add row differs.
        int layout = viewType == TYPE_ADD ? R.layout.net_pool_recyclerview_item_standby_add : R.layout.net_pool_recyclerview_item_standby_net;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ADD) {
            holder.itemView.findViewById(R.id.tv_add).setOnClickListener(v -> {
                if (addListener != null) {
                    addListener.addNet();
                }
            });
            return;
        }
        // Subtracts the same offset as getItemViewType so backup positions line up with indexes in
        // data.
        BackupWifiBean bean = type == TYPE_CURRENT ? currentNet : data.get(position - currentRows());
        ((TextView) holder.itemView.findViewById(R.id.tv_ssid)).setText(bean.ssid);
        // Only the current network's row carries the "current" tip.
        holder.itemView.findViewById(R.id.tv_tip).setVisibility(type == TYPE_CURRENT ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows backup networks as a list, one inflated row per BackupWifiBean with its ssid, and passes a
 * tapped row's bean to the listener set through setOnClickItemListener. setData copies the given
 * list into the adapter's own list, treating null as empty, then redraws every row.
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
 * The device's backup networks on the network list page; a tap on one asks to switch to it.
 */
public class BackupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnClickItemListener {
        void clickItem(BackupWifiBean bean);
    }

    /**
     * The adapter's own copy, so changes to the caller's list don't show until setData runs again.
     */
    private final List<BackupWifiBean> data = new ArrayList<>();
    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_pool_recyclerview_item_net, parent, false);
        // An empty anonymous holder is enough because onBindViewHolder finds its views by id on
        // each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackupWifiBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_ssid)).setText(bean.ssid);
        // The listener is read when the tap happens, so one set after binding still gets it; with
        // none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(bean);
            }
        });
    }
}

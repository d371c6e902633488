/*
 * Draws a room's device page as one flat list with two header rows, mapping each position to a
 * header, a device from the in-room list or a device from the other list. The page hands both
 * lists in through notifyDataChange and keeps editing them. Taps on a row's action are passed back
 * with the row's adapter position, and a long press on an in-room row starts a drag on the swipe
 * list.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's devices page: a header, the devices in the room (each with remove, a long press drags
 * it), a second header, then the home's other devices (each with add). Positions: in-room device
 * i at i + 1, other device j at in-room count + 2 + j.
 */
public class RoomSettingAdapter extends RecyclerView.Adapter<RoomSettingAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_IN_ROOM = 1;
    public static final int TYPE_OUT_ROOM = 2;

    /** A tap on a row's add or remove, with the row's position. */
    public interface OnAddRemoveListener {
        void onAdd(int position);

        void onRemove(int position);
    }

    private final Context context;
    /**
     * Kept only so that in-room rows can start a drag when the list is a SwipeMenuRecyclerView.
     */
    private final RecyclerView recyclerView;
    private final String roomName;
    private List<DeviceInRoomBean> inList = new ArrayList<>();
    private List<DeviceInRoomBean> outList = new ArrayList<>();
    private OnAddRemoveListener listener;

    public RoomSettingAdapter(Context context, RecyclerView recyclerView, String roomName) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.roomName = roomName == null ? "" : roomName;
    }

    public void setOnAddRemoveListener(OnAddRemoveListener listener) {
        this.listener = listener;
    }

    /** The lists are kept by reference: the page moves items between them itself. */
    public void notifyDataChange(List<DeviceInRoomBean> in, List<DeviceInRoomBean> out) {
        // A null list becomes a fresh empty one, so the position maths never sees null.
        inList = in == null ? new ArrayList<>() : in;
        outList = out == null ? new ArrayList<>() : out;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The two headers are always counted: with no devices the list still has two rows, at 0
        // and 1.
        return inList.size() + outList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 devices in the room, the headers sit at 0 and 4, the in-room rows at 1 to 3 and
        // the other rows from 5.
        if (position == 0 || position == inList.size() + 1) {
            return TYPE_HEADER;
        }
        return position <= inList.size() ? TYPE_IN_ROOM : TYPE_OUT_ROOM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both device types share one item layout and differ only in the action text.
        int layout = viewType == TYPE_HEADER ? R.layout.family_room_dev_header : R.layout.family_room_dev_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            holder.name.setText(position == 0 ? context.getString(R.string.room_dev_in_room, roomName)
                    : context.getString(R.string.room_dev_not_in_room));
            return;
        }
        boolean inRoom = type == TYPE_IN_ROOM;
        // For example, with 3 in-room devices, position 6 reads outList index 6 - 2 - 3 = 1.
        DeviceInRoomBean bean = inRoom ? inList.get(position - 1) : outList.get(position - 2 - inList.size());
        holder.name.setText(bean.getName());
        holder.action.setText(inRoom ? R.string.room_dev_remove : R.string.room_dev_add);
        holder.action.setOnClickListener(v -> {
            if (listener == null) return;
            if (inRoom) {
                // The position is read when the row is tapped, not when it is bound, so it follows
                // drags; it is a list position, and the listener maps it back to an index. It can
                // be NO_POSITION while the row is leaving.
                listener.onRemove(holder.getBindingAdapterPosition());
            } else {
                listener.onAdd(holder.getBindingAdapterPosition());
            }
        });
        // Other rows set null, so a recycled holder loses any long press left from an earlier
        // in-room binding.
        holder.itemView.setOnLongClickListener(inRoom && recyclerView instanceof SwipeMenuRecyclerView ? v -> {
            ((SwipeMenuRecyclerView) recyclerView).startDrag(holder);
            return true;
        } : null);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            action = view.findViewById(R.id.tv_action);
        }
    }
}

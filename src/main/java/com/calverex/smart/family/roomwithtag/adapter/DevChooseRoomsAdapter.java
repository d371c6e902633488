/*
 * Flattens the home's room groups into one list of tag name rows and room rows, and tracks which
 * room ids are ticked. setData rebuilds both the rows and the ticks. Each tap goes through toggle,
 * which redraws the whole list. The view type is chosen by the row's class, so a String row is a
 * tag header and a RoomBean row is a room. Callers read the ticks from the public list, which
 * setData and toggle keep free of repeated ids.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room chooser's list: each room tag's name, then its rooms. A tap on a room ticks it; in
 * single mode it replaces the room ticked before, and a tap on the ticked room unticks it unless a
 * room must be chosen. The ticked ids are read from mSelectRoomIdList.
 */
public class DevChooseRoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TAG = 0;
    private static final int TYPE_ROOM = 1;

    /**
     * Holds room ids, not row positions.
     */
    public final ArrayList<Long> mSelectRoomIdList = new ArrayList<>();

    private final Context context;
    private final boolean isSingleSelect;
    private final boolean mustChoose;
    /** Tag names (String) and rooms (RoomBean) in the order shown. */
    private final List<Object> rows = new ArrayList<>();

    public DevChooseRoomsAdapter(Context context, boolean isSingleSelect, boolean mustChoose) {
        this.context = context;
        this.isSingleSelect = isSingleSelect;
        this.mustChoose = mustChoose;
    }

    public void setData(List<RoomGroupBean> groups, List<Long> defaultRoomIds) {
        rows.clear();
        mSelectRoomIdList.clear();
        for (RoomGroupBean group : groups) {
            // A group with a null or empty name adds no header, so its rooms appear under the
            // previous header or at the top.
            if (group.getRoomGroupName() != null && !group.getRoomGroupName().isEmpty()) {
                rows.add(group.getRoomGroupName());
            }
            if (group.getRooms() != null) {
                rows.addAll(group.getRooms());
            }
        }
        if (defaultRoomIds != null) {
            // Null, zero and negative ids are skipped, and so are repeats: defaults [3, 3, 0] tick
            // only room 3. An id need not belong to any shown room.
            for (Long id : defaultRoomIds) {
                if (id != null && id > 0 && !mSelectRoomIdList.contains(id)) {
                    mSelectRoomIdList.add(id);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a RoomBean is bound as a tag name string.
        return rows.get(position) instanceof RoomBean ? TYPE_ROOM : TYPE_TAG;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ROOM ? R.layout.family_item_dev_choose_room : R.layout.family_item_dev_choose_room_tag;
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Both layouts are read through the same name view id.
        TextView name = holder.itemView.findViewById(R.id.tv_room_name);
        if (!(row instanceof RoomBean)) {
            name.setText((String) row);
            return;
        }
        RoomBean room = (RoomBean) row;
        name.setText(room.getRoomName());
        holder.itemView.findViewById(R.id.iv_room_check)
                .setVisibility(mSelectRoomIdList.contains(room.getRoomId()) ? View.VISIBLE : View.INVISIBLE);
        // The listener captures the room itself, so it needs no adapter position at tap time.
        holder.itemView.setOnClickListener(v -> toggle(room.getRoomId()));
    }

    private void toggle(long roomId) {
        if (mSelectRoomIdList.contains(roomId)) {
            if (!(isSingleSelect && mustChoose)) {
                // The long is boxed, so this removes the Long value, not the item at an index.
                mSelectRoomIdList.remove(roomId);
            }
        } else {
            if (isSingleSelect) {
                // For example, in single mode with room 4 ticked, a tap on room 7 leaves only 7
                // ticked.
                mSelectRoomIdList.clear();
            }
            mSelectRoomIdList.add(roomId);
        }
        notifyDataSetChanged();
    }
}

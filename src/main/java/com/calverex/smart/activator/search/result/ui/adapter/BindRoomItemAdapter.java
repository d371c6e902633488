/*
 * Shows a list of room choices as tags, each RelationBean carrying a name and a chosen flag.
 * Binding styles each tag by that flag. Tapping a tag rewrites the flags of the whole list,
 * redraws every row, then reports the tapped bean to an optional listener. A boolean resource
 * decides whether tapping the chosen tag clears it or keeps it chosen; either way at most one bean
 * is chosen after a tap.
 */
package com.calverex.smart.activator.search.result.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.util.RelationBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

public class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held as given; the click handler sets flags on the beans inside it, and setData swaps it and
     * redraws all rows.
     */
    private List<RelationBean> mDataList;

    public interface OnItemClickListener {
        void onItemClick(RelationBean relationBean);
    }

    private OnItemClickListener onItemClickListener;

    public BindRoomItemAdapter(Context context, List<RelationBean> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View view) {
            super(view);
            this.tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    public void setData(List<RelationBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener2) {
        this.onItemClickListener = onItemClickListener2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Reads the holder's adapter position rather than i; a null entry leaves the row
        // untouched, with no new text, style or click listener.
        RelationBean relationBean = this.mDataList.get(viewHolder.getAdapterPosition());
        if (relationBean != null) {
            viewHolder.tvTag.setText(relationBean.getBean().getName());
            // Chosen and unchosen tags get different background drawables and different theme text
            // colors.
            if (relationBean.isChoose()) {
                viewHolder.tvTag.setBackgroundResource(R.drawable.activator_room_choose);
                viewHolder.tvTag.setTextColor(ThingTheme.INSTANCE.B4().N2().getN1());
            } else {
                viewHolder.tvTag.setBackgroundResource(R.drawable.activator_room_unchoose);
                viewHolder.tvTag.setTextColor(ThingTheme.INSTANCE.B4().getN2());
            }
            viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time because the row may have moved
                    // since binding; the NO_POSITION and size checks drop taps on rows that were
                    // removed or whose list was replaced.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < BindRoomItemAdapter.this.mDataList.size()) {
                        // When true, tapping the chosen tag clears it, so no room is chosen; when
                        // false, a tap always selects. Example: three rooms with index 1 chosen
                        // and index 1 tapped: true leaves all false, false leaves index 1 true.
                        boolean z = BindRoomItemAdapter.this.mContext.getResources().getBoolean(R.bool.is_activator_choose_without_room);
                        // One pass over the list clears every entry except the tapped one, which
                        // keeps at most one chosen.
                        for (int i = 0; i < BindRoomItemAdapter.this.mDataList.size(); i++) {
                            if (adapterPosition == i) {
                                if (z) {
                                    if (((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).isChoose()) {
                                        ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(false);
                                    } else {
                                        ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(true);
                                    }
                                } else {
                                    ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(true);
                                }
                            } else {
                                ((RelationBean) BindRoomItemAdapter.this.mDataList.get(i)).setChoose(false);
                            }
                        }
                        // A full refresh is needed because any row's flag may have changed.
                        BindRoomItemAdapter.this.notifyDataSetChanged();
                        if (BindRoomItemAdapter.this.onItemClickListener != null) {
                            // The listener gets the tapped bean even when the tap just cleared it,
                            // so it must check isChoose.
                            BindRoomItemAdapter.this.onItemClickListener.onItemClick((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition));
                        }
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates without a parent, so the item root's layout_ attributes are not turned into
        // layout params.
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.activator_item_room, (ViewGroup) null));
    }
}

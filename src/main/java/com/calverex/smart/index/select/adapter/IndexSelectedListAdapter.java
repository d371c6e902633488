/*
 * Shows each entity's name and sub name in the default item layout, with a single view type.
 * Tapping a row passes its current adapter position and the bound entity to the model's
 * dismissAndPick, and does nothing while no model is set. The list given to the constructor or to
 * updateData must not be null, because getItemCount reads its size directly.
 */
package com.calverex.smart.index.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

public class IndexSelectedListAdapter extends RecyclerView.Adapter<IndexSelectedListAdapter.BaseViewHolder> {

    private IThingIndexSelectModel mThingIndexSelectModel;
    private List<IThingOptionEntity> mData;
    private Context mContext;


    public IndexSelectedListAdapter(Context context, List<IThingOptionEntity> list) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setThingIndexSelectModel(IThingIndexSelectModel thingIndexSelectModel) {
        mThingIndexSelectModel = thingIndexSelectModel;
    }

    /**
     * The adapter keeps the caller's list reference and redraws all rows.
     */
    public void updateData(List<IThingOptionEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        IThingOptionEntity data = mData.get(position);
        // Both text fields are set on every bind, so a recycled row never keeps a previous
        // entity's text.
        holder.name.setText(data.getOptionName());
        holder.subName.setText(data.getOptionSubName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mThingIndexSelectModel != null) {
                    // The position is read when the tap happens, so it reflects moves since
                    // binding. RecyclerView reports NO_POSITION (-1) for a row that has already
                    // been removed.
                    mThingIndexSelectModel.dismissAndPick(holder.getAdapterPosition(),
                        data);
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row uses the same layout.
        return new BaseViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.is_list_item_default_layout, parent, false));
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView subName;
        public BaseViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.is_list_item_name);
            subName = itemView.findViewById(R.id.is_list_item_sub_name);
        }
    }

}

// Stand-in for the maker's framework text list adapter: one row a string, shown in the row
// layout's text view (the row itself, or its android:id/text1).
package com.calverex.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private int layoutResId = android.R.layout.simple_list_item_1;
    private List<String> data = new ArrayList<>();

    public TextAdapter(Context context) {
        this.context = context;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        TextView text = row instanceof TextView ? (TextView) row : row.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

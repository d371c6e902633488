// Stand-in for the maker's UI list kit holder of an empty row (a gap between groups).
package com.calverex.smart.uispec.list.plug.empty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}

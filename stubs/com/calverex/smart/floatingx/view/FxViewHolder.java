// Stand-in for the maker's floating-window kit (a view floated over a host layout): finds views in the floating layout.
package com.calverex.smart.floatingx.view;

import android.view.View;

public class FxViewHolder {
    private final View itemView;

    public FxViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}

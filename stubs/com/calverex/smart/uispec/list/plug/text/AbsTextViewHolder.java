// Stand-in for the maker's UI list kit holder of a text row: a view holder that a subclass binds
// to its bean in update.
package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsTextViewHolder<T> extends RecyclerView.ViewHolder {
    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    private T boundBean;

    /** Binds the row to the bean; the kit keeps it for the row's taps. */
    public void update(T bean) {
        boundBean = bean;
    }

    public T getBoundBean() {
        return boundBean;
    }
}

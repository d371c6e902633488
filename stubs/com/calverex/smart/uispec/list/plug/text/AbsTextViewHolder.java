// Stand-in for the maker's UI list kit holder of a text row: a view holder that a subclass binds
// to its bean in update.
package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsTextViewHolder<T> extends RecyclerView.ViewHolder {
    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    /** Binds the row to the bean; the kit's own rows have nothing more to bind. */
    public void update(T bean) {
    }
}

// Stand-in for the maker's UI kit list row tap callback: the tapped row's view and its position.
package com.calverex.smart.uispecs.component.recyclerView;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Room below the last row of a message list, so it is not hidden under the bottom bar. */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int mBottom;

    public BottomItemDecoration(Context context) {
        mBottom = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? mBottom : 0);
    }
}

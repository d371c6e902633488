/*
 * One listener class serves two inset roles, chosen by the int passed to the constructor. Type 0
 * hands the view and insets to IndexSelectDialogFragment.applyActionBarInsets, and any other value
 * goes to applyRecyclerInsets. Either way the stored fragment goes along, and the returned
 * WindowInsetsCompat is whatever that static method returns.
 */
package com.calverex.smart.index.select;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class IndexSelectInsetsListener implements OnApplyWindowInsetsListener {
    public final int type;
    public final IndexSelectDialogFragment fragment;

    public IndexSelectInsetsListener(IndexSelectDialogFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Only 0 is special, so a call with 1, 2 or -1 all reach the recycler branch.
        switch (this.type) {
            case 0:
                return IndexSelectDialogFragment.applyActionBarInsets(this.fragment, view, windowInsetsCompat);
            default:
                return IndexSelectDialogFragment.applyRecyclerInsets(this.fragment, view, windowInsetsCompat);
        }
    }
}

/*
 * Sends a click to one of three static handlers on SearchFailureFragment, chosen by the action
 * code given at construction. Code 0 goes home, code 1 is a general view click, and every other
 * value closes from the toolbar.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchFailureClickListener implements View.OnClickListener {
    public final int action;
    public final SearchFailureFragment fragment;

    public SearchFailureClickListener(SearchFailureFragment searchFailureFragment, int action) {
        this.action = action;
        this.fragment = searchFailureFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SearchFailureFragment.onBackHomeClicked(this.fragment, view);
                return;
            case 1:
                SearchFailureFragment.onViewClicked(this.fragment, view);
                return;
            // Codes 2 and above, and negative codes, all end up here.
            default:
                SearchFailureFragment.onToolbarCloseClicked(this.fragment, view);
                return;
        }
    }
}

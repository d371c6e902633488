// Stand-in for the maker's framework activity under BaseActivity: a page that can cover itself
// with the full-page loading view while it waits.
package com.calverex.stencil.base.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.uispecs.component.ProgressUtils;

public class InternalActivity extends AppCompatActivity {

    /** Shows the view, if there is one. */
    public static void setViewVisible(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Hides the view, if there is one. */
    public static void setViewGone(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    public void showLoading() {
        ProgressUtils.showLoadingViewFullPage(this);
    }

    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }
}

// Stand-in for the maker's framework base activity: names its page and colours the system bar
// when created.
package com.calverex.stencil.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBarColor();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Whether the page keeps the app's default (portrait) orientation. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    public void initSystemBarColor() {
    }

    public boolean needLogin() {
        return true;
    }

    public boolean isSystemBarsPadding() {
        return true;
    }

    private androidx.appcompat.widget.Toolbar mToolBar;

    /** Takes the layout's toolbar (id toolbar), if it has one. */
    public void initToolbar() {
        if (mToolBar == null) {
            android.view.View view = findViewById(com.sytanix.R.id.toolbar);
            if (view instanceof androidx.appcompat.widget.Toolbar) {
                mToolBar = (androidx.appcompat.widget.Toolbar) view;
                mToolBar.setTitle(getTitle());
            }
        }
    }

    public androidx.appcompat.widget.Toolbar getToolBar() {
        return mToolBar;
    }

    /** A back arrow on the toolbar that leaves the page. */
    public void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void hideTitleBarLine() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }
}

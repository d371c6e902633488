// Stand-in for the maker's framework base activity: names its page and colours the system bar
// when created.
package com.calverex.stencil.base.activity;

import android.os.Bundle;


public class BaseActivity extends InternalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Once the page has set its content, so that the colouring may read its views.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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

    /** Whether the page takes the colours of a theme skin; the stand-in knows no skins. */
    public boolean isAdaptTheme() {
        return false;
    }

    public boolean needLogin() {
        return true;
    }

    public boolean isSystemBarsPadding() {
        return true;
    }

    protected androidx.appcompat.widget.Toolbar mToolBar;

    /** The title bar's colour from the page's theme; the stand-in has no themes, so 0. */
    protected int mTitleBarColor;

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

    /** The framework's key hook for a panel's keys: a page that doesn't take them leaves them unhandled. */
    public boolean onPanelKeyDown(int featureId, android.view.KeyEvent event) {
        return false;
    }

    /** A short toast with the message. */
    public void showToast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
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

    /** An icon at the toolbar's end (id iv_menu_first) that runs the listener when tapped. */
    public android.widget.ImageView setDisplayRightIconFirst(int iconRes, android.view.View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        android.widget.ImageView icon = mToolBar.findViewById(com.sytanix.R.id.iv_menu_first);
        if (icon == null) {
            icon = new android.widget.ImageView(this);
            icon.setId(com.sytanix.R.id.iv_menu_first);
            mToolBar.addView(icon, new androidx.appcompat.widget.Toolbar.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        icon.setVisibility(android.view.View.VISIBLE);
        return icon;
    }

    /** Hides the page's toolbar. */
    public void hideToolBarView() {
        if (getToolBar() != null) {
            getToolBar().setVisibility(android.view.View.GONE);
        }
    }

    /** The given icon at the toolbar's start; it runs the listener, or leaves the page without one. */
    public void setDisplayHomeAsUpEnabled(int iconRes, android.view.View.OnClickListener listener) {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(iconRes);
            getToolBar().setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
        }
    }

    /** A back arrow on the toolbar that runs the given listener. */
    public void setDisplayHomeAsUpEnabled(android.view.View.OnClickListener listener) {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            getToolBar().setNavigationOnClickListener(listener);
        }
    }

    /** A back icon at the toolbar's start that runs the listener when tapped. */
    public android.widget.ImageView setDisplayLeftFirstIcon(android.view.View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        android.widget.ImageView icon = new android.widget.ImageView(this);
        icon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        icon.setOnClickListener(listener);
        mToolBar.addView(icon, new androidx.appcompat.widget.Toolbar.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.START));
        return icon;
    }

    /** How this screen's content view is rearranged on a pad; null keeps it as it is. */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    @Override
    public void setContentView(android.view.View view) {
        PadStyleAdapter adapter = getCustomPadStyleAdapter();
        super.setContentView(adapter == null ? view : adapter.modify(this, view));
    }

    /** Leaves the page. */
    public void finishActivity() {
        finish();
    }

    /** A "Save" text at the toolbar's end that runs the listener when tapped. */
    public android.widget.TextView setDisplayRightRedSave(android.view.View.OnClickListener listener) {
        return addToolbarText(com.sytanix.R.string.save, android.view.Gravity.END, listener);
    }

    /** A text at the toolbar's end that runs the listener when tapped; the caller sets its words. */
    public android.widget.TextView setDisplayRightBlackText(android.view.View.OnClickListener listener) {
        return addToolbarText(com.sytanix.R.string.save, android.view.Gravity.END, listener);
    }

    /** A "Cancel" text at the toolbar's start, in place of the back arrow, that runs the listener. */
    public android.widget.TextView setDisplayHomeAsCancel(android.view.View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(null);
        }
        return addToolbarText(com.sytanix.R.string.cancel, android.view.Gravity.START, listener);
    }

    private android.widget.TextView addToolbarText(int textRes, int gravity, android.view.View.OnClickListener listener) {
        android.widget.TextView text = new android.widget.TextView(this);
        text.setText(textRes);
        text.setPadding(24, 0, 24, 0);
        text.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(text, new androidx.appcompat.widget.Toolbar.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        return text;
    }

    /** A "Back" word at the toolbar's start that runs the listener when tapped. */
    public android.widget.TextView setDisplayLeftTitle(android.view.View.OnClickListener listener) {
        android.widget.TextView back = setDisplayHomeAsCancel(listener);
        back.setText(androidx.appcompat.R.string.abc_action_bar_up_description);
        return back;
    }

    /** Puts the menu on the toolbar, its items' clicks going to the listener. */
    public void setMenu(int menuRes, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** Puts the menu on the toolbar, each item's clicks going to the listener. */
    public void setMenu(int menuRes, android.view.MenuItem.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        for (int i = 0; i < mToolBar.getMenu().size(); i++) {
            mToolBar.getMenu().getItem(i).setOnMenuItemClickListener(listener);
        }
    }

    /** Shows the page's toolbar again. */
    public void showToolBarView() {
        if (getToolBar() != null) {
            getToolBar().setVisibility(android.view.View.VISIBLE);
        }
    }
}

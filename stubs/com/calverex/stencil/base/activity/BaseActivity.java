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
}

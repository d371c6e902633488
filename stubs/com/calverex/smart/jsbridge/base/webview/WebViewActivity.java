// Stand-in for the maker's hybrid web container: the activity that shows one web page, its intent
// extras handed to a WebViewFragment as its settings. Back walks the page's history, then closes.
package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!fragment.onBackPressed()) {
                    finish();
                }
            }
        });
    }
}

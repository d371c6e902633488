package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sytanix.R;

/**
 * The loading screen shown while a device or group panel is prepared. The primary button leaves
 * the screen; the secondary one also clears the pre-loading mark so the next panel open shows it
 * again.
 */
public class PanelCallerLoadingActivity extends AppCompatActivity {
    /** Set once the pre-loading screen has been asked for; the panel launch reads it. */
    public static volatile boolean has_pre_loading_showed = false;

    public static void startActivity(Activity from, Long groupId, String devId) {
        Intent intent = new Intent(from, PanelCallerLoadingActivity.class);
        if (groupId != null) {
            intent.putExtra("groupId", groupId.longValue());
        }
        intent.putExtra("devId", devId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_caller_loading);
        LinearLayout container = findViewById(R.id.panel_caller_loading_container);
        container.setOnClickListener(view -> onContainerClick(container, view));
        findViewById(R.id.panel_caller_loading_primary).setOnClickListener(new LoadingClickListener(this, 0));
        findViewById(R.id.panel_caller_loading_secondary).setOnClickListener(new LoadingClickListener(this, 1));
    }

    public static void onPrimaryClick(PanelCallerLoadingActivity activity, View view) {
        activity.finish();
    }

    public static void onSecondaryClick(PanelCallerLoadingActivity activity, View view) {
        has_pre_loading_showed = false;
        activity.finish();
    }

    /** Clicks on the loading area are consumed so they don't reach the screen below. */
    public static void onContainerClick(LinearLayout container, View view) {
    }
}

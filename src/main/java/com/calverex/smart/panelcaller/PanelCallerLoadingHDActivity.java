package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;

/**
 * The panel loading screen on a large screen shown as a pad: the same screen, slid up from the
 * bottom by its caller.
 */
public class PanelCallerLoadingHDActivity extends PanelCallerLoadingActivity {

    public static void startActivity(Activity from, Long groupId, String devId) {
        Intent intent = new Intent(from, PanelCallerLoadingHDActivity.class);
        if (groupId != null) {
            intent.putExtra("groupId", groupId.longValue());
        }
        intent.putExtra("devId", devId);
        from.startActivity(intent);
    }
}

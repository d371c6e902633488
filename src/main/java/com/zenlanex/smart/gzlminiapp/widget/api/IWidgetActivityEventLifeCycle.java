package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

/**
 * Results the host activity receives for a widget: activity results and permission answers.
 */
public interface IWidgetActivityEventLifeCycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

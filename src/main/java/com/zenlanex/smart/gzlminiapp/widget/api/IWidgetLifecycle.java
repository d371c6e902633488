package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

/**
 * The host screen's lifecycle, handed on to a mini widget.
 */
public interface IWidgetLifecycle {
    void onResume();

    void onPause();

    void onDestroy();

    void onRefresh();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

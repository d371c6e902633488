/*
 * One click-listener class serves two buttons of the offline-device dialog; the index passed to
 * the constructor picks which fragment handler a click goes to.
 */
package com.calverex.smart.scene.home.offline;

import android.view.View;

public final class SceneOfflineDeviceClickListener implements View.OnClickListener {
    public final int caseIndex;

    public SceneOfflineDeviceClickListener(SceneOfflineDeviceListDialogFragment sceneOfflineDeviceListDialogFragment, int i) {
        this.caseIndex = i;
        this.fragment = sceneOfflineDeviceListDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 sends the click to the cancel handler, and every other value, including negatives,
        // goes to the help handler.
        switch (this.caseIndex) {
            case 0:
                SceneOfflineDeviceListDialogFragment.onCancelClick(this.fragment, view);
                return;
            default:
                SceneOfflineDeviceListDialogFragment.onHelpClick(this.fragment, view);
                return;
        }
    }

    public final SceneOfflineDeviceListDialogFragment fragment;
}

/*
 * Sends a dialog key event to one of three static dialog handlers chosen by branch and returns
 * that handler's answer as whether the key was consumed.
 */
package com.calverex.smart.scene.construct.zigbee;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calverex.smart.scene.home.sort.zigbee.SceneDeleteValidatingDialogFragment;

public final class SceneValidateKeyListener implements DialogInterface.OnKeyListener {
    public final int branch;

    public SceneValidateKeyListener(int i) {
        this.branch = i;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 0 goes to SceneValidateResultDialogFragment, 1 to SceneValidatingDialogFragment, and
        // every other value to SceneDeleteValidatingDialogFragment.
        switch (this.branch) {
            case 0:
                return SceneValidateResultDialogFragment.onDialogKey(dialogInterface, i, keyEvent);
            case 1:
                return SceneValidatingDialogFragment.onDialogKey(dialogInterface, i, keyEvent);
            default:
                return SceneDeleteValidatingDialogFragment.onDialogKey(dialogInterface, i, keyEvent);
        }
    }
}

/*
 * Handles keyboard editor actions for name fields. It forwards the text view, action id and key
 * event to one of three static handlers and returns that handler's result, which tells the
 * platform whether the action was consumed.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.KeyEvent;
import android.widget.TextView;

import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;

public final class SceneDetailEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * No target is stored, because the handlers are static and take only the event arguments. Code
     * 0 is the activity's name field, 1 its dialog name field, and anything else the extension
     * info fragment.
     */
    public final int type;

    public SceneDetailEditorActionListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return SceneDetailActivity.onNameEditorAction(textView, actionId, keyEvent);
            case 1:
                return SceneDetailActivity.onDialogNameEditorAction(textView, actionId, keyEvent);
            default:
                return SceneExtensionInfoFragment.onNameEditorAction(textView, actionId, keyEvent);
        }
    }
}

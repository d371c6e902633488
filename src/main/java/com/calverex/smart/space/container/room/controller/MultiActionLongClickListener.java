package com.calverex.smart.space.container.room.controller;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;

/**
 * Long-click listener whose action is picked by type. Type 1: on the widget preview screen, shows
 * what is being previewed (mini app id, path and version type) in a dialog kept in
 * {@link MiniWidgetActivity#dialog}. Any other type does nothing and leaves the event unconsumed.
 */
public class MultiActionLongClickListener implements View.OnLongClickListener {

    private final Object owner;
    private final int type;

    public MultiActionLongClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View view) {
        if (type == 1 && owner instanceof MiniWidgetActivity) {
            MiniWidgetActivity activity = (MiniWidgetActivity) owner;
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            String message = "miniAppId: " + activity.miniAppId + "\npath: " + activity.path
                    + "\ntype: " + (TextUtils.isEmpty(activity.miniWidgetType) ? "release" : activity.miniWidgetType);
            activity.dialog = new AlertDialog.Builder(activity).setTitle("Widget preview")
                    .setMessage(message).setPositiveButton(android.R.string.ok, null).show();
            return true;
        }
        return false;
    }
}

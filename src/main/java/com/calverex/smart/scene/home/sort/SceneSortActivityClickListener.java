/*
 * Forwards a click and its view to SceneSortActivity's back handler for id 0 and to its save
 * handler for any other id.
 */
package com.calverex.smart.scene.home.sort;

import android.view.View;

public final class SceneSortActivityClickListener implements View.OnClickListener {
    public final int id;
    public final SceneSortActivity activity;

    public SceneSortActivityClickListener(SceneSortActivity sceneSortActivity, int i) {
        this.id = i;
        this.activity = sceneSortActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special; 1 or any other number saves.
        switch (this.id) {
            case 0:
                SceneSortActivity.onBackClick(this.activity, view);
                return;
            default:
                SceneSortActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}

/*
 * Forwards a click on a normal manual scene row to either the detail handler or the execute
 * handler on NormalManualViewHolder. The stored scene and the clicked view are passed along.
 */
package com.calverex.smart.scene.home.manual;

import android.view.View;

public final class NormalManualClickListener implements View.OnClickListener {
    // Selects which view holder handler the click is forwarded to.
    public final int action;
    public final NormalManualViewHolder holder;
    public final DiffNormalScene scene;

    public NormalManualClickListener(NormalManualViewHolder normalManualViewHolder, DiffNormalScene diffNormalScene, int action) {
        this.action = action;
        this.holder = normalManualViewHolder;
        this.scene = diffNormalScene;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NormalManualViewHolder.onDetailClick(this.holder, this.scene, view);
                return;
            // Every action other than 0 runs the execute handler, so only action 0 leads to the
            // detail path; action 1 or -1 both execute.
            default:
                NormalManualViewHolder.onExecuteClick(this.holder, this.scene, view);
                return;
        }
    }
}

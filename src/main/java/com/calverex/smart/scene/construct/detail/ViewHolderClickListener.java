/*
 * Routes a View click to one of two static handlers on SceneDetailViewHolder, passing along the
 * stored holder and the clicked view, so a single listener class serves both click kinds.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class ViewHolderClickListener implements View.OnClickListener {
    // 0 handles a condition click, anything else an action click
    public final int variant;
    public final SceneDetailViewHolder bridgeLuma;

    /**
     * The holder is held for as long as this listener is referenced, for example by the view it is
     * set on.
     */
    public ViewHolderClickListener(SceneDetailViewHolder sceneDetailViewHolder, int variant) {
        this.variant = variant;
        this.bridgeLuma = sceneDetailViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SceneDetailViewHolder.onConditionClick(this.bridgeLuma, view);
                return;
            default:
                SceneDetailViewHolder.onActionClick(this.bridgeLuma, view);
                return;
        }
    }
}

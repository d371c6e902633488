/*
 * Routes a click on an automation list item to one of two static NormalAutomationViewHolder
 * handlers, passing along the holder and scene captured at construction together with the clicked
 * view.
 */
package com.calverex.smart.scene.home.automation;

import android.view.View;

public final class AutomationItemClickListener implements View.OnClickListener {
    public final int index;
    public final NormalAutomationViewHolder holder;
    public final DiffNormalScene scene;

    @Override
    public final void onClick(View view) {
        // index selects which holder action handles the click
        switch (this.index) {
            case 0:
                NormalAutomationViewHolder.onComponentClick(this.holder, this.scene, view);
                return;
            // Any index other than 0 goes to the arrow handler, not only 1.
            default:
                NormalAutomationViewHolder.onArrowClick(this.holder, this.scene, view);
                return;
        }
    }

    public AutomationItemClickListener(NormalAutomationViewHolder holder, DiffNormalScene scene, int index) {
        this.index = index;
        this.holder = holder;
        this.scene = scene;
    }
}

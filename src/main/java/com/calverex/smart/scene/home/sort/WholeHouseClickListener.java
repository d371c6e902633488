/*
 * Click listener for a whole-house row that routes to SceneSortActivity; the constructor's
 * argument order picks the action: activity first sets id 0 for the item click, service first sets
 * id 1 for the choose-room click.
 */
package com.calverex.smart.scene.home.sort;

import android.view.View;

import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;

public final class WholeHouseClickListener implements View.OnClickListener {
    public final int id;
    public final AbsWholeHouseService service;
    public final SceneSortActivity activity;

    public WholeHouseClickListener(SceneSortActivity sceneSortActivity, AbsWholeHouseService absWholeHouseService) {
        this.id = 0;
        this.activity = sceneSortActivity;
        this.service = absWholeHouseService;
    }

    @Override
    public final void onClick(View view) {
        // Both constructors take the same two types, so swapping their arguments changes which
        // handler runs without any compile error.
        switch (this.id) {
            case 0:
                SceneSortActivity.onWholeHouseItemClick(this.service, this.activity, view);
                return;
            default:
                SceneSortActivity.onChooseRoomClick(this.service, this.activity, view);
                return;
        }
    }

    public WholeHouseClickListener(AbsWholeHouseService absWholeHouseService, SceneSortActivity sceneSortActivity) {
        this.id = 1;
        this.service = absWholeHouseService;
        this.activity = sceneSortActivity;
    }
}

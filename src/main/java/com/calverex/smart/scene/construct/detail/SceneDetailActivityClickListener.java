/*
 * Routes every click on the scene detail screen to one of eleven static handlers chosen by a type
 * code given at construction. One class thus serves back, save, delete, add condition, add action,
 * effective period, style, name and more, plus two click handlers tied to the detail flow
 * collection.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class SceneDetailActivityClickListener implements View.OnClickListener {
    /**
     * Codes 0 and 1 reach the two flow-collect handlers; 2 is back, 3 save, 4 delete, 5 add
     * condition, 6 add action, 7 effective period, 8 style and 9 name.
     */
    public final int type;
    public final SceneDetailActivity target;

    public SceneDetailActivityClickListener(SceneDetailActivity sceneDetailActivity, int type) {
        this.type = type;
        this.target = sceneDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SceneDetailActivity$initSceneDetailFlowCollect$3$1.handleClick(this.target, view);
                return;
            case 1:
                SceneDetailActivity$initSceneDetailFlowCollect$4$1.handleClick(this.target, view);
                return;
            case 2:
                SceneDetailActivity.onBackClick(this.target, view);
                return;
            case 3:
                SceneDetailActivity.onSaveClick(this.target, view);
                return;
            case 4:
                SceneDetailActivity.onDeleteClick(this.target, view);
                return;
            case 5:
                SceneDetailActivity.onAddConditionClick(this.target, view);
                return;
            case 6:
                SceneDetailActivity.onAddActionClick(this.target, view);
                return;
            case 7:
                SceneDetailActivity.onEffectivePeriodClick(this.target, view);
                return;
            case 8:
                SceneDetailActivity.onStyleClick(this.target, view);
                return;
            case 9:
                SceneDetailActivity.onNameClick(this.target, view);
                return;
            // Any code outside 0 to 9, such as 10 or -1, lands here and calls onMoreClick.
            default:
                SceneDetailActivity.onMoreClick(this.target, view);
                return;
        }
    }
}

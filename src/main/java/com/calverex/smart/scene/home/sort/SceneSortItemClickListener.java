/*
 * Shared click listener for scene list rows: it holds a view holder, the row's item and an id, and
 * on click casts both to the pair the id names and calls that holder class's static onItemClick.
 * Ids 0, 2, 3 and 4 expect a NormalSceneChooseItem, id 1 a NormalScene, and any other id a
 * NormalManualManageViewHolderV6 with a NormalSceneChooseItem.
 */
package com.calverex.smart.scene.home.sort;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem;

public final class SceneSortItemClickListener implements View.OnClickListener {
    public final int id;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public SceneSortItemClickListener(RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        this.id = i;
        this.holder = viewHolder;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        // The id must match the holder's real class; since the fields are stored untyped, a
        // mismatch throws ClassCastException on click rather than at construction.
        switch (this.id) {
            case 0:
                LegacySceneSortViewHolderCompatV6.onItemClick((LegacySceneSortViewHolderCompatV6) this.holder, (NormalSceneChooseItem) this.item, view);
                return;
            case 1:
                SceneSortViewHolder.onItemClick((SceneSortViewHolder) this.holder, (NormalScene) this.item, view);
                return;
            case 2:
                NormalAutomationManageViewHolder.onItemClick((NormalAutomationManageViewHolder) this.holder, (NormalSceneChooseItem) this.item, view);
                return;
            case 3:
                NormalAutomationManageViewHolderV6.onItemClick((NormalAutomationManageViewHolderV6) this.holder, (NormalSceneChooseItem) this.item, view);
                return;
            case 4:
                NormalManualManageViewHolder.onItemClick((NormalManualManageViewHolder) this.holder, (NormalSceneChooseItem) this.item, view);
                return;
            default:
                NormalManualManageViewHolderV6.onItemClick((NormalManualManageViewHolderV6) this.holder, (NormalSceneChooseItem) this.item, view);
                return;
        }
    }
}

/*
 * One click listener class serves three controls of GroupListActivity. The action code fixed at
 * construction selects which static activity handler onClick forwards the activity and clicked
 * view to.
 */
package com.calverex.smart.group.activity;

import android.view.View;

public final class GroupListClickHandler implements View.OnClickListener {
    public final int action;
    public final GroupListActivity activity;

    public GroupListClickHandler(GroupListActivity groupListActivity, int action) {
        this.action = action;
        this.activity = groupListActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        GroupListActivity groupListActivity = this.activity;
        switch (i) {
            case 0:
                GroupListActivity.onCancelClick(groupListActivity, view);
                return;
            case 1:
                GroupListActivity.onSaveClick(groupListActivity, view);
                return;
            // Any code other than 0 or 1 falls through to the select-tip handler, so no action
            // value is ignored.
            default:
                GroupListActivity.onSelectTipClick(groupListActivity, view);
                return;
        }
    }
}

/*
 * Handles a tap on one board entry by closing the dialog and then passing the captured item to the
 * dialog's delegate. GZLMoreDialog uses type 0 for system entries and 1 for custom menu entries,
 * and both paths behave the same.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;

public final class BoardItemClickListener implements View.OnClickListener {
    public final int type;
    public final GZLMoreDialog dialog;
    public final CustomBoardItem item;

    public BoardItemClickListener(GZLMoreDialog dialog, CustomBoardItem item, int type) {
        this.type = type;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View it) {
        GZLMoreDialog boardDialog = this.dialog;
        CustomBoardItem boardItem = this.item;
        switch (this.type) {
            case 0:
                // Dismissing first also detaches the dialog's bus observers before the delegate
                // acts on the item.
                boardDialog.dismiss();
                boardDialog.delegate.handleItemClick(boardItem);
                break;
            default:
                boardDialog.dismiss();
                boardDialog.delegate.handleItemClick(boardItem);
                break;
        }
    }
}

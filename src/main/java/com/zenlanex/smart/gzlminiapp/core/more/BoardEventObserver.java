/*
 * Updates an open GZLMoreDialog from bus payloads: the type fixed at construction selects whether
 * a change sets the app name, reloads the app icon, or shows and hides the navigation row.
 * GZLMoreDialog builds one instance per type, and BoardEventRegistrar attaches each one to its
 * matching event stream.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;

public final class BoardEventObserver implements Observer {
    public final int type;
    public final GZLMoreDialog dialog;

    public BoardEventObserver(GZLMoreDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object it) {
        GZLMoreDialog boardDialog = this.dialog;
        // The payload is cast according to type, so each instance must observe only its matching
        // event or the cast throws ClassCastException. Any type other than 0 or 1 is handled as
        // the hide case.
        switch (this.type) {
            case 0:
                BoardEventModel b = (BoardEventModel) it;
                if (boardDialog.appNameView != null) {
                    boardDialog.appNameView.setText(b.getTitle());
                }
                break;
            case 1:
                BoardEventIconModel boardIcon = (BoardEventIconModel) it;
                boardDialog.loadAppIcon(boardIcon.getIcon());
                break;
            default:
                BoardEventHideModel boardHide = (BoardEventHideModel) it;
                if (boardHide.getHide()) {
                    boardDialog.navContainer.setVisibility(View.GONE);
                    boardDialog.topLine.setVisibility(View.GONE);
                } else {
                    boardDialog.navContainer.setVisibility(View.VISIBLE);
                    boardDialog.topLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

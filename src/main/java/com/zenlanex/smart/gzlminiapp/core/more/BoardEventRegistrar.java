/*
 * Attaches one of the dialog's three observers to its event stream on ThingLiveBus: type 0 maps to
 * the board title event, 1 to the icon event, and any other value to the hide event.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.calverex.android.eventbus.ThingLiveBus;

public final class BoardEventRegistrar implements Runnable {
    public final int type;
    public final GZLMoreDialog dialog;

    public BoardEventRegistrar(GZLMoreDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                // observeForever keeps the observer registered whatever the lifecycle state, so
                // GZLMoreDialog.dismiss must remove each of these three again.
                ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().observeForever(this.dialog.boardObserver);
                break;
            case 1:
                ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().observeForever(this.dialog.iconObserver);
                break;
            default:
                ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().observeForever(this.dialog.hideObserver);
                break;
        }
    }
}

/*
 * Sends a click to one of several static click handlers, chosen by an index fixed when the
 * listener is built. This lets one listener class serve many views. The index is the only state,
 * and onClick reads it on each click.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.view.View;

import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.home.GuideContainerLayout;
import com.calverex.smart.message.base.activity.message.MessageTabFragment;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * This is set once in the constructor and never changes. Values 1 to 4 each pick a named
     * handler. Any other value except 0 falls through to the default handler, including negatives
     * and numbers above 4.
     */
    public final int index;

    public IndexedClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 only reads MiniAppDToolsActivity.currentState into a local and does not pass the
        // view on.
        switch (index) {
            case 0: {
                int state = MiniAppDToolsActivity.currentState;
                break;
            }
            case 1:
                AddWifiDialog.openWifiSettings(view);
                break;
            case 2:
                ImagePreviewAdapter.onNormalPreviewClick(view);
                break;
            case 3:
                GroupListActivity.onTipClick(view);
                break;
            case 4:
                GuideContainerLayout.ignoreClick(view);
                break;
            // Any index outside 0 to 4 ends here, for example 7 or -1.
            default:
                MessageTabFragment.postEditComplete(view);
                break;
        }
    }
}

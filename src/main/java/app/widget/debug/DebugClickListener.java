/*
 * Handles clicks for MiniWidgetActivity by kind: kind 0 acts as the back button, and any other
 * kind calls onRefresh on the activity's j field.
 */
package app.widget.debug;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;

public final class DebugClickListener implements View.OnClickListener {
    public final int kind;
    public final MiniWidgetActivity activity;

    public DebugClickListener(MiniWidgetActivity miniWidgetActivity, int i) {
        this.kind = i;
        this.activity = miniWidgetActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MiniWidgetActivity miniWidgetActivity = this.activity;
        switch (i) {
            case 0:
                int widgetConstant = MiniWidgetActivity.r;
                miniWidgetActivity.onBackPressed();
                return;
            default:
                // j must be set before the click arrives, or onRefresh throws
                // NullPointerException.
                miniWidgetActivity.j.onRefresh();
                return;
        }
    }
}

/*
 * Binds one LogStatus and one SceneLogItemClickListener to a view. Clicks go to
 * SceneLogsReportViewHolder's primary log handler when type is 0, and to its alternate handler for
 * any other value.
 */
package com.calverex.smart.scene.record.list;

import android.view.View;

public final class LogStatusClickListener implements View.OnClickListener {
    public final int type;
    public final SceneLogItemClickListener listener;
    /**
     * This is captured at construction, so a view rebound to another row needs a new listener, or
     * it will report the old row.
     */
    public final LogStatus logStatus;

    public LogStatusClickListener(SceneLogItemClickListener sceneLogItemClickListener, LogStatus logStatus, int i) {
        this.type = i;
        this.listener = sceneLogItemClickListener;
        this.logStatus = logStatus;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SceneLogsReportViewHolder.onLogClick(this.listener, this.logStatus, view);
                return;
            default:
                SceneLogsReportViewHolder.onLogAlternateClick(this.listener, this.logStatus, view);
                return;
        }
    }
}

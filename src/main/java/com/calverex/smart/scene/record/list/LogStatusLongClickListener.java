/*
 * Forwards long presses on a log row to SceneLogsReportViewHolder with the captured LogStatus and
 * listener. The handler's boolean is returned unchanged and tells Android whether the press was
 * consumed.
 */
package com.calverex.smart.scene.record.list;

import android.view.View;

public final class LogStatusLongClickListener implements View.OnLongClickListener {
    public final SceneLogItemClickListener listener;
    public final LogStatus logStatus;

    public LogStatusLongClickListener(LogStatus logStatus, SceneLogItemClickListener sceneLogItemClickListener) {
        this.listener = sceneLogItemClickListener;
        this.logStatus = logStatus;
    }

    @Override
    public final boolean onLongClick(View view) {
        return SceneLogsReportViewHolder.onLogLongClick(this.listener, this.logStatus, view);
    }
}

/*
 * Reacts to IDE debug events for MiniWidgetActivity by kind. A hot-reload model stores its URL as
 * the widget's code download URL and passes DebugTaskRunnable kind 1 with 1000 to
 * ThreadPoolManager.e. A close model hands DebugTaskRunnable kind 0 to ThreadPoolManager.d, which
 * shows the debug-over dialog.
 */
package app.widget.debug;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;

public final class IdeDebugObserver implements Observer {
    public final int kind;
    public final MiniWidgetActivity activity;

    public IdeDebugObserver(MiniWidgetActivity miniWidgetActivity, int i) {
        this.kind = i;
        this.activity = miniWidgetActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        MiniWidgetActivity miniWidgetActivity = this.activity;
        switch (i) {
            case 0:
                IDEDebugHotReloadModel hotReloadModel = (IDEDebugHotReloadModel) obj;
                // The URL is set before the task is scheduled, so it is already in place when that
                // task calls g on the activity.
                miniWidgetActivity.p.getWidgetInfoVO().setCodeDownloadUrl(hotReloadModel.getUrl());
                ThreadPoolManager.e(new DebugTaskRunnable(miniWidgetActivity, 1), 1000L);
                return;
            default:
                // The close model's contents are never read; only the event's arrival triggers the
                // dialog.
                IDEDebugIdeCloseModel closeModel = (IDEDebugIdeCloseModel) obj;
                int widgetConstant = MiniWidgetActivity.r;
                ThreadPoolManager.d(new DebugTaskRunnable(miniWidgetActivity, 0));
                return;
        }
    }
}

/*
 * Packs a TUNIHomeDataManager, an Application and an integer id into a Runnable so that one of
 * four static playback helpers on the manager runs later with that context.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.app.Application;
import android.content.Context;

/**
 * Runs one of several context-bound manager tasks, selected by index.
 */
public final class ManagerContextRunnable implements Runnable {
    public final int $id$;
    public final TUNIHomeDataManager manager;
    public final Context context;

    public ManagerContextRunnable(TUNIHomeDataManager manager, Application application, int $id$) {
        this.$id$ = $id$ ;
        this.manager = manager;
        // The Application is kept as a plain Context and passed unchanged to whichever helper run
        // selects.
        this.context = application;
    }
    /**
     * Id 0 releases, 1 resumes, 2 syncs; any other value, negative ones included, falls through to
     * the pause helper.
     */
    @Override public final void run() {
      switch ($id$) {
        case 0:
          TUNIHomeDataManager.releasePlaybackWithContext(manager, context);
          break;
        case 1:
          TUNIHomeDataManager.resumePlaybackWithContext(manager, context);
          break;
        case 2:
          TUNIHomeDataManager.syncPlaybackWithContext(manager, context);
          break;
        default:
          TUNIHomeDataManager.pausePlaybackWithContext(manager, context);
          break;
      }

    }
}

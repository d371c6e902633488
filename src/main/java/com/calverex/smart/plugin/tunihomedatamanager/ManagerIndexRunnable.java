/*
 * Packs a TUNIHomeDataManager and an integer id into a Runnable that later calls one of four
 * static playback helpers without a context.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

/**
 * Runs one of several manager tasks, selected by index.
 */
public final class ManagerIndexRunnable implements Runnable {
    public final int $id$;
    public final TUNIHomeDataManager manager;

    public ManagerIndexRunnable(TUNIHomeDataManager manager, int $id$) {
        this.$id$ = $id$ ;
        this.manager = manager;
    }
    /**
     * Id 0 resumes, 1 releases, 2 syncs, anything else pauses; ids 0 and 1 map in the opposite
     * order from ManagerContextRunnable.
     */
    @Override public final void run() {
      switch ($id$) {
        case 0:
          TUNIHomeDataManager.resumePlayback(manager);
          break;
        case 1:
          TUNIHomeDataManager.releasePlayback(manager);
          break;
        case 2:
          TUNIHomeDataManager.syncPlayback(manager);
          break;
        default:
          TUNIHomeDataManager.pausePlayback(manager);
          break;
      }

    }
}

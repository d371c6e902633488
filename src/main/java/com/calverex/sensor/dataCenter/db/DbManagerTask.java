/*
 * Runnable that, when run, calls one of three static routines on ThingSensorDataCenterDbManager
 * and passes it the manager it was built with; the task type fixed at construction picks the
 * routine.
 */
package com.calverex.sensor.dataCenter.db;

public final class DbManagerTask implements Runnable {
    public final int taskType;
    public final ThingSensorDataCenterDbManager manager;

    public DbManagerTask(ThingSensorDataCenterDbManager manager, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ThingSensorDataCenterDbManager.executeFirstTask(this.manager);
                return;
            case 1:
                ThingSensorDataCenterDbManager.executeSecondTask(this.manager);
                return;
            // Every task type other than 0 and 1, negatives included, runs the fallback routine.
            default:
                ThingSensorDataCenterDbManager.executeFallbackTask(this.manager);
                return;
        }
    }
}

/*
 * Timing record for one task. Creation time is stamped at construction. Other code sets the public
 * startTime and finishTime, where 0 means not yet. waitTime and costTime are plain differences, so
 * they are negative while unset; for example, startTime 0 makes waitTime equal to -createdTime.
 * statePrint derives the state from which times are set and prints it with the timings.
 */
package com.calverex.smart.asynclib.schedulers.io;

import com.calverex.smart.asynclib.schedulers.ITaskTracker;

public class TaskTracker implements ITaskTracker {
    public long createdTime;
    public long startTime;
    public long finishTime;
    private int state;
    private String className;

    /**
     * constructor a record
     */
    public TaskTracker() {
        this.createdTime = System.currentTimeMillis();
        this.startTime = 0L;
        this.finishTime = 0L;
        this.state = 0;
    }

    public TaskTracker(String className) {
        this.createdTime = System.currentTimeMillis();
        this.startTime = 0L;
        this.finishTime = 0L;
        this.state = 0;
        this.className = className;
    }

    @Override
    public long waitTime() {
        return startTime - this.createdTime;
    }

    @Override
    public long costTime() {
        return finishTime - startTime;
    }

    @Override
    public String statePrint() {
        // Both times set gives finished (2), only start set gives running (1), otherwise the
        // previous state is kept.
        if(startTime > 0 && finishTime > 0){
            this.state = 2;
        }else {
            if(startTime > 0){
                this.state = 1;
            }
        }

        String time = "createTime: " + createdTime + " waitTime: " + waitTime() + " costTime: " + costTime();
        int state = this.state;
        switch (state) {
            case 0:
                return "waiting " + time;
            case 1:
                return "running " + time;
            case 2:
                return "finish " + time;
            default:
                return "waiting " + time;
        }
    }

    @Override
    public String taskClassName() {
        return className;
    }
}

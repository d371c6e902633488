package com.calverex.smart.asynclib.schedulers;

/**
 * One task's record in a worker pool: how long it waited, how long it ran, its state as text and
 * the class that made it.
 */
public interface ITaskTracker {
    long waitTime();

    long costTime();

    String statePrint();

    String taskClassName();
}

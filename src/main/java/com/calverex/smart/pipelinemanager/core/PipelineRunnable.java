/*
 * Wraps one pipeline task so a scheduler or the UI thread can run it, timing the run and reporting
 * back to the owning InnerTaskManager when it ends.
 */
package com.calverex.smart.pipelinemanager.core;

import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.LogUtils;

/**
 * Execute task
 */
public class PipelineRunnable implements Runnable {
    private AbsPipelineTask mTask;
    private InnerTaskManager mTaskManager;
    private String taskName;

    public PipelineRunnable(AbsPipelineTask task, InnerTaskManager taskManager) {
        mTask = task;
        mTaskManager = taskManager;
        taskName = mTask.getClass().getName();
    }

    @Override
    public void run() {
        LogUtils.d(taskName + " task waiting for run");
        long start = System.currentTimeMillis();
        LogUtils.d(taskName + " task starting...");
        try {

            // Exceptions are logged and swallowed, so one failing task does not stop the others.
            // The finally block runs on success, exception or Error, so notifyComplete always
            // fires and the manager's latch never stalls on this task.
            mTask.run();

        } catch (Exception e) {
            LogUtils.d("!!!!!!!!!!!!!!!!!! pipeline  task " + taskName + "  crashed !!!!!!!!!! " + e.getMessage());
        } finally {
            LogUtils.d(taskName + " task complete cost " +
                    (System.currentTimeMillis() - start) +
                    " ms in thread " +
                    Thread.currentThread().getName() +
                    "...");
            // 通知任务管理器此任务已经完成
            mTaskManager.notifyComplete(mTask);
        }
    }
}

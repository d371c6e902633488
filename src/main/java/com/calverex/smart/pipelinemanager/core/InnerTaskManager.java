/*
 * Runs a set of pipeline tasks, keyed by class, split between the UI thread and background
 * schedulers. addTask registers each task once and records which tasks depend on it. execute keeps
 * add order, dispatches every non-UI task to its own scheduler, then runs the UI tasks inline.
 * Each PipelineRunnable reports back through notifyComplete, which counts down a latch sized to
 * the non-UI tasks that need waiting, so await blocks until those finish. notifyChildren lets a
 * finished task signal each dependent through notifyOneDependsComplete.
 */
package com.calverex.smart.pipelinemanager.core;

import androidx.annotation.UiThread;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.BaseUtils;
import com.calverex.smart.pipelinemanager.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 任务管理器
 */
class InnerTaskManager implements ITaskManager {

    // 任务集合
    private List<AbsPipelineTask> mPipelineTaskList;

    // 排序后的任务集合
    private List<AbsPipelineTask> mSortedAllTaskList;
    // 异步任务集合
    private List<AbsPipelineTask> mSortedAsyncTaskList;
    // UI主线程任务集合
    private List<AbsPipelineTask> mSortedUiTaskList;
    // 任务 class - > 任务对象
    private Map<Class<? extends AbsPipelineTask>, AbsPipelineTask> mTaskClzMap;
    // 同步阻塞对象
    private CountDownLatch asyncWaitCount;

    // 任务依赖Map
    // key 被依赖的任务  value 依赖key的任务集合
    private Map<Class<? extends AbsPipelineTask>, List<Class<? extends AbsPipelineTask>>> mChildrenTaskMap;

    public InnerTaskManager() {

    }


    private void executeSync() {
        for (AbsPipelineTask pipelineTask : mSortedUiTaskList) {
            new PipelineRunnable(pipelineTask, this).run();
        }
    }


    private void executeAsync() {
        for (AbsPipelineTask asyncPipelineTask : mSortedAsyncTaskList) {
            asyncPipelineTask
                    .getScheduler()
                    .execute(new PipelineRunnable(asyncPipelineTask, InnerTaskManager.this));
        }
    }

    /**
     * Any reordering belongs here, since fillTaskByScheduler and both execute steps consume
     * mSortedAllTaskList.
     */
    private void sort() {
        // 目前保持添加顺序
        mSortedAllTaskList = new LinkedList<>();
        if (null != mPipelineTaskList) {
            mSortedAllTaskList.addAll(mPipelineTaskList);
        }

    }

    /**
     * Inverts the task's dependency list. If C depends on A and B, the map ends with A→[C] and
     * B→[C]. This runs only for accepted tasks, so every class stored as a child is present in
     * mTaskClzMap.
     */
    private void fillChildMap(AbsPipelineTask pipelineTask) {
        if (null == mChildrenTaskMap) {
            mChildrenTaskMap = new HashMap<>();
        }
        List<Class<? extends AbsPipelineTask>> dependsOns = pipelineTask.getDependsOns();
        if (null != dependsOns && !dependsOns.isEmpty()) {

            for (Class<? extends AbsPipelineTask> dependsOn : dependsOns) {

                List<Class<? extends AbsPipelineTask>> childs = mChildrenTaskMap.get(dependsOn);

                if (null == childs) {
                    childs = new LinkedList<>();
                    mChildrenTaskMap.put(dependsOn, childs);
                }

                childs.add(pipelineTask.getClass());
            }

        }
    }

    /**
     * Example: UI task A, async task B that needs waiting and async task C that doesn't give UI
     * list [A], async list [B, C] and a latch of 1. The latch is built here, before any task is
     * dispatched, so an early notifyComplete always finds it.
     */
    private void fillTaskByScheduler() {
        mSortedUiTaskList = new ArrayList<>();
        mSortedAsyncTaskList = new ArrayList<>();

        int needWaitAsyncTaskCount = 0;
        for (AbsPipelineTask pipelineTask : mSortedAllTaskList) {
            LogUtils.d("sorted task " + pipelineTask.getClass().getName());
            if (ThreadEnv.ui() == pipelineTask.getScheduler()) {
                mSortedUiTaskList.add(pipelineTask);
            } else {
                if (pipelineTask.needWait()) {
                    needWaitAsyncTaskCount++;
                }
                mSortedAsyncTaskList.add(pipelineTask);
            }

        }

        asyncWaitCount = new CountDownLatch(needWaitAsyncTaskCount);
    }

    @Override
    public ITaskManager addTask(AbsPipelineTask pipelineTask) {
        if (null == mPipelineTaskList) {
            mPipelineTaskList = new ArrayList<>();
        }
        if (null == mTaskClzMap) {
            mTaskClzMap = new HashMap<>();
        }

        // Only one task per class is allowed because both maps are keyed by class. If
        // LogUtils.throwE returns, the later duplicate is dropped and addSuccess is not called for
        // it.
        if(mTaskClzMap.containsKey(pipelineTask.getClass())){
            LogUtils.throwE(pipelineTask.getClass().getName() + " has duplicate task");
            return this;
        }

        mTaskClzMap.put(pipelineTask.getClass(), pipelineTask);
        mPipelineTaskList.add(pipelineTask);
        fillChildMap(pipelineTask);
        pipelineTask.addSuccess();
        return this;
    }

    @Override
    public void await() {
        if (null == asyncWaitCount) {
            LogUtils.throwE("should call execute before call await");
        }
        // An interrupt ends the wait early, and some async tasks may still be running.
        try {
            asyncWaitCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    @Override
    public ITaskManager execute() {
        sort();
        fillTaskByScheduler();
        // Async tasks are handed off before the UI tasks run inline, so background work proceeds
        // while the UI list executes.
        executeAsync();
        executeSync();
        return this;
    }

    public void notifyChildren(AbsPipelineTask pipelineTask) {
        if (null != mChildrenTaskMap) {
            List<Class<? extends AbsPipelineTask>> childs = mChildrenTaskMap.get(pipelineTask.getClass());
            if (!BaseUtils.isListEmpty(childs)) {
                for (Class<? extends AbsPipelineTask> child : childs) {
                    AbsPipelineTask task = mTaskClzMap.get(child);
                    task.notifyOneDependsComplete();
                }
            }
        }
    }

    /**
     * The test mirrors the counting in fillTaskByScheduler, so the latch reaches zero once every
     * counted task has finished. This relies on needWait giving the same answer both times.
     */
    public void notifyComplete(AbsPipelineTask pipelineTask) {
        if (ThreadEnv.ui() != pipelineTask.getScheduler() && pipelineTask.needWait()) {
            asyncWaitCount.countDown();
        }
    }
}

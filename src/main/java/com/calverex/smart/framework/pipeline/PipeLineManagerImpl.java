/*
 * Starts app-launch, splash, scenario and tab-launcher pipelines. Each pipeline is a list of class
 * names read from ModuleConfigLoader maps or ComplianceSortUtil. Each class is loaded through
 * AppUtils' class loader and built with its no-argument constructor. Most paths wire each instance
 * with dependencies from the deps map, add it to a fresh ITaskManager, then call execute and
 * await. Tab-launcher tasks are instead posted to SmartExecutor without waiting. A class that
 * fails to load, construct or cast is logged and skipped, so the remaining entries still run.
 */
package com.calverex.smart.framework.pipeline;

import androidx.annotation.Nullable;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.pipelinemanager.core.ITaskManager;
import com.calverex.smart.pipelinemanager.core.ThingTaskManager;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.ComplianceSortUtil;

import java.util.List;
import java.util.Map;

public class PipeLineManagerImpl {
    private static final String TAG = "PipeLineManager";
    /**
     * Volatile so a second thread sees the set flag and skips re-running the tab-launcher work.
     */
    private static volatile boolean sTabLauncherPipeLineStarted;

    private static final String AGREE_TASK = "com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";
    private static boolean is_agree_task_run = false;

    /**
     * With isAsync the task's scheduler is switched to the IO scheduler before addDepend, whose
     * return value is the object actually queued. execute and await run even when the list is null
     * or empty.
     */
    private static void runScenarioPipeLine(List<String> pipeLineList, boolean isAsync) {
        Map<String, List<String>> depsMap = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        ITaskManager taskManager = ThingTaskManager.builder().createManager();

        if (pipeLineList!=null && !pipeLineList.isEmpty()){
            for(String pipeLine : pipeLineList) {
                try {
                    List<String> deps = depsMap == null ? null : depsMap.get(pipeLine);
                    Object runnable = AppUtils.getClassLoader().loadClass(pipeLine).newInstance();
                    if (runnable instanceof AbsPipelineTask) {
                        if (isAsync) ((AbsPipelineTask)runnable).resetScheduler(ThreadEnv.io());
                        AbsPipelineTask absPipelineTask = ((AbsPipelineTask)runnable).addDepend(deps);
                        taskManager.addTask(absPipelineTask);
                    } else {
                        LogUtil.e(TAG, "scenario pipeLine is not AbsPipelineTask: " + pipeLine);
                    }
                } catch (Throwable throwable) {
                    LogUtil.e(TAG, "Load pipe line failed: " + pipeLine, throwable);
                }
            }
        }
        taskManager.execute();
        taskManager.await();
    }
    

    public static void startScenarioPipeLine(String scenarioType) {
        Class<?> cls=null;
        try {
            // Only classes whose direct superclass is exactly AbsScenarioType run. Only
            // ClassNotFoundException is caught here; other reflection errors propagate to the
            // caller.
            cls = Class.forName(scenarioType).getSuperclass();
            if (cls!=null && cls.equals(AbsScenarioType.class)){
                Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
                // Scenario pipelines live under "PIPE_LINE_BUSINESS_" followed by the full class
                // name. The list is filtered by removeNonWhiteListPipes for that scenario and
                // always run with isAsync false.
                String pipeLineKey = "PIPE_LINE_BUSINESS_"+scenarioType;
                if (pipeLineMap!=null && pipeLineMap.get(pipeLineKey)!=null){
                    List<String> clearBeforeStartPipes = ComplianceSortUtil.removeNonWhiteListPipes(pipeLineMap.get(pipeLineKey),scenarioType);
                    runScenarioPipeLine(clearBeforeStartPipes,false);
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG,"can not found class "+scenarioType);
        }
    }

    @Nullable
    private static List<String> collectSyncPipeLine() {
        LogUtil.d(TAG, "collectSyncPipeLine");
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap == null || pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC") == null) {
            return null;
        } else {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        }
    }

    /**
     * App-create tasks get no dependencies and keep their own scheduler; ordering is whatever
     * getAppCreatePipes returns.
     */
    public static void startAppCreatePipe() {
        ITaskManager taskManager = ThingTaskManager.builder().createManager();
        List<String> clearBeforeStartPipes = ComplianceSortUtil.getAppCreatePipes();
        for(String pipeLine : clearBeforeStartPipes) {
            try {
                Class clz = AppUtils.getClassLoader().loadClass(pipeLine);
                if (clz!=null){
                    Object runnable = clz.newInstance();
                    if (runnable instanceof AbsPipelineTask) {
                        AbsPipelineTask absPipelineTask = (AbsPipelineTask) runnable;
                        taskManager.addTask(absPipelineTask);
                    } else {
                        LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + clz);
                    }
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Load startAppCreatePipe pipe line failed: " + pipeLine, throwable);
            }
        }
        taskManager.execute();
        taskManager.await();
    }

    public static void startSplashCreatePipeline() {
        ITaskManager taskManager = ThingTaskManager.builder().createManager();
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        Map<String, List<String>> depsMap = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        if (pipeLineMap == null) {
            return;
        }
        List<String> syncList = pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        List<String> asyncList = pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        // Sync and async names are merged into one list by ComplianceSortUtil. A class decides the
        // async treatment only by its membership in the async list.
        List<String> startupPipes = ComplianceSortUtil.getAppStartPipes(syncList, asyncList);
        if (startupPipes.isEmpty()) {
            return;
        }
        for(String pipeLine : startupPipes) {
            try {
                // 获取 pipeLine 的依赖关系
                List<String> deps = depsMap == null ? null : depsMap.get(pipeLine);
                Class clz = AppUtils.getClassLoader().loadClass(pipeLine);
                Object runnable = clz.newInstance();
                // Checked before AbsPipelineTask, so only AbstractPipeLineRunnable instances can
                // be moved to the IO scheduler. A plain AbsPipelineTask listed as async keeps its
                // default scheduler.
                if (runnable instanceof AbstractPipeLineRunnable) {
                    AbstractPipeLineRunnable abstractPipeLineRunnable = (AbstractPipeLineRunnable) runnable;
                    boolean isAsync = asyncList != null && asyncList.contains(pipeLine);
                    if(isAsync) ((AbsPipelineTask) runnable).resetScheduler(ThreadEnv.io());
                    AbsPipelineTask absPipelineTask = abstractPipeLineRunnable.addDepend(deps);
                    taskManager.addTask(absPipelineTask);
                } else if (runnable instanceof AbsPipelineTask) {
                    AbsPipelineTask absPipelineTask = ((AbsPipelineTask)runnable).addDepend(deps);
                    taskManager.addTask(absPipelineTask);
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + pipeLine);
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLine, throwable);
            }
        }
        taskManager.execute();
        taskManager.await();
    }

    @Nullable
    private static List<String> collectAsyncPipeLine() {
        LogUtil.d(TAG, "collectAsyncPipeLine");
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap == null || pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC") == null) {
            return null;
        } else {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        }
    }

    /**
     * Instances are created on the calling thread, but run() happens later on SmartExecutor under
     * a tag equal to the class name. There is no dependency wiring and no waiting.
     */
    private static void runPipeLineOnExecutor(List<String> pipeLineList) {
        for(String pipeLine : pipeLineList) {
            try {
                Class clz = AppUtils.getClassLoader().loadClass(pipeLine);
                Object task = clz.newInstance();
                if (task instanceof AbsPipelineTask) {
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(pipeLine) {
                        @Override
                        public void run() {
                            ((AbsPipelineTask) task).run();
                        }
                    });
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbsPipelineTask: " + pipeLine);
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLine, throwable);
            }
        }
    }

    /**
     * Async gray tasks are run first with the IO scheduler, then sync ones; the second batch
     * starts only after the first runScenarioPipeLine call returns.
     */
    private static void startGrayListPipeline() {
        List<String> asyncTasks = ComplianceSortUtil.getGrayAsyncPipeTasks();
        runScenarioPipeLine(asyncTasks,true);

        List<String> syncTasks = ComplianceSortUtil.getGraySyncPipeTasks();
        runScenarioPipeLine(syncTasks, false);
    }

    public static void startTabLauncherPipeLine() {
        LogUtil.d(TAG, "startTabLauncherPipeLine");
        // The user-agree scenario runs on every call, before the started-flag check; only the
        // gray-list and tab-launcher tasks are limited by the flag.
        startScenarioPipeLine(AGREE_TASK);
        if (sTabLauncherPipeLineStarted) {
            LogUtil.e(TAG, "startTabLauncherPipeLine has started, return");
            return;
        }
        sTabLauncherPipeLineStarted = true;
        startGrayListPipeline();
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap != null && pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            runPipeLineOnExecutor(pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED"));
        }
    }
}

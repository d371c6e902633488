/*
 * Bounded pool of ThreadWorker objects, handed out by get and returned by release. A per-pool
 * limit starts at the configured size. It is widened once when tracked tasks exceed it by a
 * threshold and restored when load falls. When the limit is reached and no worker is idle, get
 * hands back a busy worker in rotation, so tasks share workers. Released idle workers carry an
 * expiry time. A single evictor, shared by every registered pool, calls each pool's run to destroy
 * expired idle workers.
 */
package com.calverex.smart.asynclib.schedulers.io;

import com.calverex.smart.asynclib.ThreadPoolManager;
import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;
import com.calverex.smart.asynclib.schedulers.ITaskTracker;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CachedWorkerPool implements Runnable {

    public static final String TAG = "ASYNC_TAG";
    private final String name;
    private final int originRestrictWorkerSize;
    private final AtomicInteger restrictWorkerSize;
    private final ConcurrentLinkedQueue<ThreadWorker> idleWorkers;
    private final ConcurrentLinkedQueue<ThreadWorker> workingWorkers;
    /**
     * Used as a set of active task trackers, each mapped to PRESENT; its size drives widening and
     * resetting.
     */
    private final ConcurrentMap<ITaskTracker, Object> tasks = new ConcurrentHashMap<>();
    /**
     * Set when an already widened pool is still overloaded; while set, get skips further widening
     * checks.
     */
    private final AtomicBoolean flushBlock = new AtomicBoolean(false);
    private final AtomicInteger currentWorkerCount = new AtomicInteger(0);
    private static final Object PRESENT = new Object();
    /**
     * Weak keys let unreachable pools drop out of the registry; all access is guarded by the class
     * lock.
     */
    private static final WeakHashMap<CachedWorkerPool, Object> pools = new WeakHashMap<>();
    private static ScheduledExecutorService evictorService;
    private static final long keepAliveTime = TimeUnit.SECONDS.toMillis(60);

    /**
     * Copies under the lock so callers iterate a snapshot rather than the shared map.
     */
    public static Set<CachedWorkerPool> getAllActivePool() {
        synchronized (CachedWorkerPool.class) {
            return new HashSet<>(pools.keySet());
        }
    }

    private static void register(CachedWorkerPool pool) {
        synchronized (CachedWorkerPool.class) {
            pools.put(pool, PRESENT);
            if (evictorService == null) {
                // Created once, on the first registration, and shared by all pools.
                evictorService = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncRecycleThread"));
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The sweep holds the class lock, so register and getAllActivePool wait
                        // while it runs.
                        synchronized (CachedWorkerPool.class) {
                            for (CachedWorkerPool pool : pools.keySet()) {
                                pool.run();
                            }
                        }
                    }
                };
                // The first sweep runs 60 s after creation, and each later one 60 s after the
                // previous sweep finishes.
                evictorService.scheduleWithFixedDelay(runnable, keepAliveTime, keepAliveTime, TimeUnit.MILLISECONDS);
            }
        }
    }

    public CachedWorkerPool(int workerSize, String name) {
        this.name = name;
        // A size below 1 is replaced by the manager's default IO thread count.
        workerSize = workerSize < 1 ? ThreadPoolManager.sInstance.getDefaultIoThread() : workerSize;
        originRestrictWorkerSize = workerSize;
        restrictWorkerSize = new AtomicInteger(originRestrictWorkerSize);
        idleWorkers = new ConcurrentLinkedQueue<>();
        workingWorkers = new ConcurrentLinkedQueue<>();
        register(this);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    private void resetCoreThreadIfNeeded() {
        int workSize = restrictWorkerSize.get();
        int activeTaskSize = tasks.size();
        // The pool resets when blocked, or when it is widened and fewer tasks are active than the
        // original size. Example: original 4, widened 6, 2 tasks gives (4-2)/2 = 1.0, compared
        // against the threshold. Zero tasks counts as 1, avoiding division by zero.
        if (flushBlock.get() || (workSize > originRestrictWorkerSize && originRestrictWorkerSize > activeTaskSize)) {
            float overThreshold = activeTaskSize == 0 ? 1 :
                    (float) (originRestrictWorkerSize - activeTaskSize) / activeTaskSize;
            if (overThreshold >= ThreadPoolManager.getParallelOverThreshold()) {
                // The compare-and-set against the size read above lets only one concurrent caller
                // reset, clear the block flag and log.
                if (restrictWorkerSize.compareAndSet(workSize, originRestrictWorkerSize)) {
                    flushBlock.set(false);
                    ThreadPoolManager.sInstance.resetCoreThreadLog(this);
                }
            }
        }

    }

    /**
     * remove succeeding is the gate, so only one thread counts down and destroys a worker. A
     * worker get has already polled is left alone.
     */
    public void destroyExpiredWorkers() {
        if (!idleWorkers.isEmpty()) {
            long now = now();
            for (ThreadWorker worker : idleWorkers) {
                if (worker.getExpirationTime() <= now) {
                    if (idleWorkers.remove(worker)) {
                        currentWorkerCount.decrementAndGet();
                        worker.hashCode();
                        worker.destroy();
                    }
                }
            }
        }
    }

    public ThreadWorker get() {
        currentWorkerCount.get();
        ThreadWorker worker = null;
        while (worker == null) {
            // Idle workers are reused first; only this path checks whether the widened size can be
            // reset.
            while (!idleWorkers.isEmpty()) {
                ThreadWorker thread1 = idleWorkers.poll();
                if (thread1 != null) {
                    thread1.hashCode();
                    resetCoreThreadIfNeeded();
                    workingWorkers.offer(thread1);
                    return thread1;
                }
            }

            int currentCount = currentWorkerCount.get();
            if (currentCount < restrictWorkerSize.get()) {
                // Reserves a slot before creating the worker; if another thread won the race, the
                // loop retries.
                if (currentWorkerCount.compareAndSet(currentCount, currentCount + 1)) {
                    ThreadWorker thread1 = new ThreadWorker();
                    workingWorkers.offer(thread1);
                    return thread1;
                }
            } else {
                boolean canExtend = false;

                if (!flushBlock.get()) {
                    // 如果正常版本，且任务将线程池堵塞则进行扩容操作
                    if (restrictWorkerSize.get() == originRestrictWorkerSize) {
                        int activeTaskSize = tasks.size();
                        // Example: original 4 and 10 tasks gives (10-4)/4 = 1.5. With an extension
                        // factor of 0.5, the new size is (int)(1.5*4+0.5) = 6. The +0.5 rounds to
                        // nearest.
                        float overThreshold = (float) (activeTaskSize - originRestrictWorkerSize) / originRestrictWorkerSize;
                        if (overThreshold >= ThreadPoolManager.getParallelOverThreshold()) {
                            int newRestrictWorkerSize = (int) ((ThreadPoolManager.getExtendParallelIO() + 1) * originRestrictWorkerSize + 0.5f);
                            canExtend = restrictWorkerSize.compareAndSet(originRestrictWorkerSize, newRestrictWorkerSize);
                            if (canExtend) {
                                ThreadPoolManager.sInstance.extendCoreThreadLog(this);
                                // Loops again so the new capacity lets this call create a worker.
                                continue;
                            }
                        }
                    }
                    // 如果扩容版本，且任务依旧将线程池堵塞则进行Block操作
                    else if (restrictWorkerSize.get() > originRestrictWorkerSize) {
                        int activeTaskSize = tasks.size();
                        // Blocks once the task count reaches the widened limit plus the over-limit
                        // size. The compare-and-set makes the flag flip and its log happen once.
                        if (activeTaskSize >= restrictWorkerSize.get() + ThreadPoolManager.getParallelOverLimitSize()) {
                            if (flushBlock.compareAndSet(false, true)) {
                                ThreadPoolManager.sInstance.threadPoolBlockLog(this);
                            }
                        }
                    }
                }

                // Takes the head busy worker and requeues it at the tail, rotating shared use. If
                // the queue is empty, worker stays null and the loop retries.
                worker = workingWorkers.poll();
                if (worker != null) {
                    worker.hashCode();
                    // reset to current poll
                    workingWorkers.offer(worker);
                }
            }
        }
        return worker;
    }

    /**
     * Returns the map's live key view, not a copy.
     */
    public Set<ITaskTracker> getActiveTasks(){
        return tasks.keySet();
    }

    public int getCoreThread() {
        return restrictWorkerSize.get();
    }

    public String getWorkPoolName() {
        return name;
    }

    public void recordTask(ITaskTracker t) {
        tasks.put(t, PRESENT);
    }

    /**
     * Timing is measured before requeueing. A worker is requeued only if it was in the working
     * queue. If it cannot go idle, it returns to the working queue; otherwise it gets a fresh 60 s
     * expiry and becomes idle.
     */
    public void release(ThreadWorker thread, TaskTracker tracker) {
        ThreadPoolManager.sInstance.measureTask(tracker, name);
        if (workingWorkers.remove(thread)) {
            if (thread.tryIdleStatus()) {
                thread.hashCode();
                thread.setExpirationTime(now() + keepAliveTime); // 重新设置线程的存活时间
                idleWorkers.offer(thread);
            } else {
                workingWorkers.offer(thread);// busy thread
            }
        }
    }

    public void removeTask(ITaskTracker t) {
        tasks.remove(t);
    }

    /**
     * Entry point for the shared evictor's periodic sweep.
     */
    @Override
    public void run() {
        destroyExpiredWorkers();
    }
}

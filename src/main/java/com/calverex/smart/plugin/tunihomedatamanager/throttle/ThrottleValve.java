package com.calverex.smart.plugin.tunihomedatamanager.throttle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 防抖阀门 - 纯节流器实现
 * <p>
 * 核心逻辑：
 * - submit() 时检查是否在节流窗口内
 * - 不在窗口 → 立即执行
 * - 在窗口内 → 标记待执行，窗口结束时执行
 * <p>
 * 无业务逻辑，仅做时间控制
 * 支持通过回调接口通知外部执行实际任务
 */
public class ThrottleValve {

    private static final String TAG = "ThrottleValve";

    private volatile long mThrottleDuration;          // 节流时长（毫秒）
    private final Handler mHandler;             // 必需，合并到一个 Looper 线程
    private final AtomicLong mLastExecuteTime = new AtomicLong(0);  // 上次执行时间戳
    private volatile boolean mHasPendingCall = false;  // 是否有待执行任务
    private volatile boolean mIsDestroyed = false;   // 是否已销毁
    /**
     * A single cached runnable lets removeCallbacks cancel every delayed post queued by repeated
     * submit calls.
     */
    private final Runnable mPendingRunnable = this::executePending;  // 缓存 runnable 避免重复创建
    private final ThrottleCallback mCallback;       // 回调接口

    /**
     * 节流回调接口
     */
    public interface ThrottleCallback {
        void onThrottle();
    }

    /**
     * 创建防抖阀门（使用主线程 Looper）
     *
     * @param throttleDuration 节流时长（毫秒）
     * @param callback         节流回调
     * @throws IllegalArgumentException 如果 throttleDuration <= 0
     */
    public ThrottleValve(long throttleDuration, @NonNull ThrottleCallback callback) {
        this(throttleDuration, callback, Looper.getMainLooper());
    }

    /**
     * 创建防抖阀门（指定 Looper）
     *
     * @param throttleDuration 节流时长（毫秒）
     * @param callback         节流回调
     * @param looper           指定的 Looper
     * @throws IllegalArgumentException 如果 throttleDuration <= 0 或 callback 为 null
     */
    public ThrottleValve(long throttleDuration, @NonNull ThrottleCallback callback, @NonNull Looper looper) {
        if (throttleDuration <= 0) {
            throw new IllegalArgumentException("throttleDuration must be greater than 0");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        this.mThrottleDuration = throttleDuration;
        this.mCallback = callback;

        // 使用指定 Looper 创建 Handler（不依赖调用者线程）
        mHandler = new Handler(looper);
    }

    /**
     * 提交一次调用
     * <p>
     * - 如果不在节流窗口内，立即执行
     * - 在窗口内，标记待执行，窗口结束时自动执行
     */
    public void submit() {
        if (mIsDestroyed) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A last time of 0 makes the gap very large, so the first submit after construction or
        // reset always runs at once.
        long timeSinceLastExecute = currentTime - mLastExecuteTime.get();

        // 不在节流窗口内，立即执行
        if (timeSinceLastExecute >= mThrottleDuration) {
            // The callback runs synchronously on the caller's thread here, not on the Handler's
            // looper.
            executeImmediate(currentTime);
            return;
        }

        // 在节流窗口内，标记待执行，窗口剩余时间后执行
        mHasPendingCall = true;
        // Example: with a duration of 1000 ms and the last run 300 ms ago, the pending run is
        // posted 700 ms out.
        long remainingTime = mThrottleDuration - timeSinceLastExecute;

        // 窗口结束时执行
        mHandler.postDelayed(mPendingRunnable, remainingTime);
    }

    /**
     * 立即执行回调（跳过节流）
     */
    public void executeImmediate() {
        if (mIsDestroyed) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        executeImmediate(currentTime);
    }

    /**
     * 立即执行例程
     *
     * @param executeTime 执行时间戳
     */
    private void executeImmediate(long executeTime) {
        // 更新最后执行时间
        mLastExecuteTime.set(executeTime);

        // 清除待执行标记（立即调用已覆盖）
        mHasPendingCall = false;

        // 取消可能存在的待执行任务
        mHandler.removeCallbacks(mPendingRunnable);

        // 调用回调
        try {
            // Exceptions from the callback are logged and swallowed. The timestamp and pending
            // flag are already updated, so later submits keep working.
            mCallback.onThrottle();
        } catch (Exception e) {
            Log.e(TAG, "Error executing throttle callback", e);
        }
    }

    /**
     * 执行待执行任务
     */
    public void executePending() {
        // Guards against a queued run that fires after destroy.
        if (mIsDestroyed) {
            return;
        }

        // 如果有待执行任务，执行它
        if (mHasPendingCall) {
            // A pending run restarts the window from now, so a steady stream of submits yields one
            // run per window.
            executeImmediate(System.currentTimeMillis());
        } else {
            // 无待执行任务时重置时间戳
            mLastExecuteTime.set(0);
        }
    }

    /**
     * 设置节流时长
     *
     * @param duration 节流时长（毫秒）
     */
    public void setThrottleDuration(long duration) {
        if (duration <= 0) {
            throw new IllegalArgumentException("throttleDuration must be greater than 0");
        }
        // The new duration applies from the next submit. A delayed run that is already posted
        // keeps its old delay.
        mThrottleDuration = duration;
    }

    /**
     * 获取节流时长
     */
    public long getThrottleDuration() {
        return mThrottleDuration;
    }

    /**
     * 重置状态（清除待执行、重置时间戳、清除调度）
     */
    public void reset() {
        mHasPendingCall = false;
        mLastExecuteTime.set(0);
        mHandler.removeCallbacks(mPendingRunnable);
    }

    /**
     * 销毁方法
     * <p>
     * 移除 Handler 消息队列中的待执行任务
     * 此后无法再 submit，所有调用无效
     */
    public void destroy() {
        // Unlike reset, destroy is permanent: submit and executeImmediate become no-ops.
        mIsDestroyed = true;
        mHandler.removeCallbacks(mPendingRunnable);  // 移除待执行消息
    }

    /**
     * 检查是否已销毁
     */
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * 获取上次执行时间（绝对时间戳，毫秒）
     */
    public long getLastExecuteTime() {
        return mLastExecuteTime.get();
    }

    /**
     * 检查是否有待执行任务
     */
    public boolean hasPendingCall() {
        return mHasPendingCall;
    }
}

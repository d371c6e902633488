/*
 * Tracks MQTT messages that expect an acknowledgement and hands any left unanswered for 3 seconds
 * to a FastPingVerifier. startMonitoring stores a PendingAckInfo in a map keyed by message key and
 * schedules a one-shot timeout on a single daemon thread. onAckReceived removes the entry and
 * cancels that timeout. If the timeout fires first, handleAckTimeout removes the entry and passes
 * the record to the verifier. Nothing is tracked until setEnabled(true), and disabling or shutdown
 * clears pending entries and the verifier.
 */
package com.calverex.smart.mqttclient.mqttv3.internal;

import android.os.SystemClock;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.mqttclient.mqttv3.MqttToken;
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttAck;
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttPublish;
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttSubscribe;
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttUnsubscribe;
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttWireMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * ACK超时监控器
 * 跟踪需要ACK的消息，ACK超时后触发快速ping验证
 *
 */
public class AckTimeoutMonitor {
    private static final String TAG = "AckTimeoutMonitor";

    // 默认ACK超时时间（毫秒）
    private static final long DEFAULT_ACK_TIMEOUT_MS = 3000;

    /**
     * Keyed by message key, so a later message with the same key replaces the earlier entry in the
     * map, while the earlier scheduled task still runs with its own record.
     */
    private final ConcurrentHashMap<String, PendingAckInfo> pendingAcks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService scheduler;
    private ClientState clientState;
    /**
     * Starts false, so startMonitoring ignores every message until setEnabled(true) is called.
     */
    private volatile boolean enabled = false;
    private FastPingVerifier fastPingVerifier;

    /**
     * The verifier is built with the same ClientState this monitor holds.
     */
    public AckTimeoutMonitor(ClientState clientState) {
        // 使用独立的调度器处理ACK超时
        this.scheduler = Executors.newScheduledThreadPool(
                1,
                runnable -> newDaemonThread(runnable)
        );

        this.clientState = clientState;
        this.fastPingVerifier = new FastPingVerifier(clientState);
    }


    /**
     * A daemon thread means a pending timeout does not keep the process alive on exit.
     */
    private static Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "MQTT-AckTimeoutMonitor");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * 开始监控消息ACK超时
     *
     * @param message 发送的消息
     * @param token 对应的token
     */
    public void startMonitoring(MqttWireMessage message, MqttToken token) {
        // A disabled monitor or null input creates no entry and no timer.
        if (!enabled || message == null || token == null) {
            return;
        }

        // 只对需要ACK的消息启用监控
        if (!needsAck(message)) {
            return;
        }

        String key = message.getKey();
        // Without a key the acknowledgement could never be matched back to this entry, so nothing
        // is tracked.
        if (key == null) {
            return;
        }

        PendingAckInfo info = new PendingAckInfo();
        info.message = message;
        info.token = token;
        info.sendTime = SystemClock.elapsedRealtime();
        info.timeoutMs = DEFAULT_ACK_TIMEOUT_MS;
        // The entry is in the map before the timer starts. timeoutFuture is assigned only after
        // schedule returns, so an ack arriving in that gap finds no future to cancel; the
        // ackReceived flag then makes the task return early.
        pendingAcks.put(key, info);

        // 使用ScheduledFuture精确控制超时
        info.timeoutFuture = scheduler.schedule(() -> {
            handleMonitoredTimeout(info, key, message);
        }, DEFAULT_ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        LogUtils.appendAndLog(
                new StringBuilder("Started monitoring ACK for message: ")
                        .append(key)
                        .append(", type: "),
                getMessageType(message),
                TAG
        );
    }

    /**
     * 处理收到的ACK
     *
     * @param ack ACK消息
     */
    public void onAckReceived(MqttAck ack) {
        if (ack == null) {
            return;
        }

        String key = ack.getKey();
        // Removal decides the outcome: whichever of this method and handleAckTimeout removes the
        // entry first wins, and the other finds nothing.
        PendingAckInfo info = pendingAcks.remove(key);

        if (info != null) {
            // The flag is set before cancelling so a timeout task that has already started sees it
            // and stops.
            info.ackReceived = true;

            // ACK已收到，取消超时任务，避免后续触发
            if (info.timeoutFuture != null) {
                // cancel(false) does not interrupt a task already executing; the ackReceived flag
                // covers that case.
                info.timeoutFuture.cancel(false);
                info.timeoutFuture = null; // 避免内存泄漏
            }

            LogUtils.appendAndLog(
                    new StringBuilder("ACK received for message: ")
                            .append(key)
                            .append(", type: "),
                    getMessageType(info.message),
                    TAG
            );
        }
    }

    /**
     * 处理监控超时（统一处理逻辑，避免重复）
     *
     * @param info 待确认信息
     * @param key 消息key
     * @param message 消息
     */
    private void handleMonitoredTimeout(PendingAckInfo info, String key, MqttWireMessage message) {
        if (info.ackReceived) {
            return; // 已经收到ACK，无需处理
        }

        L.w(TAG, new StringBuilder("ACK timeout for message: ")
                .append(key)
                .append(", type: ")
                .append(getMessageType(message))
                .toString());

        // ACK超时，启动快速ping验证
        handleAckTimeout(info);
    }

    /**
     * 处理ACK超时
     *
     * @param info 待确认信息
     */
    private void handleAckTimeout(PendingAckInfo info) {
        if (info == null || info.ackReceived) {
            return;
        }

        String key = info.message.getKey();

        // A null result means onAckReceived already removed the entry, so no verification is
        // started.
        PendingAckInfo removedInfo = pendingAcks.remove(key);
        if (removedInfo == null || removedInfo.ackReceived) {
            // message已经被处理（可能是ACK刚好收到）
            CommonUtils.concatAndLog(
                    "ACK timeout handler: message already acknowledged, ignoring timeout for: ",
                    key,
                    TAG
            );
            return;
        }
        // The map may hold a newer record stored for the same key by a later startMonitoring call;
        // that record is the one sent to the verifier.
        if (removedInfo != info) {
            // 以表中移除的记录为准
            info = removedInfo;
        }
        if (!info.ackReceived) {
            // ACK未收到，启动快速ping验证
            LogUtils.concatAndLog(
                    "ACK timeout detected, starting fast ping verification for message: ",
                    key,
                    TAG
            );

            // 启动快速ping来验证连接状态
            fastPingVerifier.startVerification(info);
        }
    }

    /**
     * 清空所有待确认消息
     * 取消所有pending的超时任务
     */
    public void clear() {
        // 获取所有 pending 任务并取消超时 Future
        for (PendingAckInfo info : pendingAcks.values()) {
            // Cancelling each timer before clearing the map stops tasks that have not started yet.
            // A task already running finds no entry and returns at the removal check.
            if (info.timeoutFuture != null) {
                info.timeoutFuture.cancel(false); // 取消任务，false 表示不中断运行中的任务（通常安全）
            }
        }
        // 清空哈希表
        pendingAcks.clear();

        // 清空快速ping验证器
        fastPingVerifier.clear();
    }

    /**
     * 检查消息是否需要ACK
     *
     * @param message 消息
     * @return 是否需要ACK
     */
    private boolean needsAck(MqttWireMessage message) {
        // SUBSCRIBE and UNSUBSCRIBE are always answered by SUBACK and UNSUBACK.
        if (message instanceof MqttSubscribe || message instanceof MqttUnsubscribe) {
            return true;
        }
        if (message instanceof MqttPublish) {
            int qos = ((MqttPublish) message).getMessage().getQos();
            // Under MQTT, QoS 1 expects a PUBACK and QoS 2 a PUBREC, while QoS 0 gets no reply.
            return qos == 1 || qos == 2; // QOS 0 不需要ACK
        }
        return false;
    }

    /**
     * 获取消息类型
     *
     * @param message 消息
     * @return 消息类型
     */
    private String getMessageType(MqttWireMessage message) {
        // Used only to label log lines.
        if (message instanceof MqttSubscribe) {
            return "SUBSCRIBE";
        } else if (message instanceof MqttUnsubscribe) {
            return "UNSUBSCRIBE";
        } else if (message instanceof MqttPublish) {
            return "PUBLISH";
        }
        return "UNKNOWN";
    }

    /**
     * 待确认消息信息
     */
    public static class PendingAckInfo {
        public MqttWireMessage message;
        public MqttToken token;
        public long sendTime;
        public long timeoutMs;
        public volatile boolean ackReceived = false;
        public ScheduledFuture<?> timeoutFuture;  // 超时Future，便于取消
    }

    /**
     * 获取快速ping验证器
     */
    public FastPingVerifier getFastPingVerifier() {
        return fastPingVerifier;
    }

    /**
     * 检查是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 启用或禁用快速ping验证
     * @param enabled 是否启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling drops every pending entry; re-enabling tracks only messages sent afterwards.
        if (!enabled) {
            clear();
        }
        L.d(TAG, "Fast ping verification " + (enabled ? "enabled" : "disabled"));
    }

    /**
     * 关闭监控器，停止所有任务
     */
    public void shutdown() {
        // 清空待确认队列
        clear();

        // 关闭调度器
        scheduler.shutdown();
        try {
            // Two-stage stop: wait 2 seconds for running tasks, then force with shutdownNow and
            // wait 1 more, so this call can block about 3 seconds.
            if (!scheduler.awaitTermination(2, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
                if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                    L.w(TAG, "AckTimeoutMonitor scheduler did not terminate");
                }
            }
        } catch (InterruptedException ie) {
            scheduler.shutdownNow();
            // Restores the interrupt status so callers up the stack can still see it.
            Thread.currentThread().interrupt();
        }

        // 关闭快速ping验证器
        if (fastPingVerifier != null) {
            // The verifier is shut down after the scheduler, so no timeout task can start a new
            // verification after it.
            fastPingVerifier.shutdown();
        }

        L.d(TAG, "AckTimeoutMonitor shutdown completed");
    }
}

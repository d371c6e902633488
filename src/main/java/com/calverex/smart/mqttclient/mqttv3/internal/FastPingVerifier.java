package com.calverex.smart.mqttclient.mqttv3.internal;

import android.os.SystemClock;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fast Ping Verification Mechanism
 * 
 * Used to verify the connection by sending multiple ping messages in rapid succession
 * when an ACK timeout is detected.
 * 
 * Core features:
 * 1. When an ACK timeout is detected, immediately send 3 ping messages with a 1-second interval
 * 2. Maximum verification time of 4 seconds
 * 3. If no ping response is received, trigger connection shutdown
 */
public class FastPingVerifier {
    private static final String TAG = "FastPingVerifier";
    
    // Fast ping configuration
    private static final int FAST_PING_COUNT = 3;                // Send 3 ping messages
    private static final long FAST_PING_INTERVAL_MS = 1000;      // Interval 1 second
    private static final long SINGLE_PING_TIMEOUT_MS = 2000;     // Single ping timeout 2 seconds
    
    private final ScheduledExecutorService scheduler;
    private ClientState clientState;
    
    // Current verification session
    private volatile VerificationSession currentSession;
    private final Object sessionLock = new Object();
    
    public FastPingVerifier(ClientState clientState) {
        this.clientState = clientState;
        // One daemon thread runs every timer and ping task, so session tasks never overlap and the
        // thread does not keep the process alive.
        this.scheduler = Executors.newScheduledThreadPool(1, runnable -> {
            Thread thread = new Thread(runnable, "MQTT-FastPingVerifier");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Verification session
     * Contains ping sending logic and result checking
     */
    public class VerificationSession {
        private final AckTimeoutMonitor.PendingAckInfo pendingInfo;
        private final AtomicInteger pingSentCount = new AtomicInteger(0);
        private final AtomicInteger pingResponseCount = new AtomicInteger(0);
        private final long verificationStartTime;
        private ScheduledFuture<?> timeoutFuture;
        /**
         * Volatile because the flags are set from the scheduler thread and from the thread that
         * delivers ping responses.
         */
        private volatile boolean cancelled = false;
        private volatile boolean verificationPassed = false;
        
        public VerificationSession(AckTimeoutMonitor.PendingAckInfo pendingInfo) {
            this.pendingInfo = pendingInfo;
            this.verificationStartTime = SystemClock.elapsedRealtime();
        }
        
        /**
         * Timeline: pings go out at 0, 1000 and 2000 ms, and the check after the last ping fires
         * at 2000 + 2000 = 4000 ms. That matches this overall timeout, which still decides if an
         * early ping fails and no further pings are scheduled.
         */
        public void start() {
            // Set overall timeout timer (4 seconds)
            timeoutFuture = scheduler.schedule(() -> {
                if (!cancelled && !verificationPassed) {
                    checkVerificationResult();
                }
            }, 4000, TimeUnit.MILLISECONDS);
            
            // Send first ping
            sendPing(0);
        }
        
        public void cancel() {
            cancelled = true;
            if (timeoutFuture != null) {
                // Does not interrupt a running task. Ping tasks already queued still run, but they
                // return at once on the cancelled flag.
                timeoutFuture.cancel(false);
            }
        }
        
        /**
         * Send ping message
         * @param index ping index (0, 1, 2)
         */
        private void sendPing(final int index) {
            if (cancelled || verificationPassed) {
                return;
            }
            
            try {
                // A null token means the ping was not sent.
                if (clientState.sendFastPing(null) != null) {
                    pingSentCount.incrementAndGet();
                    L.d(TAG, "Sent fast ping " + (index + 1) + "/" + FAST_PING_COUNT);
                    
                    // If there are more pings to send, schedule the next one
                    if (index < FAST_PING_COUNT - 1) {
                        scheduler.schedule(() -> {
                            if (!cancelled && !verificationPassed) {
                                sendPing(index + 1);
                            }
                        }, FAST_PING_INTERVAL_MS, TimeUnit.MILLISECONDS);
                    } else {
                        // All pings have been sent, wait a bit for the final response
                        checkIfAllPingsSent();
                    }
                } else {
                    L.w(TAG, "Failed to send fast ping " + (index + 1) + " - token is null (client may be disconnected)");
                    // A failed attempt still counts as sent and schedules no further ping.
                    // sentCount therefore counts attempts, so a failure without any response ends
                    // in shutdown.
                    pingSentCount.incrementAndGet();
                    checkIfAllPingsSent();
                }
                
            } catch (Exception e) {
                L.e(TAG, "Exception sending fast ping " + (index + 1), e);
                pingSentCount.incrementAndGet();
                checkIfAllPingsSent();
            }
        }
        
        /**
         * Check if all pings have been sent
         */
        private void checkIfAllPingsSent() {
            // Only the attempt that brings the count to FAST_PING_COUNT schedules the final check.
            if (pingSentCount.get() >= FAST_PING_COUNT) {
                // Wait a bit for the last ping response
                scheduler.schedule(() -> {
                    if (!cancelled && !verificationPassed) {
                        checkVerificationResult();
                    }
                }, SINGLE_PING_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
        }
        
        /**
         * Ping response received
         */
        public void onPingResponse() {
            if (cancelled || verificationPassed) {
                return;
            }
            
            // Check if we're still within the verification window (5 seconds)
            long verificationDuration = SystemClock.elapsedRealtime() - verificationStartTime;
            // Responses more than 5000 ms after the start are ignored. After a result has been
            // reached, cancelled already rejects them.
            if (verificationDuration > 5000) {
                L.d(TAG, "Ignoring ping response outside verification window: elapsed=" + verificationDuration + "ms");
                return;
            }
            
            int responseCount = pingResponseCount.incrementAndGet();
            LogUtils.appendDebug(new StringBuilder("Received ping response during verification: ").append(responseCount).append(" (elapsed=").append(verificationDuration), "ms)", TAG);
            
            // If we receive at least 1 response, consider verification passed
            if (responseCount > 0) {
                verificationPassed = true;
                L.i(TAG, "Fast ping verification passed: received at least one response within " + verificationDuration + "ms");
                cancel();
            }
        }
        
        /**
         * Check verification result
         */
        private void checkVerificationResult() {
            if (cancelled || verificationPassed) {
                return;
            }
            
            int sentCount = pingSentCount.get();
            int responseCount = pingResponseCount.get();
            long totalTime = SystemClock.elapsedRealtime() - verificationStartTime;

            L.w(TAG, "Fast ping verification result: sent=" + sentCount + ", received=" + responseCount + ", elapsed=" + totalTime + "ms");

            // If at least one ping was sent but no response received, shut the connection down
            if (sentCount > 0 && responseCount == 0) {
                L.e(TAG, "Fast ping verification failed: no response received after " + totalTime + "ms. Triggering connection shutdown.");
                triggerConnectionShutdown();
            } else if (responseCount > 0) {
                L.i(TAG, "Fast ping verification passed: received " + responseCount + " response(s)");
                verificationPassed = true;
            } else if (sentCount == 0) {
                // Cannot send ping - likely network blocked, trigger connection shutdown
                L.e(TAG, "Fast ping verification failed: unable to send any ping (network blocked). Triggering connection shutdown.");
                triggerConnectionShutdown();
            }

            // Both result checks run on the single scheduler thread, so marking the session
            // cancelled makes the other pending check a no-op. Shutdown is triggered at most once
            // per session.
            cancel();
        }
        
        /**
         * Trigger connection shutdown for the message whose ACK timed out
         */
        private void triggerConnectionShutdown() {
            try {
                // Failures are logged here so they are not silently kept inside the scheduled
                // future.
                clientState.triggerConnectionShutdownDueToAckTimeout(pendingInfo.message, pendingInfo.token);
            } catch (Exception e) {
                L.e(TAG, "Exception triggering connection shutdown", e);
            }
        }
    }
    
    public void clear() {
        synchronized (sessionLock) {
            if (currentSession != null) {
                currentSession.cancel();
                currentSession = null;
            }
        }
    }
    
    public void onPingResponse() {
        // The volatile field is read once, so a concurrent clear() cannot null it between the
        // check and the call.
        VerificationSession session = currentSession;
        if (session != null) {
            session.onPingResponse();
        }
    }

    /**
     * Shutdown verifier
     * Release scheduler resources
     */
    public void shutdown() {
        // Delayed tasks already queued still run after shutdown() by default. They return
        // immediately for a cancelled session, and shutdownNow drops any left after 2 s.
        clear();
        scheduler.shutdown();
        try {
            if (!scheduler.awaitTermination(2, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
                if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                    L.w(TAG, "FastPingVerifier scheduler did not terminate");
                }
            }
        } catch (InterruptedException e) {
            scheduler.shutdownNow();
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
        L.d(TAG, "FastPingVerifier shutdown completed");
    }


    public void startVerification(AckTimeoutMonitor.PendingAckInfo pendingInfo) {
        if(pendingInfo == null){
            return;
        }
        synchronized (sessionLock) {
            // Only one session exists at a time. A new ACK timeout discards the running check and
            // starts a fresh 4 s window.
            if (currentSession != null) {
                currentSession.cancel();
            }
            
            currentSession = new VerificationSession(pendingInfo);
            currentSession.start();
        }
        
        L.w(TAG, "Started fast ping verification for message: " + pendingInfo.message.getKey());
    }
}

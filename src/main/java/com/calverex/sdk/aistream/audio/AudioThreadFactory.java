/*
 * Creates threads for several unrelated subsystems, chosen by a type code. Types 0 to 4 hand the
 * runnable to a creator method on the owning class. Types 5, 6 and every other value build a named
 * Thread here after first reading a static field of the owning class.
 */
package com.calverex.sdk.aistream.audio;

import com.calverex.smart.android.network.AndroidH3DnsChecker;
import com.calverex.smart.call.module.api.util.CallModuleScopeKt;
import com.calverex.smart.mqttclient.mqttv3.internal.AckTimeoutMonitor;
import com.calverex.smart.mqttclient.mqttv3.internal.FastPingVerifier;
import com.tuya.appsdk.sample.push.SytaNixPushManager;
import com.tuya.smart.android.demo.camera.utils.CameraMediaStorePublisher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.io.input.ReadAheadInputStream;

public final class AudioThreadFactory implements ThreadFactory {

    private final int type;

    public AudioThreadFactory(int n2) {
        this.type = n2;
    }

    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            default: {
                // Touching the static field forces the owning class to initialize first
                androidx.emoji2.text.flatbuffer.b_2 readAheadState = ReadAheadInputStream.o;
                Thread thread = new Thread(runnable, "commons-io-read-ahead");
                // Only this branch sets the daemon flag explicitly; the other threads built here
                // inherit daemon status from the thread that calls newThread.
                thread.setDaemon(true);
                return thread;
            }
            case 6: {
                // Reading this non-constant static field makes Java initialize
                // CameraMediaStorePublisher, if it has not already been initialized, before the
                // thread is built.
                ExecutorService executorService = CameraMediaStorePublisher.executor;
                return new Thread(runnable, "ipc-media-publisher");
            }
            case 5: {
                // Same pattern: reading the static instance field initializes SytaNixPushManager
                // before the registration thread is created.
                SytaNixPushManager sytaNixPushManager = SytaNixPushManager.instance;
                return new Thread(runnable, "sytanix-push-registration");
            }
            case 4: {
                return FastPingVerifier.createDaemonThread(runnable);
            }
            case 3: {
                return AckTimeoutMonitor.createDaemonThread(runnable);
            }
            case 2: {
                return CallModuleScopeKt.createScopeThread(runnable);
            }
            case 1: {
                return AndroidH3DnsChecker.createDnsThread(runnable);
            }
            // Case 0 breaks out, so StreamPlayManager's file-reader thread is created after the
            // switch.
            case 0:
                break;
        }
        return StreamPlayManager.createFileReaderThread(runnable);
    }
}

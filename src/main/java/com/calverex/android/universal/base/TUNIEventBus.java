/*
 * Publishes TUNIEvent objects on a ThingLiveBus channel keyed by the decimal hash code of a
 * TUNIContext, so each context gets its own channel. Every sendEvent overload drops the call when
 * the context or payload is null, reports the push through TUNIReportUtils.reportTTTEventPush,
 * then sends at once on the main thread or posts an EventDispatchRunnable to the main Handler
 * otherwise. The report is therefore made on the calling thread before delivery.
 */
package com.calverex.android.universal.base;

import android.os.Handler;
import android.os.Looper;

import com.calverex.android.eventbus.ThingLiveBus;

public class TUNIEventBus {

    /**
     * Bound to the main Looper when the class loads, so posted runnables run on the main thread
     * whichever thread first uses this class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void sendNamedEvent(String key, TUNIEvent value) {
        ThingLiveBus.with(key).send(value);
    }

    public static void sendEventObject(String key, TUNIEvent ev) {
        ThingLiveBus.with(key).send(ev);
    }

    public static void sendTaskEvent(String key, TUNIEvent ev) {
        ThingLiveBus.with(key).send(ev);
    }

    /**
     * Gives the same key that sendEvent computes inline; for example, a context whose hashCode is
     * 12345 maps to channel "12345".
     */
    public static String channelName(TUNIContext tuniContext) {
        return String.valueOf(tuniContext.hashCode());
    }

    private static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        // Compares threads rather than loopers, so this is true only on the thread that owns the
        // main Looper.
        return mainLooper.getThread() == Thread.currentThread();
    }

    public static <T> void sendEvent(TUNIContext tuniContext,
                                     TUNIEvent<T> tuniEvent) {
        if (tuniContext == null || tuniEvent == null) {
            return;
        }

        String channelName = String.valueOf(tuniContext.hashCode());
        TUNIReportUtils.reportTTTEventPush(tuniContext, channelName, tuniEvent);
        if (isMainThread()) {
            sendEventObject(channelName, tuniEvent);
        } else {
            // Kind 1 makes the runnable call sendEventObject, the same method as the direct branch
            // above.
            mainHandler.post(new EventDispatchRunnable(channelName, tuniEvent, 1));
        }
    }

    public static <T> void sendEvent(TUNIContext tuniContext, String eventName,
                                     T tuniEvent) {
        if (tuniContext == null || tuniEvent == null) {
            return;
        }

        String channelName = String.valueOf(tuniContext.hashCode());

        // Wraps the raw payload in a TUNIEvent; taskId stays unset on this path.
        TUNIEvent ev = new TUNIEvent();
        ev.data = tuniEvent;
        ev.eventName = eventName;

        TUNIReportUtils.reportTTTEventPush(tuniContext, channelName, ev);
        if (isMainThread()) {
            sendNamedEvent(channelName, ev);
        } else {
            // Kind 0 maps to sendNamedEvent in EventDispatchRunnable.
            mainHandler.post(new EventDispatchRunnable(channelName, ev, 0));
        }
    }

    public static <T> void sendEvent(TUNIContext tuniContext, String eventName,
                                     String taskId,
                                     T tuniEvent) {
        if (tuniContext == null || tuniEvent == null) {
            return;
        }
        String channelName = String.valueOf(tuniContext.hashCode());

        TUNIEvent ev = new TUNIEvent();
        ev.data = tuniEvent;
        ev.eventName = eventName;
        ev.taskId = taskId;

        TUNIReportUtils.reportTTTEventPush(tuniContext, channelName, ev);
        if (isMainThread()) {
            sendTaskEvent(channelName, ev);
        } else {
            // EventDispatchRunnable sends any kind other than 0 or 1 through sendTaskEvent; 2 is
            // used here.
            mainHandler.post(new EventDispatchRunnable(channelName, ev, 2));
        }
    }


}

// Stand-in for the maker's SDK entry: the app-wide event bus.
package com.calverex.smart.android.base;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public final class ThingSmartSdk {
    private static final EventBus BUS = new AppEventBus();

    private ThingSmartSdk() {
    }

    /** The app key the SDK was started with: the stand-in is started with none, so it stays null. */
    public static String appkey;

    public static String getAppkey() {
        return appkey;
    }

    public static EventBus getEventBus() {
        return BUS;
    }

    /** The application the framework was started with. */
    public static android.app.Application getApplication() {
        return com.calverex.smart.api.MicroContext.getApplication();
    }

    /**
     * The app-wide bus: a subscriber's handlers are marked @Subscribe (EventBus 3) or named
     * onEvent/onEventMainThread (EventBus 2, whose default instance is the SDK's own bus); a
     * subscriber registered again stays registered once, and each event reaches both kinds.
     */
    private static final class AppEventBus extends EventBus {
        private final de.greenrobot.event.EventBus named = de.greenrobot.event.EventBus.getDefault();

        @Override
        public void register(Object subscriber) {
            if (isRegistered(subscriber) || named.isRegistered(subscriber)) return;
            try {
                super.register(subscriber);
            } catch (EventBusException noSubscribeMethods) {
                named.register(subscriber);
            }
        }

        @Override
        public synchronized void unregister(Object subscriber) {
            if (isRegistered(subscriber)) super.unregister(subscriber);
            if (named.isRegistered(subscriber)) named.unregister(subscriber);
        }

        @Override
        public void post(Object event) {
            super.post(event);
            named.post(event);
        }
    }
}

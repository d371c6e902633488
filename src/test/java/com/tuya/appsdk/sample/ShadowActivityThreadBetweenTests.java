package com.tuya.appsdk.sample;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * Work a test leaves running (a coroutine, timer or image load that ends late) may post to the main
 * looper after the test is over. Robolectric runs such posts while it sets up the next test, after it
 * has dropped the last test's activity thread; a TextView laid out then asks for the current
 * application, and Robolectric's answer throws, failing the next test before it starts. Until the
 * next test has its own, the application is the one of the test before, whose late work it is.
 * robolectric.properties names this shadow for every test.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowActivityThreadBetweenTests extends ShadowActivityThread {
    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        if (RuntimeEnvironment.getActivityThread() == null) {
            return last;
        }
        last = ShadowActivityThread.currentApplication();
        return last;
    }
}

package com.calverex.smart.android.network.quic;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.net.CronetProviderInstaller;
import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Method;

/**
 * Static helpers that reach CronetProviderInstaller through reflection. None of them throws;
 * failures are logged or turned into false.
 */
public class CronetInstaller {

    private static final String TAG = "CronetInstaller";

    private static final String CLASS_NAME = "com.google.android.gms.net.CronetProviderInstaller";
    private static final String IS_INSTALLED_METHOD_NAME = "isInstalled";
    private static final String INSTALL_METHOD_NAME = "installProvider";

    /**
     * Attempts to install the Cronet provider using reflection.
     *
     * @param context The application context.
     */
    public static void installProvider(Context context) {
        try {
            // Touching a static field fails early if the installer class is missing.
            GoogleApiAvailabilityLight availability = CronetProviderInstaller.a;
            // Use getDeclaredMethod to allow access to non-public methods.
            Method installProviderMethod = CronetProviderInstaller.class.getDeclaredMethod(INSTALL_METHOD_NAME, Context.class);
            // Bypass language access checks for non-public methods.
            installProviderMethod.setAccessible(true);

            // For a static method, the invocation target is null.
            installProviderMethod.invoke(null, context);
            // Reached only if the installer class loads and installProvider(Context) runs without
            // throwing. Any exception from inside it ends in the catch below.
            L.i(TAG, "Cronet provider installed successfully.");
        } catch (Throwable e) {
            // Catch any throwable (including NoClassDefFoundError) to prevent app crash.
            L.w(TAG, "Failed to install Cronet provider.", e);
        }
    }

    /**
     * Checks if {@code CronetProviderInstaller} class is available without throwing an exception.
     * @return {@code true} if the installer class is available in the classpath, {@code false} otherwise.
     */
    public static boolean isAvailable() {
        // Same class probe as the other methods, but failures are not logged. It tells nothing
        // about whether a provider is installed.
        try {
            // Touching a static field fails if the installer class is missing.
            GoogleApiAvailabilityLight availability = CronetProviderInstaller.a;
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
    /**
     * Checks if the Cronet provider is properly installed.
     *
     * @return True if the provider is installed, false otherwise.
     */
    public static boolean isInstalled() {
        try {
            // Touching a static field fails early if the installer class is missing.
            GoogleApiAvailabilityLight availability = CronetProviderInstaller.a;
            // Use getDeclaredMethod to allow access to non-public methods.
            Method isInstalledMethod = CronetProviderInstaller.class.getDeclaredMethod(IS_INSTALLED_METHOD_NAME);
            // Bypass language access checks for non-public methods.
            isInstalledMethod.setAccessible(true);

            // Invoke the method and return its boolean result.
            return (Boolean) isInstalledMethod.invoke(null);
        } catch (Throwable e) {
            // Catch any throwable to prevent crash and return false.
            L.w(TAG, "Failed to check if Cronet provider is installed.", e);
            return false;
        }
    }


}

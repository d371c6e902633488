// Stand-in for Firebase Cloud Messaging's client: with no Firebase project there is no token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private volatile boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<String> getToken() {
        return new Task<>(null, new IllegalStateException("Firebase is not configured"));
    }

    public Task<Void> deleteToken() {
        return new Task<>(null, null);
    }
}

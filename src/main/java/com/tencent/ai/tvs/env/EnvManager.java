/*
 * Keeps one process-wide login environment together with its SharedPreferences store. setEnv
 * switches the environment, persists its ordinal, then passes the old and new values to each
 * registered listener. getUserCenterBaseUrl maps the current environment to a base URL.
 */
package com.tencent.ai.tvs.env;

import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;

import java.util.ArrayList;

/**
 * The environment manager.
 */
public class EnvManager {
    public ELoginEnv env;

    public SharedPreferences prefs;

    public boolean loaded = false;

    public final ArrayList listeners = new ArrayList();

    /**
     * The holder class is initialized on first access, and JVM class initialization runs the
     * instance creation only once, even under concurrent calls.
     */
    public static EnvManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The interface Env changed listener.
     */
    public interface EnvChangedListener {
        /**
         * On env changed.
         *
         * @param oldEnv the old env
         * @param newEnv the new env
         */
        void onEnvChanged(ELoginEnv oldEnv, ELoginEnv newEnv);
    }

    /**
     * The type Instance holder.
     */
    public static class InstanceHolder {
        /**
         * The constant instance.
         */
        public static final EnvManager instance = new EnvManager();
    }

    public final String getUserCenterBaseUrl() {
        DMLog.i("EnvManager", "getUserCenterBaseUrl");
        String baseUrl = "";
        // Only TEST yields a URL; INNER_DEV, EX and any unlisted constant leave it empty.
        switch (env) {
            case INNER_DEV:
                break;
            case TEST:
                baseUrl = "https://usercenter-test.example";
                break;
            case EX:
                break;
        }
        return baseUrl;
    }

    public final void setEnv(final ELoginEnv env) {
        Validator.requireNonNull(env, "env must not be null");
        DMLog.i("EnvManager", "setEnv: env = [" + env + "" + this.env + "]");
        // Setting the same environment again writes nothing and notifies no one; prefs must be
        // assigned before the first real change.
        if (this.env != env) {
            ELoginEnv oldEnv = this.env;
            this.env = env;
            // The stored value depends on constant order in ELoginEnv, so reordering its constants
            // changes what saved values mean.
            prefs.edit().putInt("loginenv", this.env.ordinal()).apply();
            // Iterate over a copy so listeners may unregister themselves
            ArrayList copy;
            copy = new ArrayList(listeners);
            for (Object item : copy) {
                EnvChangedListener listener = (EnvChangedListener) item;
                listener.onEnvChanged(oldEnv, this.env);
            }
        }
    }
}

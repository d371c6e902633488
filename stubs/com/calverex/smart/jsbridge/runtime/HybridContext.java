// Stand-in for the maker's hybrid web container: a web page's context in its host activity. It
// holds the page's container, which it starts when handed one, and its component actions.
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;

public class HybridContext {
    private final Context context;
    private final ComponentManager componentManager = new ComponentManager(this);
    private ContainerInstance containerInstance;
    private ActivityLaunchInterceptor activityLaunchInterceptor;
    private Activity host;

    public HybridContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The activity that hosts the page now; null once it is destroyed. */
    public Activity getCurrentActivity() {
        return host;
    }

    public void onHostCreate(Activity activity) {
        host = activity;
    }

    public void initWithContainerInstance(ContainerInstance instance) {
        containerInstance = instance;
        instance.start();
    }

    public ContainerInstance getContainerInstance() {
        return containerInstance;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        activityLaunchInterceptor = interceptor;
    }

    public void onHostResume(Activity activity) {
        host = activity;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostStop(Activity activity) {
    }

    public void onHostDestroy() {
        host = null;
        activityLaunchInterceptor = null;
    }
}

/*
 * Keeps a process-wide registry of activities keyed by page id, where an AI bar page id is built
 * from a page id, an underscore and an ssid through LoginUtils.concatThree. putPageActivity
 * appends an activity under its id, getActivityByPageId returns the latest one, and addObserver
 * takes an activity back out when its lifecycle reaches ON_DESTROY, so registration and
 * observation must use the same page id. getFloatView picks the ViewGroup that hosts a floating
 * view. It tries the AI agent add-on's container id first, then the content view, then the
 * window's decor view.
 */
package com.calverex.smart.plugin.tunihomedatamanager.util;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn;

import java.util.HashMap;
import java.util.LinkedList;

public class AIBarUtils {

    /**
     * Each list keeps activities in the order they were registered. Being static, it is shared by
     * every caller and outlives any single activity.
     */
    private static final HashMap<String, LinkedList<Activity>> activityMap = new HashMap<>();

    public static String getAIBarPageId(String pageId, String ssid) {

        return LoginUtils.concatThree(pageId, "_", ssid);
    }

    public static void putPageActivity(String pageId, Activity activity) {

        LinkedList<Activity> activities = activityMap.get(pageId);

        // A list created here is not in the map yet, which is why the put below runs on every
        // call. Registering the same activity twice stores it twice.
        if (activities == null) {
            activities = new LinkedList<>();
        }
        activities.add(activity);

        activityMap.put(pageId, activities);
    }

    @Nullable
    public static Activity getActivityByPageId(@Nullable String pageId) {

        if (pageId == null) return null;

        LinkedList<Activity> activities = activityMap.get(pageId);

        if (activities == null || activities.isEmpty()) return null;

        // The most recently registered activity wins. For example, after A then B are put under
        // "p", this returns B.
        return activities.getLast();
    }


    /**
     * Builds the AI bar page id from id and ssid, then looks it up with the single-key overload.
     */
    public static Activity getActivityByPageId(String id, String ssid) {

        String aiBarPageId = getAIBarPageId(id, ssid);

        return getActivityByPageId(aiBarPageId);
    }

    public static void addObserver(Activity currentActivity, String pageId) {

        // Only FragmentActivity instances get an observer. Any other activity stays in its list
        // after it is destroyed.
        if (currentActivity instanceof FragmentActivity) {

            ((FragmentActivity) currentActivity).getLifecycle()
                    .addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

                            if (event == Lifecycle.Event.ON_DESTROY) {

                                LinkedList<Activity> activities = activityMap.get(pageId);

                                if (activities != null && !activities.isEmpty()) {
                                    // LinkedList.remove(Object) drops only the first occurrence. A
                                    // list emptied here stays in the map, and the lookup above
                                    // treats an empty list as no activity.
                                    activities.remove(currentActivity);
                                }
                                LogUtils.appendInfo(new StringBuilder("ON_DESTROY pageId="), pageId, "AIBarUtils");
                            }
                        }
                    });
        }
    }

    public static ViewGroup getFloatView(Activity activity, String pageId) {

        // If the service is missing or offers no add-on, containerId stays null and the fallbacks
        // below decide the container.
        PanelCommonService panelCommonService = MicroContext.findServiceByInterface(PanelCommonService.class.getName());
        Integer containerId = null;

        if (panelCommonService != null) {
            // The activity must be a FragmentActivity, since it is cast to serve as the lifecycle
            // owner for the add-on lookup.
            AIAgentAddOn aiAgentAddOn = panelCommonService.findAddOnByLifecycle(
                    ((FragmentActivity) activity),
                    AIAgentAddOn.class);
            if (aiAgentAddOn != null) {
                containerId = aiAgentAddOn.getContainerId(pageId);
            }
        }
        ViewGroup container = null;

        if (containerId != null) {
            container = activity.findViewById(containerId);
        }

        // Covers both an add-on that gave no id and an id not present in this activity's view
        // tree.
        if (container == null) {
            container = activity.findViewById(android.R.id.content);
        }

        if (container == null) {
            container = (ViewGroup) activity.getWindow().getDecorView();
        }
        return container;
    }

}

// Stand-in for the cloud SDK's home cache: the homes as the cloud answered them, kept in memory by
// id; called members only.
package com.calverex.sdk.home.cache;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<Long, HomeResponseBean> homes = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public HomeResponseBean getHome(long homeId) {
        return homes.get(homeId);
    }

    public void updateHome(HomeResponseBean home, IResultCallback callback) {
        homes.put(home.getGid(), home);
        callback.onSuccess();
    }

    public void removeHome(long homeId, IResultCallback callback) {
        homes.remove(homeId);
        callback.onSuccess();
    }

    /** A piece of cache work put off by the cache; nothing in the app creates one. */
    public interface Task {
        void run();
    }

    /** Runs a deferred cache task on the thread that calls it. */
    public static final class TaskRunner {
        private TaskRunner() {
        }

        public static void runDeferred(Task task) {
            task.run();
        }
    }
}

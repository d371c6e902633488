// Stand-in for the maker's SDK: keeps in memory the timers the app adds, per device or group id
// and task, as the cloud would; an update or status change of a timer it doesn't hold fails.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryTimer implements IThingTimer {
    public static final String TIMER_NOT_FOUND = "TIMER_NOT_FOUND";

    private final Map<String, Map<String, TimerTask>> tasks = new LinkedHashMap<>();
    private int nextId = 1;

    private synchronized Map<String, TimerTask> tasksOf(String devId) {
        Map<String, TimerTask> byTask = tasks.get(devId);
        if (byTask == null) {
            byTask = new LinkedHashMap<>();
            tasks.put(devId, byTask);
        }
        return byTask;
    }

    private synchronized String add(ThingTimerBuilder builder) {
        String task = builder.getTaskName() == null ? "" : builder.getTaskName();
        TimerTask timerTask = tasksOf(builder.getDevId()).get(task);
        if (timerTask == null) {
            timerTask = new TimerTask();
            timerTask.setCategory(task);
            tasksOf(builder.getDevId()).put(task, timerTask);
        }
        Timer timer = new Timer();
        String id = String.valueOf(nextId++);
        timer.setId(id);
        timer.setTimerId(id);
        fill(timer, builder);
        timerTask.getTimerList().add(timer);
        return id;
    }

    private static void fill(Timer timer, ThingTimerBuilder builder) {
        timer.setLoops(builder.getLoops());
        timer.setTime(builder.getTime());
        timer.setValue(builder.getActions());
        timer.setStatus(builder.getStatus());
        timer.setRemark(builder.getAliasName());
        timer.setAppPush(builder.isAppPush());
    }

    /** Each timer of the device or group whose id is listed, or of every id when ids is null. */
    private synchronized List<Timer> find(String devId, String task, List<String> ids) {
        List<Timer> found = new ArrayList<>();
        for (TimerTask timerTask : tasksOf(devId).values()) {
            if (task != null && !task.equals(timerTask.getCategory())) {
                continue;
            }
            for (Timer timer : timerTask.getTimerList()) {
                if (ids == null || ids.contains(timer.getTimerId())) {
                    found.add(timer);
                }
            }
        }
        return found;
    }

    private synchronized void apply(String devId, List<Timer> timers, TimerUpdateEnum update) {
        for (TimerTask timerTask : tasksOf(devId).values()) {
            Iterator<Timer> it = timerTask.getTimerList().iterator();
            while (it.hasNext()) {
                Timer timer = it.next();
                if (!timers.contains(timer)) {
                    continue;
                }
                if (update == TimerUpdateEnum.DELETE) {
                    it.remove();
                } else {
                    timer.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
                }
            }
        }
    }

    @Override
    public void addTimer(ThingTimerBuilder builder, IResultCallback callback) {
        add(builder);
        callback.onSuccess();
    }

    @Override
    public void addTimer2(ThingTimerBuilder builder, IThingDataCallback<String> callback) {
        callback.onSuccess(add(builder));
    }

    @Override
    public void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback) {
        List<TimerTask> copy = new ArrayList<>();
        synchronized (this) {
            for (TimerTask timerTask : tasksOf(devId).values()) {
                TimerTask task = new TimerTask();
                task.setCategory(timerTask.getCategory());
                task.setTimerList(new ArrayList<>(timerTask.getTimerList()));
                copy.add(task);
            }
        }
        callback.onSuccess(copy);
    }

    @Override
    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingDataCallback<TimerTask> callback) {
        TimerTask task = new TimerTask();
        task.setCategory(taskName);
        task.setTimerList(find(devId, taskName == null ? "" : taskName, null));
        callback.onSuccess(task);
    }

    @Override
    public void updateTimer(ThingTimerBuilder builder, IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        ids.add(builder.getTimerId());
        List<Timer> found = find(builder.getDevId(), null, ids);
        if (found.isEmpty()) {
            callback.onError(TIMER_NOT_FOUND, "no such timer");
            return;
        }
        synchronized (this) {
            fill(found.get(0), builder);
        }
        callback.onSuccess();
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update,
            IResultCallback callback) {
        List<Timer> found = find(devId, null, ids);
        if (found.size() != ids.size()) {
            if (callback != null) {
                callback.onError(TIMER_NOT_FOUND, "no such timer");
            }
            return;
        }
        apply(devId, found, update);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type,
            TimerUpdateEnum update, IResultCallback callback) {
        apply(devId, find(devId, taskName, null), update);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

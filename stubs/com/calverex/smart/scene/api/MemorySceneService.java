// Stand-in for the scene SDK's service: one in-memory scene store (base) and the devices scenes
// use (ext): those of the SDK stand-in's homes, to which an action's data points are published,
// and the guide pages given to it.
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IActionService;
import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;
import com.calverex.smart.scene.api.service.IRecommendService;
import com.calverex.smart.scene.api.service.MemoryBaseService;
import com.calverex.smart.scene.api.service.MemoryRecommendService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.LinkLightScene;
import com.calverex.smart.scene.model.action.SMSServiceInfo;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.action.ServiceInfo;
import com.calverex.smart.scene.model.action.ServiceLeftTime;
import com.calverex.smart.scene.model.action.VoiceServiceInfo;
import com.calverex.smart.scene.model.ext.ExtendItem;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.calverex.smart.scene.model.log.LogDetail;
import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail;
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus;
import com.calverex.smart.scene.model.constant.LogRuleStatus;
import com.calverex.smart.scene.execute.SceneExecutor;
import com.calverex.smart.scene.execute.model.ActionExecuteResult;
import com.calverex.smart.scene.execute.model.ActionExecuteStatus;
import com.calverex.smart.scene.execute.model.ExecuteScene;
import com.calverex.smart.scene.execute.model.ExecuteStatus;
import com.calverex.smart.scene.model.constant.ExecuteResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import com.calverex.smart.scene.model.device.StandardSceneInfo;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.scene.model.ext.BannerList;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import java.util.List;

public class MemorySceneService implements ISceneService {
    private final MemoryBaseService base = new MemoryBaseService();

    private final Map<String, Function2<String, String, Unit>> deviceListeners = new ConcurrentHashMap<>();

    private Function4<Integer, String, List<String>, List<Integer>, Unit> gwMqttListener;

    private volatile BannerList guideBanners;

    /** The guide pages the cloud would give the scene list; null for none. */
    public void putGuideBanners(BannerList banners) {
        guideBanners = banners;
    }

    private final IExtService ext = new IExtService() {
        @Override
        public DeviceBean getDevice(String devId) {
            return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public GroupBean getGroupDevice(long groupId) {
            return null;
        }

        @Override
        public List<DeviceBean> getGroupDevices(long groupId) {
            return new ArrayList<>();
        }

        @Override
        public boolean groupHasDevice(SceneAction action, String deviceId) {
            long groupId;
            try {
                groupId = Long.parseLong(action.getEntityId());
            } catch (NumberFormatException e) {
                return false;
            }
            for (DeviceBean device : getGroupDevices(groupId)) {
                if (deviceId != null && deviceId.equals(device.getDevId())) {
                    return true;
                }
            }
            return false;
        }

        /** The stand-in's devices have no gateway to tell. */
        @Override
        public void addGidSid(List<String> cids, StandardSceneInfo sidGid) {
        }

        @Override
        public void clearGidSid(List<String> cids, StandardSceneInfo sidGid) {
        }

        /** The action's data points go to its device (SceneExecutor.publish); the listener registered for the device hears those it took. */
        @Override
        public void executeDeviceDp(SceneAction action) {
            Function2<String, String, Unit> listener = deviceListeners.get(String.valueOf(action.getEntityId()));
            if (SceneExecutor.publish(action) == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS && listener != null) {
                listener.invoke(action.getEntityId(), new org.json.JSONObject(action.getExecutorProperty() == null
                        ? new java.util.HashMap<>() : action.getExecutorProperty()).toString());
            }
        }

        @Override
        public String getDeviceCommunication(String devId) {
            return null;
        }

        @Override
        public String getDeviceNodeId(String devId) {
            return null;
        }

        /** The scene list's guide pages given to the stand-in (putGuideBanners), else none. */
        @Override
        public void getGuideBannerAll(IResultCallback<BannerList> callback) {
            BannerList banners = guideBanners;
            callback.onSuccess(banners != null ? banners : new BannerList());
        }

        /** The icon and colour catalogue is the cloud's alone: an error. */
        @Override
        public void getSceneStyle(IResultCallback<SceneStyle> callback) {
            callback.onError("CLOUD_UNAVAILABLE", "scene style catalogue is the cloud's");
        }

        @Override
        public boolean isDeviceDpOk(String devId, Map<String, Object> executorProperty) {
            return getDevice(devId) != null;
        }

        @Override
        public boolean isModeWR(String devId, Map<String, Object> executorProperty) {
            return false;
        }

        @Override
        public void registerDeviceListener(String devId, Function2<String, String, Unit> listener) {
            deviceListeners.put(devId, listener);
        }

        @Override
        public void unRegisterDevListener(String devId) {
            deviceListeners.remove(devId);
        }

        @Override
        public void registerGwMqttListener(Function4<Integer, String, List<String>, List<Integer>, Unit> listener) {
            gwMqttListener = listener;
        }

        @Override
        public void unRegisterGwMqttListener() {
            gwMqttListener = null;
        }
    };

    /** A kept recommendation becomes one of the home's scenes; a dismissed one is dropped. */
    private final IRecommendService recommend = new MemoryRecommendService(base);

    @Override
    public IExtService extService() {
        return ext;
    }

    @Override
    public IBaseService baseService() {
        return base;
    }

    @Override
    public IRecommendService recommendService() {
        return recommend;
    }

    /**
     * The home's runs that the scene runner accepted between the two times, newest first, after the
     * run lastId when one is given, at most size; a run of a scene since deleted is marked so.
     */
    private ExecuteLogList runsOf(long relationId, long startTime, long endTime, int size, String lastId) {
        Map<String, String> names = new java.util.HashMap<>();
        base.getSimpleSceneAll(relationId, new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                for (NormalScene scene : result) {
                    names.put(scene.getId(), scene.getName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        List<ExecuteLogItem> page = new ArrayList<>();
        boolean past = lastId == null || lastId.isEmpty();
        for (SceneExecutor.Run run : SceneExecutor.getLog()) {
            if (!past) {
                past = run.getEventId().equals(lastId);
            } else if (page.size() < size && run.getScene().getRelationId() == relationId
                    && run.getTime() >= startTime && run.getTime() <= endTime) {
                ExecuteLogItem item = new ExecuteLogItem();
                item.setRuleId(run.getScene().getId());
                item.setRuleName(names.get(run.getScene().getId()));
                item.setExecTime(run.getTime());
                item.setExecResult(run.getResult().getValue());
                item.setEventId(run.getEventId());
                item.setRuleStatus((names.containsKey(run.getScene().getId()) ? LogRuleStatus.NORMAL
                        : LogRuleStatus.DELETED).getValue());
                List<SpreadOutExecuteLogDetail> actions = new ArrayList<>();
                for (ActionExecuteResult done : run.getActionResults()) {
                    SceneAction action = done.getAction();
                    SpreadOutExecuteLogDetail shown = new SpreadOutExecuteLogDetail();
                    shown.setActionDisplay(action.getActionDisplay() == null || action.getActionDisplay().isEmpty()
                            ? action.getEntityName() : action.getActionDisplay());
                    shown.setExecStatus(statusOf(done).getValue());
                    actions.add(shown);
                }
                item.setActions(actions);
                page.add(item);
            }
        }
        ExecuteLogList list = new ExecuteLogList();
        list.setDatas(page);
        return list;
    }

    /** How the runner left an action: done, or failed (its device removed, offline or refusing). */
    private static ExecuteDetailStatus statusOf(ActionExecuteResult done) {
        return done.isSuccess() ? ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS : ExecuteDetailStatus.EXECUTE_STATUS_FAILED;
    }

    /** The home's newest run, or null when it has none. */
    private static String newestRunOf(long relationId) {
        for (SceneExecutor.Run run : SceneExecutor.getLog()) {
            if (run.getScene().getRelationId() == relationId) {
                return run.getEventId();
            }
        }
        return null;
    }

    /** Per home, the newest run when its log's first page was last asked for. */
    private final Map<Long, String> newestShown = new ConcurrentHashMap<>();

    private final ILogService log = new ILogService() {
        @Override
        public void getSceneLogInfoAll(long relationId, long startTime, long endTime, int size,
                String lastId, Long lastRecordTime, String logType,
                IResultCallback<ExecuteLogList> callback) {
            String newest = newestRunOf(relationId);
            if ((lastId == null || lastId.isEmpty()) && newest != null) {
                newestShown.put(relationId, newest);
            }
            callback.onSuccess(runsOf(relationId, startTime, endTime, size, lastId));
        }

        /** True when the home has a run newer than the log last shown. */
        @Override
        public void hasNewlyGeneratedSceneLog(long relationId, IResultCallback<Boolean> callback) {
            String newest = newestRunOf(relationId);
            callback.onSuccess(newest != null && !newest.equals(newestShown.get(relationId)));
        }

        @Override
        public void getDeviceLogAll(long relationId, String deviceId, long startTime, long endTime,
                int size, String lastId, Long lastRecordTime,
                IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(new ExecuteLogList());
        }

        @Override
        public void getExecuteLogAll(long relationId, long startTime, long endTime, int size,
                String lastId, Long lastRecordTime, IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(new ExecuteLogList());
        }

        /**
         * The actions that failed in the home's run eventId between the two times (on removed or
         * offline devices, or refused), each with its failed step, as the run's failure detail; none
         * for a run that all went through or is unknown.
         */
        @Override
        public void getExecuteLogDetail(long relationId, String eventId, long startTime,
                long endTime, long returnType, IResultCallback<List<ExecuteLogDetail>> callback) {
            List<ExecuteLogDetail> failed = new ArrayList<>();
            for (SceneExecutor.Run run : SceneExecutor.getLog()) {
                if (run.getEventId().equals(eventId) && run.getScene().getRelationId() == relationId
                        && run.getTime() >= startTime && run.getTime() <= endTime) {
                    for (ActionExecuteResult done : run.getActionResults()) {
                        SceneAction action = done.getAction();
                        if (statusOf(done) == ExecuteDetailStatus.EXECUTE_STATUS_FAILED) {
                            // Its one failed step: the device removed, offline, or refusing the data points.
                            LogDetail step = new LogDetail();
                            step.setDetailName(action.getEntityName());
                            step.setMsg(done.getExecuteStatus() == ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
                                    ? "The device does not exist"
                                    : done.getExecuteStatus() == ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
                                    ? "The device is offline" : "The device refused the command");
                            List<LogDetail> steps = new ArrayList<>();
                            steps.add(step);
                            failed.add(new ExecuteLogDetail(action.getId(), action.getEntityId(), action.getEntityName(),
                                    String.valueOf(run.getTime()), null, ExecuteDetailStatus.EXECUTE_STATUS_FAILED.getValue(),
                                    step.getMsg(), null, action.getActionExecutor(), steps));
                        }
                    }
                }
            }
            callback.onSuccess(failed);
        }
    };

    @Override
    public ILogService logService() {
        return log;
    }

    /**
     * No notification service is bought and the cloud offers no extra actions through this
     * stand-in: the answers are empty, and security actions are not supported.
     */
    private final IActionService action = new IActionService() {
        @Override
        public void getSupportSecurity(IResultCallback<Boolean> callback) {
            callback.onSuccess(false);
        }

        @Override
        public void getAddServiceAll(IResultCallback<List<ServiceInfo>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getLinkShowLightScene(long relationId, IResultCallback<ArrayList<LinkLightScene>> callback) {
            callback.onSuccess(new ArrayList<>());
        }

        @Override
        public void getMobileInfo(String sceneId, IResultCallback<VoiceServiceInfo> callback) {
            callback.onSuccess(new VoiceServiceInfo());
        }

        @Override
        public void getMobileLeftTimes(IResultCallback<ServiceLeftTime> callback) {
            callback.onSuccess(new ServiceLeftTime());
        }

        @Override
        public void getSMSInfo(String sceneId, IResultCallback<SMSServiceInfo> callback) {
            callback.onSuccess(new SMSServiceInfo());
        }

        @Override
        public void getSMSLeftTimes(IResultCallback<ServiceLeftTime> callback) {
            callback.onSuccess(new ServiceLeftTime());
        }

        @Override
        public void getActionsExtendListV2(long relationId, String versionName, IResultCallback<List<ExtendItem>> callback) {
            callback.onSuccess(new ArrayList<>());
        }
    };

    @Override
    public IActionService actionService() {
        return action;
    }

    private final com.calverex.smart.scene.api.service.IConditionService condition =
            new com.calverex.smart.scene.api.service.MemoryConditionService();

    @Override
    public com.calverex.smart.scene.api.service.IConditionService conditionService() {
        return condition;
    }

    private final com.calverex.smart.scene.api.service.IDeviceService device =
            new com.calverex.smart.scene.api.service.MemoryDeviceService();

    @Override
    public com.calverex.smart.scene.api.service.IDeviceService deviceService() {
        return device;
    }

    // The cloud pushes these changes; with no cloud behind this stand-in, they never emit.
    private final kotlinx.coroutines.flow.MutableSharedFlow<com.calverex.smart.scene.model.home.SceneUpdateModel> sceneUpdates =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    private final kotlinx.coroutines.flow.MutableSharedFlow<com.calverex.smart.scene.model.home.SceneChangeModel> sceneChanges =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    private final kotlinx.coroutines.flow.MutableSharedFlow<com.calverex.smart.scene.model.home.ExecutionDelayJobChangeModel> delayJobChanges =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    private final kotlinx.coroutines.flow.MutableSharedFlow<com.calverex.smart.scene.model.home.RecommendSceneUpdateModel> recommendUpdates =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.SceneUpdateModel> loadSceneUpdateFlow() {
        return sceneUpdates;
    }

    @Override
    public kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.SceneChangeModel> loadSceneChangeFlow() {
        return sceneChanges;
    }

    @Override
    public kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.ExecutionDelayJobChangeModel> loadExecutionDelayJobChangeFlow() {
        return delayJobChanges;
    }

    @Override
    public kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.RecommendSceneUpdateModel> loadRecommendSceneUpdateFlow() {
        return recommendUpdates;
    }

    // A saved scene runs as kept, through the scene runner (SceneExecutor), which publishes its
    // device actions to their devices; the run fails when it does no action (its devices all
    // removed, offline or refusing). A scene no home holds was never saved and fails.
    private final com.calverex.smart.scene.api.service.IExecuteService execute = (scene, callback) -> {
        Long relationId = scene == null || scene.getId() == null ? null : base.relationOf(scene.getId());
        if (relationId == null) {
            callback.onError("SCENE_NOT_FOUND", "scene not saved");
            return;
        }
        NormalScene[] kept = new NormalScene[1];
        base.getSceneDetail(relationId, scene.getId(), new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
                kept[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        List<SceneAction> actions = kept[0].getActions() == null ? new ArrayList<>() : kept[0].getActions();
        ExecuteStatus status = SceneExecutor.INSTANCE.execute(new ExecuteScene(scene.getId(), relationId, actions, false));
        if (status != ExecuteStatus.EXECUTE_PUSH_COMPLETE || SceneExecutor.getLog().get(0).getResult() == ExecuteResult.EXECUTE_RESULT_FAILURE) {
            callback.onError("SCENE_EXECUTE_FAILED", "no action of the scene was done");
        } else {
            callback.onSuccess();
        }
    };

    @Override
    public com.calverex.smart.scene.api.service.IExecuteService executeService() {
        return execute;
    }
}

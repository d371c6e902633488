// Stand-in for the scene SDK's service: one in-memory scene store (base) and the devices scenes
// use (ext), which this stand-in holds none of.
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IActionService;
import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;
import com.calverex.smart.scene.api.service.IRecommendService;
import com.calverex.smart.scene.api.service.MemoryBaseService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.LinkLightScene;
import com.calverex.smart.scene.model.action.SMSServiceInfo;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.action.ServiceInfo;
import com.calverex.smart.scene.model.action.ServiceLeftTime;
import com.calverex.smart.scene.model.action.VoiceServiceInfo;
import com.calverex.smart.scene.model.ext.ExtendItem;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class MemorySceneService implements ISceneService {
    private final IBaseService base = new MemoryBaseService();

    private final IExtService ext = new IExtService() {
        @Override
        public DeviceBean getDevice(String devId) {
            return null;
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
    };

    /** A kept recommendation becomes one of the home's scenes; a dismissed one is dropped. */
    private final IRecommendService recommend = (relationId, sceneId, action, sceneData, callback) -> {
        if ("save".equals(action) && sceneData != null) {
            base.saveScene(relationId, sceneData, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    callback.onSuccess(true);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            callback.onSuccess(true);
        }
    };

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

    /** No scene has run on a device through this stand-in, so it holds no run records. */
    private final ILogService log = new ILogService() {
        @Override
        public void getSceneLogInfoAll(long relationId, long startTime, long endTime, int size,
                String lastId, Long lastRecordTime, String logType,
                IResultCallback<ExecuteLogList> callback) {
            callback.onSuccess(new ExecuteLogList());
        }

        @Override
        public void hasNewlyGeneratedSceneLog(long relationId, IResultCallback<Boolean> callback) {
            callback.onSuccess(false);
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

        @Override
        public void getExecuteLogDetail(long relationId, String eventId, long startTime,
                long endTime, long returnType, IResultCallback<List<ExecuteLogDetail>> callback) {
            callback.onSuccess(new ArrayList<>());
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
}

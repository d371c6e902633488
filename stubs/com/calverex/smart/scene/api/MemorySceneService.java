// Stand-in for the scene SDK's service: one in-memory scene store (base) and the devices scenes
// use (ext), which this stand-in holds none of.
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;
import com.calverex.smart.scene.api.service.IRecommendService;
import com.calverex.smart.scene.api.service.MemoryBaseService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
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
}

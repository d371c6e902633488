// Stand-in for the scene SDK's entry: its services for scenes (base: scene storage and running)
// and for the devices scenes use (ext).
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IActionService;
import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;
import com.calverex.smart.scene.api.service.IRecommendService;

public interface ISceneService {
    IExtService extService();

    IBaseService baseService();

    IRecommendService recommendService();

    ILogService logService();

    IActionService actionService();

    com.calverex.smart.scene.api.service.IConditionService conditionService();

    com.calverex.smart.scene.api.service.IDeviceService deviceService();

    kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.SceneUpdateModel> loadSceneUpdateFlow();

    kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.SceneChangeModel> loadSceneChangeFlow();

    kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.ExecutionDelayJobChangeModel> loadExecutionDelayJobChangeFlow();

    kotlinx.coroutines.flow.Flow<com.calverex.smart.scene.model.home.RecommendSceneUpdateModel> loadRecommendSceneUpdateFlow();

    com.calverex.smart.scene.api.service.IExecuteService executeService();
}

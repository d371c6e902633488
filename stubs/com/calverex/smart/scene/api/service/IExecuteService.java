// Stand-in for the scene SDK's run service: runs a saved scene on its devices through the cloud.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.model.NormalScene;

public interface IExecuteService {
    void executeScene(NormalScene scene, com.calverex.smart.sdk.api.IResultCallback callback);
}

// Stand-in for the scene SDK's recommendation service: keeping or dismissing a recommended scene.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;

public interface IRecommendService {
    /** action "save" adds the recommended scene to the home; "remove" dismisses it. */
    void handleRecommend(long relationId, String sceneId, String action, NormalScene sceneData,
            IResultCallback<Boolean> callback);
}

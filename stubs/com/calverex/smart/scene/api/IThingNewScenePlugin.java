// Stand-in for the scene SDK plugin: hands out the scene service.
package com.calverex.smart.scene.api;

public interface IThingNewScenePlugin {
    ISceneService sceneServiceInstance();
}

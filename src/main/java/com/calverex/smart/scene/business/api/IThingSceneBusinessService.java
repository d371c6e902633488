package com.calverex.smart.scene.business.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.model.NormalScene;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The scene business service: opens the scene editor for a home and holds the app's location and
 * map page for the scene conditions. {@link #init} is raised once the service is set up.
 */
public abstract class IThingSceneBusinessService extends MicroService {

    public final AtomicBoolean init = new AtomicBoolean(false);

    public abstract void addSceneBean(Activity activity, long homeId, int appId);

    public abstract void editSceneBean(Activity activity, long homeId, NormalScene scene, int appId);

    public abstract void addScene(Activity activity, long homeId, int appId);

    public abstract void editScene(Activity activity, long homeId, SceneBean bean, int appId);

    public abstract void addBizSceneBean(Activity activity, long homeId, int appId);

    public abstract void editBizSceneBean(Activity activity, long homeId, NormalScene scene, int appId);

    public abstract void setAppLocation(double lng, double lat);

    public abstract void setMapActivity(Class<? extends Activity> clazz);

    public abstract void saveMapData(double lng, double lat, String extra, String address);

    public abstract void initSceneBusiness();
}

/*
 * Serves IThingSceneBusinessService by writing home id, coordinates and the map activity class
 * into SceneScope, then delegating to the SceneBusinessManager singleton. Each add/edit method
 * sets the home id first, because the family provider installed at construction reads SceneScope's
 * home id lazily. The location and map providers are installed once and read SceneScope when used,
 * so later setter calls still take effect. A map activity launch parks its callback in a static
 * field, and saveMapData later feeds results back through it.
 */
package com.calverex.smart.scene.business;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.business.bean.SceneScope;
import com.calverex.smart.scene.ext.SceneBusinessManager;
import com.calverex.smart.scene.ext.api.bean.Location;
import com.calverex.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * Registers this class under the fully qualified name of the service interface it extends.
 */
@ThingService("com.calverex.smart.scene.business.api.IThingSceneBusinessService")
public class ThingSceneBusinessManager extends IThingSceneBusinessService {

    /**
     * Static, so it is shared by every instance; each map launch overwrites it, and saveMapData
     * reports to the most recent one.
     */
    private static MapDataCallback sMapDataCallback;

    /**
     * The family provider is wired at construction, so home ids set by later calls are visible to
     * the manager right away.
     */
    public ThingSceneBusinessManager() {
        initSceneBusiness();
    }

    @Override
    public void addSceneBean(Activity activity, long homeId, int appId) {
        // Must precede the delegate call, since the family provider returns SceneScope.getHomeId()
        // when the manager asks for it.
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().addSceneBean(activity, appId);
    }

    @Override
    public void editSceneBean(Activity activity, long homeId, NormalScene scene, int appId) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().editSceneBean(activity, scene, appId);
    }

    @Override
    public void addScene(Activity activity, long homeId, int appId) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().addScene(activity, appId);
    }

    @Override
    public void editScene(Activity activity, long homeId, SceneBean bean, int appId) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().editScene(activity, bean, appId);
    }

    @Override
    public void addBizSceneBean(Activity activity, long homeId, int appId) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().addBizSceneBean(activity, appId);
    }

    @Override
    public void editBizSceneBean(Activity activity, long homeId, NormalScene scene, int appId) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().editBizSceneBean(activity, scene, appId);
    }

    @Override
    public void setAppLocation(double lng, double lat) {
        // Coordinates are stored even when a provider already exists; the existing provider reads
        // SceneScope on each call, so it picks up the update.
        SceneScope.setLng(lng);
        SceneScope.setLat(lat);
        // Installs the provider only when none is set, including one set elsewhere, so repeated
        // calls add no duplicates.
        if (SceneBusinessManager.getInstance().getSceneLocationProvider() != null) {
            return;
        }

        SceneBusinessManager.getInstance().setSceneLocationProvider(new ISceneLocationProvider() {
            @Override
            public Location getLocation() {
                // Builds a new Location from the current SceneScope values on every request, never
                // from a snapshot.
                return new Location(SceneScope.getLat(), SceneScope.getLng());
            }
        });
    }

    @Override
    public void setMapActivity(Class<? extends Activity> clazz) {
        // A null class is ignored and leaves the stored map class unchanged.
        if(clazz == null) return;
        SceneScope.setMapClazz(clazz);
        // As with location, the provider is installed at most once and reads the class from
        // SceneScope at launch time.
        if (SceneBusinessManager.getInstance().getSceneMapProvider() != null) {
            return;
        }

        SceneBusinessManager.getInstance().setSceneMapProvider(new ISceneMapProvider() {
            @Override
            public void openMapActivity(Activity activity, MapDataCallback callback) {
                Intent intent = new Intent();
                intent.setClass(activity, SceneScope.getMapClazz());
                activity.startActivity(intent);
                // Saved so that saveMapData, called once the map screen returns its data, can
                // reach this caller.
                sMapDataCallback = callback;
            }
        });
    }

    @Override
    public void saveMapData(double lng, double lat, String extra, String address) {
        // Without an earlier openMapActivity the data is silently dropped.
        if (null != sMapDataCallback) {
            sMapDataCallback.invoke(lng, lat, extra, address);
        }
    }

    @Override
    public void initSceneBusiness() {
        // A method reference, so the home id is read at lookup time and not when the provider is
        // set.
        SceneBusinessManager.getInstance().setSceneFamilyProvider(SceneScope::getHomeId);
        // Marks initialization in the flag inherited from the base service.
        init.set(true);
    }
}

/*
 * Keeps one JsLoaderManager per panel entry id and routes bundle registration and loading to it.
 * genLoaderManager creates a manager from the entry's Bundle and keys it by that Bundle's
 * "panel_required_id" string. Later addJsBundle and load calls with that id reach the same manager
 * until onDestroy removes it. The static helpers read the id from a Bundle to find that manager's
 * bundle list.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理不同RN页面
 * */
public final class MultiJsLoaderManager{

    private MultiJsLoaderManager() {
    }

    public static MultiJsLoaderManager getInstance(){
        return Holder.INSTANCE;
    }

    public static String getMainComponentName(@NonNull Bundle bundle){
        List<ThingBundleInfo> thingBundleInfos = getThingBundleInfos(bundle);
        // The last registered bundle supplies the component name, so the most recently added one
        // wins; with no manager or no bundles the result is an empty string.
        if (thingBundleInfos != null && thingBundleInfos.size() > 0) return thingBundleInfos.get(thingBundleInfos.size() - 1).getMainComponentName();
        else return "";
    }

    public static String getRequiredId(Bundle bundle){
        return bundle.getString("panel_required_id");
    }

    public static List<ThingBundleInfo> getThingBundleInfos(@NonNull Bundle bundle){
        JsLoaderManager jsLoaderManager = getInstance().getJsLoaderManager(getRequiredId(bundle));
        // Returns the manager's own list when a manager exists, otherwise a new empty list, so
        // callers never get null.
        if (jsLoaderManager != null) return jsLoaderManager.getBundleInfos();
        else return new ArrayList<>();
    }

    /**
     * The instance is created when Holder is first used, which is on the first getInstance call.
     */
    public static class Holder{
        final static MultiJsLoaderManager INSTANCE = new MultiJsLoaderManager();
    }

    private final Map<String, JsLoaderManager> mManagers = new HashMap<>();

    public void addJsBundle(String requireId,ThingBundleInfo bundleInfo){
        // Bundles for an id that has no manager are dropped without notice.
        if (mManagers.get(requireId) != null) mManagers.get(requireId).addBundleInfos(bundleInfo);
    }

    public Map<String, JsLoaderManager> getManagers() {
        return mManagers;
    }

    public JsLoaderManager getJsLoaderManager(String requireId){
        return mManagers.get(requireId);
    }

    public JsLoaderManager genLoaderManager(boolean isDebug,Bundle bundle,ThingBundleInfo bundleInfo){
        JsLoaderManager manager = new JsLoaderManager();
        manager.setBundle(bundle);
        manager.setDebug(isDebug);
        manager.addBundleInfos(bundleInfo);
        // A second call with the same id replaces the earlier manager along with its bundle list.
        mManagers.put(getRequiredId(bundle),manager);
        return manager;
    }

    public void onDestroy(String requireId){
        mManagers.remove(requireId);
    }

    /**
     * @param requireId panel 入口id
     * @param context Application context
     * @param miniAppKey bundle name (bundleInfos 中对应的name)
     * @param callBack 初始化完成的回调接口
     * */
    @UiThread
    public void load(String requireId, Application context, String miniAppKey, JsLoaderManager.ReactContextCallBack callBack){
        JsLoaderManager manager = mManagers.get(requireId);
        // When no manager is registered for the id, nothing loads and the callback is never
        // called.
        if (manager != null) manager.load(context,miniAppKey,callBack);
    }
}

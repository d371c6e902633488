/*
 * Builds the React Native instance manager for one bundle description. The bundle info supplies
 * the main module name, asset name and bundle file path, and the debug flag decides developer
 * support. getPackages assembles the native modules from a utility list plus packages offered by
 * two optional micro services. createReactInstanceManager is what the ReactNativeHost base calls,
 * and it builds whatever genReactInstanceManagerBuilder configured. Other code can report
 * exceptions through postException, which uses the same event bus route as the JS exception
 * handler.
 */
package com.calverex.smart.reactnative.nativehost;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panelapi.AbsReactPackageLoadService;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.ThingReactPackageUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

public class ThingReactNativeHost extends ReactNativeHost {
    /**
     * Source of the JS entry module, bundle file path and asset name; it must be non-null before
     * the manager is built, since each getter dereferences it.
     */
    protected ThingBundleInfo mInfo;
    private final boolean mIsDebug;
    private final Bundle mExtra;

    public ThingReactNativeHost(Application application, boolean isDebug, Bundle extra, ThingBundleInfo info) {
        super(application);
        mIsDebug = isDebug;
        mExtra = extra;
        mInfo = info;
    }

    /**
     * Wraps the exception in a NativeException and posts it on the SDK event bus, the route JS
     * exceptions also take when developer support is off.
     */
    public static void postException(Exception e) {
        postExceptionOnBus(e);
    }

    private static void postExceptionOnBus(Exception e) {
        ThingBaseSdk.getEventBus().post(new NativeException(e));
    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        return genReactInstanceManagerBuilder().build();
    }

    /**
     * The JS source is chosen by the branches below.
     */
    public ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(this.getApplication())
                .setJSMainModulePath(this.getJSMainModuleName())
                .setUseDeveloperSupport(this.getUseDeveloperSupport())
                .setRedBoxHandler(this.getRedBoxHandler())
                .setInitialLifecycleState(this.getInitialState());
        // With developer support on, no handler is set here and JS errors follow the builder's own
        // settings.
        if(!this.getUseDeveloperSupport()){
            // native module exceptions are forwarded to the event bus
            builder.setJSExceptionHandler(e -> postExceptionOnBus(e));
        }

        for (ReactPackage reactPackage : this.getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = this.getJSBundleFile();
        if (jsBundleFile != null) {
            if (jsBundleFile.startsWith("assets://")) {
                builder.setJSBundleFile(jsBundleFile);
            } else {
                builder.setJSBundleLoader(JSBundleLoader.createFileLoader(jsBundleFile));
            }
        } else {
            builder.setBundleAssetName(this.getBundleAssetName());
        }
        String.valueOf(GlobalConfig.DEBUG);
        return builder;
    }

    @Override
    public String getBundleAssetName() {
        return mInfo.getBundleAssetName();
    }

    /**
     * Starting in BEFORE_CREATE means the manager is not treated as attached to an activity until
     * the host moves it forward.
     */
    public LifecycleState getInitialState() {
        return LifecycleState.BEFORE_CREATE;
    }

    @Nullable
    @Override
    public String getJSBundleFile() {
        return mInfo.getJsBundleFilePath();
    }

    @Override
    public String getJSMainModuleName() {
        return mInfo.getJsMainModuleName();
    }

    /**
     * Packages keep this order: the utility list first, then the camera package, then the package
     * from the load service. Each extra is added only when its service is registered and returns a
     * non-null package, and it is appended to the list ThingReactPackageUtils returned.
     */
    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> reactPackageList = ThingReactPackageUtils.getPackages(getApplication());
        ////inject CameraRCTPackage
        CameraRCTPackageCallerService cameraRCTPackageCallerService=(CameraRCTPackageCallerService)
                MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (null!=cameraRCTPackageCallerService){
            ReactPackage reactPackage=cameraRCTPackageCallerService.createCameraRCTPackage();
            if (reactPackage!=null) reactPackageList.add(reactPackage);
        }

        // load react native package from AbsReactPackageLoadService
        AbsReactPackageLoadService packageLoadService = (AbsReactPackageLoadService) MicroServiceManager.getInstance().findServiceByInterface(AbsReactPackageLoadService.class.getName());
        if (packageLoadService != null) {
            ReactPackage reactPackage = packageLoadService.getLoadReactPackage();
            if (reactPackage != null) {
                reactPackageList.add(reactPackage);
            }
        }
        return reactPackageList;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return mIsDebug;
    }
}

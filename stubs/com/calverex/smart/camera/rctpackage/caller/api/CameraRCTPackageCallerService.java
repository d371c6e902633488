// Stand-in for the maker's camera module service that hands React Native panels its camera package.
package com.calverex.smart.camera.rctpackage.caller.api;

import com.calverex.smart.api.service.MicroService;
import com.facebook.react.ReactPackage;

public abstract class CameraRCTPackageCallerService extends MicroService {
    public abstract ReactPackage createCameraRCTPackage();
}

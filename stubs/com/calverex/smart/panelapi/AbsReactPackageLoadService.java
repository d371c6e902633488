// Stand-in for the maker's panel framework service through which a module adds a React package to panels.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;
import com.facebook.react.ReactPackage;

public abstract class AbsReactPackageLoadService extends MicroService {
    public abstract ReactPackage getLoadReactPackage();
}

// Stand-in for the framework's multi-language debug service: whether the language debug mode is on.
package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLanguageDebugStatusService extends MicroService {
    public abstract boolean isDebugMode();
}

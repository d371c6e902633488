/*
 * Keeps at most one sub-function interceptor and one data interceptor for device calls. Each
 * register call replaces the previous one, each unregister call resets its slot to null, and the
 * getters return null while nothing is registered.
 */
package app.interceptor

import com.calverex.smart.device.interceptor.IDeviceInterceptorManager
import com.calverex.smart.device.interceptor.IDeviceSubFunctionIntercept
import com.calverex.smart.device.interceptor.ISubFunctionDataIntercept

public class DeviceInterceptorManagerImpl : IDeviceInterceptorManager {
    private var deviceSubFunInterceptor: IDeviceSubFunctionIntercept? = null

    private var subFunDataInterceptor: ISubFunctionDataIntercept? = null

    public override fun getDeviceSubFunInterceptor(): IDeviceSubFunctionIntercept? = deviceSubFunInterceptor

    public override fun getSubFunDataInterceptor(): ISubFunctionDataIntercept? = subFunDataInterceptor

    public override fun registerDeviceSubFunInterceptor(funIntercept: IDeviceSubFunctionIntercept) {
        deviceSubFunInterceptor = funIntercept
    }

    public override fun registerSubFunDataInterceptor(dataIntercept: ISubFunctionDataIntercept) {
        subFunDataInterceptor = dataIntercept
    }

    public override fun unregisterDeviceSubFunInterceptor() {
        deviceSubFunInterceptor = null
    }

    public override fun unregisterSubFunDataInterceptor() {
        subFunDataInterceptor = null
    }

    /**
     * Shared volatile reference for callers that want a single manager; this class never assigns
     * it, so it stays null until it is set from outside.
     */
    companion object {
        @Volatile
        @JvmField
        public var instance: DeviceInterceptorManagerImpl? = null
    }
}

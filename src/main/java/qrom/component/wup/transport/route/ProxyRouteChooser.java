/*
 * Builds a route from the WUPPROXY address string that an externally supplied ITransportRouter
 * reports for the environment. It returns null whenever no usable host and port can be read.
 */
package qrom.component.wup.transport.route;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.transport.ITransportRouter;
import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.Endpoint;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * 代理的wupproxy的路由连接的选择
 *
 */
public class ProxyRouteChooser implements RouteChooser {

    public RunEnvType env;
    public ITransportRouter router;

    @Override
    public final ConnectRoute chooseRoute() {
        RunEnvType env = this.env;
        if (router == null) {
            return null;
        }
        String addressList = router.getAddress(env, EIPType.WUPPROXY);
        if (StringUtil.isEmpty(addressList)) {
            return null;
        }
        // Expects exactly one colon: host:8080 splits into two parts and is used, while a bare
        // host or a string with several colons yields null.
        String[] split = addressList.split(":");
        if (split.length != 2) {
            return null;
        }

        // A non-numeric port throws inside the try block; the exception is printed and the method
        // returns null.
        try {
            Endpoint address = new Endpoint(split[0], Integer.valueOf(split[1]));

            return new ConnectRoute(ConnectInfoManager.get().getConnectInfo(), address, env, this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onRouteFailed(ConnectRoute connectRoute, int flag_tcp_nonet) {
    }
}

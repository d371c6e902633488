/*
 * Turns a WUPPROXY route, picked by IpListManager for the configured environment and the current
 * connection, into an IpListRoute. Failures of those routes are reported back to the manager.
 */
package qrom.component.wup.transport.route;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.IpListManager;
import qrom.component.wup.iplist.IpRoute;
import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.Endpoint;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * wupproxy的 代理路由,由 IpListManager管理
 *
 */
public class IpListRouteChooser implements RouteChooser {

    public RunEnvType env;

    @Override
    public final ConnectRoute chooseRoute() {
        ConnectInfo connectInfo = ConnectInfoManager.get().getConnectInfo();

        IpRoute ipRoute = IpListManager.getInstance().selectRoute(env, EIPType.WUPPROXY, connectInfo);
        // Returns null when the manager has no node to offer.
        if (ipRoute == null) {
            return null;
        }
        // The route's environment comes from the selected IpRoute, not from this chooser's env
        // field.
        IpListRoute IpListRoute = new IpListRoute(connectInfo, new Endpoint(ipRoute.nodeInfo.address.host,
                ipRoute.nodeInfo.address.port), ipRoute.envType, this);
        IpListRoute.ipRoute = ipRoute;

        return IpListRoute;
    }

    @Override
    public final void onRouteFailed(ConnectRoute connectRoute, int flag_tcp_nonet) {
        // Failures are reported only while the connection info says it is connected. The cast
        // means only IpListRoute instances may be passed in.
        if (connectRoute.connectInfo.isConnected()) {
            IpListManager.getInstance().reportRouteFailed(((IpListRoute) connectRoute).ipRoute, flag_tcp_nonet);
        }
    }

}

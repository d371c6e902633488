/*
 * Carries the IpRoute that a connection route was built from, so a failure can be reported against
 * that node.
 */
package qrom.component.wup.transport.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.iplist.IpRoute;
import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.Endpoint;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * 记录来源 IP 列表节点的路由
 */
public class IpListRoute extends ConnectRoute {

    /**
     * This field stays null until IpListRouteChooser assigns it after construction.
     */
    public IpRoute ipRoute;

    public IpListRoute(ConnectInfo connectInfo, Endpoint address, RunEnvType envType, RouteChooser fromChooser) {
        super(connectInfo, address, envType, fromChooser);
    }

}

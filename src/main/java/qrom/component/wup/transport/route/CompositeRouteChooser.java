/*
 * Combines several route choosers into one by trying them in list order and returning the first
 * non-null route.
 */
package qrom.component.wup.transport.route;

import java.util.ArrayList;

import qrom.component.wup.transport.route.ConnectRoute;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * 连接试探的组合
 */
public class CompositeRouteChooser implements RouteChooser {
    public ArrayList routes;

    @Override
    public final ConnectRoute chooseRoute() {
        // An empty list yields null, and a null list throws NullPointerException.
        for (RouteChooser route : (ArrayList<RouteChooser>) routes) {
            ConnectRoute chooseRoute = route.chooseRoute();
            if (chooseRoute != null) {
                return chooseRoute;
            }
        }
        return null;
    }

    /**
     * Failures are not passed on to the inner choosers.
     */
    @Override
    public final void onRouteFailed(ConnectRoute connectRoute, int flag_tcp_nonet) {
    }
}

package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK's event bus when the devices under a route gateway changed (one was added
 * through its config page), so its open panel is told.
 */
public class RouteGatewayDevicesChangeEventModel {
}

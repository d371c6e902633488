package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/**
 * One step of a product's pairing guide, as the cloud gives it inside ThingPidGuideInfoBean. The
 * app passes the list on without reading the steps.
 */
public class ThingPidGuideConfigBean implements Serializable {
}

// Stand-in for the share kit's device share manager API (the in-tree ThingDeviceShareManager extends it); members are added as callers come in.
package com.calverex.smart.device.sharedevice.sdk;

public class IThingDeviceShareManager {
}

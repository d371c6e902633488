// Stand-in for the device SDK's bean: which of a device's firmware upgrades the app can run.
package com.calverex.sdk.device.bean;

public class UpgradeInfoCheckResult {
}

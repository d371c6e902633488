/*
 * Holds three private static setters that log their argument and write it straight into a static
 * field of WupIpListPlatformService. They change the blocked-ip string, the mock-DNS flag and the
 * forced HttpDNS failure flag that the service reads.
 */
package qrom.component.wup.iplist;

import qrom.component.log.QRomLog;

public final class WupIpListPlatformServiceHook {

    private static final String TAG = "WupIpListPlatfServHook";

    // 新iplist 相关的hook 设置
    private static void setEchoBlockedIpListHook(String echoBlockedIpListHook) {
        QRomLog.d(TAG, "setEchoBlockedIpListHook() called with: echoBlockedIpListHook = [" + echoBlockedIpListHook + "]");
        // The string is stored as given, with no parsing, and a null value replaces any earlier
        // one.
        WupIpListPlatformService.blockedIps = echoBlockedIpListHook;
    }

    private static void setForceHttpDnsWrongIp(boolean forceHttpDnsWrongIp) {
        QRomLog.d(TAG, "setForceHttpDnsWrongIp() called with: forceHttpDnsWrongIp = [" + forceHttpDnsWrongIp + "]");
        // Sets the useMockDns flag on the service.
        WupIpListPlatformService.useMockDns = forceHttpDnsWrongIp;
    }

    private static void setForceHttpDnsFailure(boolean forceHttpDnsFailure) {
        QRomLog.d(TAG, "setForceHttpDnsWrongIp() called with: forceHttpDnsFailure = [" + forceHttpDnsFailure + "]");
        // Sets the forceHttpDnsFailure flag on the service, which keeps its value until it is set
        // again.
        WupIpListPlatformService.forceHttpDnsFailure = forceHttpDnsFailure;
    }
}

/*
 * Maps the current connection to one integer network code. Wi-Fi and 4G get fixed values. Other
 * links are split by APN type and then by substrings of the APN name into EAPNTYPE values.
 */
package qrom.component.wup.iplist;

import TRom.EAPNTYPE;

import qrom.component.wup.base.net.ApnType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;

public class NetworkCodeResolver {
    /**
     * A null connectInfo throws NullPointerException on the first getNetType call.
     */
    public static int getNetworkCode(ConnectInfo connectInfo) {
        int networkCode;
        // Wi-Fi and 4G use fixed codes, other networks are classified by APN
        if (connectInfo.getNetType() == NetType.NET_WIFI) {
            networkCode = 99;
        } else if (connectInfo.getNetType() == NetType.NET_4G) {
            networkCode = 90;
        } else {
            ApnType apnType = connectInfo.getApnType();
            String apnName = connectInfo.getApnName();
            // A missing name becomes "" so the contains checks below run without a null check and
            // fall through to the default code.
            if (apnName == null) {
                apnName = "";
            }

            // Checks run in order and the first match wins, and contains is case sensitive. For
            // example, "cmnet.apn" gives APN_CMNET, but "CMNET" matches nothing and gets the CTNET
            // default.
            if (apnType == ApnType.APN_TYPE_NET) {
                if (apnName.contains("cmnet")) {
                    networkCode = EAPNTYPE.APN_CMNET.value();
                } else if (apnName.contains("ctnet")) {
                    networkCode = EAPNTYPE.APN_CTNET.value();
                } else if (apnName.contains("uninet")) {
                    networkCode = EAPNTYPE.APN_UNNET.value();
                } else if (apnName.contains("3gnet")) {
                    networkCode = EAPNTYPE.APN_3GNET.value();
                } else {
                    // Any unrecognised NET-type name is counted as CTNET, not as unknown.
                    networkCode = EAPNTYPE.APN_CTNET.value();
                }
            } else if (apnType == ApnType.APN_TYPE_WAP) {
                if (apnName.contains("cmwap")) {
                    networkCode = EAPNTYPE.APN_CMWAP.value();
                } else if (apnName.contains("ctwap")) {
                    networkCode = EAPNTYPE.APN_CTWAP.value();
                } else if (apnName.contains("uniwap")) {
                    networkCode = EAPNTYPE.APN_UNWAP.value();
                } else if (apnName.contains("3gwap")) {
                    networkCode = EAPNTYPE.APN_3GWAP.value();
                } else {
                    // Any unrecognised WAP-type name is likewise counted as CTWAP.
                    networkCode = EAPNTYPE.APN_CTWAP.value();
                }
            } else {
                // Only an APN type that is neither NET nor WAP yields APN_UNKNOWN.
                networkCode = EAPNTYPE.APN_UNKNOWN.value();
            }
        }
        return networkCode;
    }
}

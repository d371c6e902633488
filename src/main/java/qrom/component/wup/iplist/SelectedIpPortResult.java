/*
 * Bundles a chosen endpoint with the IP type, run environment, APN index and BSSID in effect when
 * it was selected, plus optional extra data.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import app.device.TextAndConfigUtils;

import qrom.component.wup.base.RunEnvType;

public class SelectedIpPortResult {
    public final int apnIndex;
    public final String bssid;
    /**
     * Only non-final field, so extra data can be attached after construction.
     */
    public String extraData;
    public final IpPortNodeInfo nodeInfo;
    public final EIPType ipType;
    public final RunEnvType envType;

    public SelectedIpPortResult(IpPortNodeInfo nodeInfo, EIPType ipType, RunEnvType envType, int apnIndex, String bssid) {
        this.nodeInfo = nodeInfo;
        this.ipType = ipType;
        this.envType = envType;
        this.apnIndex = apnIndex;
        this.bssid = bssid;
    }

    @Override
    public final String toString() {
        // Every field goes into the text, with the extra data last.
        StringBuilder sb = new StringBuilder(64);
        sb.append("SelectedIPPortResult[mNodeInfo=").append(nodeInfo).append(", mIPType=").append(this.ipType).append(", mEnvType=").append(envType).append(", mApnIndex=").append(apnIndex).append(", mBssid=").append(bssid).append(", mExtraData=");
        return TextAndConfigUtils.appendTwoStringsToBuilder(sb, this.extraData, "]");
    }
}

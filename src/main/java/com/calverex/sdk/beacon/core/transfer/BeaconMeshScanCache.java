/*
 * Process-wide singleton that maps device MAC addresses to scan results, pair keys and node IDs.
 * It keeps a second pre-request group of node IDs and pair keys, plus one pre-request mesh ID.
 * Every method that takes a MAC removes the colons and upper-cases it, so "aa:bb:cc" and "AABBCC"
 * address the same entry. clearCache empties both groups, while remove and removeReqCache each
 * drop one device from one group.
 */
package com.calverex.sdk.beacon.core.transfer;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.DebugLogger;

public enum BeaconMeshScanCache {
    INSTANCE;

    private static final String TAG = "BeaconMeshScanCache";
    /**
     * These maps are public; anything that writes to them directly must use the normalised MAC
     * form, or the getters will not find the entry.
     */
    public final Map<String, SearchDeviceBean> searchDeviceBeanMap = new ConcurrentHashMap();
    public final Map<String, String> pairKeyMap = new ConcurrentHashMap();
    public final Map<String, Integer> nodeIdMap = new ConcurrentHashMap();
    public final Map<String, Integer> preReqNodeIdMap = new ConcurrentHashMap();
    public final Map<String, String> preReqPairKeyMap = new ConcurrentHashMap();
    /**
     * Starts as null and becomes "" after clearPreReqCache, so readers may see either value when
     * no mesh ID has been set.
     */
    private String preReqMeshId;

    public void addNodeId(String mac, int nodeId) {
        // The log records the MAC as passed in, before normalisation.
        DebugLogger.logKeyValue(nodeId, "[addNodeId] mac:", mac, ", nodeId:", "BeaconMeshScanCache");
        // For example, "dc:23:4d:0a:1b:2c" becomes "DC234D0A1B2C"; a null mac throws
        // NullPointerException here.
        mac = mac.replaceAll(":", "").toUpperCase();
        this.nodeIdMap.put(mac, nodeId);
    }

    public void addPairKey(String mac, String pairKey) {
        mac = mac.replaceAll(":", "").toUpperCase();
        this.pairKeyMap.put(mac, pairKey);
    }

    public void addPreReqNodeId(String mac, int nodeId) {
        DebugLogger.logKeyValue(nodeId, "[addPreReqNodeId] mac:", mac, ", nodeId:", "BeaconMeshScanCache");
        mac = mac.replaceAll(":", "").toUpperCase();
        this.preReqNodeIdMap.put(mac, nodeId);
    }

    public void addPreReqPairKey(String mac, String pairKey) {
        mac = mac.replaceAll(":", "").toUpperCase();
        this.preReqPairKeyMap.put(mac, pairKey);
    }

    public void addSearchDeviceBean(SearchDeviceBean searchDeviceBean) {
        // A null bean is logged and ignored, and nothing is stored.
        if (searchDeviceBean == null) {
            L.e("BeaconMeshScanCache", "[addScanDeviceBean] bean is NULL!!!");
            return;
        }
        String mac = searchDeviceBean.getMacAdress();
        L.i("BeaconMeshScanCache", "[addSearchDeviceBean] mac:" + mac + ", nodeId:" + searchDeviceBean.getMeshAddress());
        // A bean whose getMacAdress returns null throws NullPointerException here, after the log
        // line has already run.
        mac = searchDeviceBean.getMacAdress().replaceAll(":", "").toUpperCase();
        // A second bean with the same MAC replaces the earlier one.
        this.searchDeviceBeanMap.put(mac, searchDeviceBean);
    }

    public void clearCache() {
        this.searchDeviceBeanMap.clear();
        this.pairKeyMap.clear();
        this.nodeIdMap.clear();
        // Also empties both pre-request maps and resets preReqMeshId to "".
        clearPreReqCache();
        L.i("BeaconMeshScanCache", "[clearCache] ");
    }

    public void clearPairKey() {
        // Clears only the main pair keys; preReqPairKeyMap keeps its entries.
        this.pairKeyMap.clear();
    }

    public void clearPreReqCache() {
        this.preReqMeshId = "";
        this.preReqNodeIdMap.clear();
        this.preReqPairKeyMap.clear();
        L.e("BeaconMeshScanCache", "[clearPreReqCache] ");
    }

    public SearchDeviceBean get(String mac) {
        mac = mac.replaceAll(":", "").toUpperCase();
        return this.searchDeviceBeanMap.get(mac);
    }

    public int getNodeId(String mac) {
        Integer nodeId = this.nodeIdMap.get(mac.replaceAll(":", "").toUpperCase());
        // A missing entry returns 0, so callers cannot tell "not cached" apart from a stored node
        // ID of 0.
        if (nodeId == null) {
            L.e("BeaconMeshScanCache", "[getNodeId] not nodeId cache:" + mac);
            return 0;
        }
        L.i("BeaconMeshScanCache", "[getNodeId] mac:" + mac + ", nodeId:" + nodeId);
        return nodeId.intValue();
    }

    public String getPairKey(String mac) {
        mac = mac.replaceAll(":", "").toUpperCase();
        return this.pairKeyMap.get(mac);
    }

    public String getPreReqMeshId() {
        return this.preReqMeshId;
    }

    public int getPreReqNodeId(String mac) {
        Integer nodeId = this.preReqNodeIdMap.get(mac.replaceAll(":", "").toUpperCase());
        // Uses the same 0 result for a missing entry as getNodeId.
        if (nodeId == null) {
            L.e("BeaconMeshScanCache", "[getPreReqNodeId] not nodeId cache:" + mac);
            return 0;
        }
        L.i("BeaconMeshScanCache", "[getPreReqNodeId] key:" + mac + ", nodeId:" + nodeId);
        return nodeId.intValue();
    }

    public String getPreReqPairKey(String mac) {
        mac = mac.replaceAll(":", "").toUpperCase();
        return this.preReqPairKeyMap.get(mac);
    }

    /**
     * Drops the device from the scan, pair-key and node-ID maps only; its pre-request entries stay
     * until removeReqCache or clearPreReqCache runs.
     */
    public void remove(String mac) {
        mac = mac.replaceAll(":", "").toUpperCase();
        this.searchDeviceBeanMap.remove(mac);
        this.pairKeyMap.remove(mac);
        this.nodeIdMap.remove(mac);
    }

    public void removeReqCache(String mac) {
        mac = mac.replaceAll(":", "").toUpperCase();
        this.preReqNodeIdMap.remove(mac);
        this.preReqPairKeyMap.remove(mac);
    }

    /**
     * Stores the value as given, including null; getPreReqMeshId returns it unchanged.
     */
    public void setPreReqMeshId(String preReqMeshId) {
        CommonUtils.logPair("[setPreReqMeshId] preReqMeshId:", preReqMeshId, "BeaconMeshScanCache");
        this.preReqMeshId = preReqMeshId;
    }
}

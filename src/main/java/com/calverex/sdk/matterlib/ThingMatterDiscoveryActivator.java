/*
 * Finds nearby Matter devices over BLE and mDNS and enriches them with cloud data before reporting
 * them to a listener. startDiscovery resets state and registers this object with
 * DiscoveryDeviceManager, whose onFound callback dispatches to onBleFound or onMdnsFound. Each of
 * those builds a SetupPayload and a ThingMatterDiscovery, deduplicates by product, vendor and
 * discriminator in mProgressingSet, and queues the entry in mFoundDeviceSet; the mDNS path first
 * fetches the pairing passcode through MatterCloudRequest. fetchProductInfo then drains the queue
 * one cloud request at a time, guarded by isProcessing, and reports entries that have a product
 * name. stopDiscovery drops the listener and clears all three sets.
 */
package com.calverex.sdk.matterlib;

import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener;
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.discover.DiscoveryDeviceManager;
import com.calverex.sdk.matter.discover.bean.DiscoveryBean;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.sigmesh.bean.ScanRecord;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.ThingMatterDiscovery;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.UuidInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.matter.tlv.TlvUtils;

@RequiresApi
public class ThingMatterDiscoveryActivator implements IMatterDiscoveryActivator, DiscoveryCallback {
    public static final String TAG = "thing_matter -ThingMatterDiscoveryActivator";
    /**
     * Set by startDiscovery and nulled by stopDiscovery. Each use checks it for null, so results
     * that arrive after a stop are not reported.
     */
    public IDynamicDiscoveryListener discoveryListener;
    /**
     * True while one product-info request is in flight. fetchProductInfo refuses to start another
     * until a callback resets it, which keeps the requests strictly one at a time.
     */
    public boolean isProcessing = false;

    /**
     * Queue of discoveries still waiting for product info; an entry leaves it when its request
     * succeeds or fails. Being copy-on-write, the set gives each iterator in fetchProductInfo a
     * snapshot while callbacks add or remove entries.
     */
    public final Set<ThingMatterDiscovery> mFoundDeviceSet = new CopyOnWriteArraySet<>();

    /**
     * Keys are "#" + productId + "#" + vendorId + "#" + discriminator. For example, 4660,
     * 65521 and 3840 give "#4660#65521#3840". A key is never removed until stopDiscovery, so each
     * device is handled once per discovery session.
     */
    public final Set<String> mProgressingSet = new CopyOnWriteArraySet<>();

    /**
     * Holds MatterBridgeHelper.toKeyString keys of BLE service data so that repeated
     * advertisements with identical data are ignored. A key is recorded even when the data is too
     * short to parse.
     */
    public final Set<String> mFoundMeshDeviceSet = new CopyOnWriteArraySet<>();
    public DiscoveryDeviceManager discoveryDeviceManager = DiscoveryDeviceManager.INSTANCE;

    @RequiresApi
    public ThingMatterDiscoveryActivator() {
    }

    /**
     * Starts draining the queue with a fresh iterator. If a request is already in flight,
     * fetchProductInfo returns at once, and the running chain reaches the new entry when its
     * success callback iterates the set again.
     */
    public final void startProductInfoFetch() {
        L.i(TAG, "start get matter product info");
        if (this.mFoundDeviceSet.isEmpty()) {
            L.i(TAG, "mFoundDeviceSet is empty");
        } else {
            fetchProductInfo(this.mFoundDeviceSet.iterator());
        }
    }

    /**
     * Processes only advertisements that have a thingRotatingDeviceIdentifier and a uuidInfo
     * carrying both a uuid and nodeIdReuseFlag. A uuidInfo without a uuid is ignored without any
     * log line, and the cast relies on onFound routing only MDNS beans here.
     */
    public final void onMdnsFound(final DiscoveryBean discoveryBean) {
        L.i("thing_matter_pair ", "founded device by mdns ");
        final MatterDiscoveryInfo matterDiscoveryInfo = (MatterDiscoveryInfo) discoveryBean.getParseObject();
        if (matterDiscoveryInfo.thingRotatingDeviceIdentifier == null) {
            L.i(TAG, "only support thing matter");
            return;
        }
        L.i(TAG, "device status is enhanceCommissioning: " + matterDiscoveryInfo.isEnhanceCommissioningMethod());
        final UuidInfo uuidInfo = matterDiscoveryInfo.uuidInfo;
        if (uuidInfo != null && uuidInfo.uuid != null) {
            if (!uuidInfo.nodeIdReuseFlag) {
                L.i(TAG, "only support thing gateway matter");
                return;
            }
            final MatterCloudRequest matterCloudRequest = new MatterCloudRequest();
            // The pair-info request body is a JSON array holding one object with the fields uuid,
            // counter and encryptedStr.
            HashMap map = new HashMap();
            map.put("uuid", uuidInfo.uuid);
            map.put("counter", uuidInfo.counter);
            map.put("encryptedStr", uuidInfo.encryptedData);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(map);
            final int vendorId = matterDiscoveryInfo.vendorId;
            final int productId = matterDiscoveryInfo.productId;
            final int discriminator = matterDiscoveryInfo.discriminator;
            if (this.mProgressingSet.contains("#" + productId + "#" + vendorId + "#" + discriminator)) {
                TlvUtils.logDebugWithIndex(vendorId, "ProgressingSet contains vendorId is: ", TAG);
                return;
            }
            // The key is recorded before the cloud request, so another advertisement of the same
            // device during the request is skipped. A failed request is therefore not retried in
            // this session.
            this.mProgressingSet.add("#" + productId + "#" + vendorId + "#" + discriminator);
            final SetupPayload setupPayload = buildSetupPayload(productId, vendorId, discriminator, DiscoveryCapability.ON_NETWORK);
            matterCloudRequest.requestPairInfo(jsonArray.toJSONString(), new IThingDataCallback<ThingMatterPairInfoBean>() {
                @Override
                public void onSuccess(ThingMatterPairInfoBean pairInfo) {
                    int status = pairInfo.status;
                    // A non-zero status means no passcode. The listener gets error "3014", and the
                    // device stays in mProgressingSet but never enters the queue.
                    if (status != 0) {
                        L.w(ThingMatterDiscoveryActivator.TAG, String.format("passcode is empty,status: %d .", Integer.valueOf(status)));
                        if (ThingMatterDiscoveryActivator.this.discoveryListener != null) {
                            ThingMatterDiscoveryActivator.this.discoveryListener.onError("3014", "passcode does not exist");
                            return;
                        }
                        return;
                    }
                    // The cloud passcode string becomes the payload's PIN, and only after that is
                    // the device queued for product info.
                    setupPayload.setupPinCode = Long.parseLong(pairInfo.passcode);
                    final ThingMatterDiscovery discovery = ThingMatterDiscoveryActivator.this.buildDiscovery(setupPayload, discoveryBean);
                    ThingMatterDiscoveryActivator.this.mFoundDeviceSet.add(discovery);
                    ThingMatterDiscoveryActivator.this.startProductInfoFetch();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LogUtils.logWarnQuad("getPairInfo error,errorCode: ", errorCode, " errorMessage: ", errorMessage, ThingMatterDiscoveryActivator.TAG);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        stopDiscovery();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogUtils.logWarnQuad("found error,errorCode: ", errorCode, " errorMessage: ", errorMessage, TAG);
    }

    /**
     * Reads the service data under the fixed service UUID from the raw scan record. The cast
     * relies on onFound routing only BLE beans here.
     */
    public final void onBleFound(DiscoveryBean discoveryBean) {
        ScanRecord scanRecord = ScanRecord.parseFromBytes(((ScanLeBean) discoveryBean.getParseObject()).scanRecord);
        if (scanRecord == null) {
            L.d(TAG, "scanRecord is empty.");
            return;
        }
        byte[] serviceData = scanRecord.getServiceData(ParcelUuid.fromString("0000FFF6-0000-1000-8000-00805F9B34FB"));
        String keyString = MatterBridgeHelper.toKeyString(serviceData);
        if (this.mFoundMeshDeviceSet.contains(keyString)) {
            return;
        }
        this.mFoundMeshDeviceSet.add(keyString);
        L.i(TAG, "founded device by ble ");
        // Service data shorter than 7 bytes is dropped after its key was recorded, so the same
        // advertisement is not examined again.
        if (serviceData.length >= 7) {
            // Service data: bytes 0-2 discriminator, bytes 3-4 vendor id, bytes 5-6 product id (little endian)
            int vendorId = (serviceData[3] & 255) | ((serviceData[4] & 255) << 8);
            int productId = (serviceData[5] & 255) | ((serviceData[6] & 255) << 8);
            // Worked example: bytes F1 FF at positions 3-4 give vendorId 0xFFF1 = 65521. Bytes 00
            // 00 0F at positions 0-2 give discriminator 0x0F00 = 3840, because byte 1 lands in
            // bits 0-7, byte 2 in bits 8-15 and byte 0 in bits 16-23.
            int discriminator = ((serviceData[0] & 255) << 16) | ((serviceData[1] & 255) | ((serviceData[2] & 255) << 8));
            L.v(TAG, String.format("-----vendorId--: %d ,----productId--: %d ,---discriminator--: %d ", Integer.valueOf(vendorId), Integer.valueOf(productId), Integer.valueOf(discriminator)));
            // buildSetupPayload sets no PIN, and nothing on the BLE path adds one, so unlike mDNS
            // entries these are queued without a cloud call.
            final ThingMatterDiscovery discovery = buildDiscovery(buildSetupPayload(productId, vendorId, discriminator, DiscoveryCapability.BLE), discoveryBean);
            if (this.mProgressingSet.contains("#" + productId + "#" + vendorId + "#" + discriminator)) {
                TlvUtils.logDebugWithIndex(vendorId, "mProgressingSet contains ", TAG);
                return;
            }
            this.mProgressingSet.add("#" + productId + "#" + vendorId + "#" + discriminator);
            this.mFoundDeviceSet.add(discovery);
            startProductInfoFetch();
        }
    }

    @Override
    public void startDiscovery(IDynamicDiscoveryListener iDynamicDiscoveryListener) {
        L.i(TAG, "startDiscovery: ");
        // Calling stopDiscovery first drops the previous listener and empties the sets, so each
        // session starts with clean deduplication state.
        stopDiscovery();
        this.discoveryListener = iDynamicDiscoveryListener;
        this.discoveryDeviceManager.registerSearchListener(this);
        this.discoveryDeviceManager.autoSearchDevice();
    }

    @Override
    public void stopDiscovery() {
        // Because mProgressingSet and mFoundMeshDeviceSet are cleared, devices seen in an earlier
        // session are processed again in the next one.
        L.e(TAG, "stopDiscovery: ");
        if (this.discoveryListener != null) {
            this.discoveryListener = null;
        }
        if (this.discoveryDeviceManager != null) {
            this.discoveryDeviceManager.stopDiscovery();
        }
        if (!this.mFoundDeviceSet.isEmpty()) {
            this.mFoundDeviceSet.clear();
        }
        if (!this.mProgressingSet.isEmpty()) {
            this.mProgressingSet.clear();
        }
        this.mFoundMeshDeviceSet.clear();
    }

    @Override
    public List<ThingMatterDiscovery> getDiscoveryList() {
        return null;
    }

    @Override
    public void onFound(final DiscoveryBean discoveryBean) {
        // Dispatches by discovery type; any type other than BLE or MDNS is ignored.
        CertifiedUtil.printLog(TAG, "onFound， discoveryBean： " + discoveryBean.getDiscoveryType());
        if (discoveryBean.getDiscoveryType() == DiscoveryResult.DiscoveryType.BLE) {
            onBleFound(discoveryBean);
        } else if (discoveryBean.getDiscoveryType() == DiscoveryResult.DiscoveryType.MDNS) {
            onMdnsFound(discoveryBean);
        }
    }

    // Fetches product info for one device at a time; the next one is requested after a successful response
    public final void fetchProductInfo(final Iterator<ThingMatterDiscovery> it) {
        // An exhausted iterator ends the chain. This is also how the chain stops once the last
        // queued entry has succeeded and been removed.
        if (!it.hasNext()) {
            L.i(TAG, "get all device info");
            return;
        }
        if (this.isProcessing) {
            L.d(TAG, "is isProcessing, return");
            return;
        }
        this.isProcessing = true;
        // Only the next entry is taken. The remaining entries are reached through the recursive
        // call in onSuccess, which uses a new iterator over the current set.
        final ThingMatterDiscovery discovery = it.next();
        final SetupPayload payload = discovery.getPayload();
        new MatterCloudRequest().requestProductInfo(String.valueOf(payload.vendorId), String.valueOf(payload.productId), new IThingDataCallback<ThingMatterProductInfoBean>() {
            @Override
            public void onSuccess(ThingMatterProductInfoBean productInfo) {
                // The flag is cleared and the entry removed before recursing. Without this, the
                // next call would stop at the isProcessing check or fetch the same device again.
                ThingMatterDiscoveryActivator.this.isProcessing = false;
                discovery.setProductName(productInfo.name);
                discovery.setIconUrlStr(productInfo.icon);
                ThingMatterDiscoveryActivator.this.mFoundDeviceSet.remove(discovery);
                ThingMatterDiscoveryActivator.this.fetchProductInfo(ThingMatterDiscoveryActivator.this.mFoundDeviceSet.iterator());
                if (ThingMatterDiscoveryActivator.this.discoveryListener != null) {
                    LogUtils.logAppended(new StringBuilder("obtain product info success. "), productInfo.name, ThingMatterDiscoveryActivator.TAG);
                    // An empty product name counts as a failure: it is logged with vendorId and
                    // productId, and the device is not reported to the listener.
                    if (TextUtils.isEmpty(productInfo.name)) {
                        BleManagerCallbackHelper.logAppendedInt(new StringBuilder("obtain product info fail. vendorId= ").append(payload.vendorId).append(", productId= "), payload.productId, ThingMatterDiscoveryActivator.TAG);
                    } else {
                        ThingMatterDiscoveryActivator.this.discoveryListener.onFound(discovery);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.logWarnQuad("getProductInfo error, errorCode : ", errorCode, " errorMessage: ", errorMessage, ThingMatterDiscoveryActivator.TAG);
                // On error the entry is dropped, and no next request is started from here. Any
                // remaining entries wait for the next startProductInfoFetch call, which runs when
                // another device is queued.
                ThingMatterDiscoveryActivator.this.isProcessing = false;
                ThingMatterDiscoveryActivator.this.mFoundDeviceSet.remove(discovery);
                if (ThingMatterDiscoveryActivator.this.discoveryListener != null) {
                    ThingMatterDiscoveryActivator.this.discoveryListener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Copies featureInfo, deviceType and the isThingMatter flag from the scan result into a new
     * ThingMatterDiscovery alongside the payload.
     */
    public final ThingMatterDiscovery buildDiscovery(SetupPayload setupPayload, DiscoveryBean discoveryBean) {
        ThingMatterDiscovery thingMatterDiscovery = new ThingMatterDiscovery();
        thingMatterDiscovery.setPayload(setupPayload);
        thingMatterDiscovery.featureInfo = discoveryBean.featureInfo;
        thingMatterDiscovery.deviceType = discoveryBean.getDeviceType();
        thingMatterDiscovery.setThingMatter(discoveryBean.isThingMatter());
        return thingMatterDiscovery;
    }

    /**
     * Produces a partial payload from advertised data: only the product, the vendor, a
     * discriminator marked full-length and one capability are set. The capability is added to the
     * discoveryCapabilities collection that SetupPayload already holds.
     */
    public final SetupPayload buildSetupPayload(int productId, int vendorId, int discriminator, DiscoveryCapability capability) {
        SetupPayload setupPayload = new SetupPayload();
        setupPayload.productId = productId;
        setupPayload.vendorId = vendorId;
        SetupPayload.Discriminator discriminatorInfo = new SetupPayload.Discriminator();
        discriminatorInfo.value = discriminator;
        discriminatorInfo.shortDiscriminator = false;
        setupPayload.discriminator = discriminatorInfo;
        setupPayload.discoveryCapabilities.add(capability);
        return setupPayload;
    }
}

/*
 * Handles multi-fabric (multi-admin) work for one Matter device identified by devId. It reads the
 * device's fabrics, ACL subjects, fabric counts and network name, removes a fabric, and opens or
 * revokes commissioning windows along with the onboarding codes that go with them. Work takes one
 * of two routes. Direct CHIP cluster calls go through ClusterConnector after
 * ThingMatterDeviceConnectManager.isDiscovered and a MatterDeviceManager bean lookup. JSON
 * commands go through publishCommandInPipeline under MATTER_COMMAND, and MatterCommandUtils parses
 * their replies. Each public request parks its caller's callback in a dedicated field, and the
 * branch that finishes answers it and sets the field back to null, reporting failures as code
 * strings such as "3027" or "3037". The cloud-passcode commissioning flow chains getEnhancedData,
 * an optional close-window command, a cloud passcode request, a fabric read and
 * openCommissioningWindow, all sharing multipleFabricCallback and the forceRefresh field.
 */
package com.calverex.sdk.matter.presenter

import android.text.TextUtils
import chip.devicecontroller.ChipClusters
import chip.devicecontroller.ChipStructs
import chip.devicecontroller.OpenCommissioningCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.sdk.matter.api.ConnectedDeviceCallback
import com.calverex.sdk.matter.model.bean.VendorInfo
import com.calverex.sdk.matter.presenter.pipeline.MatterCommandUtils
import com.calverex.sdk.matterlib.ChipControllerManager
import com.calverex.sdk.matterlib.MatterBusinessApi
import com.calverex.sdk.matterlib.MatterCloudRequest
import com.calverex.sdk.matterlib.MatterControllerBinder
import com.calverex.sdk.matterlib.MatterDeviceManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback
import com.calverex.smart.sdk.bean.OperationalFabricInfo
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean
import com.calverex.smart.sdk.enums.DPEventSrcEnum
import app.matter.tlv.TlvUtils
import matter.onboardingpayload.DiscoveryCapability
import matter.onboardingpayload.OnboardingPayload
import matter.onboardingpayload.OnboardingPayloadParser
import matter.onboardingpayload.OptionalQRCodeInfo
import matter.onboardingpayload.OptionalQRCodeInfoType

/**
 * Presenter bound to one devId through BaseMatterPresenter. The callback fields below belong to
 * the instance. Where an operation answers through its field, a second call made before the first
 * finishes replaces the stored callback, so only the newer caller is answered.
 */
class ThingMatterMultipleFabricDevice(devId :String) : BaseMatterPresenter(devId), IThingMatterMultipleFabricDevice {

    /**
     * Pending caller of queryAttributeBasicInfo. Only processResult answers it, after the last
     * group of reads has come back or failed.
     */
    private var queryBaseAttributes: IThingDataCallback<ThingMatterAttributeBasicInfo>? = null
    private var readACLDataCallback: IThingDataCallback<MutableList<Long>>? = null
    private var removeFabricDataCallback: IThingDataCallback<Int>? = null
    private var readFabricsDataCallback: IThingDataCallback<MutableList<OperationalFabricInfo>>? = null
    /**
     * Pending caller of the passcode-based sendEnhancedCommissioningCommand. The early checks in
     * that method or PairingConnectCallback and its PairingWindowCallback answer it.
     */
    private var enhancedCommissioningDataCallback: IThingDataCallback<IThingMatterMultipleFabricDevice.SetupCodePayload>? = null
    private var revokeCommissioningDataCallback: IThingDataCallback<Void>? = null
    /**
     * Pending caller of getMultipleFabricPasscode and its force-refresh variant. PasscodeCallback
     * and its nested cluster callbacks answer it.
     */
    private var passcodeDataCallback: IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>? = null
    private var readSupportedFabricsDataCallback: IThingDataCallback<Int>? = null
    private var readCommissionedFabricsDataCallback: IThingDataCallback<Int>? = null
    private var deviceSsidCallback: IThingDataCallback<String>? = null
    /**
     * Pending caller of the forceRefresh-based sendEnhancedCommissioningCommand. Its reply
     * handler, generateQrCode and openCommissioningWindow all share it, so whichever step fails,
     * or the final window open, clears it.
     */
    private var multipleFabricCallback: IThingMultipleFabricCallback? = null
    /**
     * Copy of the flag given to the forceRefresh-based sendEnhancedCommissioningCommand. It is
     * kept so the asynchronous close-window reply can later pass it on to generateQrCode.
     */
    private var forceRefresh :Boolean = false
    /**
     * Builds an onboarding payload string from a passcode without contacting the device. Fields of
     * the passcode are copied onto the payload, a discovery set is added, and an optional entry
     * carrying devId as a string is attached; the string that OnboardingPayloadParser.b returns is
     * passed back. Any exception during building or encoding is printed and an empty string comes
     * back, so callers must treat "" as failure.
     */
    override fun generateQrCodeStr(passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode): String {
        try {
            val onboardingPayload = OnboardingPayload()
            onboardingPayload.b = passcode.vendorId //vendorId
            onboardingPayload.c = passcode.pid  //productId
            onboardingPayload.a = passcode.version
            onboardingPayload.d = 0
            // The discovery set holds ON_NETWORK alone, so no other discovery method is advertised
            // in the generated code.
            onboardingPayload.e = HashSet<DiscoveryCapability>().apply {
                add(DiscoveryCapability.ON_NETWORK)
            }
            onboardingPayload.h = passcode.passcode
            onboardingPayload.f = passcode.discriminator
            // The entry is keyed in the payload by the same number set on it just below, and it
            // carries devId with type TYPE_STRING.
            OptionalQRCodeInfo().apply {
                a = 0xE9
                c = devId
                b = OptionalQRCodeInfoType.TYPE_STRING
                onboardingPayload.i[a] = this
            }
            return OnboardingPayloadParser.b(onboardingPayload)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Cached passcode path: false is handed to the cloud request as forceRefresh.
     */
    override fun getMultipleFabricPasscode(callback: IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>) {
        getMultipleFabricPasscode(false,callback)
    }

    /**
     * Same flow as getMultipleFabricPasscode, except that true is passed so the cloud request is
     * asked for a refreshed passcode.
     */
    override fun getMultipleFabricPasscodeForceRefresh(callback: IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>) {
        getMultipleFabricPasscode(true, callback)
    }

    /**
     * Reads the device's network name over the NetworkCommissioning cluster in this order:
     * discovered check, bean lookup, cluster connect, feature map read, then the networks list. It
     * fails with "3027" when the device is not discovered, "3028" when there is no bean or no
     * cluster, "3036" when the feature map is not the expected value, and "3037" when a read
     * fails. The success path answers through the callback argument directly.
     */
    override fun getWifiDeviceSsid(callback: IThingDataCallback<String>?) {
        deviceSsidCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            nativeDevId?.let {
                // fabricId and nodeId from the stored device bean address the cluster connection.
                ClusterConnector.connectNetworkCommissioning(it.fabricId, it.nodeId, object :
                    ClusterConnector.ClusterCallback<ChipClusters.NetworkCommissioningCluster> {
                    override fun onCluster(
                        devicePtr: Long,
                        cluster: ChipClusters.NetworkCommissioningCluster?
                    ) {
                        if (cluster != null) {
                            // The feature map is read first, and the networks list is read only
                            // from inside its success.
                            cluster.readFeatureMapAttribute(object :
                                ChipClusters.LongAttributeCallback {

                                override fun onSuccess(value: Long) {
                                    // The feature map must equal 0x01 exactly. A map with more
                                    // bits set, such as 0x03, fails this test and ends with
                                    // "3036".
                                    if (value == 0x01L){
                                        cluster.readNetworksAttribute(object :
                                            ChipClusters.NetworkCommissioningCluster.NetworksAttributeCallback {

                                            override fun onSuccess(networks: MutableList<ChipStructs.NetworkCommissioningClusterNetworkInfoStruct>?) {
                                                BleManagerCallbackHelper.logInfoWithList("getWifiDeviceSsid readNetworksAttribute onSuccess: ",TAG,networks)
                                                // A null or empty networks list ends with 3037.
                                                // Otherwise only the first entry's networkID
                                                // is returned.
                                                if (!networks.isNullOrEmpty()){
                                                    // networkID is a byte array. The String constructor
                                                    // decodes it with the platform default charset,
                                                    // which is UTF-8 on Android.
                                                    callback?.onSuccess(
                                                        String(networks.get(0)
                                                        .networkID
                                                    ))
                                                }else{
                                                    deviceSsidCallback?.let { cbTemp ->
                                                        cbTemp.onError("3037","read networks attribute failed: empty list.")
                                                        deviceSsidCallback = null
                                                    }
                                                }
                                            }

                                            override fun onError(error: Exception?) {
                                                L.e(TAG, "getWifiDeviceSsid readNetworksAttribute onError: ",error)
                                                deviceSsidCallback?.let { cbTemp ->
                                                    cbTemp.onError("3037","read networks attribute failed."+error)
                                                    deviceSsidCallback = null
                                                }
                                            }

                                        })
                                    }else{
                                        L.e(TAG, "getWifiDeviceSsid onConnectionFailure")
                                        deviceSsidCallback?.let { cbTemp ->
                                            cbTemp.onError("3036","Connect failed.")
                                            deviceSsidCallback = null
                                        }
                                    }
                                }

                                override fun onError(error: Exception?) {
                                    L.e(TAG, "getWifiDeviceSsid readFeatureMapAttribute onError: ",error)
                                    callback?.let { cbTemp ->
                                        cbTemp.onError("3037","read featureMap attribute attribute failed."+error)
                                    }
                                }

                            })
                        } else {
                            // A null cluster here is reported as "3028", unlike the other direct
                            // reads in this class, which use "3036" for the same case.
                            deviceSsidCallback?.let { cbTemp ->
                                cbTemp.onError("3028","Matter device uninitialized or be removed")
                                deviceSsidCallback = null
                            }
                        }
                    }
                })
            }?:kotlin.run {
                // Reached when MatterDeviceManager has no bean for devId even though discovery
                // reported the device.
                deviceSsidCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    deviceSsidCallback = null
                }
            }
        }else{
            // "3027" is returned without any network activity when ThingMatterDeviceConnectManager
            // does not list the device as discovered.
            deviceSsidCallback?.let { cbTemp ->
                cbTemp.onError("3027","The device is not connected to the matter network.")
                deviceSsidCallback = null
            }
        }
    }

    /**
     * Reads the device's basic information attributes in several rounds instead of one request.
     * The command list from getBasicInfoData is grouped by groupJSONArray with 5 as the group
     * size. The shared index and result array are then reset, and publishNextCommandInPipeline
     * sends the groups one after another before processResult answers the callback.
     */
    override fun queryAttributeBasicInfo(callback: IThingDataCallback<ThingMatterAttributeBasicInfo>) {
        queryBaseAttributes =callback
        val commands = MatterCommandUtils.groupJSONArray(MatterCommandUtils.getBasicInfoData(), 5)
        // Both shared fields outlive a query, so they must be reset here, or leftovers from an
        // earlier run would merge into this result. Two overlapping queries would share and
        // interleave them.
        currentIndex = 0
        attributesJsonArray.clear()
        publishNextCommandInPipeline(commands)
    }

    /**
     * Collects the subject IDs from all entries of the device's AccessControl ACL into one flat
     * list of Longs. It fails with "3027" when the device is not discovered, "3028" when there is
     * no device bean, "3036" when there is no cluster, and "3037" when the ACL read fails. A null
     * or empty ACL yields an empty list rather than an error.
     */
    override fun readAccessControlSubjects(callback: IThingDataCallback<MutableList<Long>>) {
        this.readACLDataCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            nativeDevId?.let {
                ClusterConnector.connectAccessControl(it.fabricId, it.nodeId, object :
                    ClusterConnector.ClusterCallback<ChipClusters.AccessControlCluster> {
                    override fun onCluster(
                        devicePtr: Long,
                        cluster: ChipClusters.AccessControlCluster?
                    ) {
                        if (cluster != null) {
                            // The ACL attribute is read once; onSubscriptionEstablished only
                            // defers to the default implementation.
                            cluster.readAclAttribute(object :ChipClusters.AccessControlCluster.AclAttributeCallback{
                                override fun onSubscriptionEstablished(subscriptionId: Long) {
                                    super.onSubscriptionEstablished(subscriptionId)
                                }

                                override fun onSuccess(acl: MutableList<ChipStructs.AccessControlClusterAccessControlEntryStruct>?) {
                                    BleManagerCallbackHelper.logInfoWithList("readAccessControlSubjects : ", TAG,acl)
                                    readACLDataCallback?.let {aclCbTemp->
                                        val subjects = mutableListOf<Long>()
                                        if (!acl.isNullOrEmpty()){
                                            // Subjects arrive untyped. Long values are kept, Int
                                            // values are widened, and any other type is dropped.
                                            // For example, entries with subjects [5L, 7L] and [9]
                                            // give [5, 7, 9], an entry with null subjects adds
                                            // nothing, and duplicates across entries are kept.
                                            acl.forEach {itentry->
                                                itentry.subjects?.let { itSub->
                                                    itSub.forEach {subId->
                                                        (subId as? Long)?.let { longId->
                                                            subjects.add(longId)
                                                        }
                                                        (subId as? Int)?.let { intId->
                                                            subjects.add(intId.toLong())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        aclCbTemp.onSuccess(subjects)
                                        readACLDataCallback = null
                                    }
                                    // Second pass; only runs if a new callback was set meanwhile
                                    BleManagerCallbackHelper.logInfoWithList("readAccessControlSubjects : ", TAG,acl)
                                    readACLDataCallback?.let {aclCbTemp->
                                        val subjects = mutableListOf<Long>()
                                        if (!acl.isNullOrEmpty()){
                                            acl.forEach {itentry->
                                                itentry.subjects?.let { itSub->
                                                    itSub.forEach {subId->
                                                        (subId as? Long)?.let { longId->
                                                            subjects.add(longId)
                                                        }
                                                        (subId as? Int)?.let { intId->
                                                            subjects.add(intId.toLong())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        aclCbTemp.onSuccess(subjects)
                                        readACLDataCallback = null
                                    }
                                }

                                // The exception's toString text becomes the message under "3037".
                                override fun onError(error: Exception?) {
                                    L.e(TAG,"readAccessControlSubjects onError: ",error)
                                    readACLDataCallback?.let { cbTemp ->
                                        cbTemp.onError("3037",error.toString())
                                        readACLDataCallback = null
                                    }
                                }

                            })
                        } else {
                            // A null cluster here is treated as a failed connection and reported
                            // as "3036".
                            L.e(TAG, "readAccessControlSubjects onConnectionFailure")
                            readACLDataCallback?.let { cbTemp ->
                                cbTemp.onError("3036","Connect failed.")
                                readACLDataCallback = null
                            }
                        }
                    }
                })
            }?:kotlin.run {
                readACLDataCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    readACLDataCallback = null
                }
            }
        }else{
            readACLDataCallback?.let { cbTemp ->
                cbTemp.onError("3027","The device is not connected to the matter network.")
                readACLDataCallback = null
            }
        }
    }

    /**
     * Returns the OperationalCredentials CommissionedFabrics attribute, which in Matter is the
     * number of fabrics the node is currently commissioned into. It fails with "3027" when the
     * device is not discovered, "3028" when there is no bean, "3036" when there is no cluster, and
     * "3037" when the read fails.
     */
    override fun readCommissionedFabrics(callback: IThingDataCallback<Int>) {
        this.readCommissionedFabricsDataCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            nativeDevId?.let {
                ClusterConnector.connectOperationalCredentials(it.fabricId, it.nodeId, object :
                    ClusterConnector.ClusterCallback<ChipClusters.OperationalCredentialsCluster> {
                    override fun onCluster(
                        devicePtr: Long,
                        cluster: ChipClusters.OperationalCredentialsCluster?
                    ) {
                        if (cluster != null) {
                            // The integer is passed to the caller unchanged. For example, a node
                            // on two fabrics yields 2.
                            cluster.readCommissionedFabricsAttribute(object :ChipClusters.IntegerAttributeCallback{
                                override fun onSuccess(value: Int) {
                                    TlvUtils.logInfoWithIndex(value,"readCommissionedFabrics: ", TAG)
                                    readCommissionedFabricsDataCallback?.let {aclCbTemp->
                                        aclCbTemp.onSuccess(value)
                                        readCommissionedFabricsDataCallback = null
                                    }
                                }

                                override fun onError(error: Exception?) {
                                    L.e(TAG,"readCommissionedFabrics onError: ",error)
                                    readCommissionedFabricsDataCallback?.let { cbTemp ->
                                        cbTemp.onError("3037",error.toString())
                                        readCommissionedFabricsDataCallback = null
                                    }
                                }

                            })
                        } else {
                            L.e(TAG, "readCommissionedFabrics onConnectionFailure")
                            readCommissionedFabricsDataCallback?.let { cbTemp ->
                                cbTemp.onError("3036","Connect failed.")
                                readCommissionedFabricsDataCallback = null
                            }
                        }
                    }
                })
            }?:kotlin.run {
                readCommissionedFabricsDataCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    readCommissionedFabricsDataCallback = null
                }
            }
        }else{
            readCommissionedFabricsDataCallback?.let { cbTemp ->
                cbTemp.onError("3027","The device is not connected to the matter network.")
                readCommissionedFabricsDataCallback = null
            }
        }
    }

    /**
     * Lists the fabrics the device belongs to and labels each one with its vendor's name from the
     * cloud. The fabric read goes through the command pipeline and its JSON is parsed into
     * fabricInfoList. All vendor IDs are then sent in one getVendorInfos request, and names are
     * copied onto matching fabrics before the list is returned.
     */
    override fun readFabrics(callback: IThingDataCallback<MutableList<OperationalFabricInfo>>) {
        this.readFabricsDataCallback = callback
        publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.readFabricInfo(false),object :
            IThingDataCallback<String> {
            override fun onSuccess(p0: String) {
                L.i(TAG, "read_fabric list")
                // An empty reply returns here without calling readFabricsDataCallback, so the
                // caller gets neither success nor error.
                if (TextUtils.isEmpty(p0)) {
                    return
                }
                val fabricAttributeBean =
                    MatterCommandUtils.parseAttributesCommand(p0, devId)
                val fabricList = fabricAttributeBean.fabricInfoList
                // Vendor IDs are collected in fabric order, duplicates included, as the input of
                // the vendor request.
                val vendorIds = ArrayList<Int>()
                fabricList.forEach {
                    vendorIds.add(it.vendorId)
                }

                val api = MatterBusinessApi()
                // Vendor names come from the cloud business API, so this step needs network access
                // even though the fabric list already came from the device.
                api.getVendorInfos(vendorIds, object : Business.ResultListener<ArrayList<VendorInfo>>() {
                        override fun onFailure(
                            bizResponse: BusinessResponse,
                            vendorInfos: ArrayList<VendorInfo>,
                            apiName: String
                        ) {
                            // A failed vendor lookup discards the fabric list that was already
                            // read, and the caller gets "3037" instead.
                            BleManagerCallbackHelper.logResponseFailure(bizResponse,StringBuilder("vendorInfoGet failed ")," , ",TAG)
                            readFabricsDataCallback?.let { cbTemp ->
                                cbTemp.onError("3037","vendor info get failed: "+bizResponse.errorMsg)
                                readFabricsDataCallback = null
                            }
                        }

                        override fun onSuccess(
                            bizResponse: BusinessResponse,
                            vendorInfos: ArrayList<VendorInfo>,
                            apiName: String
                        ) {
                            L.i(TAG, "vendorInfoGet success: ${vendorInfos}")
                            fabricList.forEach {fabricInfoTemp->
                                vendorInfos.forEach {vendorTemp->
                                    if (fabricInfoTemp.vendorId.toInt() != 0x125D){
                                        if (fabricInfoTemp.vendorId.toInt() == vendorTemp.vendorId)
                                            fabricInfoTemp.label = vendorTemp.name
                                    }
                                }
                            }
                            readFabricsDataCallback?.let { cbTemp ->
                                cbTemp.onSuccess(fabricList)
                                readFabricsDataCallback = null
                            }
                        }

                    })
            }

            // Pipeline failure for the fabric read. The incoming code is only logged, and the
            // caller receives "3037" with the error text.
            override fun onError(code: String?, error: String?) {
                LogUtils.logErrorConcat4("read fabrics list fail ",code,
                    " , ",error,TAG)
                readFabricsDataCallback?.let { cbTemp ->
                    cbTemp.onError("3037","read fabrics list fail : $error")
                    readFabricsDataCallback = null
                }

            }

        })
    }

    /**
     * Returns the OperationalCredentials SupportedFabrics attribute, which in Matter is the most
     * fabrics the node can hold. The checks and error codes match readCommissionedFabrics.
     */
    override fun readSupportedFabrics(callback: IThingDataCallback<Int>) {
        this.readSupportedFabricsDataCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            nativeDevId?.let {
                ClusterConnector.connectOperationalCredentials(it.fabricId, it.nodeId, object :
                    ClusterConnector.ClusterCallback<ChipClusters.OperationalCredentialsCluster> {
                    override fun onCluster(
                        devicePtr: Long,
                        cluster: ChipClusters.OperationalCredentialsCluster?
                    ) {
                        if (cluster != null) {
                            // The value is passed through as read. Compare it with
                            // readCommissionedFabrics to see how many slots are free.
                            cluster.readSupportedFabricsAttribute(object :ChipClusters.IntegerAttributeCallback{
                                override fun onSuccess(value: Int) {
                                    TlvUtils.logInfoWithIndex(value,"readSupportedFabrics: ", TAG)
                                    readSupportedFabricsDataCallback?.let {aclCbTemp->
                                        aclCbTemp.onSuccess(value)
                                        readSupportedFabricsDataCallback = null
                                    }
                                }

                                override fun onError(error: Exception?) {
                                    L.e(TAG,"readSupportedFabrics onError: ",error)
                                    readSupportedFabricsDataCallback?.let { cbTemp ->
                                        cbTemp.onError("3037",error.toString())
                                        readSupportedFabricsDataCallback = null
                                    }
                                }

                            })
                        } else {
                            L.e(TAG, "readSupportedFabrics onConnectionFailure")
                            readSupportedFabricsDataCallback?.let { cbTemp ->
                                cbTemp.onError("3036","Connect failed.")
                                readSupportedFabricsDataCallback = null
                            }
                        }
                    }
                })
            }?:kotlin.run {
                readSupportedFabricsDataCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    readSupportedFabricsDataCallback = null
                }
            }
        }else{
            readSupportedFabricsDataCallback?.let { cbTemp ->
                cbTemp.onError("3027","The device is not connected to the matter network.")
                readSupportedFabricsDataCallback = null
            }
        }
    }

    /**
     * Removes the fabric at fabricIndex, but first reads the device's current fabric index and
     * refuses to remove that one. Both steps go through the command pipeline, every failure ends
     * with "3056", and success reports 0.
     */
    override fun removeFabric(fabricIndex: Int?, callback: IThingDataCallback<Int>) {
        this.removeFabricDataCallback = callback
        publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.readCurrentFabricIndex(),object :
            IThingDataCallback<String> {
            override fun onSuccess(p0: String?) {
                LogUtils.logInfoPair("remove_fabric read dev fabricIndex: ",p0,TAG)
                val attributeBean =
                    MatterCommandUtils.parseAttributesCommand(p0, devId)
                val curFabricIndex = attributeBean.currentFabricIndex
                // For example, if the device reports current index 2, removeFabric(2) is rejected
                // with "3056", while removeFabric(3) goes on to send the removal command.
                if (curFabricIndex==fabricIndex){
                    L.e(TAG, "It is not allowed to remove the fabric of the current family")
                    removeFabricDataCallback?.let { cbTemp ->
                        cbTemp.onError("3056","not allowed to remove the fabric of the current family")
                        removeFabricDataCallback = null
                    }
                }else{
                    // The removal command is nested in the read callback, so it is sent only after
                    // the current index is known to differ.
                    publishCommandInPipeline(
                        MATTER_COMMAND, MatterCommandUtils.removeFabricIndex(fabricIndex),
                        object : IThingDataCallback<String?> {
                            override fun onSuccess(p0: String?) {
                                L.i(TAG, "remove_fabric")
                                // A successful removal reports the fixed value 0; the reply text
                                // is not inspected.
                                removeFabricDataCallback?.let { cbTemp ->
                                    cbTemp.onSuccess(0)
                                    removeFabricDataCallback = null
                                }
                            }

                            override fun onError(p0: String?, p1: String?) {
                                LogUtils.logErrorConcat4("remove_fabric ",p0,
                                    " , ",p1,TAG)
                                removeFabricDataCallback?.let { cbTemp ->
                                    cbTemp.onError("3056","remove_fabric: $p1")
                                    removeFabricDataCallback = null
                                }

                            }

                        })
                }
            }

            override fun onError(p0: String?, p1: String?) {
                LogUtils.logErrorConcat4("read current fabric index ",p0,
                    " , ",p1,TAG)
                removeFabricDataCallback?.let { cbTemp ->
                    cbTemp.onError("3056","read current fabric index: $p1")
                    removeFabricDataCallback = null
                }
            }

        })
    }

    /**
     * Closes an open commissioning window on the device through AdministratorCommissioning. The
     * window status is read first: a non-zero status leads to revokeCommissioning, while status 0
     * is reported as success without sending any command. The status read fails with "3037" and
     * the revoke with "3038"; the other checks use "3027", "3028" and "3036" as elsewhere.
     */
    override fun revokeCommissioningCommand(callback: IThingDataCallback<Void>) {
        this.revokeCommissioningDataCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            nativeDevId?.let {
                ClusterConnector.connectAdministratorCommissioning(it.fabricId, it.nodeId, object :
                    ClusterConnector.ClusterCallback<ChipClusters.AdministratorCommissioningCluster> {
                    override fun onCluster(
                        devicePtr: Long,
                        cluster: ChipClusters.AdministratorCommissioningCluster?
                    ) {
                        if (cluster != null) {
                            // The status read decides whether a revoke is needed at all.
                            cluster.readWindowStatusAttribute(object :ChipClusters.IntegerAttributeCallback{
                                override fun onSuccess(value: Int) {
                                    TlvUtils.logInfoWithIndex(value,"revokeCommissioningCommand readWindowStatusAttribute: status=", TAG)
                                    if (value!=0){
                                        // 10000 is the timed-invoke timeout in milliseconds that
                                        // the CHIP cluster API takes for this command.
                                        cluster.revokeCommissioning(object :ChipClusters.DefaultClusterCallback{
                                            override fun onSuccess() {
                                                L.i(TAG,"revokeCommissioningCommand onSuccess")
                                                revokeCommissioningDataCallback?.let {aclCbTemp->
                                                    aclCbTemp.onSuccess(null)
                                                    revokeCommissioningDataCallback = null
                                                }
                                            }

                                            override fun onError(error: Exception?) {
                                                L.e(TAG,"revokeCommissioningCommand onError: ",error)
                                                revokeCommissioningDataCallback?.let { cbTemp ->
                                                    cbTemp.onError("3038","revokeCommissioning: "+error)
                                                    revokeCommissioningDataCallback = null
                                                }
                                            }

                                        },10000)
                                    }else{
                                        // In Matter, window status 0 means no window is open, so
                                        // there is nothing to revoke and the caller still gets
                                        // success.
                                        revokeCommissioningDataCallback?.let { aclCbTemp->
                                            aclCbTemp.onSuccess(null)
                                            revokeCommissioningDataCallback = null
                                        }
                                    }
                                }

                                override fun onError(error: Exception?) {
                                    L.e(TAG,"revokeCommissioningCommand readWindowStatusAttribute onError: ",error)
                                    revokeCommissioningDataCallback?.let { cbTemp ->
                                        cbTemp.onError("3037","readWindowStatusAttribute: "+error)
                                        revokeCommissioningDataCallback = null
                                    }
                                }

                            })
                        } else {
                            L.e(TAG, "revokeCommissioningCommand onConnectionFailure")
                            revokeCommissioningDataCallback?.let { cbTemp ->
                                cbTemp.onError("3036","Connect failed.")
                                revokeCommissioningDataCallback = null
                            }
                        }
                    }
                })
            }?:kotlin.run {
                revokeCommissioningDataCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    revokeCommissioningDataCallback = null
                }
            }
        }else{
            revokeCommissioningDataCallback?.let { cbTemp ->
                cbTemp.onError("3027","The device is not connected to the matter network.")
                revokeCommissioningDataCallback = null
            }
        }
    }

    /**
     * Opens a commissioning window directly through the CHIP controller with a passcode the caller
     * already holds, and returns the QR and manual codes that the controller produces. The device
     * bean supplies fabricId and nodeId. getConnectedDevicePointer then hands control to
     * PairingConnectCallback, which opens the window and answers
     * enhancedCommissioningDataCallback. PairingConnectCallback reads duration, iteration,
     * discriminator and passcode from the passcode with !!, so callers must pass a non-null
     * passcode.
     */
    override fun sendEnhancedCommissioningCommand(
        passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode?,
        callback: IThingDataCallback<IThingMatterMultipleFabricDevice.SetupCodePayload>
    ) {
        this.enhancedCommissioningDataCallback = callback
        if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
            val devBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
            // A missing bean is answered with "3028" immediately, before any connection attempt.
            if (devBean == null) {
                enhancedCommissioningDataCallback?.let { cbTemp ->
                    cbTemp.onError("3028","Matter device uninitialized or be removed")
                    enhancedCommissioningDataCallback = null
                }
                return
            }
            val fabricId = devBean.fabricId
            val nodeId = devBean.nodeId
            // fabricId also serves as PairingConnectCallback's nativeId, which it later uses to
            // look up the controller.
            ThingMatterDeviceConnectManager.getConnectedDevicePointer(fabricId,nodeId,
                PairingConnectCallback(fabricId,devBean,passcode))
        }else{
            enhancedCommissioningDataCallback?.let { aclCbTemp->
                aclCbTemp.onError("3027","The device is not connected to the matter network.")
                enhancedCommissioningDataCallback = null
            }
        }
    }

    /**
     * Asks the cloud for a multi-fabric passcode, after which PasscodeCallback fills in the vendor
     * and product IDs read from the device before answering. The forceRefresh parameter shadows
     * the field of the same name and only affects this cloud request.
     */
    private fun getMultipleFabricPasscode(forceRefresh: Boolean, callback: IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>){
        this.passcodeDataCallback = callback
        L.i(TAG,"getMultipleFabricPasscode start: forceRefresh： $forceRefresh")
        // A new PasscodeCallback is created per request, but it answers through the shared
        // passcodeDataCallback field.
        MatterCloudRequest().requestMultipleFabricPasscode(devId,forceRefresh,PasscodeCallback())
    }

    /**
     * Second half of the forceRefresh-based commissioning flow. It gets a passcode from the cloud,
     * reads the device's fabric info to learn its product ID, vendor ID and current fabric, and
     * then opens the window through openCommissioningWindow. All outcomes go to
     * multipleFabricCallback: "3057" when the cloud request fails and "3037" when the fabric read
     * fails.
     */
    private fun generateQrCode(forceRefresh: Boolean){
        L.i(TAG,"getMultipleFabricPasscode start: forceRefresh： false")
        MatterCloudRequest().requestMultipleFabricPasscode(devId,forceRefresh,object :
            IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> {
            override fun onSuccess(passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode) {
                // readFabricInfo(false) is the same command readFabrics uses, but here the reply
                // is used for the current product, vendor and fabric fields rather than for the
                // full list.
                publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.readFabricInfo(false),object :
                    IThingDataCallback<String> {
                    override fun onSuccess(p0: String?) {
                        L.i(TAG, "read_fabric list")
                        // An empty fabric reply is only logged, and multipleFabricCallback is left
                        // unanswered.
                        if (TextUtils.isEmpty(p0)) {
                            L.w(TAG, "readFabricInfo result is empty")
                            return
                        }
                        LogUtils.logWarnConcat("read_fabric result: ",p0,TAG)
                        val beanTemp =
                            MatterCommandUtils.parseAttributesCommand(p0, devId)
                        // The device's own product and vendor IDs overwrite whatever the cloud
                        // passcode carried, before the passcode is used to build the open-window
                        // command.
                        passcode.pid = beanTemp.currentProductId
                        passcode.vendorId = beanTemp.currentDevVendorId
                        // The window is opened with the vendor ID and fabric index of
                        // operationalFabricInfo; when that is null, the flow ends with "3037".
                        beanTemp.operationalFabricInfo?.let { itFabric ->
                            openCommissioningWindow(passcode, itFabric.vendorId, itFabric.fabricIndex)
                        } ?: kotlin.run {
                            multipleFabricCallback?.let {bTemp->
                                bTemp.onError("3037", "read current home fabrics list fail . ")
                                multipleFabricCallback = null
                            }
                        }
                    }

                    override fun onError(p0: String?, p1: String?) {
                        LogUtils.logErrorConcat4("read fabrics list fail ",
                            p0," , ",p1,TAG)
                        multipleFabricCallback?.let {bTemp->
                            bTemp.onError("3037", "read fabrics list fail : $p1")
                            multipleFabricCallback = null
                        }
                    }
                })
            }

            // A cloud failure is mapped to "3057", and the cloud's own code is dropped.
            override fun onError(code: String, error: String) {
                LogUtils.logErrorPair("getMultipleFabricPasscode onError： ",error,TAG)
                multipleFabricCallback?.let {bTemp->
                    bTemp.onError("3057",error)
                    multipleFabricCallback = null
                }
            }

        })
    }

    /**
     * Starts the cloud-passcode commissioning flow. It reads the enhanced data set, checks fabric
     * capacity and the window state, and then continues in generateQrCode and
     * openCommissioningWindow. multipleFabricCallback may receive onNetworkInfo along the way and
     * at most one final onSuccess or onError. It fails with "3037" when the read fails, "3058"
     * when the close-window command fails, and "3059" when no fabric slot is free.
     */
    override fun sendEnhancedCommissioningCommand(
        forceRefresh: Boolean,
        callback: IThingMultipleFabricCallback
    ) {
        this.multipleFabricCallback = callback
        // Stored on the instance because the close-window reply below calls generateQrCode later,
        // from inside an anonymous callback.
        this.forceRefresh = forceRefresh
        val dataCallback = object : IThingDataCallback<String> {
            override fun onSuccess(p0: String?) {
                // An empty reply ends the flow here without answering the caller.
                if (TextUtils.isEmpty(p0)) {
                    L.w(TAG, "sendEnhancedCommissioningCommand result is empty")
                    return
                }
                LogUtils.logWarnConcat("publishCommand result: ", p0, TAG)
                val beanTemp =
                    MatterCommandUtils.parseAttributesCommand(p0, devId)
                beanTemp?.let {fabricAttrbute->

                    if (fabricAttrbute.isMultiModeDev){
                        // onNetworkInfo is an intermediate notice. The callback field is not
                        // cleared, so the same caller still receives the final result.
                        multipleFabricCallback?.let {matterCallback->
                            matterCallback.onNetworkInfo(fabricAttrbute.ssidName)
                        }
                    }

                    // A free fabric slot is required to go on. For example, supportedFabrics 5
                    // with supportedFabricsUsed 3 continues, while 5 and 5 ends with "3059".
                    if (fabricAttrbute.supportedFabrics> fabricAttrbute.supportedFabricsUsed){
                        // When isWindowStatus is false, closePairWindowCommand is sent first and
                        // generateQrCode runs only after it succeeds; when it is true,
                        // generateQrCode runs straight away.
                        if (!fabricAttrbute.isWindowStatus){
                            publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.closePairWindowCommand(),
                                object : IThingDataCallback<String> {
                                    override fun onSuccess(p0: String?) {
                                        LogUtils.logInfoPair("revoke_commissioning success ",p0,TAG)
                                        // The outer class is named explicitly because this
                                        // anonymous object has its own scope, and the stored flag
                                        // lives on the presenter.
                                        generateQrCode(this@ThingMatterMultipleFabricDevice.forceRefresh)
                                    }

                                    override fun onError(p0: String?, p1: String?) {
                                        LogUtils.logErrorConcat4("revoke_commissioning errpr ",
                                            p0," , ",p1,TAG)
                                        multipleFabricCallback?.let {bTemp->
                                            bTemp.onError("3058", p1)
                                            multipleFabricCallback = null
                                        }
                                    }

                                })
                        }else{
                            generateQrCode(this@ThingMatterMultipleFabricDevice.forceRefresh)
                        }
                    }else{
                        L.w(TAG, "No fabric quantity available")
                        multipleFabricCallback?.let {bTemp->
                            bTemp.onError("3059", "No fabric quantity available")
                            multipleFabricCallback = null
                        }
                    }

                }
            }

            // A failed enhanced-data read ends the flow with "3037" and the pipeline's message.
            override fun onError(p0: String?, p1: String?) {
                LogUtils.logWarnConcat("sendEnhancedCommissioningCommand read attribute fail ",p1, TAG)
                multipleFabricCallback?.let { acb ->
                    acb.onError("3037",p1)
                    multipleFabricCallback = null
                }
            }
        }
        // First pipeline command of the flow; every later step is chained from dataCallback.
        publishCommandInPipeline(MATTER_COMMAND, MatterCommandUtils.getEnhancedData(), dataCallback)
    }

    /**
     * Sends the open-window command built from devId, the passcode, and the fabric's vendorId and
     * fabricIndex. It then turns the reply into a SetupCodePayload for multipleFabricCallback, and
     * a failed command ends with "3051".
     */
    private fun openCommissioningWindow(passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode?, vendorId: Int, fabricIndex: Int){
        publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.getOpenParingWindowCommand(devId,passcode,vendorId,fabricIndex),
            object : IThingDataCallback<String> {
                override fun onSuccess(p0: String?) {
                    L.w(TAG, "openCommissioningWindow result: $p0")
                    val deviceData = JSON.parseObject(p0).getJSONObject("data")
                    // If the data object has no payload key, the setup codes are built locally
                    // from the passcode with generateSetupCodePayload. Otherwise the payload
                    // object the device returned is deserialized with fastjson.
                    val payload = if (!deviceData.containsKey("payload")) passcode?.let { itGenerate->
                        MatterCommandUtils.generateSetupCodePayload(itGenerate)
                    } else deviceData.getObject("payload", IThingMatterMultipleFabricDevice.SetupCodePayload::class.java)
                    // The duration is taken from the passcode whichever source the payload came
                    // from.
                    payload?.duration = passcode!!.duration
                    multipleFabricCallback?.let { cbTemp ->
                        cbTemp.onSuccess(payload)
                        multipleFabricCallback = null
                    }
                }

                override fun onError(p0: String?, p1: String?) {
                    LogUtils.logErrorConcat4("open_commissioning_window ",
                        p0," , ",p1,TAG)
                    multipleFabricCallback?.let { cbTemp ->
                        cbTemp.onError("3051", p1)
                        multipleFabricCallback = null
                    }
                }

            })
    }

    /**
     * Receives the cloud passcode for getMultipleFabricPasscode and completes it with the vendor
     * and product IDs read from the device's BasicInformation cluster. The nested callbacks form a
     * fixed chain: connect, read vendor ID, read product ID, then answer passcodeDataCallback.
     * Each one is inner, so it can reach the passcode it was created with and the presenter's
     * fields.
     */
    inner class PasscodeCallback : IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> {

        /**
         * Holds the cloud passcode while the cluster reads fill it in.
         */
        inner class BasicInfoCallback(val passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode) :
            ClusterConnector.ClusterCallback<ChipClusters.BasicInformationCluster> {
            override fun onCluster(
                devicePtr: Long,
                cluster: ChipClusters.BasicInformationCluster?
            ) {
                if (cluster != null) {
                    // The vendor ID read starts the chain, and the product ID read begins only
                    // from its success.
                    cluster.readVendorIDAttribute(VendorIdCallback(cluster))
                } else {
                    L.e(TAG, "getMultipleFabricPasscode onConnectionFailure")
                    passcodeDataCallback?.let { cbTemp ->
                        cbTemp.onError("3036","Connect failed.")
                        passcodeDataCallback = null
                    }
                }
            }

            inner class VendorIdCallback(val cluster: ChipClusters.BasicInformationCluster) :
                ChipClusters.IntegerAttributeCallback {
                override fun onSubscriptionEstablished(subscriptionId: Long) {
                    super.onSubscriptionEstablished(subscriptionId)
                }

                /**
                 * The vendor ID is stored before the product ID read begins. If that read then
                 * fails, the caller gets "3037" rather than the partly updated passcode.
                 */
                override fun onSuccess(value: Int) {
                    passcode.vendorId = value
                    cluster.readProductIDAttribute(ProductIdCallback())
                }

                override fun onError(error: Exception?) {
                    L.e(TAG, "getMultipleFabricPasscode readVendorIDAttribute onError: ",error)
                    passcodeDataCallback?.let { cbTemp ->
                        cbTemp.onError("3037","read vendor id failed."+error)
                        passcodeDataCallback = null
                    }
                }

                inner class ProductIdCallback : ChipClusters.IntegerAttributeCallback {
                    override fun onSuccess(value: Int) {
                        // The passcode is returned only once both IDs are set.
                        passcode.pid = value
                        L.i(TAG, "getMultipleFabricPasscode onSuccess: $passcode")
                        passcodeDataCallback?.let { cbTemp ->
                            cbTemp.onSuccess(passcode)
                            passcodeDataCallback = null
                        }
                    }

                    override fun onError(error: Exception?) {
                        L.e(TAG, "getMultipleFabricPasscode readProductIDAttribute onError: ",error)
                        passcodeDataCallback?.let { cbTemp ->
                            cbTemp.onError("3037","read product id failed."+error)
                            passcodeDataCallback = null
                        }
                    }

                }
            }
        }

        /**
         * Cloud success leads to the same discovered check and bean lookup as the other direct
         * reads, which fail with "3027" or "3028".
         */
        override fun onSuccess(passcode: IThingMatterMultipleFabricDevice.MultipleFabricPasscode) {
            if (ThingMatterDeviceConnectManager.isDiscovered(devId)) {
                val nativeDevId = MatterDeviceManager.getInstance().getMatterDeviceBean(devId)
                nativeDevId?.let {
                    ClusterConnector.connectBasicInformation(it.fabricId, it.nodeId,
                        BasicInfoCallback(passcode)
                    )
                }?:kotlin.run {
                    passcodeDataCallback?.let { cbTemp ->
                        cbTemp.onError("3028","Matter device uninitialized or be removed")
                        passcodeDataCallback = null
                    }
                }
            }else{
                passcodeDataCallback?.let { cbTemp ->
                    cbTemp.onError("3027","The device is not connected to the matter network.")
                    passcodeDataCallback = null
                }
            }
        }

        /**
         * Cloud errors pass through with the cloud's own code and message, unlike the other paths
         * here, which map to fixed codes.
         */
        override fun onError(code: String?, error: String) {
            LogUtils.logInfoPair("getMultipleFabricPasscode onError： ",error,TAG)
            passcodeDataCallback?.let{dataCb->
                dataCb.onError(code,error)
                passcodeDataCallback = null
            }
        }

    }

    /**
     * Accumulates the attributes arrays from every group reply for queryAttributeBasicInfo, and is
     * cleared at the start of each query.
     */
    private val attributesJsonArray = JSONArray()
    /**
     * Index of the next group to send. It is advanced before the command is published, so the
     * recursive call from the reply moves on to the following group.
     */
    private var currentIndex = 0
    /**
     * Sends the groups one at a time and the next only after the previous reply or error, so at
     * most one read is in flight. For example, three groups are sent at currentIndex 0, 1 and 2,
     * and the call made with currentIndex 3 runs processResult.
     */
    private fun publishNextCommandInPipeline(commands: List<JSONArray>) {
        if (currentIndex >= commands.size) {
            processResult()
            return
        }

        val command = commands[currentIndex]
        currentIndex++
        publishCommandInPipeline(MATTER_COMMAND,MatterCommandUtils.createReadCommand(command), object :
            IThingDataCallback<String> {
            override fun onSuccess(p0: String) {
                // finally makes sure the next group is published even when a reply lacks data and
                // parsing throws, so one bad reply does not stop the sequence.
                try {
                    L.w(TAG, "base_attributes result: $p0")
                    val jsonObject = JSON.parseObject(p0).getJSONObject("data")
                    L.w(TAG, "base_attributes: $jsonObject")
                    val jsonArray = jsonObject.getJSONArray("attributes")
                    attributesJsonArray.addAll(jsonArray)
                } finally {
                    publishNextCommandInPipeline(commands)
                }
            }

            override fun onError(p0: String, p1: String) {
                // A failed group is skipped: its attributes are missing from the result and the
                // next group is sent.
                publishNextCommandInPipeline(commands)
            }
        })
    }

    /**
     * Builds the basic info object from all collected attributes. A null result from
     * warpBaseAttributes is reported as "3037" and a non-null one as success.
     */
    private fun processResult() {
        val attributeBasicInfo = MatterCommandUtils.warpBaseAttributes(attributesJsonArray)
        queryBaseAttributes?.let { bTemp->
            if (null != attributeBasicInfo) {
                L.d(TAG, "attributeBasicInfo: ${attributeBasicInfo.toString()}")
                bTemp.onSuccess(attributeBasicInfo)
                queryBaseAttributes = null
            } else {
                L.w(TAG, "The read basic info fail.")
                bTemp.onError("3037", "The read basic info fail.")
                queryBaseAttributes = null
            }
        }
    }

    /**
     * Links the connection step of the passcode-based sendEnhancedCommissioningCommand to the
     * controller call that opens the window. nativeId is the fabricId used to find the controller,
     * bean is bound to that controller, and payload supplies the window parameters.
     */
    inner class PairingConnectCallback(private var nativeId :Long, private var bean: ThingMatterDeviceBean, private var payload: IThingMatterMultipleFabricDevice.MultipleFabricPasscode?): ConnectedDeviceCallback {
        /**
         * A connection failure is reported as "3036" with the connection's error text.
         */
        override fun onConnectionFailure(nodeId: Long, error: String?) {
            LogUtils.logErrorPair("sendEnhancedCommissioningCommand onConnectionFailure: ",error,TAG)
            enhancedCommissioningDataCallback?.let{dataCb->
                dataCb.onError("3036",error)
                enhancedCommissioningDataCallback = null
            }
        }

        /**
         * Once the node is connected, the controller for nativeId is fetched, the device bean is
         * bound to it, and the pairing window is opened with the passcode's duration, iteration,
         * discriminator and PIN. If no controller is found, the caller gets "3028".
         */
        override fun onDeviceConnected(nodeId: Long) {
            val devicePtr = ChipControllerManager.getInstance().getController(nativeId)
            devicePtr?.let {
                MatterControllerBinder.bind(bean ,it)
                it.openPairingWindowWithPINCallback(nodeId,
                    payload!!.duration,
                    payload!!.iteration,
                    payload!!.discriminator,
                    payload!!.passcode,PairingWindowCallback())
            }?:kotlin.run {
                enhancedCommissioningDataCallback?.let{dataCb->
                    dataCb.onError("3028","Matter device controller uninitialized.")
                    enhancedCommissioningDataCallback = null
                }
            }
        }
        inner class PairingWindowCallback : OpenCommissioningCallback {
            /**
             * The controller's integer error is reported under the fixed code "3999", with the
             * number appended to the message.
             */
            override fun onError(p0: Int, p1: Long) {
                LogUtils.logErrorWithCode(p0,"sendEnhancedCommissioningCommand onError: ",TAG)
                enhancedCommissioningDataCallback?.let{dataCb->
                    dataCb.onError("3999","open pairing window failed: "+p0)
                    enhancedCommissioningDataCallback = null
                }
            }

            /**
             * The QR and manual pairing codes come from the controller, and only duration is added
             * from the passcode.
             */
            override fun onSuccess(deviceId: Long, manualPairingCode: String, qrCode: String) {
                LogUtils.logInfoQuad("sendEnhancedCommissioningCommand : qrCode=",qrCode,
                    " manualPairingCode=",manualPairingCode,TAG)
                enhancedCommissioningDataCallback?.let{dataCb->
                    val payloadInfo = IThingMatterMultipleFabricDevice.SetupCodePayload(qrCode,manualPairingCode)
                    payloadInfo.duration = payload!!.duration
                    dataCb.onSuccess(payloadInfo)
                    enhancedCommissioningDataCallback = null
                }
            }
        }
    }

    private fun registerCommissionedFabricListener(fabricId: Long, nodeId: Long, endpoint: Long) {
        ClusterConnector.connectOperationalCredentials(fabricId, nodeId, object :
            ClusterConnector.ClusterCallback<ChipClusters.OperationalCredentialsCluster> {
            override fun onCluster(
                devicePtr: Long,
                cluster: ChipClusters.OperationalCredentialsCluster?
            ) {
                cluster?.subscribeCommissionedFabricsAttribute(object :
                    ChipClusters.IntegerAttributeCallback {
                    override fun onError(error: Exception?) {
                        L.i(TAG, "Commissioned fabric onError: ", error)
                    }

                    override fun onSuccess(value: Int) {
                        TlvUtils.logInfoWithIndex(value,"Commissioned fabric count: ", TAG)
                    }

                }, 1, 300)
            }
        })
    }

    override fun recordPublishDpEvent(eventSrc: DPEventSrcEnum?, dps: String?) {
    }

    companion object {
        private const val TAG = "ThingMatterMultipleFabricDevice"
        /**
         * Command type passed to every publishCommandInPipeline call in this class.
         */
        const val MATTER_COMMAND: String = "matter_command"
    }
}

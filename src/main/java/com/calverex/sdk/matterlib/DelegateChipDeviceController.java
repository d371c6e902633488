/*
 * Subclasses the Matter SDK device controller so that each overridden call writes a debug line
 * under LOG_TAG and then passes the same arguments, unchanged, to the superclass implementation.
 * Where the superclass returns a value, that value is returned as is. The class adds no state, so
 * every behaviour, call-order requirement and callback delivery comes from the superclass. The log
 * line is written before delegating, so it appears even when the superclass call then fails. Setup
 * PIN codes are never printed: messages that name one show a masked placeholder instead, while the
 * other arguments are rendered through string concatenation.
 */
package com.calverex.sdk.matterlib;

import android.bluetooth.BluetoothGatt;

import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ControllerParams;
import chip.devicecontroller.DiscoveredDevice;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;
import chip.devicecontroller.InvokeCallback;
import chip.devicecontroller.NetworkCredentials;
import chip.devicecontroller.NetworkLocation;
import chip.devicecontroller.OpenCommissioningCallback;
import chip.devicecontroller.PaseVerifierParams;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.ResubscriptionAttemptCallback;
import chip.devicecontroller.SubscriptionEstablishedCallback;
import chip.devicecontroller.UnpairDeviceCallback;
import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.InvokeElement;

import com.calverex.smart.android.common.utils.L;

import java.util.List;

/**
 * Declares no fields of its own, so an instance can be used wherever the superclass controller is
 * expected, and it behaves the same apart from the extra log line per call.
 */
public class DelegateChipDeviceController extends ChipDeviceController {
    /**
     * Tag that every message from this class is written under, so all of these lines can be
     * filtered together.
     */
    public static final String LOG_TAG = "matter-ChipDelegateController";

    /**
     * Passes the controller parameters straight to the superclass constructor; nothing is logged
     * here, so creating the controller leaves no line under LOG_TAG.
     */
    public DelegateChipDeviceController(ControllerParams params) {
        super(params);
    }

    @Override
    public void cleanSession() {
        L.d(LOG_TAG, "cleanSession: ");
        super.cleanSession();
    }

    @Override
    public void close() {
        L.d(LOG_TAG, "close() called");
        super.close();
    }

    @Override
    public void commissionDevice(long deviceId, NetworkCredentials networkCredentials) {
        // networkCredentials is printed through its own toString, so whatever that method renders
        // reaches the debug log.
        L.d(LOG_TAG, "commissionDevice() called with: deviceId = [" + deviceId + "], networkCredentials = [" + networkCredentials + "]");
        super.commissionDevice(deviceId, networkCredentials);
    }

    @Override
    public PaseVerifierParams computePaseVerifier(long devicePtr, long pinCode, long iterations, byte[] salt) {
        // Only the method name is logged; the PIN code, salt and iteration count passed in are
        // left out of the message.
        L.d(LOG_TAG, "computePaseVerifier: ");
        return super.computePaseVerifier(devicePtr, pinCode, iterations, salt);
    }

    @Override
    public void continueCommissioning(long devicePtr, boolean ignoreAttestationFailure) {
        // Both arguments are logged before delegating, so the log shows whether attestation
        // failures were being ignored even if the superclass call throws.
        L.d(LOG_TAG, "continueCommissioning() called with: devicePtr = [" + devicePtr + "], ignoreAttestationFailure = [" + ignoreAttestationFailure + "]");
        super.continueCommissioning(devicePtr, ignoreAttestationFailure);
    }

    @Override
    public byte[] convertX509CertToMatterCert(byte[] x509Cert) {
        // The certificate bytes are not logged, only the method name.
        L.d(LOG_TAG, "convertX509CertToMatterCert: ");
        return super.convertX509CertToMatterCert(x509Cert);
    }

    @Override
    public void discoverCommissionableNodes() {
        L.d(LOG_TAG, "discoverCommissionableNodes() called");
        super.discoverCommissionableNodes();
    }

    @Override
    public void establishPaseConnection(long deviceId, int connId, long setupPincode) {
        // The setup PIN code is masked as *** while the device and connection identifiers are
        // printed in full.
        L.d(LOG_TAG, "establishPaseConnection() called with: deviceId = [" + deviceId + "], connId = [" + connId + "], setupPincode = [***]");
        super.establishPaseConnection(deviceId, connId, setupPincode);
    }

    @Override
    public byte[] extractSkidFromPaaCert(byte[] paaCertStr) {
        // Only the method name is logged; the certificate bytes are not.
        L.d(LOG_TAG, "extractSkidFromPaaCert: ");
        return super.extractSkidFromPaaCert(paaCertStr);
    }

    @Override
    public long generateCompressedFabricId(byte[] rcac, byte[] noc) {
        // Concatenating a byte array prints its type and identity hash, for example [B@1a2b3c,
        // rather than its contents, so the two certificates themselves do not reach the log.
        L.d(LOG_TAG, "generateCompressedFabricId() called with: rcac = [" + rcac + "], noc = [" + noc + "]");
        return super.generateCompressedFabricId(rcac, noc);
    }

    @Override
    public byte[] getAttestationChallenge(long devicePtr) {
        // Logs only the pointer value; the returned challenge bytes are not logged.
        L.d(LOG_TAG, "getAttestationChallenge() called with: devicePtr = [" + devicePtr + "]");
        return super.getAttestationChallenge(devicePtr);
    }

    @Override
    public long getCompressedFabricId() {
        L.d(LOG_TAG, "getCompressedFabricId() called");
        return super.getCompressedFabricId();
    }

    @Override
    public void getConnectedDevicePointer(long nodeId, GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
        // The callback is printed through toString, which for an anonymous class without an
        // override gives its class name and hash code.
        L.d(LOG_TAG, "getConnectedDevicePointer() called with: nodeId = [" + nodeId + "], callback = [" + callback + "]");
        super.getConnectedDevicePointer(nodeId, callback);
    }

    @Override
    public long getDeviceBeingCommissionedPointer(long nodeId) {
        // Logs the node ID before delegating; the returned pointer value is not logged.
        L.d(LOG_TAG, "getDeviceBeingCommissionedPointer() called with: nodeId = [" + nodeId + "]");
        return super.getDeviceBeingCommissionedPointer(nodeId);
    }

    @Override
    public DiscoveredDevice getDiscoveredDevice(int idx) {
        // idx is logged as passed without a range check here, so an out-of-range index is handled
        // entirely by the superclass.
        L.d(LOG_TAG, "getDiscoveredDevice() called with: idx = [" + idx + "]");
        return super.getDiscoveredDevice(idx);
    }

    @Override
    public int getFabricIndex() {
        L.d(LOG_TAG, "getFabricIndex() called");
        return super.getFabricIndex();
    }

    @Override
    public String getIpAddress(long deviceId) {
        L.d(LOG_TAG, "getIpAddress() called with: deviceId = [" + deviceId + "]");
        return super.getIpAddress(deviceId);
    }

    @Override
    public NetworkLocation getNetworkLocation(long deviceId) {
        L.d(LOG_TAG, "getNetworkLocation() called with: deviceId = [" + deviceId + "]");
        return super.getNetworkLocation(deviceId);
    }

    @Override
    public void invoke(InvokeCallback callback, long devicePtr, InvokeElement invokeElement, int timedRequestTimeoutMs, int imTimeoutMs) {
        // Only the method name is logged; the invoke element, the device pointer and both timeouts
        // are not.
        L.d(LOG_TAG, "invoke: ");
        super.invoke(callback, devicePtr, invokeElement, timedRequestTimeoutMs, imTimeoutMs);
    }

    @Override
    public int onNOCChainGeneration(ControllerParams params) {
        // params is printed through its toString before the superclass produces the result code
        // that is returned.
        L.d(LOG_TAG, "onNOCChainGeneration() called with: params = [" + params + "]");
        return super.onNOCChainGeneration(params);
    }

    @Override
    public boolean openPairingWindow(long devicePtr, int duration) {
        // The window duration is logged as the raw int passed in, with no unit conversion.
        L.d(LOG_TAG, "openPairingWindow() called with: devicePtr = [" + devicePtr + "], duration = [" + duration + "]");
        return super.openPairingWindow(devicePtr, duration);
    }

    @Override
    public boolean openPairingWindowCallback(long devicePtr, int duration, OpenCommissioningCallback callback) {
        L.d(LOG_TAG, "openPairingWindowCallback() called with: devicePtr = [" + devicePtr + "], duration = [" + duration + "], callback = [" + callback + "]");
        return super.openPairingWindowCallback(devicePtr, duration, callback);
    }

    @Override
    public boolean openPairingWindowWithPIN(long devicePtr, int duration, long iteration, int discriminator, Long setupPinCode) {
        // The iteration count and discriminator are printed, but setupPinCode is masked, and it is
        // forwarded to the superclass as the same Long object without being unboxed here.
        L.d(LOG_TAG, "openPairingWindowWithPIN() called with: devicePtr = [" + devicePtr + "], " +
                "duration = [" + duration + "], " +
                "iteration = [" + iteration + "], " +
                "discriminator = [" + discriminator + "], " +
                "setupPinCode = [***]");
        return super.openPairingWindowWithPIN(devicePtr, duration, iteration, discriminator, setupPinCode);
    }

    @Override
    public boolean openPairingWindowWithPINCallback(long devicePtr, int duration, long iteration, int discriminator, Long setupPinCode, OpenCommissioningCallback callback) {
        // Same masking as openPairingWindowWithPIN, with the callback added to the message through
        // its toString.
        L.d(LOG_TAG, "openPairingWindowWithPINCallback() called with: devicePtr = [" + devicePtr + "], " +
                "duration = [" + duration + "], " +
                "iteration = [" + iteration + "], " +
                "discriminator = [" + discriminator + "], " +
                "setupPinCode = [***], " +
                "callback = [" + callback + "]");
        return super.openPairingWindowWithPINCallback(devicePtr, duration, iteration, discriminator, setupPinCode, callback);
    }

    @Override
    public void pairDevice(BluetoothGatt bleServer, int connId, long deviceId, long setupPincode, NetworkCredentials networkCredentials) {
        // In this overload the GATT object is written as an empty placeholder, while the overload
        // that also takes csrNonce prints it; the PIN is masked in both.
        L.d(LOG_TAG, "pairDevice() called with: bleServer = [], " +
                "connId = [" + connId + "], " +
                "deviceId = [" + deviceId + "], " +
                "setupPincode = [***], " +
                "networkCredentials = [" + networkCredentials + "]");
        super.pairDevice(bleServer, connId, deviceId, setupPincode, networkCredentials);
    }

    @Override
    public void pairDeviceWithAddress(long deviceId, String address, int port, int discriminator, long setupPinCode, byte[] csrNonce) {
        // The message labels the masked value pinCode, and csrNonce prints as an array reference,
        // not as its bytes.
        L.d(LOG_TAG, "pairDeviceWithAddress() called with: deviceId = [" + deviceId + "], " +
                "address = [" + address + "], " +
                "port = [" + port + "], " +
                "discriminator = [" + discriminator + "], " +
                "pinCode = [***], " +
                "csrNonce = [" + csrNonce + "]");

        super.pairDeviceWithAddress(deviceId, address, port, discriminator, setupPinCode, csrNonce);
    }

    @Override
    public void readAttributePath(ReportCallback callback, long devicePtr, List<ChipAttributePath> attributePaths, int imTimeoutMs) {
        // Only the method name is logged, so separate reads cannot be told apart in the log by
        // their paths or device.
        L.d(LOG_TAG, "readAttributePath: ");
        super.readAttributePath(callback, devicePtr, attributePaths, imTimeoutMs);
    }

    @Override
    public void readEventPath(ReportCallback callback, long devicePtr, List<ChipEventPath> eventPaths, int imTimeoutMs) {
        L.d(LOG_TAG, "readEventPath: ");
        super.readEventPath(callback, devicePtr, eventPaths, imTimeoutMs);
    }

    @Override
    public void readPath(ReportCallback callback, long devicePtr, List<ChipAttributePath> attributePaths, List<ChipEventPath> eventPaths,
                         boolean isFabricFiltered, int imTimeoutMs) {
        // The fabric-filtered flag and both path lists are not logged, only the method name.
        L.d(LOG_TAG, "readPath: ");
        super.readPath(callback, devicePtr, attributePaths, eventPaths, isFabricFiltered, imTimeoutMs);
    }

    @Override
    public void releaseConnectedDevicePointer(long devicePtr) {
        // Logs the pointer value before it is handed back to the superclass for release.
        L.d(LOG_TAG, "releaseConnectedDevicePointer() called with: devicePtr = [" + devicePtr + "]");
        super.releaseConnectedDevicePointer(devicePtr);
    }

    @Override
    public void shutdownCommissioning() {
        L.d(LOG_TAG, "shutdownCommissioning: ");
        super.shutdownCommissioning();
    }

    @Override
    public void shutdownSubscriptions() {
        L.d(LOG_TAG, "shutdownSubscriptions() called");
        super.shutdownSubscriptions();
    }

    @Override
    public void subscribeToAttributePath(SubscriptionEstablishedCallback subscriptionEstablishedCallback, ReportCallback reportCallback, long devicePtr,
                                         List<ChipAttributePath> attributePaths, int minInterval, int maxInterval, int imTimeoutMs) {
        // Both callbacks and the attribute path list are printed through their toString, so a long
        // path list produces a long log line.
        L.d(LOG_TAG, "subscribeToAttributePath() called with: subscriptionEstablishedCallback = [" + subscriptionEstablishedCallback + "], reportCallback = [" + reportCallback + "], devicePtr = [" + devicePtr + "], attributePaths = [" + attributePaths + "], minInterval = [" + minInterval + "], maxInterval = [" + maxInterval + "], imTimeoutMs = [" + imTimeoutMs + "]");
        super.subscribeToAttributePath(subscriptionEstablishedCallback, reportCallback, devicePtr, attributePaths, minInterval, maxInterval, imTimeoutMs);
    }

    @Override
    public void subscribeToEventPath(SubscriptionEstablishedCallback subscriptionEstablishedCallback, ReportCallback reportCallback, long devicePtr,
                                     List<ChipEventPath> eventPaths, int minInterval, int maxInterval, int imTimeoutMs) {
        L.d(LOG_TAG, "subscribeToEventPath() called with: subscriptionEstablishedCallback = [" + subscriptionEstablishedCallback + "], reportCallback = [" + reportCallback + "], devicePtr = [" + devicePtr + "], eventPaths = [" + eventPaths + "], minInterval = [" + minInterval + "], maxInterval = [" + maxInterval + "], imTimeoutMs = [" + imTimeoutMs + "]");
        super.subscribeToEventPath(subscriptionEstablishedCallback, reportCallback, devicePtr, eventPaths, minInterval, maxInterval, imTimeoutMs);
    }

    @Override
    public void subscribeToPath(final SubscriptionEstablishedCallback subscriptionEstablishedCallback,
                                final ResubscriptionAttemptCallback resubscriptionAttemptCallback,
                                final ReportCallback reportCallback,
                                long deviceId,
                                final List<ChipAttributePath> attributePaths,
                                final List<ChipEventPath> eventPaths,
                                int minInterval, int maxInterval, boolean keepSubscriptions, boolean isFabricFiltered,
                                int imTimeoutMs) {
        // This overload takes a deviceId in the position where the overload with
        // dataVersionFilterListId takes a devicePtr; both forward the value unchanged.
        L.d(LOG_TAG, "subscribeToPath: ");
        super.subscribeToPath(subscriptionEstablishedCallback, resubscriptionAttemptCallback, reportCallback, deviceId, attributePaths, eventPaths, minInterval, maxInterval, keepSubscriptions, isFabricFiltered, imTimeoutMs);
    }

    @Override
    public void unpairDevice(long deviceId) {
        L.d(LOG_TAG, "unpairDevice() called with: deviceId = [" + deviceId + "]");
        super.unpairDevice(deviceId);
    }

    @Override
    public void unpairDeviceCallback(long deviceId, UnpairDeviceCallback callback) {
        L.d(LOG_TAG, "unpairDeviceCallback() called with: deviceId = [" + deviceId + "], callback = [" + callback + "]");
        super.unpairDeviceCallback(deviceId, callback);
    }

    @Override
    public void updateAdminVendorID(int adminVendorId) {
        L.d(LOG_TAG, "updateAdminVendorID: ");
        // Only the method name is logged; adminVendorId is not included in the message.
        super.updateAdminVendorID(adminVendorId);
    }

    @Override
    public void updateCommissioningNetworkCredentials(NetworkCredentials networkCredentials) {
        // The new credentials are not printed here, whereas commissionDevice prints them through
        // toString.
        L.d(LOG_TAG, "updateCommissioningNetworkCredentials() called ");
        super.updateCommissioningNetworkCredentials(networkCredentials);
    }

    @Override
    public void write(WriteAttributesCallback callback, long devicePtr, List<AttributeWriteRequest> attributeWriteRequests, int timedWriteTimeoutMs, int imTimeoutMs) {
        // Only the method name is logged; the write requests and both timeouts are not.
        L.d(LOG_TAG, "write: ");
        super.write(callback, devicePtr, attributeWriteRequests, timedWriteTimeoutMs, imTimeoutMs);
    }

    @Override
    public void establishPaseConnection(long deviceId, String address, int port, long setupPincode) {
        // The address and port are printed in full, and the PIN is masked as in the other
        // establishPaseConnection overload.
        L.d(LOG_TAG, "establishPaseConnection() called with: deviceId = [" + deviceId + "], address = [" + address + "], port = [" + port + "], setupPincode = [***]");
        super.establishPaseConnection(deviceId, address, port, setupPincode);
    }

    @Override
    public void readEventPath(ReportCallback callback, long devicePtr, List<ChipEventPath> eventPaths, int imTimeoutMs, Long dataVersionFilterListId) {
        // Writes the same text as the four-argument overload, so the two cannot be told apart in
        // the log; dataVersionFilterListId is forwarded as the same Long object.
        L.d(LOG_TAG, "readEventPath: ");
        super.readEventPath(callback, devicePtr, eventPaths, imTimeoutMs, dataVersionFilterListId);
    }

    @Override
    public void readPath(ReportCallback callback, long devicePtr,
                         List<ChipAttributePath> attributePaths,
                         List<ChipEventPath> eventPaths,
                         boolean isFabricFiltered, int imTimeoutMs, Long dataVersionFilterListId) {
        L.d(LOG_TAG, "readPath: ");
        // Same log text as the six-argument readPath, with dataVersionFilterListId passed through
        // unchanged.
        super.readPath(callback, devicePtr, attributePaths, eventPaths, isFabricFiltered, imTimeoutMs, dataVersionFilterListId);
    }

    @Override
    public void shutdownSubscriptions(int fabricIndex) {
        L.d(LOG_TAG, "shutdownSubscriptions() called with: fabricIndex = [" + fabricIndex + "]");
        // Logs the fabric index so it can be compared with the no-argument and narrower
        // shutdownSubscriptions overloads.
        super.shutdownSubscriptions(fabricIndex);
    }

    @Override
    public void subscribeToEventPath(SubscriptionEstablishedCallback subscriptionEstablishedCallback, ReportCallback reportCallback, long devicePtr, List<ChipEventPath> eventPaths, int minInterval, int maxInterval, int imTimeoutMs, Long dataVersionFilterListId) {
        L.d(LOG_TAG, "subscribeToEventPath: ");
        // Unlike the seven-argument subscribeToEventPath, which prints every argument, this
        // overload logs only its name.
        super.subscribeToEventPath(subscriptionEstablishedCallback, reportCallback, devicePtr, eventPaths, minInterval, maxInterval, imTimeoutMs, dataVersionFilterListId);
    }

    @Override
    public void subscribeToPath(SubscriptionEstablishedCallback subscriptionEstablishedCallback,
                                ResubscriptionAttemptCallback resubscriptionAttemptCallback,
                                ReportCallback reportCallback,
                                long devicePtr,
                                List<ChipAttributePath> attributePaths,
                                List<ChipEventPath> eventPaths,
                                int minInterval, int maxInterval, boolean keepSubscriptions,
                                boolean isFabricFiltered, int imTimeoutMs,
                                Long dataVersionFilterListId) {
        L.d(LOG_TAG, "subscribeToPath: ");
        // Every argument, including the nullable dataVersionFilterListId, is forwarded in the same
        // order it was received.
        super.subscribeToPath(subscriptionEstablishedCallback, resubscriptionAttemptCallback, reportCallback, devicePtr, attributePaths, eventPaths, minInterval, maxInterval, keepSubscriptions, isFabricFiltered, imTimeoutMs, dataVersionFilterListId);
    }

    @Override
    public void shutdownSubscriptions(int fabricIndex, long peerNodeId) {
        L.d(LOG_TAG, "shutdownSubscriptions() called with: fabricIndex = [" + fabricIndex + "], peerNodeId = [" + peerNodeId + "]");
        // Logs both the fabric index and the peer node ID before delegating.
        super.shutdownSubscriptions(fabricIndex, peerNodeId);
    }

    @Override
    public void commissionDevice(long deviceId, byte[] csrNonce, NetworkCredentials networkCredentials) {
        L.d(LOG_TAG, "commissionDevice() called with: deviceId = [" + deviceId + "], csrNonce = [" + csrNonce + "], networkCredentials = [" + networkCredentials + "]");
        // csrNonce prints as an array reference, while networkCredentials is printed through its
        // toString.
        super.commissionDevice(deviceId, csrNonce, networkCredentials);
    }

    @Override
    public void pairDevice(BluetoothGatt bleServer, int connId, long deviceId, long setupPincode, byte[] csrNonce, NetworkCredentials networkCredentials) {
        // This overload prints bleServer through its toString, whereas the overload without
        // csrNonce writes an empty placeholder; the PIN remains masked.
        L.d(LOG_TAG, "pairDevice() called with: bleServer = [" + bleServer + "], connId = [" + connId + "], deviceId = [" + deviceId + "], setupPincode = [***], csrNonce = [" + csrNonce + "], networkCredentials = [" + networkCredentials + "]");
        super.pairDevice(bleServer, connId, deviceId, setupPincode, csrNonce, networkCredentials);
    }

    @Override
    public void shutdownSubscriptions(int fabricIndex, long peerNodeId, long subscriptionId) {
        L.d(LOG_TAG, "shutdownSubscriptions() called with: fabricIndex = [" + fabricIndex + "], peerNodeId = [" + peerNodeId + "], subscriptionId = [" + subscriptionId + "]");
        // Logs all three identifiers, making this the most specific of the shutdownSubscriptions
        // overloads in the log.
        super.shutdownSubscriptions(fabricIndex, peerNodeId, subscriptionId);
    }
}

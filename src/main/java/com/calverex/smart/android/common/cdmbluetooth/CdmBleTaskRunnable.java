/*
 * Carries one presence event (device ID, MAC address and opcode) and, when run, passes it to the
 * matching static dispatch method on CdmBleManager, so the dispatch can be handed to any executor
 * or handler as a task.
 */
package com.calverex.smart.android.common.cdmbluetooth;

/**
 * 按 opcode 调用 CdmBleManager 对应分发方法的 Runnable
 */
public final class CdmBleTaskRunnable implements Runnable {

    public final int opcode;
    public final CdmBleManager manager;
    public final String deviceId;
    public final String macAddress;

    public CdmBleTaskRunnable(CdmBleManager manager, String deviceId, String macAddress, int opcode) {
        this.opcode = opcode;
        this.manager = manager;
        this.deviceId = deviceId;
        this.macAddress = macAddress;
    }

    @Override
    public final void run() {
        // Opcode 0 means disappeared, 1 connected and 2 disconnected; any other value goes to the
        // presence-error dispatch. These numbers are separate from the system values in
        // CdmPresenceEventType.
        switch (this.opcode) {
            case 0:
                CdmBleManager.dispatchDeviceDisappeared(manager, deviceId, macAddress);
                return;
            case 1:
                CdmBleManager.dispatchDeviceConnected(manager, deviceId, macAddress);
                return;
            case 2:
                CdmBleManager.dispatchDeviceDisconnected(manager, deviceId, macAddress);
                return;
            default:
                CdmBleManager.dispatchPresenceError(manager, deviceId, macAddress);
        }
    }
}

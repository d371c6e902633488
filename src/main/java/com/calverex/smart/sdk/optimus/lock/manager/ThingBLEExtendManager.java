/*
 * Serves the audio-unlock password checks and updates for one device: each call passes the stored
 * device id, the caller's arguments and the callback to a BLEModel that belongs to this manager.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.IBLEExtendManager;
import com.calverex.smart.sdk.optimus.lock.model.BLEModel;

public class ThingBLEExtendManager implements IBLEExtendManager {
    /**
     * Each manager makes its own model, so destroying one manager does not touch another manager's
     * model.
     */
    private final BLEModel bleModel=new BLEModel();
    private final String devId;
    public ThingBLEExtendManager(String devId){
        this.devId=devId;
    }
    @Override
    public void hasSettingAudioUnlockPassword(IThingResultCallback<Boolean> thingResultCallback) {
        bleModel.hasSettingAudioUnlockPassword(devId,thingResultCallback);
    }

    @Override
    public void onDestroy() {
        // Cleanup is passed to the model that every other method here uses.
        bleModel.onDestroy();
    }

    @Override
    public void setAudioUnlockPassword(boolean b, String s, IThingResultCallback<Boolean> thingResultCallback) {
        bleModel.setAudioUnlockPassword(devId,b,s,thingResultCallback);
    }
}

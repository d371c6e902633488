/*
 * Sends an invited member's new name, role and optional custom role id to the home SDK and relays
 * the outcome, success as true, unless release() came first.
 */
package com.calverex.smart.family;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Changes the name and role an invited member will get. After release() no answer reaches the
 * caller any more.
 */
public class InvitationMemberUpdater {
    /**
     * Volatile so that a release on one thread is seen by an answer arriving on another; once set
     * it stays set.
     */
    private volatile boolean released;

    public void updateInvitationMember(long memberId, String name, int role, @Nullable Long customRoleId,
            IFamilyMemberDataCallback<Boolean> dataCallback) {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        plugin.getMemberInstance().updateInvitedMember(memberId, name, role, customRoleId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!released && dataCallback != null) {
                    dataCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (!released && dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    public void release() {
        // A request already sent still runs in the SDK; only its answer is dropped.
        released = true;
    }
}

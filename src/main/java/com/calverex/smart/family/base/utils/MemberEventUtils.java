/*
 * Each method packs its arguments into a Bundle with an "action" string that names the event,
 * wraps it in a GeneralEventModel, and posts it on the SDK event bus. Listeners tell the four
 * member and family events apart by reading that "action" key. Nothing is returned, and no state
 * is kept between calls.
 */
package com.calverex.smart.family.base.utils;

import android.os.Bundle;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.GeneralEventModel;

public class MemberEventUtils {
    
    /**
     * The family id goes out under the key "homeId" and userId under "memberId", so subscribers
     * must read those keys and not the parameter names.
     */
    public static void sendAddMemberEvent(long familyId, String nickName, int role, long userId, String headPic, String account){
        Bundle bundle = new Bundle();
        bundle.putString("action", "addMember");
        bundle.putLong("homeId",familyId);
        bundle.putLong("memberId",userId);
        bundle.putString("nickName",nickName);
        bundle.putInt("role", role);
        bundle.putString("headPic", headPic);
        bundle.putString("account",account);
        GeneralEventModel eventModel = new GeneralEventModel(bundle);
        ThingSmartSdk.getEventBus().post(eventModel);
    }

    public static void sendFamilySettingBackEvent(){
        Bundle bundle = new Bundle();
        bundle.putString("action", "familySettingBack");
        GeneralEventModel eventModel = new GeneralEventModel(bundle);
        ThingSmartSdk.getEventBus().post(eventModel);
    }

    /**
     * The outcome travels as the "success" flag, so one event covers both a completed and a failed
     * role change for the member in "memberId".
     */
    public static void sendResetMemberRoleEvent(boolean success, long uid){
        Bundle bundle = new Bundle();
        bundle.putString("action", "resetMemberRole");
        bundle.putBoolean("success", success);
        bundle.putLong("memberId", uid);
        GeneralEventModel eventModel = new GeneralEventModel(bundle);
        ThingSmartSdk.getEventBus().post(eventModel);
    }

    /**
     * This uses the same keys as the role-reset event and differs only in its action string, so
     * listeners must check "action" before they act on "success".
     */
    public static void sendResetMemberNameEvent(boolean success, long uid){
        Bundle bundle = new Bundle();
        bundle.putString("action", "resetMemberName");
        bundle.putBoolean("success", success);
        bundle.putLong("memberId", uid);
        GeneralEventModel eventModel = new GeneralEventModel(bundle);
        ThingSmartSdk.getEventBus().post(eventModel);
    }
}

// Stand-in for the maker's family business service: the host's rule for a home's default setup.
package com.calverex.smart.family.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    private boolean familyActivityInTop;

    /** Whether the no-family screen is already showing. */
    public boolean noFamilyActivityInTop() {
        return familyActivityInTop;
    }

    public void setFamilyActivityInTop(boolean inTop) {
        familyActivityInTop = inTop;
    }

    /** Whether the host lets homes have rooms. */
    public abstract boolean isSupportRoom(Context context);

    /** Tells the host that the home's setup was completed with this name, location and rooms. */
    public abstract void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat,
                                                 String address, java.util.List<String> rooms);

    /** Tells the user that only the home's managers may do this; the stand-in host shows no tip. */
    public void showNoManagerPermissionTip(android.app.Activity activity) {
    }

    /** Offers the invitation to a home, as below; the flag changes nothing in this build. */
    public void showInviteDialog(android.app.Activity activity, long homeId, String homeName, boolean flag,
                                 com.calverex.smart.family.api.listener.InvitationResultListener listener) {
        showInviteDialog(activity, homeId, homeName, listener);
    }

    /** Offers the invitation to a home: the family module's invitation dialog (accept or refuse). */
    public void showInviteDialog(android.app.Activity activity, long homeId, String homeName,
                                 com.calverex.smart.family.api.listener.InvitationResultListener listener) {
        com.calverex.smart.family.widget.InvitationDialog.newBuilder().with(activity).homeId(homeId)
                .homeName(homeName).listener(listener).show();
    }
}

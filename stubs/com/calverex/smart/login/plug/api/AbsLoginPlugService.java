// Stand-in for the maker's login plug service: whether the user signed in as a temporary guest.
package com.calverex.smart.login.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginPlugService extends MicroService implements com.calverex.smart.login.plug.api.IPlugLoginApi {
    public abstract boolean isTemporaryUser();

    /** Whether the user may be asked to bind a mobile number now. */
    public abstract boolean canShowBindMobileDialog();

    public abstract void showBindMobileDialog(android.app.Activity activity, IBindMobileDialogCallback callback);

    public abstract void gotoCompleteUserInfoViewController(android.content.Context context);
}

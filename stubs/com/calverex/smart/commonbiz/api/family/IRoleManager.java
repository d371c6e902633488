// Stand-in for the maker's biz-bundle family role manager: the dialogs that tell a member of the
// current home that their role does not allow an action.
package com.calverex.smart.commonbiz.api.family;

import android.app.Activity;

public interface IRoleManager {
    void showNoPermissionDialog(Activity activity);

    void showUnAuthorizedDialog(Activity activity);

    void showAdminRestrictedDialog(Activity activity);
}

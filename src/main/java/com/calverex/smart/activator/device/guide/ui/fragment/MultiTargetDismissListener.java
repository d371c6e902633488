/*
 * Dismiss listener holding two objects whose types depend on the case id. Id 0 takes the device
 * reset fragment and a config mode. Id 1 takes a content view pager manager and a confirm return
 * listener. Any other id takes a scene dialog listener and a list. Both objects are cast only when
 * dismissal fires. The constructor takes the id first and the objects after it.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.device.list.dp.DpDialogMaker;
import com.calverex.smart.scene.construct.extension.iconstyledialog.ISceneDialogListener;
import com.calverex.smart.scene.construct.extension.iconstyledialog.IconStyleUtil;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

// The types of target and extra depend on the case id given at construction
public final class MultiTargetDismissListener implements DialogInterface.OnDismissListener {
    public final int caseId;
    public final Object target;
    public final Object extra;

    public MultiTargetDismissListener(int constructorId, Object obj, Object callback) {
        this.caseId = constructorId;
        this.target = obj;
        this.extra = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                DeviceResetFragment.onConfigModeDialogDismiss((DeviceResetFragment) this.target, (ConfigModeEnum) this.extra, dialogInterface);
                return;
            case 1:
                DpDialogMaker.onDialogDismiss((ContentViewpagerManager) this.target, (FamilyDialogUtils.ConfirmReturnListener) this.extra, dialogInterface);
                return;
            default:
                // The list is cast raw, so its element type is not checked here.
                IconStyleUtil.onDialogDismiss((ISceneDialogListener) this.target, (List) this.extra, dialogInterface);
                return;
        }
    }
}

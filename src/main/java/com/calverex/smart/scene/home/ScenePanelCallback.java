package com.calverex.smart.scene.home;

import android.view.View;

import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragmentOnViewCreated1;
import com.calverex.smart.scene.model.home.DelayJobChangeType;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.tuya.smart.android.demo.camera.CameraPanelActivity;
import com.tuya.smart.android.demo.camera.utils.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The target type must match the id: 0 is SceneOperateViewModelDelegate, 1 is
 * OptimizeManualListFragment, 2 is View, and any other id is CameraPanelActivity. A mismatch
 * throws ClassCastException.
 */
public final class ScenePanelCallback implements Function1 {
    public final int id;
    public final Object target;
    public final boolean flag;

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.id;
        // The flag is fixed at construction. Cases 0 and 1 pass it through, case 2 uses it as the
        // enabled state, and the default applies it as privacy mode only on success.
        boolean z2 = this.flag;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                // The flag is the scene's timer state: a timer is deleted, else a delay job is added.
                ((SceneOperateViewModelDelegate) obj2).handleDelayExecution((String) obj,
                        z2 ? DelayJobChangeType.EXECUTION_JOB_DELETE : DelayJobChangeType.EXECUTION_JOB_ADD);
                return Unit.INSTANCE;
            case 1:
                OptimizeManualListFragmentOnViewCreated1.handleDelayToggle((OptimizeManualListFragment) obj2, z2, (String) obj);
                return Unit.INSTANCE;
            case 2: {
                View view = (View) obj2;
                ((Boolean) obj).booleanValue();
                int mainExtendVar = MainSampleListActivity.DeviceAdapter.DeviceViewHolder.VIEW_TYPE;
                view.setEnabled(z2);
                return Unit.INSTANCE;
            }
            default: {
                CameraPanelActivity cameraPanelActivity = (CameraPanelActivity) obj2;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Cleared before the branch so that a failed request also ends the pending state.
                // The UI refresh below runs on both outcomes.
                cameraPanelActivity.privacyRequesting = false;
                if (booleanValue) {
                    cameraPanelActivity.privacyMode = z2;
                } else {
                    ToastUtil.showToast(cameraPanelActivity, cameraPanelActivity.getString(com.sytanix.R.string.operation_failed));
                }
                cameraPanelActivity.updatePrivacyUi();
                return Unit.INSTANCE;
            }
        }
    }

    public ScenePanelCallback(Object obj, int i2, boolean z2) {
        this.id = i2;
        this.target = obj;
        this.flag = z2;
    }
}

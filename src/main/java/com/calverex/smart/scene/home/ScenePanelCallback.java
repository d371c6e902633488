/*
 * Wraps four unrelated one-argument callbacks in one Function1, picking the branch by the integer
 * id and applying the captured target and boolean flag to the callback value. Each branch casts
 * target and value to the types it expects and returns Unit.
 */
package com.calverex.smart.scene.home;

import android.view.View;

import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualSceneClickListener;
import com.calverex.smart.scene.model.home.DelayJobChangeType;
import com.tuya.smart.android.demo.camera.CameraPanelActivity;
import com.tuya.smart.android.demo.camera.utils.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScenePanelCallback implements Function1 {
    public final int id;
    public final Object target;
    public final boolean flag;

    @Override
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                // The flag is the scene's timer state: a timer is deleted, else a delay job is added.
                ((SceneOperateViewModelDelegate) this.target).handleDelayExecution((String) value,
                        this.flag ? DelayJobChangeType.EXECUTION_JOB_DELETE : DelayJobChangeType.EXECUTION_JOB_ADD);
                return Unit.INSTANCE;
            // Passes the flag and the scene id on to the fragment's delay toggle handler.
            case 1:
                OptimizeManualSceneClickListener.handleDelayToggle((OptimizeManualListFragment) this.target, this.flag, (String) value);
                return Unit.INSTANCE;
            case 2: {
                View view = (View) this.target;
                ((Boolean) value).booleanValue();
                // The enabled state comes from the captured flag; the Boolean value is only
                // unboxed.
                view.setEnabled(this.flag);
                return Unit.INSTANCE;
            }
            default: {
                CameraPanelActivity cameraPanelActivity = (CameraPanelActivity) this.target;
                boolean success = ((Boolean) value).booleanValue();
                // The request flag is cleared before the result check, so it ends false on both
                // the success and the failure path.
                cameraPanelActivity.privacyRequesting = false;
                // On success the flag becomes the new privacy mode; on failure the mode keeps its
                // old value and a toast shows.
                if (success) {
                    cameraPanelActivity.privacyMode = this.flag;
                } else {
                    ToastUtil.showToast(cameraPanelActivity, cameraPanelActivity.getString(com.sytanix.R.string.operation_failed));
                }
                // The UI is refreshed in both cases so it reflects the cleared request flag.
                cameraPanelActivity.updatePrivacyUi();
                return Unit.INSTANCE;
            }
        }
    }

    public ScenePanelCallback(Object target, int id, boolean flag) {
        this.id = id;
        this.target = target;
        this.flag = flag;
    }
}

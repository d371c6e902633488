/*
 * Service entry that shows the family list popup for an activity by delegating to a single
 * HomeFuncManager. createIfNull keeps at most one manager and rebuilds it whenever the activity
 * passed in is not the one it was built for, releasing the old manager first. For activities that
 * have a lifecycle, the manager is also released when that activity is destroyed.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.familylist.api.AbsFamilyListService")
public class FamilyListServiceImpl extends AbsFamilyListService {
    private HomeFuncManager mHomeFuncManager;
    /**
     * 是否隐藏家庭管理入口
     */
    private boolean isHideManager = false;


    private void createIfNull(Activity activity) {
        if (mHomeFuncManager == null || mHomeFuncManager.attachedActivityChanged(activity)) {
            // temp is captured by the observer, so this activity's destruction releases the
            // manager only if it was not already rebuilt for another activity. For example, after
            // show(A) then show(B), A's destroy leaves B's manager alone.
            final Activity temp = activity;
            // When the new activity is destroyed, the current manager is released if it is still
            // attached to that activity.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new SimpleLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        if (mHomeFuncManager != null && !mHomeFuncManager.attachedActivityChanged(temp)) {
                            FamilyListServiceImpl.this.onDestroy();
                        }
                    }
                });
            }
            // The old manager, if any, is released before its replacement is created.
            onDestroy();
            mHomeFuncManager = new HomeFuncManager(temp);
        }
    }

    @Override
    public void onDestroy() {
        if (this.mHomeFuncManager != null) {
            this.mHomeFuncManager.onDestroy();
            this.mHomeFuncManager = null;
        }
    }

    @Override
    public void show(Activity activity, View anchorView) {
        L.i("HomeFuncManager", "try show");
        createIfNull(activity);
        // Goes through HomeFuncManager.show(View), which passes false for isHideManager.
        mHomeFuncManager.show(anchorView);
    }

    @Override
    public void show(Activity activity, boolean isHideManager, View anchorView) {
        LogUtils.logInfoFlag("try show  isHideManager=", "HomeFuncManager", isHideManager);
        // Stored here, but only the argument is passed on to the manager.
        this.isHideManager = isHideManager;
        createIfNull(activity);
        mHomeFuncManager.show(anchorView, isHideManager);
    }
}

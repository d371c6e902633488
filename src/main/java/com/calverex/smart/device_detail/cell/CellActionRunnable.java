/*
 * Packs a target object and an integer action id into one Runnable, so a single class can stand in
 * for many deferred actions. run() switches on actionId, casts target to the type that action
 * expects and hands it to a static or instance method of that type. Ids 0 to 28 each select one
 * such call, and every other id falls to the clean-up sequence on the application object. Nothing
 * checks that id and target type belong together until run() executes.
 */
package com.calverex.smart.device_detail.cell;

import android.app.Application;
import android.content.Intent;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.floatingx.view.helper.FxViewTouchHelper;
import com.calverex.smart.group.view.SkuPopWindow;
import com.calverex.smart.location.ui.ThingLocationRequireManager;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterHeadLayout;
import com.calverex.smart.messagepush.controller.AudioController;
import com.calverex.smart.messagepush.notification.HealthNotifyService;
import com.calverex.smart.mlkit.qrcode.view.ViewfinderView;
import com.calverex.smart.optimus.sdk.OptimusLifecycle;
import com.calverex.smart.ota.ui.kit.view.OTADialog;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow;
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment;
import com.calverex.smart.personal.account.info.plug.cell.avatar.PersonalInfoAvatarPresenter;
import com.calverex.smart.personal.account.info.plug.cell.avatar.PersonalInfoAvatarPresenter$saveBitmap$1;
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountPresenter;
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter;
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter$callback$1;
import com.calverex.smart.personal.setting.plug.cell.CacheCell;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStateMonitor;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager;
import com.calverex.smart.scene.business.service.LifecycleOneShotRNCallback;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.recommend.optimize.FoldingScreenLayoutRecommendObserver;
import com.calverex.smart.scene.recommend.optimize.RecommendSplitLayoutObserver;
import com.calverex.smart.space.container.slideLock.SlideLockView;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.uicomponents.thirdparty.ThingThirdPartyView;
import com.calverex.smart.widget.ThingBadge;
import com.tuya.appsdk.sample.BaseApplication;
import com.tuya.appsdk.sample.push.SytaNixPushManager;
import com.tuya.appsdk.sample.resource.HomeModel;
import com.tuya.appsdk.sample.user.info.NearbyDeviceAutoAddManager;
import com.tuya.appsdk.sample.user.main.UserFuncActivity;

import java.util.List;

/**
 * Runs the static action selected by actionId against the target object.
 */
public final class CellActionRunnable implements Runnable {
    /**
     * Set once in the constructor and read only by run(). Values 0 to 28 pick a single call, and
     * any other value, negative ones included, runs the default branch.
     */
    public final int actionId;
    /**
     * The object the chosen action works on. Its runtime type has to match actionId, otherwise the
     * cast in run() throws ClassCastException when the runnable executes, not when it is built.
     */
    public final Object target;

    /**
     * Takes the target first and the id second. Swapped arguments do not compile, because an
     * Object cannot be assigned to the int parameter.
     */
    public CellActionRunnable(Object obj, int id) {
        this.actionId = id;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its call, so exactly one action runs per invocation.
        // Running the same instance again repeats that same action.
        switch (this.actionId) {
            case 0: ThirdPartControlArcherCell.createIndicatorsIfPaged((ThirdPartControlArcherCell) this.target); return;
            case 1: SwipeItemDebouncedClickListener.resetDebouncedClick((SwipeItemDebouncedClickListener) this.target); return;
            case 2: FxViewTouchHelper.runPostedTask((FxViewTouchHelper) this.target); return;
            case 3: SkuPopWindow.dismissWindow((SkuPopWindow) this.target); return;
            case 4: ThingLocationRequireManager.runCheckPermission((ThingLocationRequireManager) this.target); return;
            case 5: LineNotifyActivity.refreshPushStatus((LineNotifyActivity) this.target); return;
            // Unlike the other cases, this one calls an instance method directly on the cast
            // target instead of passing it to a static helper.
            case 6: ((NewSecurityMessageFilterHeadLayout) this.target).removeSnapshotAndResetState(); return;
            case 7: AudioController.runWakeupMusicApp((AudioController) this.target); return;
            case 8: HealthNotifyService.runSedentaryReminder((HealthNotifyService) this.target); return;
            case 9: ViewfinderView.initScanHeight((ViewfinderView) this.target); return;
            // Here the target is the Application itself, not an object of the handler's own class.
            case 10: OptimusLifecycle.runDeferredInit((Application) this.target); return;
            case 11: OTADialog.runMeasureRecyclerViewHeight((OTADialog) this.target); return;
            // Here the target is a List. The raw cast checks only that it is a List and not its
            // element types, so wrong elements would surface only inside the handler.
            case 12: DeviceOtaListActivity.logSubmittedList((List) this.target); return;
            case 13: AddOnStartFlow.runStartFlow((AddOnStartFlow) this.target); return;
            case 14: ThingPanelTabEntranceFragment.resetStatusBar((ThingPanelTabEntranceFragment) this.target); return;
            // The handler sits on PersonalInfoAvatarPresenter$saveBitmap$1, while the target
            // passed in is a PersonalInfoAvatarPresenter. Case 17 follows the same pattern with
            // CloudProjectPresenter.
            case 15: PersonalInfoAvatarPresenter$saveBitmap$1.handleSuccess((PersonalInfoAvatarPresenter) this.target); return;
            case 16: ThirdAccountPresenter.showUnbindSuccessView((ThirdAccountPresenter) this.target); return;
            case 17: CloudProjectPresenter$callback$1.showUnbindSuccess((CloudProjectPresenter) this.target); return;
            case 18: CacheCell.verifyCacheCleared((CacheCell) this.target); return;
            case 19: NetworkStateMonitor.reportNetworkStatus((NetworkStateMonitor) this.target); return;
            case 20: BeaconFenceManager.readRssiForDevices((BeaconFenceManager) this.target); return;
            case 21: LifecycleOneShotRNCallback.registerLifecycleObserver((LifecycleOneShotRNCallback) this.target); return;
            case 22: ChooseCityActivity.applySearchHint((ChooseCityActivity) this.target); return;
            case 23: FoldingScreenLayoutRecommendObserver.applySpanCount((FoldingScreenLayoutRecommendObserver) this.target); return;
            case 24: RecommendSplitLayoutObserver.applySplitLayout((RecommendSplitLayoutObserver) this.target); return;
            case 25: SlideLockView.updateLockBgRectOnLayout((SlideLockView) this.target); return;
            case 26: LoadMoreRecyclerView.runLoadMoreAction((LoadMoreRecyclerView) this.target); return;
            case 27: ThingThirdPartyView.applyBackGroundHeight((ThingThirdPartyView) this.target); return;
            case 28: ThingBadge.applyBadgeMargin((ThingBadge) this.target); return;
            default:
                // Any id not matched above ends here, so the target must then be a
                // BaseApplication. The branch stops nearby discovery, clears the push registration
                // and the home model, and restarts the UI at UserFuncActivity.
                BaseApplication application = (BaseApplication) this.target;
                NearbyDeviceAutoAddManager.stopDiscovery();
                SytaNixPushManager.instance.clearRegistration(application);
                // onLogout runs only when coreInitialized is true. When it is false this step is
                // skipped, but the surrounding clean-up still runs.
                if (application.coreInitialized) {
                    BizBundleInitializer.onLogout(application);
                }
                // Home data is cleared after the optional onLogout call and before the new
                // activity is launched.
                HomeModel.INSTANCE.clear(application);
                Intent intent = new Intent(application, UserFuncActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                // The application is not an Activity, so starting an activity from it needs
                // NEW_TASK. CLEAR_TASK drops the existing task, so Back cannot return to screens
                // opened before this restart.
                application.startActivity(intent);
                return;
        }
    }
}

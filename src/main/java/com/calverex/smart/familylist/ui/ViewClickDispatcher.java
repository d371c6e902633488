/*
 * Routes a click to one of thirty static handler methods, chosen by an integer fixed when the
 * listener is built. The constructor stores a target object and that integer. On each click,
 * onClick switches on the integer, casts the stored target to the type the chosen handler expects,
 * and passes it along with the clicked view. No state changes after construction, so one instance
 * always calls the same handler with the same target.
 */
package com.calverex.smart.familylist.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.index.select.IndexSelectDialogFragment;
import com.calverex.smart.message.base.activity.message.MessageTabFragment;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.view.NotificationTipView;
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.personal.account.security.plug.activity.HomeAssistantAuthorActivity;
import com.calverex.smart.personal.center.plug.plug.ThirdServiceViewHolder;
import com.calverex.smart.personal.icon.choose.activity.PersonalIconChooseActivity;
import com.calverex.smart.personal.setting.dark.activity.DarkColorModeActivity;
import com.calverex.smart.personal.setting.plug.cell.CacheCell;
import com.calverex.smart.personal.setting.plug.cell.diyHome.plugin.DiyHomeDataPluginCell;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogFragment;
import com.calverex.smart.scene.recommend.optimize.MoreRecommendV2ListActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity;
import com.calverex.utilscore.ThingFileDownloader;

/**
 * Shared click listener; the handler id selects which target's click handler runs.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 through 28 select a specific handler, and any other
     * value, such as 29 or -1, goes to the default branch. It is final, so it cannot be changed
     * after construction.
     */
    public final int handlerId;
    /**
     * Passed as the first argument to the selected handler. Its runtime type must match the cast
     * for the chosen handlerId; a mismatch is not detected here and only fails with a
     * ClassCastException when the view is clicked.
     */
    public final Object target;

    /**
     * Neither argument is checked, so a null target or an out-of-range id is accepted and only
     * affects behaviour at click time. Note that the target comes first and the id second.
     */
    public ViewClickDispatcher(Object target, int handlerId) {
        this.handlerId = handlerId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Example: new ViewClickDispatcher(card, 5) casts card to FirmwareInfoCard and calls
        // FirmwareInfoCard.onCardClick(card, view). Each branch returns right after its call, so
        // exactly one handler runs per click.
        switch (this.handlerId) {
            case 0:
                HomeFuncManager.handleManageEntryClick((HomeFuncManager) this.target, view);
                return;
            case 1:
                IndexSelectDialogFragment.hideSelectedList((IndexSelectDialogFragment) this.target, view);
                return;
            case 2:
                MessageTabFragment.openPushSettings((MessageTabFragment) this.target, view);
                return;
            case 3:
                AlarmPhoneSMSActivity.onAuditionClick((AlarmPhoneSMSActivity) this.target, view);
                return;
            case 4:
                NotificationTipView.onGoClick((NotificationTipView) this.target, view);
                return;
            case 5:
                FirmwareInfoCard.onCardClick((FirmwareInfoCard) this.target, view);
                return;
            case 6:
                // The target for this id is a ThingFileDownloader.DownloadTask, not an
                // ApConnectionOtaAutoChecker. The handler is declared on the checker class but
                // receives the task object.
                ApConnectionOtaAutoChecker.onStartDownloadClick((ThingFileDownloader.DownloadTask) this.target, view);
                return;
            case 7:
                // The target for this id is a LinearLayout rather than a
                // PanelCallerLoadingActivity, so the listener must be built with that layout.
                PanelCallerLoadingActivity.onContainerClick((LinearLayout) this.target, view);
                return;
            case 8:
                HomeAssistantAuthorActivity.onUnbindClick((HomeAssistantAuthorActivity) this.target, view);
                return;
            case 9:
                // The target for this id is a plain View. Any View subclass passes the cast.
                ThirdServiceViewHolder.onMoreServiceClick((View) this.target, view);
                return;
            case 10:
                PersonalIconChooseActivity.onIconClick((PersonalIconChooseActivity) this.target, view);
                return;
            case 11:
                DarkColorModeActivity.onSaveClick((DarkColorModeActivity) this.target, view);
                return;
            case 12:
                CacheCell.handleBindClick((CacheCell) this.target, view);
                return;
            case 13:
                DiyHomeDataPluginCell.runReloadClick((DiyHomeDataPluginCell) this.target, view);
                return;
            case 14:
                ChooseLinkageActivity.onBackClick((ChooseLinkageActivity) this.target, view);
                return;
            case 15:
                LinkageTypeListActivity.onBackButtonClick((LinkageTypeListActivity) this.target, view);
                return;
            case 16:
                ShoppingServiceFragment.onCloseClicked((ShoppingServiceFragment) this.target, view);
                return;
            case 17:
                GeofencingModeActivity.onBackClicked((GeofencingModeActivity) this.target, view);
                return;
            case 18:
                LockMemberActivity.onBackClick((LockMemberActivity) this.target, view);
                return;
            case 19:
                TimerActivity.onBackClicked((TimerActivity) this.target, view);
                return;
            case 20:
                TimerOptionActivity.onDoneClick((TimerOptionActivity) this.target, view);
                return;
            case 21:
                WeatherListActivity.onBackClick((WeatherListActivity) this.target, view);
                return;
            case 22:
                IconStyleV2Activity.onToolbarRightClick((IconStyleV2Activity) this.target, view);
                return;
            case 23:
                SceneExtensionInfoFragment.onToolbarBackClick((SceneExtensionInfoFragment) this.target, view);
                return;
            case 24:
                DeviceScenesActivity.onBackClick((DeviceScenesActivity) this.target, view);
                return;
            case 25:
                GuideDialogFragment.onActionButtonClick((GuideDialogFragment) this.target, view);
                return;
            case 26:
                RecommendDialogFragment.dismissOnClick((RecommendDialogFragment) this.target, view);
                return;
            case 27:
                MoreRecommendV2ListActivity.onBackClick((MoreRecommendV2ListActivity) this.target, view);
                return;
            case 28:
                ExceptionDetailActivity.onDetailClick((ExceptionDetailActivity) this.target, view);
                return;
            // Every id outside 0 to 28 lands here, so an unexpected id still runs a handler
            // instead of doing nothing. The target must then be an AbilityEditActivity, or the
            // cast fails.
            default:
                AbilityEditActivity.onEditClick((AbilityEditActivity) this.target, view);
                return;
        }
    }
}

/*
 * Dispatches clicks from many settings cells and scene-editing screens to static handlers, with
 * one listener class standing in for many. Each instance holds an integer code and two untyped
 * objects. On click, the code picks a handler, and the two objects are cast to the types that
 * handler expects before being passed along with the clicked View. The pairing of code, target
 * type and argument type is a contract kept only by whoever constructs the listener: a wrong pair
 * compiles but throws ClassCastException when the view is tapped.
 */
package com.calverex.smart.personal.setting.plug.cell;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.smart.personal.core.bean.ProRightDataBean;
import com.calverex.smart.personal.setting.plug.cell.diyHome.DiyHomeCell;
import com.calverex.smart.personal.setting.plug.cell.diyHome.DiyHomeProModeGoodsViewHolder;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewHolder;
import com.calverex.smart.scene.action.push.MessagePushViewHolder;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.condition.geofencing.GeofencingMode;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewHolder;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewHolder;
import com.calverex.smart.scene.condition.position.ChooseCityViewHolder;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.weather.WeatherListData;
import com.calverex.smart.scene.condition.weather.WeatherListViewHolder;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumViewHolder;
import com.calverex.smart.scene.condition.weather.detail.WeatherValueViewHolder;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.guide.ConstructActionViewHolder;
import com.calverex.smart.scene.construct.guide.ConstructConditionViewHolder;
import com.calverex.smart.scene.construct.guide.ExtConstructConditionViewHolder;
import com.calverex.smart.scene.device.choose.CategoryChooseViewHolder;
import com.calverex.smart.scene.device.choose.DeviceChooseViewHolder;
import com.calverex.smart.scene.device.datapoint.DatapointListViewHolder;
import com.calverex.smart.scene.home.dashboard.DashboardManualViewHolder;
import com.calverex.smart.scene.home.invalid.InvalidAutomationViewHolder;
import com.calverex.smart.scene.home.invalid.InvalidManualViewHolder;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.scene.model.action.PushItemData;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.scene.model.condition.LockDeviceMember;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.constant.PushType;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.constant.WeatherType;
import com.calverex.smart.scene.model.device.CategoryChooseItem;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.calverex.smart.scene.model.device.DeviceChooseItem;

/**
 * Shared click listener; the type selects the static handler, which receives the target and its argument.
 */
public final class CellClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 28 each select an explicit case; any other value, negative included, runs the
     * default branch.
     */
    public final int type;
    /**
     * Usually the screen or view holder that owns the handler, cast back to its concrete class on
     * click; every case except 2 passes it as the handler's first parameter.
     */
    public final Object target;
    /**
     * Per-click data such as a Context, a model item, an enum, a String, an Integer or an
     * ActivityResultLauncher. Because it is final, an item stays attached until a new listener
     * replaces this one.
     */
    public final Object argument;

    /**
     * General constructor: the caller must choose a code whose case casts target and argument to
     * the classes actually passed.
     */
    public CellClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns straight after its call, so exactly one handler runs per click and
        // nothing follows the switch.
        switch (this.type) {
            case 0:
                // Cases 0 to 3 store a Context in argument rather than a model item; in cases 0, 1
                // and 3 it is cast and passed after the cell.
                LogoutCell.onLogoutClicked((LogoutCell) this.target, (Context) this.argument, view);
                return;
            case 1:
                UnitCell.openUnitDialog((UnitCell) this.target, (Context) this.argument, view);
                return;
            case 2:
                // Case 2 passes the Context before the cell, the reverse of cases 0, 1 and 3.
                VoiceSettingCell.openVoiceSetting((Context) this.argument, (VoiceSettingCell) this.target, view);
                return;
            case 3:
                DiyHomeCell.onDiyHomeItemClick((DiyHomeCell) this.target, (Context) this.argument, view);
                return;
            case 4:
                // From case 4 on, argument is the data the handler acts on, such as a bean, enum,
                // Integer, String or launcher, and never a Context.
                DiyHomeProModeGoodsViewHolder.onGoodsClick((DiyHomeProModeGoodsViewHolder) this.target, (ProRightDataBean) this.argument, view);
                return;
            case 5:
                ChooseLinkageActivity.onConfirmClick((ChooseLinkageActivity) this.target, (SceneType) this.argument, view);
                return;
            case 6:
                ChooseLinkageViewHolder.onItemClick((ChooseLinkageViewHolder) this.target, (ChooseLinkageData) this.argument, view);
                return;
            case 7:
                MessagePushViewHolder.onRowClick((MessagePushViewHolder) this.target, (PushItemData) this.argument, view);
                return;
            case 8:
                ShoppingServiceFragment.onShoppingClicked((ShoppingServiceFragment) this.target, (PushType) this.argument, view);
                return;
            case 9:
                GeofencingModeViewHolder.onModeClick((GeofencingModeViewHolder) this.target, (GeofencingMode) this.argument, view);
                return;
            case 10:
                LockMemberActivity.onNextClick((LockMemberActivity) this.target, (Integer) this.argument, view);
                return;
            case 11:
                LockMemberViewHolder.onMemberClick((LockMemberViewHolder) this.target, (LockDeviceMember) this.argument, view);
                return;
            case 12:
                ChooseCityViewHolder.onCityItemClick((ChooseCityViewHolder) this.target, (String) this.argument, view);
                return;
            case 13:
                TimerActivity.onSaveClicked((TimerActivity) this.target, (Integer) this.argument, view);
                return;
            case 14:
                // The launcher is cast as a raw type, so its input type is not checked here.
                TimerActivity.onLoopsClicked((TimerActivity) this.target, (ActivityResultLauncher) this.argument, view);
                return;
            case 15:
                WeatherListViewHolder.onItemClick((WeatherListViewHolder) this.target, (WeatherListData) this.argument, view);
                return;
            case 16:
                SunTimerDialogFragment.saveSunTimer((SunTimerDialogFragment) this.target, (String) this.argument, view);
                return;
            case 17:
                WeatherDetailActivity.onSaveClick((WeatherDetailActivity) this.target, (WeatherType) this.argument, view);
                return;
            case 18:
                WeatherEnumViewHolder.onCheckClicked((WeatherEnumViewHolder) this.target, (WeatherEnumData) this.argument, view);
                return;
            case 19:
                WeatherValueViewHolder.onItemClick((WeatherValueViewHolder) this.target, (String) this.argument, view);
                return;
            case 20:
                // Cases 20, 27, 28 and the default all carry a NormalScene, so only the code
                // separates the info-dialog, dashboard and invalid-scene handlers.
                SceneExtensionInfoFragment.onInfoDialogClick((SceneExtensionInfoFragment) this.target, (NormalScene) this.argument, view);
                return;
            case 21:
                ConstructActionViewHolder.dispatchClick((ConstructActionViewHolder) this.target, (ActionItem) this.argument, view);
                return;
            case 22:
                ConstructConditionViewHolder.onConditionClick((ConstructConditionViewHolder) this.target, (ConditionItem) this.argument, view);
                return;
            case 23:
                // Cases 22 and 23 take the same ConditionItem argument but different view holders.
                // Swapping their codes still compiles, and the target cast then fails on click.
                ExtConstructConditionViewHolder.onConditionClick((ExtConstructConditionViewHolder) this.target, (ConditionItem) this.argument, view);
                return;
            case 24:
                CategoryChooseViewHolder.onCategoryClick((CategoryChooseViewHolder) this.target, (CategoryChooseItem) this.argument, view);
                return;
            case 25:
                DeviceChooseViewHolder.onDeviceClick((DeviceChooseViewHolder) this.target, (DeviceChooseItem) this.argument, view);
                return;
            case 26:
                DatapointListViewHolder.onItemClickForward((DatapointListViewHolder) this.target, (DeviceActionDetailBean) this.argument, view);
                return;
            case 27:
                DashboardManualViewHolder.onItemClick((DashboardManualViewHolder) this.target, (NormalScene) this.argument, view);
                return;
            case 28:
                InvalidAutomationViewHolder.handleCardClick((InvalidAutomationViewHolder) this.target, (NormalScene) this.argument, view);
                return;
            default:
                // Reached for code 29 and for any code not listed above, including negatives.
                InvalidManualViewHolder.handleCardClick((InvalidManualViewHolder) this.target, (NormalScene) this.argument, view);
                return;
        }
    }

    /**
     * Shortcut for the voice-setting cell: it fixes code 2 and stores the Context as argument and
     * the cell as target. Those are the slots case 2 reads, so callers cannot mix up the pair.
     */
    public CellClickListener(Context context, VoiceSettingCell cell) {
        this.type = 2;
        this.argument = context;
        this.target = cell;
    }
}

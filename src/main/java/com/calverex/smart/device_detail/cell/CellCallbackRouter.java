/*
 * Lets one object act as any of many listener and callback interfaces. It holds a target and a
 * route id and forwards each callback to a handler method that receives the cast target along with
 * the callback's arguments. Most callbacks ignore routeId and always cast target to one type. Five
 * of them (listenerBind, offLineStatus, callback, onGetHolder, onDragItemStop) switch on it, where
 * one id picks one handler and every other id picks the second. Because target is stored as
 * Object, a wrong pairing of target, id and interface fails with ClassCastException only when the
 * callback fires.
 */
package com.calverex.smart.device_detail.cell;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.callback.ShowScanLoginCallback;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel;
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.room.RoomSceneManagentActivity;
import com.calverex.smart.family.roomwithtag.fragement.RoomTagRoomManageFragment;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.familylist.ui.widget.OnPopDismissListener;
import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;
import com.calverex.smart.floatingx.view.FxViewHolder;
import com.calverex.smart.jsbridge.utils.ImagePicker;
import com.calverex.smart.manage_accessories.ManageAccessorAdaptor;
import com.calverex.smart.manage_accessories.ManageAccessoriesActivity;
import com.calverex.smart.map.ui.MapActivity;
import com.calverex.smart.message.base.activity.message.MessageTabFragment;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.PushStatusModel;
import com.calverex.smart.messagepush.sport.SportManagerServiceImpl;
import com.calverex.smart.messagepush.sport.StepManager;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.panel.common.ai.FloatingAgentContainerView;
import com.calverex.smart.panel.usecase.panelmore.data.source.BasePanelMoreSource;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.model.PanelMoreApiModel;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLogoutActivity;
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalLogoutAdapter;
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountCell;
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean;
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder;
import com.calverex.smart.personal.customer.service.CustomerServiceWebViewFragment;
import com.calverex.smart.personal.setting.dark.activity.DarkColorModeActivity;
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextUIDelegate;
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextViewHolder;
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextUIDelegate;
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextViewHolder;
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager;
import com.calverex.smart.plugin.tunihomedatamanager.throttle.ThrottleValve;
import com.calverex.smart.plugin.tuniscancodemanager.TUNIScanCodeManager;
import com.calverex.smart.plugin.tunisharemanager.TUNIShareManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.io.File;

/**
 * Forwards each callback to a static handler on the target object; where several
 * targets share one callback method, routeId selects the handler.
 */
public final class CellCallbackRouter implements UpdateViewCallback, RemoveHandlerMessageCallback,
        IThingCommonDialog.OnClickListener, DragItemSateChangeListener.DragItemStopListener,
        HomeFuncManager.OnFuncChooseListener, OnPopDismissListener, Observer,
        ManageAccessorAdaptor.OnItemDeleteClickListener, LimitTimeCallBack,
        PagerTab.OnItemTabClickListener, MenuList2Adapter.OnSwitchButtonCheckedListener,
        PushStatusModel.IPushStatusCallback, StepManager.Callback, OnApplyWindowInsetsListener,
        IFxHolderProvider, OffLineInteractor.OffLineStatusCallback, MultiTerminalLogoutAdapter.OnLogoutClickListener,
        BaseUIDelegate.HolderViewListener, ActivityResultCallback, IOperator, AIServiceManager.OnMessageListener,
        ThrottleValve.ThrottleCallback, ShowScanLoginCallback, ShareInternationalCallback, BleRssiListener,
        ThingPicker.OnValueChangeListener {
    /**
     * Read only by the five switching callbacks. Each compares it with a single value (22, 16, 26,
     * 19 or 3) and treats every other value as its default branch, so an id meant for one
     * interface silently selects the default handler of another.
     */
    public final int routeId;
    /**
     * Usually an object of the handler's own class, but some callbacks expect something else: a
     * Boolean in apply, a DeviceBean in onResult, a Context in route 19 of onGetHolder, and any
     * Activity in onFamilyManagerClick.
     */
    public final Object target;

    /**
     * Nothing is validated here. The pairing of target and id is checked only implicitly by the
     * casts once a callback fires.
     */
    public CellCallbackRouter(Object target, int id) {
        this.routeId = id;
        this.target = target;
    }

    @Override // com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback
    public final void update(boolean busy) {
        // routeId is not consulted here. Every update goes to the same cell handler, with the busy
        // flag passed through unchanged.
        ConnectCloudActivationArcherCell.bridgeUpdateView((ConnectCloudActivationArcherCell) target, busy);
    }

    @Override // com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
    public final void handlerMessageStatus(Integer code) {
        // The Integer code is passed on as is, so a null code reaches the view model handler as
        // null rather than failing here.
        DeviceDetailViewModel.handleRemoveMessage((DeviceDetailViewModel) target, code);
    }

    @Override // com.calverex.smart.uispec.list.operate.IOperator
    public final void listenerBind(RecyclerView.ViewHolder viewHolder) {
        switch (this.routeId) {
            case 22:
                // Route 22 expects a CheckBoxTextUIDelegate target and a CheckBoxTextViewHolder.
                // For example, a router built with id 22 around such a delegate binds that
                // delegate's operator to each holder it receives.
                CheckBoxTextUIDelegate.bindOperatorToHolder((CheckBoxTextUIDelegate) target, (CheckBoxTextViewHolder) viewHolder);
                return;
            default:
                // Any id other than 22 lands here. A router built with, say, id 5 must therefore
                // wrap a SwitchMultiTextUIDelegate and receive SwitchMultiTextViewHolder
                // instances, or one of the two casts throws.
                SwitchMultiTextUIDelegate.bindSwitchListenerToHolder((SwitchMultiTextUIDelegate) target, (SwitchMultiTextViewHolder) viewHolder);
                return;
        }
    }

    @Override // com.calverex.smart.widget.common.dialog.api.IThingCommonDialog.OnClickListener
    public final void onClick(IThingCommonDialog dialog, int which) {
        // The dialog and the clicked button value are handed over uninterpreted, so the activity
        // helper decides what each button means.
        BaseRightSettingActivity.onRightSettingDialogAction((BaseRightSettingActivity) target, dialog, which);
    }

    @Override // com.calverex.smart.floatingx.listener.provider.IFxHolderProvider
    public final void apply(FxViewHolder fxViewHolder) {
        // The target here is a Boolean fixed at construction, not a view. The same value is passed
        // with every holder supplied, and a null target passes the cast and arrives as null.
        FloatingAgentContainerView.applyDarkModeVisibility((Boolean) target, fxViewHolder);
    }

    @Override
    public final void push(Object file) {
        // The untyped payload is cast to File, so this router works only where the pushed values
        // are File objects.
        ImagePicker.handleVideoFile((ImagePicker) target, (File) file);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to Boolean before the call, so any other result type throws here
        // instead of in the model.
        NodisturbSwitchModel.initFromLambda((NodisturbSwitchModel) target, (Boolean) result);
    }

    @Override // com.calverex.smart.messagepush.sport.StepManager.Callback
    public final void run(int count) {
        // The count is forwarded unchanged to the service implementation that owns the step state.
        SportManagerServiceImpl.updateStep((SportManagerServiceImpl) target, count);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets returned by the activity helper become this listener's result, which is what
        // the view system continues dispatching with for this view.
        return DeviceOtaListActivity.applyWindowInsets((DeviceOtaListActivity) target, view, windowInsetsCompat);
    }

    @Override // com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor.OffLineStatusCallback
    public final void offLineStatus(boolean offlineStatus) {
        switch (this.routeId) {
            case 16:
                // Route 16 handles the status directly in the panel-more data source.
                BasePanelMoreSource.handleOffLineStatus((BasePanelMoreSource) target, offlineStatus);
                return;
            default:
                // For every other id the target is itself an OffLineStatusCallback, so the status
                // is relayed to it through PanelMoreApiModel rather than handled by a data source.
                PanelMoreApiModel.forwardOffLineStatus((OffLineInteractor.OffLineStatusCallback) target, offlineStatus);
                return;
        }
    }

    @Override
    public void callback(int code, String message) {
        switch (this.routeId) {
            case 26:
                TUNIScanCodeManager.notifyScanLogin((TUNIScanCodeManager) target, code, message);
                return;
            default:
                TUNIShareManager.onShareResult((ITUNIChannelCallback) target, code, message);
                return;
        }
    }

    @Override // com.calverex.stencil.adapter.MenuList2Adapter.OnSwitchButtonCheckedListener
    public final void onChecked(MenuBean menuBean, boolean isChecked) {
        // The menu entry and its new checked state are forwarded together, so the activity can
        // tell which switch changed.
        NoDisturbMoreSettingActivity.handleSwitchChecked((NoDisturbMoreSettingActivity) target, menuBean, isChecked);
    }

    @Override
    public final void onResult(boolean z, int i) {
        // The target is the DeviceBean being watched, not a manager object. The boolean and the
        // int from the listener are forwarded in the same order.
        BeaconFenceManager.notifyBeaconSignal((DeviceBean) target, z, i);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The activity result is cast to Uri, so the launcher this callback is registered with
        // must yield a Uri. A null result passes the cast and reaches the handler as null.
        CustomerServiceWebViewFragment.onMediaSelected((CustomerServiceWebViewFragment) target, (Uri) result);
    }

    @Override // com.calverex.smart.uispec.list.delegate.BaseUIDelegate.HolderViewListener
    public final void onGetHolder(RecyclerView.ViewHolder viewHolder, IUIItemBean bean) {
        switch (this.routeId) {
            case 19:
                // Route 19 expects a Context target together with a MultiTextViewHolder and a
                // MultiTextBean.
                ThirdAccountCell.styleThirdAccountHolder((Context) target, (MultiTextViewHolder) viewHolder, (MultiTextBean) bean);
                return;
            default:
                // Every other id expects a DarkColorModeActivity target, an EmptyViewHolder and an
                // EmptyBean.
                DarkColorModeActivity.bindEmptyHolder((DarkColorModeActivity) target, (EmptyViewHolder) viewHolder, (EmptyBean) bean);
                return;
        }
    }

    @Override // com.calverex.smart.permission.ui.callback.LimitTimeCallBack
    public final void ifHitTimeLimit(boolean limited) {
        // The limited flag is passed through as is, and the activity alone decides whether to
        // continue with the location request.
        MapActivity.requestLocationIfGranted((MapActivity) target, limited);
    }

    @Override // com.calverex.smart.plugin.tunihomedatamanager.throttle.ThrottleValve.ThrottleCallback
    public final void onThrottle() {
        // No arguments reach the handler, so it works only from the manager's own state at the
        // moment the throttle fires.
        TUNIHomeDataManager.runHomePageDataChanged((TUNIHomeDataManager) target);
    }

    @Override // com.calverex.smart.widget.ThingPicker.OnValueChangeListener
    public final void onValueChange(ThingPicker thingPicker, int oldVal, int newVal) {
        // Both the old and new picker values are forwarded, along with the picker itself, so one
        // handler can serve several pickers.
        DelayActivity.onHourChanged((DelayActivity) target, thingPicker, oldVal, newVal);
    }

    @Override // com.calverex.smart.familylist.ui.widget.OnPopDismissListener
    public final void onDismiss() {
        // Dismissing the pop-up is the point at which the manager's presenter is released.
        HomeFuncManager.releasePresenter((HomeFuncManager) target);
    }

    @Override // com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager.OnMessageListener
    public final void onMessage(MyMessageData myMessageData) {
        TUNIAIAssistantManager.handleAIAssistantMessage((TUNIAIAssistantManager) target, myMessageData);
    }

    @Override // com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalLogoutAdapter.OnLogoutClickListener
    public final void onLogout() {
        MultiTerminalLogoutActivity.closeActivity((MultiTerminalLogoutActivity) target);
    }

    @Override // com.calverex.smart.manage_accessories.ManageAccessorAdaptor.OnItemDeleteClickListener
    public final void onItemClick(View view, int position) {
        ManageAccessoriesActivity.onDeleteItemClick((ManageAccessoriesActivity) target, view, position);
    }

    @Override // com.calverex.smart.uispecs.component.tab.PagerTab.OnItemTabClickListener
    public final void onItemTabClick(int position) {
        MessageTabFragment.onTabSelected((MessageTabFragment) target, position);
    }

    @Override // com.calverex.smart.family.main.listener.DragItemSateChangeListener.DragItemStopListener
    public final void onDragItemStop() {
        switch (this.routeId) {
            // Route 3 expects a RoomSceneManagentActivity, and every other id expects a
            // RoomTagRoomManageFragment. In both cases the adapter is refreshed once a drag ends.
            case 3:
                RoomSceneManagentActivity.notifyAdapterChanged((RoomSceneManagentActivity) target);
                return;
            default:
                RoomTagRoomManageFragment.notifyAdapterDataChanged((RoomTagRoomManageFragment) target);
                return;
        }
    }

    @Override // com.calverex.smart.familylist.ui.HomeFuncManager.OnFuncChooseListener
    public final void onFamilyManagerClick() {
        // The target may be any Activity. The static HomeFuncManager method opens the page from it
        // without needing a HomeFuncManager instance.
        HomeFuncManager.openFamilyManagePage((Activity) target);
    }
}

/*
 * One object implements many unrelated callback interfaces. Each method forwards the callback's
 * own arguments, together with the two stored objects, to a handler elsewhere. The stored int
 * matters only in methods that switch on it: a listed value selects a branch, and any other value
 * falls to that switch's default. Most methods ignore the tag and cast b and c directly. The
 * constructor call must therefore pair a tag with objects of the types that the later callback
 * expects, or a ClassCastException surfaces only when the callback fires.
 */
package androidx.camera.core.streamsharing;

import android.content.Context;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.cache.common.WriterCallback;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;
import com.calverex.android.universal.apimanager.ApiCallback;
import com.calverex.android.universal.apimanager.TUNIApiManagerV1;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.sdk.aistream.ConnectCallback;
import com.calverex.sdk.aistream.ThingAiStream;
import com.calverex.sdk.bluetooth.BleRequest;
import com.calverex.sdk.bluetooth.BleRequestHandler;
import com.calverex.sdk.bluetooth.BleResult;
import com.calverex.sdk.bluetooth.BleResultListener;
import com.calverex.sdk.bluetooth.BleResultPayload;
import com.calverex.sdk.device.BleUpgradeManager;
import com.calverex.sdk.device.BleUpgradeModel;
import com.calverex.sdk.device.DeviceUpgradeOperator;
import com.calverex.sdk.home.HomeChangedHandler;
import com.calverex.sdk.home.HomeModel2.HomeCreateListener;
import com.calverex.sdk.home.HomeModel2.HomeDetailListener;
import com.calverex.sdk.home.HomeModel2.HomeListListener;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.cache.CacheManager;
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment;
import com.calverex.smart.activator.input.wifi.presenter.MatterWifiListPresenter;
import com.calverex.smart.android.aistream.ThingStreamManager;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.ICommRodSchemaListener;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.device.info.model.DevInfoModel;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.gallery.GalleryPickerAct;
import com.calverex.smart.gallery.fragment.AlbumListFragment;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.device.confusebean.MQ_39_40_HomeChanged;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.ThirdIntegrationModel;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.personal.account.security.plug.cell.authorize.AuthorizeManagerCell;
import com.calverex.smart.personal.account.security.plug.cell.ha.HomeAssistantCell;
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountCell;
import com.calverex.smart.plugin.tuniauthorizemanager.TUNIAuthorizeManager;
import com.calverex.smart.plugin.tunibluetoothmanager.TUNIBluetoothManager;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Callback shared by several call sites: {@code a} selects the action, {@code b} and {@code c} hold the values it works on.
 */
public final class c_2 implements AsyncFunction, WriterCallback, SynchronizationGuard.CriticalSection,
        ITUNIChannelCallback, ThingStreamManager.Completion, BleResultListener, BleUpgradeModel.UpgradeCheckCallback,
        CacheManager.ICacheInvalid, IThingCommonDialog.OnClickListener, IThingMatterAvailableWiFiListCallback,
        MonitorClickCallback, DeviceDetailInfoCallback, AlbumListFragment.AlbumItemClickListener,
        NewSecurityMessageFilterContentLayout.OnItemClickListener, ThirdIntegrationModel.IThirdIntegrationCallback,
        SecurityMessageFilterContentLayout.OnItemClickListener, OnTextItemClickListener, ICommRodSchemaListener,
        BleRssiListener, UpdateViewCallback, ThingPicker.Formatter, SwipeMenuCreator {
    /**
     * Used only by the switching methods; the case values shown are 2, 4, 7, 9, 10, 11, 18, 21 and
     * 22, and any other value takes the default branch of whichever switch reads it.
     */
    public final int a;
    /**
     * First captured object; its real type is fixed by which callback is invoked and is checked
     * only by the cast in that method.
     */
    public final Object b;
    /**
     * Second captured object, cast the same way; in apply and execute it is a collection (an
     * ArrayList, an Iterable or a HashMap) rather than a single value.
     */
    public final Object c;

    /**
     * Stores the values without checks, so a null or mismatched object surfaces only when a
     * callback later casts or dereferences it.
     */
    public c_2(int n, Object o, Object o2) {
        this.a = n;
        this.b = o;
        this.c = o2;
    }

    /**
     * Tag 7 passes the operator and upgrade bean to DeviceUpgradeOperator's static handler; any
     * other tag treats b as a BleUpgradeManager and calls its instance method with the same bean
     * and flag.
     */
    @Override
    public final void onUpgradeChecked(boolean z) {
        switch (this.a) {
            case 7:
                DeviceUpgradeOperator.onUpgradeChecked((DeviceUpgradeOperator) this.b, (BLEUpgradeBean) this.c, z);
                return;
            default:
                ((BleUpgradeManager) this.b).onUpgradeChecked((BLEUpgradeBean) this.c, z);
        }
    }

    /**
     * Forwards the updated schema string after the manager and connect parameters to
     * TUNIBluetoothManager's static handler; the tag is not read.
     */
    @Override
    public final void updateSchemaMap(String str) {
        TUNIBluetoothManager.onCommRodSchemaUpdated((TUNIBluetoothManager) this.b, (CommRodConnectParams) this.c, str);
    }

    /**
     * Tag 4 reads b as the ApiCallback and c as the manager, while the default reads b as a Map
     * and c as a String and passes the result string before the map, so the two branches expect b
     * and c in different roles.
     */
    @Override
    public final void invoke(String str) {
        switch (this.a) {
            case 4:
                TUNIApiManagerV1.handleInvokeResult((ApiCallback) this.b, (TUNIApiManagerV1) this.c, str);

                return;
            default:
                final Map map = (Map) this.b;
                TUNIAuthorizeManager.handleInvokeResult((String) this.c, str, map);

                return;
        }
    }

    /**
     * Puts the gallery activity and album fragment in front of the two strings that the album list
     * reports.
     */
    @Override
    public final void onItemClick(String str, String str2) {
        GalleryPickerAct.onAlbumItemClick((GalleryPickerAct) this.b, (AlbumListFragment) this.c, str, str2);
    }

    /**
     * Forwards the update flag after the sub-function parameters and context held at construction.
     */
    @Override
    public final void update(boolean bl) {
        DispatchSubFunctionUtils.onUpdateView((SubFunctionParams) this.b, (TUNIContext) this.c, bl);
    }

    /**
     * Tags 9, 10 and 11 route to the home-change, home-list and home-detail notifiers; every other
     * tag is treated as a home-creation response, so b must then be a HomeCreateListener and c a
     * HomeResponseBean.
     */
    @Override
    public final void onCacheInvalid() {
        switch (this.a) {
            case 9: {
                HomeChangedHandler.onHomeChanged((HomeChangedHandler) this.b, (MQ_39_40_HomeChanged) this.c);
                return;
            }
            case 10: {
                final IThingGetHomeListCallback thingGetHomeListCallback = (IThingGetHomeListCallback) this.b;
                // Here c must be an ArrayList, since it is cast before being handed on with the
                // list callback.
                HomeListListener.notifyHomeList(thingGetHomeListCallback, (ArrayList) this.c);
                return;
            }
            case 11: {
                final IThingHomeResultCallback thingHomeResultCallback = (IThingHomeResultCallback) this.b;
                HomeDetailListener.notifyHomeResult(thingHomeResultCallback, (HomeBean) this.c);
                return;
            }
            default: {
                final HomeCreateListener homeCreateListener = (HomeCreateListener) this.b;
                HomeCreateListener.callHandleResponse(homeCreateListener, (HomeResponseBean) this.c);
                return;
            }
        }
    }

    /**
     * The input is ignored. Both options are read only from the first CaptureConfig in c, so
     * further configs in the list never change the values, and an empty list throws
     * IndexOutOfBoundsException before any future is built.
     */
    @Override
    public final ListenableFuture apply(Object input) {
        final VirtualCameraControl virtualCameraControl = (VirtualCameraControl) this.b;
        final ArrayList list = (ArrayList) this.c;
        // Field c of the control is cast no further here; only its field b is used below, read as
        // a StreamSharing.
        final b_2 control = virtualCameraControl.c;
        final OptionsBundle firstOptions = ((CaptureConfig) list.get(0)).b;
        // The catch keeps 100 when reading option j throws IllegalArgumentException; for example,
        // an unset j gives intValue 100, while a stored 95 gives 95.
        Object firstValue = 100;
        try {
            firstValue = firstOptions.a(CaptureConfig.j);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        // requireNonNull throws NullPointerException if the stored value is null; a stored value
        // of another type fails the Integer cast first.
        final int intValue = Objects.requireNonNull((Integer) firstValue);
        final OptionsBundle secondOptions = ((CaptureConfig) list.get(0)).b;
        // Option i follows the same pattern with default 0, so an unset i yields intValue2 of 0.
        Object secondValue = 0;
        try {
            secondValue = secondOptions.a(CaptureConfig.i);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        final int intValue2 = Objects.requireNonNull((Integer) secondValue);
        // Field t of the StreamSharing decides the outcome: if it is null, no work is started and
        // a failed future is returned instead.
        final SurfaceProcessorNode t = ((StreamSharing) control.b).t;
        if (t != null) {
            // Builds a processing b_2 from the node's a and the two ints (100 and 0 when neither
            // option is set), passes it to CallbackToFutureAdapter.a and wraps that with
            // Futures.h.
            return Futures.h(CallbackToFutureAdapter.a(new androidx.camera.core.processing.b_2(t.a, intValue, intValue2)));
        }
        // A missing node is reported by returning Futures.e of an exception rather than by
        // throwing out of apply.
        return Futures.e(new Exception("Failed to take picture: pipeline is not ready."));
    }

    /**
     * Passes the presenter, the Function1 held in c, and the reported list to the presenter's
     * static handler, in that order.
     */
    @Override
    public final void onMatterDeviceAvailableWiFiList(List list) {
        final Function1 function1 = (Function1) this.c;
        MatterWifiListPresenter.onAvailableWiFiList((MatterWifiListPresenter) this.b, function1, list);
    }

    /**
     * Both b and c are cast to ITUNIChannelCallback, so the handler receives two channel callbacks
     * in that order, followed by the flag and the int reading.
     */
    @Override
    public final void onResult(boolean z, int i) {
        TUNIBluetoothManager.onRssiResult((ITUNIChannelCallback) this.b, (ITUNIChannelCallback) this.c, z, i);
    }

    /**
     * The click callback carries no argument, so the stored Monitor is what tells the view which
     * item was clicked.
     */
    @Override
    public final void onClick() {
        ThingMultiCameraView.onMonitorClick((ThingMultiCameraView) this.b, (Monitor) this.c);
    }

    /**
     * The stored request is passed first, so the handler receives it together with the result,
     * string and payload that the listener reports.
     */
    @Override
    public final void onBleResult(BleResult bleResult, String str, BleResultPayload payload) {
        final BleRequestHandler requestHandler = (BleRequestHandler) this.b;
        final BleRequest request = (BleRequest) this.c;
        requestHandler.handleBleResult(request, bleResult, str, payload);
    }

    /**
     * Passes the recycler view and fragment ahead of the two menus and the int that the creator
     * receives.
     */
    @Override
    public final void onCreateMenu(final SwipeMenu swipeMenu, final SwipeMenu swipeMenu2, final int n) {
        SceneEffectScopeSettingFragment.createSwipeMenu((SwipeMenuRecyclerView) this.b, (SceneEffectScopeSettingFragment) this.c, swipeMenu, swipeMenu2, n);
    }

    /**
     * The untyped result is cast to List and passed after the model and the ArrayList from c; a
     * result of any other type throws ClassCastException.
     */
    @Override
    public final void onSuccess(final Object result) {
        NodisturbSwitchModel.onThirdIntegrationSuccess((NodisturbSwitchModel) this.b, (ArrayList) this.c, (List) result);
    }

    /**
     * Tag 18 routes to NewSecurityMessageFilterContentLayout and any other tag to
     * SecurityMessageFilterContentLayout. Both receive the layout, its listener from c, the two
     * ints and the item.
     */
    @Override
    public final void onItemClick(int i, int i1, SecurityFilterItemBean data) {
        switch (this.a) {
            case 18:
                NewSecurityMessageFilterContentLayout.onFilterItemClick((NewSecurityMessageFilterContentLayout) this.b, (NewSecurityMessageFilterContentLayout.OnItemClickListener) this.c, i, i1, data);
                return;
            default:
                SecurityMessageFilterContentLayout.onFilterItemClick((SecurityMessageFilterContentLayout) this.b, (SecurityMessageFilterContentLayout.OnItemClickListener) this.c, i, i1, data);
        }
    }

    /**
     * Forwards the dialog and button index after the fragment and the list held at construction.
     */
    @Override
    public final void onClick(IThingCommonDialog dialog, int which) {
        final ThingDiscoverDeviceFragment discoverDeviceFragment = (ThingDiscoverDeviceFragment) this.b;
        final List list = (List) this.c;
        ThingDiscoverDeviceFragment.onDialogClick(discoverDeviceFragment, list, dialog, which);
    }

    /**
     * Tag 2 passes the events iterable to T on the uploader's field c. Every other tag reads c as
     * a map from String key to Integer count and calls e on the uploader's field i once per entry
     * with reason INVALID_PAYLOD. For example, an entry "k" mapped to 3 gives e(3, INVALID_PAYLOD,
     * "k"). Both branches return null.
     */
    @Override
    public final Object execute() {
        switch (this.a) {
            case 2: {
                final Uploader uploader = (Uploader) this.b;
                final Iterable events = (Iterable) this.c;
                uploader.c.T(events);
                return null;
            }
            default: {
                final Uploader uploader = (Uploader) this.b;
                // HashMap iteration order is unspecified. A non-Integer value throws
                // ClassCastException partway through, after earlier entries were already passed to
                // e.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.c).entrySet()) {
                    uploader.i.e(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Formats picker value n through the fragment's static helper, with the string from c passed
     * before it.
     */
    @Override
    public final String format(int n) {
        return SunTimerDialogFragment.formatValue((SunTimerDialogFragment) this.b, (String) this.c, n);
    }

    /**
     * Passes the model, the string from c and the fetched detail to the model's static handler, in
     * that order.
     */
    @Override
    public final void onDeviceDetailInfoResult(DeviceDetailInfo info) {
        DevInfoModel.onDeviceDetailInfoResult((DevInfoModel) this.b, (String) this.c, info);
    }

    /**
     * Unlike the other forwarders, the result code comes first, before the stream and the
     * callback.
     */
    @Override
    public final void onResult(int i) {
        ThingAiStream.onConnectResult(i, (ThingAiStream) this.b, (ConnectCallback) this.c);
    }

    /**
     * Tags 21 and 22 go to AuthorizeManagerCell and HomeAssistantCell, and any other tag to
     * ThirdAccountCell. Each receives the cell, the Context from c, and the item cast to TextBean,
     * so any other item type throws ClassCastException.
     */
    @Override
    public final void onItemClick(Object item) {
        switch (this.a) {
            case 21:
                AuthorizeManagerCell.onTextItemClick((AuthorizeManagerCell) this.b, (Context) this.c, (TextBean) item);
                return;
            case 22:
                HomeAssistantCell.onTextItemClick((HomeAssistantCell) this.b, (Context) this.c, (TextBean) item);
                return;
            default:
                ThirdAccountCell.onTextItemClick((ThirdAccountCell) this.b, (Context) this.c, (TextBean) item);
        }
    }
}

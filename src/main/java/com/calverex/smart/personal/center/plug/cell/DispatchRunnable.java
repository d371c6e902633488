/*
 * Runs a deferred UI, data or scheduling step for whichever component posted it, selected by an
 * integer kind and fed up to three arguments captured at construction. Callers build an instance
 * with one of four constructors and hand it to an executor or handler. run() later casts the
 * captured values back to the types that branch expects. Most branches only forward to a static
 * helper on the owning class, and a few do their work inline. The scheduling constructor also
 * stores a callback that only the default branch reports to, with kind 16 reaching that branch.
 */
package com.calverex.smart.personal.center.plug.cell;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.camera.core.processing.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.alibaba.fastjson.JSONObject;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup;
import com.sytanix.R;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.matterlib.bbpqdqb;
import com.calverex.sdk.matterlib.dqdpbbd;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.personal.setting.plug.cell.diyHome.plugin.DiyHomeDataPluginCell;
import com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail.VideoThumbnailWrapper;
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.IndexedRunnable;
import com.calverex.smart.scene.home.service.A11ySceneServiceImpl;
import com.calverex.smart.space.container.mix.SpaceViewModel;
import com.calverex.smart.space.container.room.SpacePageViewModel;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2P;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2PConnectDeviceByP2P;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.tuya.appsdk.sample.device.mgt.DeviceDataHandler;
import com.tuya.appsdk.sample.device.mgt.list.adapter.DeviceMgtAdapter;
import com.tuya.lock.demo.zigbee.activity.OpModeUnboundListActivity;
import com.tuya.smart.android.demo.camera.CameraPlaybackActivity;
import com.tuya.smart.android.demo.camera.CameraSettingActivity;
import com.tuya.smart.android.demo.camera.PlaybackResultCallback;
import com.tuya.smart.android.demo.camera.utils.CameraMediaStorePublisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

// Runs one of several posted actions, selected by kind, with up to three captured arguments.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). A kind with no matching case also falls to the
     * transport-scheduling default, which expects the values and callback that the scheduling
     * constructor stores.
     */
    public final int kind;

    /**
     * Role depends on kind. It is often the value being acted on, such as a file, list, message or
     * view.
     */
    public final Object first;

    /**
     * In most branches this is the owner or receiver, such as an activity, view model, handler or
     * scheduler, and it is cast first.
     */
    public final Object second;
    /**
     * Usually a trailing argument, such as a callback, the owning cell or extra data, depending on
     * kind.
     */
    public final Object third;

    /** Told the default branch's outcome; set by the scheduling constructor. */
    private TransportScheduleCallback scheduleCallback;

    @Override // java.lang.Runnable
    public void run() {
        int i = kind;
        switch (i) {
            case 0:
                // The argument order differs per helper, so each cast must match its constructor's
                // slot layout. Here second is the cell data and first is the view.
                PhoneCustomerServiceCell.runShowPhoneDialog((PhoneCustomerServiceCellData) second, (View) first, (PhoneCustomerServiceCell) third);
                return;
            case 1:
                DiyHomeDataPluginCell.runShowErrorView((View) first, (String) second, (DiyHomeDataPluginCell) third);
                return;
            case 2:
                TUNIHomeDataManager.playWithContext((TUNIHomeDataManager) second, (Context) first, (JSONObject) third);
                return;
            case 3:
                A11ySceneServiceImpl.addNavigationDealerObserver((FragmentActivity) second, (Job) first, (A11ySceneServiceImpl) third);
                return;
            case 4:
                SpaceViewModel.updateLayoutsAndReset((SpaceViewModel) second, (List) first, (Function0) third);
                return;
            case 5:
                SpacePageViewModel.updateLayoutsAndReset((SpacePageViewModel) second, (List) first, (Function0) third);
                return;
            case 6:
                SweeperP2PConnectDeviceByP2P.runConnectResult((String) second, (SweeperP2P) first, (String) third);
                return;
            case 7:
                ThingCommonCell.runSetText((CharSequence) second, (ThingTextView) first, (ThingCommonCell) third);
                return;
            case 8: {
                CameraPlaybackActivity activity = (CameraPlaybackActivity) second;
                File file = (File) first;
                String displayName = (String) third;
                activity.isDownloading = false;
                activity.isDownloadFinished = true;
                BaseTransientBottomBar snackbar = activity.downloadSnackbar;
                if (snackbar != null) {
                    // Once the download completes, the snackbar text is forced to 100 percent
                    // progress. If the snackbar is null, the media-store step still runs.
                    String progressText = activity.getString(R.string.ipc_playback_download_progress_value, Integer.valueOf(100));
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(progressText);
                }
                // Publish the downloaded file to the media store off the main thread
                Context applicationContext = activity.getApplicationContext();
                PlaybackResultCallback callback = new PlaybackResultCallback(activity, 3);
                // The handoff carries the file, the application context, the display name and a
                // callback built from the activity.
                CameraMediaStorePublisher.executor.execute(new IndexedRunnable(7, file, applicationContext.getApplicationContext(), displayName, callback));
                return;
            }
            case 9: {
                EditText editText = (EditText) second;
                String message = (String) first;
                CameraSettingActivity activity = (CameraSettingActivity) third;
                // The field is re-enabled before the error is shown so the user can edit and
                // retry.
                editText.setEnabled(true);
                // Blank text counts as absent, so a message of three spaces shows the
                // operation_failed string instead.
                String error = message != null && !StringsKt.isBlank(message)
                        ? message
                        : activity.getString(R.string.operation_failed);
                editText.setError(error);
                return;
            }
            case 10:
                ((bbpqdqb) this.second).bdpdqbp((String) this.first, (dqdpbbd) this.third);
                return;
            case 11: {
                String code = (String) second;
                String message = (String) first;
                OpModeUnboundListActivity activity = (OpModeUnboundListActivity) third;
                // The code and message are logged under the lock_demo_log tag, and the raw message
                // is then toasted, even if it is null or empty.
                LogUtils.concatAndLog("getProUnboundUnlockOpModeList failed: code = ", code, "  message = ", message, "lock_demo_log");
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            case 12:
                DiffLayerScrollableViewGroup diffLayerScrollableViewGroup = (DiffLayerScrollableViewGroup) this.second;
                HitAreaParams hitAreaParams = (HitAreaParams) this.third;
                View view = (View) this.first;
                // applyParams runs outside the try block, so an exception it throws reaches the
                // caller of run(). Only failures while building and adding the view are caught.
                Size size = diffLayerScrollableViewGroup.applyParams(hitAreaParams);
                try {
                    ViewGroup viewGroup = diffLayerScrollableViewGroup.getDiffView();
                    // The same border width is applied as a margin on all four sides. For example,
                    // a 200x100 size with a 2 px border gives a 200x100 view inset by 2 px from
                    // each edge.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size.getWidth(), size.getHeight());

                    params.leftMargin = diffLayerScrollableViewGroup.getBorderWidthPx();
                    params.topMargin = diffLayerScrollableViewGroup.getBorderWidthPx();
                    params.bottomMargin = diffLayerScrollableViewGroup.getBorderWidthPx();
                    params.rightMargin = diffLayerScrollableViewGroup.getBorderWidthPx();

                    viewGroup.addView(view, params);
                } catch (Throwable t) {
                    // An add failure, such as a view that already has a parent, is printed and
                    // swallowed, and the view is simply not attached.
                    t.printStackTrace();
                }
                return;
            case 13: {
                DeviceDataHandler handler = (DeviceDataHandler) second;
                ArrayList list = (ArrayList) first;
                Function1 callback = (Function1) third;
                DeviceMgtAdapter adapter = handler.adapter;
                ((AsyncListDiffer) adapter.differDelegate.getValue()).submitList(list, null);
                // The count comes from the submitted list immediately, so it can be reported
                // before the adapter shows those items.
                callback.invoke(list.size());
                return;
            }
            case 14:
                RequestCacheManager.invokeRemovePrefixCache((RequestCacheManager) second, (String) first, (String) third);
                return;
            case 15:
                VideoThumbnailWrapper.clearVideoThumbnailsInternal((String) second, (Function2) first, (Function2) third);
                return;
            default:
                DefaultScheduler defaultScheduler = (DefaultScheduler) second;
                TransportContext transportContext = (TransportContext) first;
                EventInternal eventInternal = (EventInternal) third;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    // The backend is looked up by the context's backend name, so each event goes
                    // to the backend registered under that exact name.
                    TransportBackend transportBackend = defaultScheduler.backendRegistry.get(transportContext.getBackendName());
                    // With no backend registered under that name, the event is logged, dropped and
                    // reported to the callback.
                    if (transportBackend == null) {
                        String format = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        logger.warning(format);
                        scheduleCallback.onSchedule(new IllegalArgumentException(format));
                        return;
                    }
                    // The event is decorated by its backend before the critical-section work runs
                    // under the scheduler's guard.
                    defaultScheduler.guard.runCriticalSection(new f_2(defaultScheduler, 10, transportContext, transportBackend.decorate(eventInternal)));
                    // A null argument tells the callback that scheduling succeeded.
                    scheduleCallback.onSchedule(null);
                    return;
                } catch (Exception e) {
                    // Any exception from the lookup, decoration or critical section is logged and
                    // passed to the callback instead of reaching the executor.
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                    return;
                }
        }
    }

    /**
     * This is the general constructor. Note the order: the receiver-like value comes first, then
     * the kind, then first and third.
     */
    public DispatchRunnable(Object second, int kind, Object first, Object third) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Sets up the transport-scheduling branch and is the only constructor that sets
     * scheduleCallback.
     */
    public DispatchRunnable(DefaultScheduler defaultScheduler, TransportContext transportContext, TransportScheduleCallback scheduleCallback, EventInternal eventInternal) {
        this.kind = 16;
        this.second = defaultScheduler;
        this.first = transportContext;
        this.third = eventInternal;
        this.scheduleCallback = scheduleCallback;
    }

    /**
     * Builds the hit-area branch, which attaches the view inside the diff-layer group.
     */
    public DispatchRunnable(DiffLayerScrollableViewGroup diffLayerScrollableViewGroup, HitAreaParams hitAreaParams, View view) {
        this.kind = 12;
        this.second = diffLayerScrollableViewGroup;
        this.third = hitAreaParams;
        this.first = view;
    }

    /**
     * Builds the error-view branch, where the view and message occupy first and second.
     */
    public DispatchRunnable(View view, String errorMsg, DiyHomeDataPluginCell diyHomeDataPluginCell) {
        this.kind = 1;
        this.first = view;
        this.second = errorMsg;
        this.third = diyHomeDataPluginCell;
    }
}

/*
 * Exposes phone network queries to the plugin channel: getNetworkType reports the current
 * connection type plus a signal reading, and onNetworkStatusChange/offNetworkStatusChange attach
 * or detach one listener on a NetworkStateMonitor. The three monitors are created lazily by
 * ensureListeners on the first call that has a context, then shared by all methods. Changes the
 * monitor reports flow through that listener into networkStatusChange, which republishes them as a
 * named event on TUNIEventBus. onContainerDestroy tears the monitors down and removes the phone
 * state listener.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.NetworkTypeCB;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIPhoneNetworkManager extends ThingBaseUniPlugin implements ITUNIPhoneNetworkManagerSpec {

  private static final String TAG = "TUNIPhoneNetworkManager";

  // Monitors are created at most once
  private final AtomicBoolean listenerCreated = new AtomicBoolean(false);
  /**
   * Holds the single subscription added by onNetworkStatusChange; null means none is attached,
   * which is how repeated on/off calls avoid duplicate adds or stray removals.
   */
  @Nullable private NetworkStateMonitor.Listener listener;

  @Nullable private NetworkStateMonitor mNetworkStateMonitor;
  @Nullable private WifiSignalMonitor wifiSignalMonitor;
  @Nullable private MobileSignalMonitor mobileSignalMonitor;

  public TUNIPhoneNetworkManager(TUNIContext uniInstance) {
    super(uniInstance);
  }

  private void ensureListeners(@Nullable Context context) {

    // compareAndSet lets exactly one caller win the false-to-true transition, so concurrent first
    // calls cannot build two sets of monitors.
    if (listenerCreated.compareAndSet(false, true)) {
      mNetworkStateMonitor = new NetworkStateMonitor(context);
      wifiSignalMonitor = new WifiSignalMonitor(context);
      mobileSignalMonitor = new MobileSignalMonitor(context);
    }
  }

  private void destroyListeners() {
    // Nothing to release if ensureListeners never ran; each monitor is destroyed and nulled
    // separately so a partially built set is still handled.
    if (!listenerCreated.get()) return;

    if (mNetworkStateMonitor != null) {
      mNetworkStateMonitor.destroy();
      mNetworkStateMonitor = null;
    }

    if (wifiSignalMonitor != null) {
      wifiSignalMonitor.destroy();
      wifiSignalMonitor = null;
    }

    if (mobileSignalMonitor != null) {
      mobileSignalMonitor.destroy();
      mobileSignalMonitor = null;
    }
  }

  /**
   * get current network type
   * <p>
   * success (NetworkTypeCB)
   * <p>
   * - networkType (NetworkTypeEnum) - signalStrength (number)
   * <p>
   * fail (TUNIThingPluginErrorCB) - errCode
   * <p>
   *
   */
  @Override
  public void getNetworkType(
      ITUNIChannelCallback<ThingPluginResult<NetworkTypeCB>> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    // An activity is required up front even though only the context is used below; without one the
    // call fails with ACTIVITY_IS_INVALID.
    if (getActivity() == null) {
      TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
      return;
    }

    try {
      Context context = getContext();
      if (context != null) {
        // Creates the monitors on first use; on WiFi the RSSI starts at 0 until WifiSignalMonitor
        // receives its first broadcast, so an early call can report 0.0.
        ensureListeners(context);
      }
      NetworkStatusUtils.NetworkType currentType =
          NetworkStatusUtils.getNetworkType(getContext());

      NetworkTypeCB networkTypeCB = new NetworkTypeCB();
      networkTypeCB.networkType = currentType.getNetworkTypeValue();
      // Monitors are created on first use; when a monitor is missing, signalStrength is 0.0.
      switch (currentType) {
          // 2G 网络
        case NETWORK_2G:
          // 3G 网络
        case NETWORK_3G:
          // 4G 网络
        case NETWORK_4G:
          // 5G 网络
        case NETWORK_5G:
          // All mobile generations fall through to this branch and report the mobile monitor's
          // reading widened to double.
          networkTypeCB.signalStrength =
              mobileSignalMonitor != null
                  ? (double) mobileSignalMonitor.getCurrentSignalStrength(): 0.0d;
          break;
        case NETWORK_WIFI:
          // WiFi reports the cached RSSI in dBm, e.g. a stored -60 becomes -60.0.
          networkTypeCB.signalStrength =
              wifiSignalMonitor != null ? (double) wifiSignalMonitor.getRssi(): 0.0d;
          break;
        default:
          networkTypeCB.signalStrength = 0.0d;
          break;
      }
      L.i(TAG, "getNetworkType: " + networkTypeCB.networkType);
      TUNIResultUtil.success(success, networkTypeCB);
    } catch (Exception e) {
      // Any exception during the lookup is mapped to INTERNAL_ERROR instead of propagating to the
      // channel.
      TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
    }
  }

  /** 网络状态变化回调 */
  @Override
  public void networkStatusChange(StatusChangeCB statusChangeCB) {

    TUNIEvent<StatusChangeCB> event = new TUNIEvent<>();
    event.eventName = "TUNIPhoneNetworkManager.networkStatusChange";
    event.data = statusChangeCB;
    // With no context the event is dropped silently; the listener has no other delivery path.
    if (getContext() != null) {
      TUNIEventBus.sendEvent(getUniContext(), event);
    }
  }

  /**
   * remove network status change listener
   *
   * @result: callback
   * <p>
   * fail (TUNIThingPluginErrorCB) - errCode
   * <p>
   *
   */
  @Override
  public void offNetworkStatusChange(ITUNIChannelCallback result, ITUNIChannelCallback fail) {
    Context context = getContext();
    if (context == null) {
      TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
      return;
    }

    // Fields are read into locals so the null check and the removal act on the same objects.
    NetworkStateMonitor monitor = mNetworkStateMonitor;
    NetworkStateMonitor.Listener l = listener;
    if (l != null && monitor != null) {
      monitor.removeListener(l);
      listener = null;
    }

    // Succeeds even when no listener was attached, so calling off twice still reports success.
    TUNIResultUtil.success(result);
  }

  @Override
  public void onContainerDestroy() {
    // Monitors are released after the base teardown, then the phone state listener is removed
    // using the current context.
    super.onContainerDestroy();
    destroyListeners();
    NetworkStatusUtils.removePhoneStateListener(getContext());
  }

  /**
   * listen network status change
   *
   * @result: callback
   * <p>
   * fail (TUNIThingPluginErrorCB) - errCode
   * <p>
   *
   */
  @Override
  public void onNetworkStatusChange(
      ITUNIChannelCallback result,
      ITUNIChannelCallback fail) {

    Context context = getContext();

    if (context == null) {
      TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
      return;
    }

    ensureListeners(context);

    NetworkStateMonitor monitor = mNetworkStateMonitor;
    // Only the first call adds a listener; later calls keep it and still report success, so
    // repeated registration never delivers duplicate events.
    if (listener == null && monitor != null) {
      listener =
          new NetworkStateMonitor.Listener() {
            @Override
            public void onNetworkTypeChanged(StatusChangeCB statusChangeCB) {
              networkStatusChange(statusChangeCB);
            }
          };
      monitor.addListener(listener);
    }

    TUNIResultUtil.success(result);
  }
}

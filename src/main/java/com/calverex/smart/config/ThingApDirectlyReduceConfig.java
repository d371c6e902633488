/*
 * Runs a direct AP configuration over the local network as a process-wide singleton. startConfig
 * reads the local key from a JSON schema, starts the LAN hardware service and listens for device
 * discovery, gateway updates and device responses. onFind adds the first discovered device that
 * qualifies, onDevUpdate then sends it a device-type request, and onDevResponse decodes the reply
 * and hands it to the listener. Every success or error reported through the listener is followed
 * by stopConfig, which unregisters both listeners and closes the network channels. mLocalKey,
 * mDeviceId and mResultListener carry state between these callbacks.
 */
package com.calverex.smart.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.DevResponseListener;
import com.calverex.sdk.hardware.HgwUpdateListener;
import com.calverex.sdk.hardware.LanHardwareManager;
import com.calverex.sdk.hardware.LocalControlCallback;
import com.calverex.sdk.hardware.bean.HResponse;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.device.ThingNetworkInterface;
import com.calverex.smart.android.device.callback.ApConfigUDPDataCallback;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.hardware.IDeviceHardwareResultListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ThingApDirectlyReduceConfig implements IThingAPDirectlyConfig, DevResponseListener, HgwUpdateListener {

  private static final String TAG = "ThingApDirectlyReduceConfig";

  private final AtomicInteger mAPConfigStep = new AtomicInteger();

  private static final int AP_CONFIG_STEP_CANCEL_DEVICE = 3;

  private ApConfigUDPDataCallback mApConfigResultCallback;

  private IDeviceHardwareResultListener mResultListener;

  /**
   * Created lazily by getInstance with double-checked locking; volatile makes the fully built
   * instance visible to other threads.
   */
  private static volatile ThingApDirectlyReduceConfig INSTANCE;

  /**
   * Key from the schema; used to add the device in onFind and to decrypt replies that pass only
   * the 3.3 version check.
   */
  private String mLocalKey;

  /**
   * Held weakly and set to the application context.
   */
  private WeakReference<Context> mContext;

  /**
   * Set in onFind. Until then onDevUpdate ignores every update, and afterwards it ignores updates
   * for any other gateway.
   */
  private String mDeviceId;

  public static ThingApDirectlyReduceConfig getInstance() {
    if (INSTANCE == null) {
      synchronized (ThingApDirectlyReduceConfig.class) {
        if (INSTANCE == null) {
          INSTANCE = new ThingApDirectlyReduceConfig();
        }
      }
    }
    return INSTANCE;
  }

  @Override
  public void startConfig(Context activity, String schema, IDeviceHardwareResultListener listener) {
    LogUtils.logAppend("startConfig, schemaInfo:", schema, TAG);
    if (activity == null) {
      L.i(TAG, "context is null");
      return;
    }
    if (schema == null) {
      L.i(TAG, "schema is null");
      return;
    }
    JSONObject jsonObject = JSON.parseObject(schema);
    mLocalKey = jsonObject.getString("localKey");
    if (mLocalKey == null) {
      L.i(TAG, "schema data's mLocalKey is error");
      return;
    }
    mResultListener = listener;

    mContext = new WeakReference<>(activity.getApplicationContext());
    if (mContext.get() == null) {
      L.i(TAG, "context is leak");
      return;
    }
    connectToQueryDeviceInfo();
  }

  @Override
  public void stopConfig() {
    L.i(TAG, "stopConfig");
    mAPConfigStep.set(AP_CONFIG_STEP_CANCEL_DEVICE);
    mResultListener = null;
    if (mApConfigResultCallback != null) {
      ThingNetworkInterface.getInstance().removeApConfigResultCallback(mApConfigResultCallback);
      mApConfigResultCallback = null;
    }
    ThingNetworkInterface.closeTlsChannel();
    ThingNetworkInterface.shutDownUDPListen(6667);
    LanHardwareManager.getInstance().unregisterListener((DevResponseListener) this);
    LanHardwareManager.getInstance().unregisterListener((HgwUpdateListener) this);
  }


  private void connectToQueryDeviceInfo() {
    // The service is started only while the weak context is alive, but the listeners are
    // registered either way.
    Context context = mContext.get();
    if (context != null) {
      LanHardwareManager.getInstance().startService(context);
    }

    LanHardwareManager.getInstance().registerListener((DevResponseListener) this);
    LanHardwareManager.getInstance().registerListener((HgwUpdateListener) this);
  }

  /**
   * Reports only while a listener is set, so after stopConfig a late result is neither reported
   * nor followed by another stop; onActivatorSuccess works the same way.
   */
  private void onActivatorError(int code, String error) {
    if (mResultListener != null) {
      mResultListener.onError(String.valueOf(code), error);
      stopConfig();
    }
  }

  private void onActivatorSuccess(String info) {
    if (mResultListener != null) {
      mResultListener.onSuccess(info);
      stopConfig();
    }
  }

  @Override
  public void onDevResponse(HResponse hResponse) {
    L.i(TAG, "response: " + JSON.toJSONString(hResponse));
    // Only device-type frames are handled; a non-zero code is reported as an error with an empty
    // message.
    if (hResponse.getType() == FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType()) {
      if (hResponse.getCode() != 0) {
        onActivatorError(hResponse.getCode(), "");
        return;
      }
      byte[] result = null;
      // Data from versions that pass the 3.4 check is used as is, and data from versions that pass
      // only the 3.3 check is AES-decrypted with the local key. Any other version leaves result
      // null, and success is reported with an empty string.
      if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.4f)) {
        result = hResponse.getDataBinary();
      } else if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.3f)) {
        result = ThingNetworkApi.parseAesData(hResponse.getDataBinary(), mLocalKey);
      }
      String dataString = "";
      if (result != null) {
        // Decoded with the platform default charset.
        dataString = new String(result);
      }
      onActivatorSuccess(dataString);
    }
  }

  @Override
  public void onDevUpdate(HgwBean hgwBean, boolean isSuccess) {
    // The update must also have succeeded; when the hardware plugin is available, the bean is
    // stored there before the request is sent.
    if (hgwBean.getGwId().equals(mDeviceId) && isSuccess) {
      IThingHardwarePlugin instance = PluginManager
          .service(IThingHardwarePlugin.class);
      if (instance != null) {
        L.i(TAG, "put gwId -> " + hgwBean.getGwId());
        instance.getHardwareInstance().putHgwBean(hgwBean.getGwId(), hgwBean);
      }
      // The request carries an empty payload. A send error is reported to the listener and stops
      // the configuration, while success is only logged.
      LanHardwareManager.getInstance().sendLocalControl(mDeviceId, FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType(),
          new byte[0],
          new LocalControlCallback() {
            @Override
            public void onError(String code, String error) {
              LogUtils.logConcat("local control error ", code, ":", error, TAG);
              if (mResultListener != null) {
                mResultListener.onError(code, error);
                ThingApDirectlyReduceConfig.this.stopConfig();
              }
            }

            @Override
            public void onSuccess() {
              L.w(TAG, "local control success");
            }
          });
    }
  }

  @Override
  public void onFind(List<HgwBean> list) {
    if (list == null || list.isEmpty()) {
      return;
    }
    // only the first discovered device is considered
    Iterator<HgwBean> iterator = list.iterator();
    if (iterator.hasNext()) {
      HgwBean hgwBean = iterator.next();
      L.i(TAG, "onFind: " + hgwBean.toString());
      // The first device is added only when getActive() returns 4; otherwise the list is ignored
      // and mDeviceId keeps its previous value.
      if (hgwBean.getActive() == 4) {
        mDeviceId = hgwBean.gwId;
        L.i(TAG, "onFind connect hgwBean: " + hgwBean);
        LanHardwareManager.getInstance().addHgw(hgwBean, mLocalKey, 0L);
      }
    }
  }
}

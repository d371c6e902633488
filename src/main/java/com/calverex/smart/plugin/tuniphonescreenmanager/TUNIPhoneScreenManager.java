/*
 * Lets the plugin channel read screen brightness, set it, and toggle keep-screen-on for the host
 * activity. Each method fails with ACTIVITY_IS_INVALID when no activity is attached, otherwise
 * posts its work to the UI thread with runOnUiThread, so the success callback fires from that
 * thread after the caller has returned. Brightness handling goes through ThingPhoneScreenUtils,
 * with a fallback to the system setting when it yields a negative value.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import android.provider.Settings;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;
import com.calverex.smart.plugin.tuniphonescreenmanager.utils.ThingPhoneScreenUtils;

public class TUNIPhoneScreenManager extends ThingBaseUniPlugin implements ITUNIPhoneScreenManagerSpec {

  public TUNIPhoneScreenManager(TUNIContext uniInstance) {
    super(uniInstance);
  }

  /**
   * get screen brightness
   * <p>
   * success (ScreenBean)
   * <p>
   * - value (number)
   * <p>
   * fail (TUNIThingPluginErrorCB) - errCode
   * <p>
   *
   */
  @Override
  @WorkerThread
  public void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (getActivity() != null) {
      // Window and settings access run on the UI thread; this method returns before the result is
      // delivered.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

          float currentBrightnessVal = ThingPhoneScreenUtils.getScreenBrightness(getActivity());
          ScreenBean screenBean = new ScreenBean();
          screenBean.value = currentBrightnessVal;
          // A negative reading falls back to the system brightness setting scaled from 0–255 to
          // 0–1, e.g. 128 gives about 0.502; if the setting is absent the default -1 yields about
          // -0.0039.
          if (currentBrightnessVal < 0f && getActivity().getContentResolver() != null) {
            screenBean.value = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1)
                    / 255f;
          }
          TUNIResultUtil.success(success, screenBean);
        }
      });
    } else TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
  }

  /**
   * Keep the screen on, or stop keeping it on.
   *
   */
  @Override
  @WorkerThread
  public void setKeepScreenOn(SetKeepScreenOnParam value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

          // keepScreenOn picks between the two utility calls; either way success is reported
          // without checking an outcome.
          if (value.keepScreenOn) {
            ThingPhoneScreenUtils.setScreenKeepLight(getUniContext().getActivity());
          } else {
            ThingPhoneScreenUtils.offScreenKeepLight(getUniContext().getActivity());
          }

          TUNIResultUtil.success(success);
        }
      });

    } else TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
  }

  /**
   * Set screen brightness
   *
   */
  @Override
  @WorkerThread
  public void setScreenBrightness(ScreenBean value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

          // The value is passed to the utility unchanged, with no range check here.
          ThingPhoneScreenUtils.setScreenBrightness(getActivity(), value.value);
          TUNIResultUtil.success(success);
        }
      });
    } else TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
  }
}

/*
 * Makes the launch chain wait for the mini-app's preload, either by joining one in progress or by
 * starting one. The mini-app's navigationCount is read as the preload state: 0 starts a preload, 1
 * listens to the running one, and any other value, like a preview launch, goes straight on. Both
 * waiting paths end in handlePreloadFinish.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

public class PreloadCheck extends BaseEntranceCheck {
  /**
   * Any status other than the success value fails the chain, with the status as the error code.
   * The manager's listeners are cleared in both cases.
   */
  public static void handlePreloadFinish(PreloadCheck check, int status, BaseEntranceCheck.CheckBuilder builder, IGZLResultCallback callback) {
    // 90909090 为预加载成功
    if (status == 90909090) {
      StartStepTrack.logStep(StartStepTrack.SuccessStep.MINIAPP_PRE_LOAD_SUCCESS);
      check.continueOrFail(builder, callback);
    } else {
      callback.callback(new GZLCheckResult<>(false, String.valueOf(status), null));
    } 
    GZLLog.i("launch step", "------onPreloadFinish call clearListener");
    GZLMiniAppManager.getInstance().clearListener();
  }
  
  @Override
  public final String getClassName() {
    return GZLWrapper.INSTANCE.getApplication().getApplicationContext().getString(R.string.gzl_ide_check_pre_miniapp);
  }
  
  @Override
  public final CheckAction doCheck(BaseEntranceCheck.CheckBuilder builder, IGZLResultCallback callback) {
    if (builder.isPreview)
      return CheckAction.TO_NEXT; 
    GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
    MiniApp miniApp = builder.miniApp;
    int preloadStatus = miniApp.navigationCount;
    GZLLog.i("launch step", "------preload status: " + preloadStatus);
    switch (preloadStatus) {
      default:
        return CheckAction.TO_NEXT;
      case 1:
        manager.addPreloadListener(new IMiniAppPreload.OnPreloadListener() {
          @Override
          public void onPreloadFinish(int status) {
            handlePreloadFinish(PreloadCheck.this, status, builder, callback);
          }
        });
        return CheckAction.WAITING;
      case 0:
        break;
    } 
    // Reached only for state 0, and it uses the same finish handler as the listener path.
    manager.preloadMiniApp(miniApp, new IMiniAppPreload.OnPreloadListener() {
      @Override
      public void onPreloadFinish(int status) {
        handlePreloadFinish(PreloadCheck.this, status, builder, callback);
      }
    });
    return CheckAction.WAITING;
  }
}

/*
 * Handles three taps on the more settings screen, chosen by type: 0 copies the current mini app id
 * to the clipboard, 1 flips the forced memory cache debug flag, and any other value flips the
 * forced raw api channel flag. Both flags are static fields on their rule classes and take effect
 * only after the mini app reloads.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.PersistableBundle;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final GZLMoreSettingActivity activity;

    public SettingClickListener(GZLMoreSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        GZLMoreSettingActivity settingActivity = this.activity;
        switch (this.type) {
            case 0:
                String id = settingActivity.getCurrentMiniApp().miniAppId;
                ClipboardManager clipboardManager = (ClipboardManager) settingActivity.getSystemService("clipboard");
                ClipData clipData = ClipData.newPlainText("Thing", id);

                PersistableBundle bundle = new PersistableBundle();
                // Marks the clip as sensitive, which newer Android versions use to hide the copied
                // id in the clipboard preview.
                bundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
                clipData.getDescription().setExtras(bundle);

                clipboardManager.setPrimaryClip(clipData);
                break;
            case 1:
                // Only a current value of true turns the flag off; null or false turns it on.
                // Example: null gives true, a second tap gives false, and a third tap gives true
                // again.
                boolean enableMemCache = !(GZLMiniAppCacheRule.debugOverride != null && GZLMiniAppCacheRule.debugOverride.equals(true));
                GZLMiniAppCacheRule.debugOverride = enableMemCache;
                ToastUtils.showToastText("Force mem cache: " + enableMemCache + ", reload mini app to take effect");
                break;
            default:
                boolean enable = !(GZLMiniAppGrayRule.debugOverride != null && GZLMiniAppGrayRule.debugOverride.equals(true));
                GZLMiniAppGrayRule.debugOverride = enable;
                ToastUtils.showToastText("Force raw api channel: " + enable + ", reload mini app to take effect");
                break;
        }
    }
}

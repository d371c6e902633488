package com.calverex.smart.sharedevice.api.share;

import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.bean.ShareContentInfo;

import java.util.List;

/** A brand's share channels: added to the app's own, or in their place when it overrides them. */
public interface IThirdSharePlugin {
    boolean isOverride();

    List<BaseShareChannel> getExtraShareChannels();

    void shareToExtraChannel(ShareContentInfo info);
}

package com.calverex.smart.sharedevice.bean.channel;

import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;

/** A share way of the app's own share manager (channels 2 to 6), as opposed to a plugin's extra one. */
public class InnerShareChannelBean extends BaseShareChannel {
}

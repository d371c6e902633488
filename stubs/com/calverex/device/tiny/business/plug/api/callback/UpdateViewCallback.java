// Stand-in for the tiny-business module's API: told when a device's view is busy (true) and when it is done (false).
package com.calverex.device.tiny.business.plug.api.callback;

public interface UpdateViewCallback {
    void update(boolean busy);
}

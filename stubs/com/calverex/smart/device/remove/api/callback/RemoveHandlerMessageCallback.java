// Stand-in for the device-remove module's API: the result code of a removal.
package com.calverex.smart.device.remove.api.callback;

public interface RemoveHandlerMessageCallback {
    void handlerMessageStatus(Integer code);
}

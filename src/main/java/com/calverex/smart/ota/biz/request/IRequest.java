package com.calverex.smart.ota.biz.request;

import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * A firmware request: runs and answers its callback, and is released with onDestroy.
 */
public interface IRequest<T> {
    void request(IThingDataCallback<T> callback);

    void onDestroy();
}

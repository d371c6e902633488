// Stand-in for the maker's SDK: fetches the access token for the cloud's highway API.
package com.calverex.sdk.user.api;

import com.calverex.smart.android.user.api.IHighwayTokenCallback;

public interface IUserHighwayPlugin {
    void requestHighwayToken(IHighwayTokenCallback callback);
}

// Stand-in for the maker's personal-centre red-dot service API: asks the cloud which message kinds have unread items.
package com.calverex.smart.personal.center.plug.api;

import com.calverex.smart.home.sdk.bean.MessageHasNew;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IPersonalRedDotService {
    void requestMessageNew(Function1<MessageHasNew, Unit> callback);
}

// Stand-in for the maker's personal-centre red-dot service API: asks the cloud which message kinds have unread items.
package com.calverex.smart.personal.center.plug.api;

import com.calverex.smart.home.sdk.bean.MessageHasNew;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IPersonalRedDotService {
    void requestMessageNew(Function1<MessageHasNew, Unit> callback);

    /** Asks again which message kinds have unread items; the answer reaches the red-dot listeners. */
    void requestMessageNew();

    /** Registers a listener under its owner; it is told whether the message red dot shows. */
    void addMessageRedDotListener(Object owner, Function1<Boolean, Unit> listener);

    /** Drops the listener registered under this owner. */
    void removeMessageRedDotListener(Object owner);

    /** Asks again whether feedback has unread replies (no cloud here: nothing to ask). */
    default void requestFeedbackNew() {
    }

    /** Asks again whether the diy home mode has news (no cloud here: nothing to ask). */
    default void requestDiyHomeNew() {
    }

    /** Asks again whether customer service has unread replies (no cloud here: nothing to ask). */
    default void requestCustomerServiceNew() {
    }

    /** Asks how many customer service replies are unread (no cloud here: no answer comes). */
    default void requestCustomerServiceNew(Function1<Integer, Unit> callback) {
    }

    /** Registers an observer of one red dot source (4 customer service); the base keeps none. */
    default void registerRedDotObserver(int type, Function1<Boolean, Unit> observer) {
    }

    /** Drops an observer registered for that source. */
    default void unregisterRedDotObserver(int type, Function1<Boolean, Unit> observer) {
    }

    /** Tells the observers of that source whether its red dot shows; the base has none to tell. */
    default void notifyRedDotStatusChanged(int type, boolean visible) {
    }
}

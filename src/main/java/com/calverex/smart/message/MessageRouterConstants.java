package com.calverex.smart.message;

import com.calverex.smart.api.router.UrlRouter;

/** Builds the router URL of a page of the message module from its route name (see MessageRouter). */
public final class MessageRouterConstants {
    private MessageRouterConstants() {
    }

    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }
}

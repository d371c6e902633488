// Stand-in for the maker's React Native plugin spec: the home manager module's methods.
package com.calverex.smart.rnplugin.trcthomemanager;

import com.facebook.react.bridge.ReadableMap;

public interface ITRCTHomeManagerSpec {
    void subscribeHomeManagerData();

    void unsubscribeHomeManagerData();

    void addMemberHandler(ReadableMap params);

    void associateMemberHandler(ReadableMap params);

    void removeMemberHandler(ReadableMap params);

    void resetMemberNameHandler(ReadableMap params);

    void resetMemberRoleHandler(ReadableMap params);

    void familySettingBackHandler(ReadableMap params);
}

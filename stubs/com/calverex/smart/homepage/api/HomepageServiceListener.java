// Stand-in for the maker's home page service listener: told when a home's rooms change.
package com.calverex.smart.homepage.api;

public interface HomepageServiceListener {
    void onRoomRelationChanged();
}

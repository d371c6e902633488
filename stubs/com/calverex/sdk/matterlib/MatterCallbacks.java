// Stand-in for the maker's Matter device library: the holder of its callback types. Called members only.
package com.calverex.sdk.matterlib;

public final class MatterCallbacks {
    private MatterCallbacks() {
    }

    public interface ResultWithIdListener {
        void onResultWithId(long id, String result);
    }
}

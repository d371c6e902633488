// Stand-in for the maker's IPC camera SDK's capability set of one camera.
package com.calverex.smart.android.camera.sdk.api;

import java.util.List;

public interface ICameraConfigInfo {
    boolean isSupportPlaybackDownload();

    boolean isSupportPlaybackDelete();

    List<Integer> getSupportPlaySpeedList();
}

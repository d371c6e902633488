// Stand-in for BluetoothKit's SearchResponse (no registry serves the library): told as a search
// starts, finds a device, stops or is canceled.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}

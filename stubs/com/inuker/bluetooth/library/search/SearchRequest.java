// Stand-in for BluetoothKit's SearchRequest (no registry serves the library): the scans a search
// runs one after another, each with its kind and duration in milliseconds.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    private final List<int[]> tasks = new ArrayList<>();

    public static class Builder {
        private static final int LE = 1;
        private static final int CLASSIC = 2;
        private final SearchRequest request = new SearchRequest();

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) request.tasks.add(new int[] {LE, duration});
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            request.tasks.add(new int[] {CLASSIC, duration});
            return this;
        }

        public SearchRequest build() {
            return request;
        }
    }
}

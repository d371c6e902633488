// Stand-in for the maker's SDK Bluetooth scan settings: how long a scan runs and what it looks for.
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private final long timeout;
    private final List<ScanType> scanTypes;

    private LeScanSetting(long timeout, List<ScanType> scanTypes) {
        this.timeout = timeout;
        this.scanTypes = scanTypes;
    }

    public long getTimeout() { return timeout; }
    public List<ScanType> getScanTypes() { return scanTypes; }

    public static class Builder {
        private long timeout;
        private final List<ScanType> scanTypes = new ArrayList<>();

        /** Milliseconds. */
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder addScanType(ScanType type) { scanTypes.add(type); return this; }
        /** Whether devices already bound are reported too; a scan here finds none either way. */
        public Builder setNeedBoundResult(boolean needBoundResult) { return this; }
        /** Whether a device seen again is reported again; the same. */
        public Builder setRepeatFilter(boolean repeatFilter) { return this; }
        public LeScanSetting build() { return new LeScanSetting(timeout, new ArrayList<>(scanTypes)); }
    }
}

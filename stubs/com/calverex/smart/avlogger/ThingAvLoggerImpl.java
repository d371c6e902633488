// Stand-in for the maker's audio/video logger SDK, whose work is done by a native library this
// build doesn't have: it keeps the switches it is given.
package com.calverex.smart.avlogger;

import com.calverex.smart.avlogger.api.ThingAvLoggerInterface;

public class ThingAvLoggerImpl implements ThingAvLoggerInterface {
    static volatile ThingAvLoggerInterface instance;

    private volatile boolean debug;
    private volatile boolean logReport;
    private volatile boolean fileDump;
    private volatile String fileDumpFolder;

    @Override
    public void enableDebug(boolean enable) {
        debug = enable;
    }

    @Override
    public void enableLogReport(boolean enable) {
        logReport = enable;
    }

    @Override
    public void enableFileDump(boolean enable) {
        fileDump = enable;
    }

    @Override
    public void setFileDumpFolder(String folder) {
        fileDumpFolder = folder;
    }
}

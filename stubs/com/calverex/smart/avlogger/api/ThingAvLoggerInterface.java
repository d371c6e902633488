// Stand-in for the maker's audio/video logger SDK: its switches for debug logs, log reports and
// file dumps.
package com.calverex.smart.avlogger.api;

public interface ThingAvLoggerInterface {
    void enableDebug(boolean enable);

    void enableLogReport(boolean enable);

    void enableFileDump(boolean enable);

    void setFileDumpFolder(String folder);
}

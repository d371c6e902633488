// Stands in for the AI stream SDK's log hook: the stream manager's log lines go to the app's logger.
package com.calverex.smart.android.aistream;

public interface LogPrinter {
    void print(int level, String tag, String message);
}

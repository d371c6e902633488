// Stand-in for the SDK's parser of one data point (dp) of a device: its id, and the command that sets it to a value.
package com.calverex.smart.dp.parser.api;

public interface IDpParser<T> {
    String getDpId();

    /** The dps command (JSON of dp id to value) that sets this dp to value. */
    String getCommands(T value);

    /** The dp's current value. */
    T getValue();

    /** The dp's value as the quick-operation row shows it. */
    String getDisplayStatusForQuickOp();
}

// Stand-in for the SDK's parser of a value (numeric) data point: its unit, scale and shown text.
package com.calverex.smart.dp.parser.api;

public interface INumDp {
    String getUnit();

    int getScale();

    String getDisplayStatus();
}

// Stand-in for the SDK's parser of one device's data points.
package com.calverex.smart.dp.parser.api;

import java.util.List;

public interface IDeviceDpParser {
    List<IDpParser<Object>> getAllDp();
}

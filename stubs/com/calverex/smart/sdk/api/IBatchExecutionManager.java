// Stand-in for the maker's SDK batch executor: sends data point queries to devices through their parents.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BatchQuery;

import java.util.ArrayList;
import java.util.List;

public interface IBatchExecutionManager {
    /** A plain executor: it keeps the queries handed to it; with no cloud, no device answers. */
    static IBatchExecutionManager newInstance() {
        List<BatchQuery> started = new ArrayList<>();
        return (queries, sequential) -> started.addAll(queries);
    }

    void startBatchQuery(List<BatchQuery> queries, boolean sequential);
}

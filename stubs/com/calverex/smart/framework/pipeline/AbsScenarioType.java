// Stand-in for the maker's framework: the base of a scenario type, a class whose name keys the
// business pipeline ("PIPE_LINE_BUSINESS_" + its name) that the pipeline manager runs.
package com.calverex.smart.framework.pipeline;

public abstract class AbsScenarioType {
}

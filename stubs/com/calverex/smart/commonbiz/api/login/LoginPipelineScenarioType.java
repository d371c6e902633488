// Stand-in for the maker's framework: the login scenario type, whose name keys the pipeline that
// runs once a user has signed in ("PIPE_LINE_BUSINESS_" + this class's name).
package com.calverex.smart.commonbiz.api.login;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

public class LoginPipelineScenarioType extends AbsScenarioType {
}

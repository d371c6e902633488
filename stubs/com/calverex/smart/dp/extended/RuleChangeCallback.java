// Stand-in for the SDK's extended data point service observer: a device's translate rules changed
// or finished loading.
package com.calverex.smart.dp.extended;

import com.calverex.smart.dp.extended.bean.DpTranslateRule;

public interface RuleChangeCallback {
    void onRuleChanged(String bizId, DpTranslateRule newRule, DpTranslateRule oldRule);

    void onComplete(String bizId);
}

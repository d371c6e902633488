// Stand-in for the SDK's extended data point service: the cloud's translate rules of a device's
// data points (temperature, percent, Matter scales). No cloud hands the stand-in any rule, so it
// finds none; the observers it is given are kept until removed.
package com.calverex.smart.dp.extended;

import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsExtendedDpService {
    protected final List<RuleChangeCallback> observers = new ArrayList<>();

    /** The rule of the data point dpCode of device devId; null when there is none. */
    public DpTranslateRule getRuleById(String devId, String dpCode) {
        return null;
    }

    /** The Matter percent rule of a value data point in [min, max]; null when there is none. */
    public DpTranslateRule getMatterPercentDpTranslateRule(String devId, String dpCode, int min, int max) {
        return null;
    }

    public void addObserver(RuleChangeCallback callback) {
        if (!observers.contains(callback)) observers.add(callback);
    }

    public void removeObserver(RuleChangeCallback callback) {
        observers.remove(callback);
    }

    /**
     * Asks the cloud for the translate rules of the given capabilities of device devId. No cloud
     * answers the stand-in: the query completes at once with no rule, and each observer hears so.
     */
    public void queryCapability(List<String> capabilities, String devId, String bizType, long relationId) {
        for (RuleChangeCallback callback : new ArrayList<>(observers)) {
            callback.onComplete(devId);
        }
    }
}

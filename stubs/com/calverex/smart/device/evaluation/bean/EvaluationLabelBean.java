// Stand-in for the maker's device SDK: the labels a user may pick when rating a device at one star level.
package com.calverex.smart.device.evaluation.bean;

import java.util.List;

public class EvaluationLabelBean {
    public int score;
    public List<LabelsBean> labels;

    public int getScore() {
        return score;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }
}

package com.calverex.evaluation.view;

import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.LabelsBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * What the evaluation presenter drives on its page.
 */
public interface IEvaluationDeviceView {
    void finishWindow();

    void refreshRecommendedView(UserEvaluationBean userEvaluationBean);

    void setCommitEnable(boolean enable);

    void setLastLabels(List<LabelsBean> labels);

    void showEvaluationStepOne();

    /** Shows [evaluation]'s stars and the labels of its level; [animate] expands the content. */
    void showLastEvaluation(UserEvaluationBean evaluation, EvaluationLabelBean levelLabels, boolean animate);

    void showLevelDesc(String desc);

    void showScore(int score);

    void showTitle(DeviceBean deviceBean);
}

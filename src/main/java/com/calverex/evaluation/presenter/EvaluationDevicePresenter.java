/*
 * Starts from an empty evaluation for the device named in the intent. It then sends two requests,
 * one for the labels of each star level and one for the user's last evaluation. Either request can
 * finish first, and both callbacks redraw from the shared evaluation and levelLabels fields. Star
 * taps, like choices and label choices all edit that one evaluation object, and commit sends its
 * score, label ids and recommend value.
 */
package com.calverex.evaluation.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.evaluation.R;
import com.calverex.evaluation.manager.EvaluationManager;
import com.calverex.evaluation.view.IEvaluationDeviceView;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.LabelsBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation page's logic: loads the user's last evaluation of the device and the labels of
 * each star level, keeps the choices made on the page, and sends them on commit.
 */
public class EvaluationDevicePresenter {
    /**
     * Description texts for scores 1 to 5, where score n uses LEVEL_DESC[n - 1].
     */
    private static final int[] LEVEL_DESC = {
            R.string.thing_device_detail_evaluation_satisfaction_one,
            R.string.thing_device_detail_evaluation_satisfaction_two,
            R.string.thing_device_detail_evaluation_satisfaction_three,
            R.string.thing_device_detail_evaluation_satisfaction_four,
            R.string.thing_device_detail_evaluation_satisfaction_five};

    private final Context context;
    private final IEvaluationDeviceView view;
    private final String devId;
    private final DeviceBean deviceBean;
    private final IDeviceEvaluationManager manager =
            DeviceBusinessDataManager.getInstance().getDeviceEvaluationManager();
    /**
     * Stays empty until getEvaluationLabels succeeds, so labelsOf returns null before then.
     */
    private final List<EvaluationLabelBean> levelLabels = new ArrayList<>();
    /**
     * The page's single working evaluation. Once a last evaluation loads it replaces this object,
     * and later edits go to the loaded one.
     */
    private UserEvaluationBean evaluation = new UserEvaluationBean();
    /**
     * Becomes true at the first showLevel. selectStar animates only while it is false, so the
     * content expands with animation at most once.
     */
    private boolean expanded;

    public EvaluationDevicePresenter(Context context, IEvaluationDeviceView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra(EvaluationManager.EXTRA_DEV_ID);
        this.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        evaluation.setTargetId(devId);
        evaluation.setTargetType("device");
        // An empty, non-null label list lets selectStar and commit read getLabels without a null
        // check.
        evaluation.setLabels(new ArrayList<>());
    }

    /** Shows the first step, then the last evaluation once it and the level labels are loaded. */
    public void showLastEvaluation() {
        view.showTitle(deviceBean);
        view.showEvaluationStepOne();
        view.setCommitEnable(false);
        view.refreshRecommendedView(evaluation);
        manager.getEvaluationLabels(new Business.ResultListener<ArrayList<EvaluationLabelBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<EvaluationLabelBean> result, String api) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<EvaluationLabelBean> result, String api) {
                levelLabels.clear();
                if (result != null) {
                    levelLabels.addAll(result);
                }
                // Covers the case where the last evaluation arrived first and was shown with null
                // level labels. It is shown again now, with its level's labels. A score of zero or
                // less means there is nothing to show yet.
                if (evaluation.getScore() > 0) {
                    view.showLastEvaluation(evaluation, labelsOf(evaluation.getScore()), false);
                }
            }
        });
        User user = ThingHomeSdk.getUserInstance().getUser();
        // An empty uid is sent when no user or uid is available.
        manager.getLastEvaluation(user == null || user.getUid() == null ? "" : user.getUid(), devId,
                new Business.ResultListener<UserEvaluationBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, UserEvaluationBean result, String api) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, UserEvaluationBean result, String api) {
                        // A missing result or a score of zero or less keeps the fresh evaluation
                        // in place.
                        if (result == null || result.getScore() <= 0) {
                            return;
                        }
                        // Non-null labels for the same reason as in the constructor.
                        if (result.getLabels() == null) {
                            result.setLabels(new ArrayList<>());
                        }
                        evaluation = result;
                        // Not animated, so a loaded evaluation appears already expanded.
                        showLevel(false);
                        view.setLastLabels(evaluation.getLabels());
                        view.refreshRecommendedView(evaluation);
                    }
                });
    }

    public void selectStar(int score) {
        // For example, with 4 stars and two labels chosen, tapping 4 again keeps the labels, while
        // tapping 3 clears them.
        boolean levelChanged = score != evaluation.getScore();
        evaluation.setScore(score);
        if (levelChanged) {
            // Labels belong to a level: those chosen at another level are dropped.
            evaluation.getLabels().clear();
            view.setLastLabels(evaluation.getLabels());
        }
        view.showScore(score);
        showLevel(!expanded);
    }

    private void showLevel(boolean animate) {
        int score = evaluation.getScore();
        // A score outside 1 to 5 passes a null description.
        view.showLevelDesc(score >= 1 && score <= LEVEL_DESC.length ? context.getString(LEVEL_DESC[score - 1]) : null);
        view.showLastEvaluation(evaluation, labelsOf(score), animate);
        expanded = true;
        // Commit is enabled only once a score above zero is shown.
        view.setCommitEnable(score > 0);
    }

    /**
     * Returns the first level whose score matches, or null when none matches or the labels are not
     * loaded yet.
     */
    private EvaluationLabelBean labelsOf(int score) {
        for (EvaluationLabelBean bean : levelLabels) {
            if (bean.getScore() == score) {
                return bean;
            }
        }
        return null;
    }

    public void clickLike(int recommend) {
        evaluation.setRecommend(recommend);
        view.refreshRecommendedView(evaluation);
    }

    public void setSelectedLabels(List<LabelsBean> labels) {
        // Copied, so later changes to the adapter's list cannot alter what commit sends.
        evaluation.setLabels(new ArrayList<>(labels));
    }

    public void commit() {
        List<Integer> ids = new ArrayList<>();
        for (LabelsBean label : evaluation.getLabels()) {
            ids.add(label.getId());
        }
        // Disabled while the request runs so a second tap cannot send it twice. It is turned back
        // on only on failure, because success closes the page.
        view.setCommitEnable(false);
        // An empty product id is sent when the device is not in the local cache.
        manager.updateEvaluation(deviceBean == null || deviceBean.getProductId() == null ? "" : deviceBean.getProductId(), devId, evaluation.getScore(), ids,
                evaluation.getRecommend(), new Business.ResultListener<Object>() {
                    @Override
                    public void onFailure(BusinessResponse response, Object result, String api) {
                        view.setCommitEnable(true);
                        // Falls back to the api name when no response object is given.
                        ToastUtil.showToast(context, response == null ? api : response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Object result, String api) {
                        ToastUtil.showToast(context, R.string.thing_device_detail_evaluation_submit_success);
                        view.finishWindow();
                    }
                });
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}

// Stand-in for the maker's device SDK: the manager that reads and sends a user's rating of a device. Called members only.
package com.calverex.smart.device.evaluation;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import java.util.ArrayList;
import java.util.List;

public interface IDeviceEvaluationManager {
    void getEvaluationLabels(Business.ResultListener<ArrayList<EvaluationLabelBean>> listener);

    void getLastEvaluation(String uid, String devId, Business.ResultListener<UserEvaluationBean> listener);

    void updateEvaluation(String productId, String devId, int score, List<Integer> labels, int showBadge,
                          Business.ResultListener<Object> listener);

    void onDestroy();
}

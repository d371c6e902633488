/*
 * Serializable evaluation record holding a uid, a numeric score with a description, a target id
 * and type, a list of labels and an int recommend value. Fields are public and also reachable
 * through getters and setters; clone yields a separate bean whose label list can be changed
 * without touching the source.
 */
package com.calverex.smart.device.evaluation.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class UserEvaluationBean implements Serializable, Cloneable {
    public String uid;
    public int score;
    public String scoreDesc;
    public String targetId;
    public String targetType;
    public List<LabelsBean> labels;
    public int recommend;

    @NonNull
    @Override
    public UserEvaluationBean clone() {
        // Builds the copy field by field through the setters instead of calling Object.clone, so
        // no CloneNotSupportedException handling is needed and the result is always exactly a
        // UserEvaluationBean.
        UserEvaluationBean userEvaluationBean = new UserEvaluationBean();
        userEvaluationBean.setUid(getUid());
        userEvaluationBean.setScore(getScore());
        userEvaluationBean.setScoreDesc(getScoreDesc());
        userEvaluationBean.setTargetId(getTargetId());
        userEvaluationBean.setTargetType(getTargetType());

        // The copy gets its own ArrayList, but addAll copies references only, so the LabelsBean
        // elements are shared: adding or removing labels in the copy leaves the source list
        // intact, while changing a label object shows in both.
        ArrayList<LabelsBean> labels1 = new ArrayList<>();
        // A null labels list stays null in the copy.
        if (getLabels() != null) {
            labels1.addAll(getLabels());
            userEvaluationBean.setLabels(labels1);
        }
        userEvaluationBean.setRecommend(getRecommend());
        return userEvaluationBean;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getUid() {
        return uid;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

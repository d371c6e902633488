// Stand-in for the scene SDK bean AIGCRecommendSceneAddResult: the outcome of adding generated recommendations.
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;

public class AIGCRecommendSceneAddResult implements Serializable {
    /** The rule made from the recommendation; empty when none was made. */
    private String ruleId;
    /** False when the recommendation must be paid for before it can be added. */
    private Boolean credentialStatus;
    /** Where the payment for it is made. */
    private String jumpUrl;

    public String getRuleId() { return ruleId; }

    public Boolean getCredentialStatus() { return credentialStatus; }

    public String getJumpUrl() { return jumpUrl; }
}

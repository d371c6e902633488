// Stand-in for the home SDK's room info bean (a room with its scenes); only the scene type is named.
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {

    /** A scene shown in a room. */
    public static class SceneInRoom implements Serializable {
        private String ruleId;
        private String ruleName;
        private String background;
        private String icon;

        public String getRuleId() { return ruleId; }

        public void setRuleId(String ruleId) { this.ruleId = ruleId; }

        public String getRuleName() { return ruleName; }

        public void setRuleName(String ruleName) { this.ruleName = ruleName; }

        public String getBackground() { return background; }

        public void setBackground(String background) { this.background = background; }

        public String getIcon() { return icon; }

        public void setIcon(String icon) { this.icon = icon; }
    }
}

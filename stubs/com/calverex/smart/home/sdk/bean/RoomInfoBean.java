// Stand-in for the home SDK's room info bean (a room with its scenes); only the scene type is named.
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {
    /** The user's settings for the room (its video switch and video devices). */
    private com.calverex.smart.home.adv.api.bean.RoomConfigInfo roomConfigInfo;

    public com.calverex.smart.home.adv.api.bean.RoomConfigInfo getRoomConfigInfo() { return roomConfigInfo; }

    public void setRoomConfigInfo(com.calverex.smart.home.adv.api.bean.RoomConfigInfo roomConfigInfo) { this.roomConfigInfo = roomConfigInfo; }

    /** The scenes shown in the room. */
    private java.util.List<SceneInRoom> ruleList;

    public java.util.List<SceneInRoom> getRuleList() { return ruleList; }

    public void setRuleList(java.util.List<SceneInRoom> ruleList) { this.ruleList = ruleList; }

    /** A scene shown in a room. */
    public static class SceneInRoom implements Serializable {
        private String ruleId;
        private String ruleName;
        private String background;
        private String icon;
        /** The scene's colour as a parseable colour, e.g. "#FF8800". */
        private String backgroundColor;

        public String getRuleId() { return ruleId; }

        public void setRuleId(String ruleId) { this.ruleId = ruleId; }

        public String getRuleName() { return ruleName; }

        public void setRuleName(String ruleName) { this.ruleName = ruleName; }

        public String getBackground() { return background; }

        public void setBackground(String background) { this.background = background; }

        public String getIcon() { return icon; }

        public void setIcon(String icon) { this.icon = icon; }

        public String getBackgroundColor() { return backgroundColor; }

        public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    }
}

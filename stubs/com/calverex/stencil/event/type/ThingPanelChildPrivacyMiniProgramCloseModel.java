// Stand-in for the maker's framework event model: posted when the child privacy mini-program closes.
package com.calverex.stencil.event.type;

public class ThingPanelChildPrivacyMiniProgramCloseModel {
    public String eventId;

    public String getEventId() {
        return eventId;
    }
}

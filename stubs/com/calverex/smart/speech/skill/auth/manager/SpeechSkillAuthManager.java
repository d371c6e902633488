// Stand-in for the maker's voice skill authorisation kit: it would take a third-party control's
// widget link that authorises a voice skill through the assistant's sign-in. No sign-in service is
// reachable from this build, so it takes no link and the caller opens the link itself.
package com.calverex.smart.speech.skill.auth.manager;

import android.content.Context;

public class SpeechSkillAuthManager {
    /** Whether the link was taken as a skill authorisation; never here. */
    public boolean dealWithSkillOperate(Context context, String url) {
        return false;
    }

    /** Whether the kit opened its own skill list page; never here, so the caller opens its page. */
    public boolean dealWithOpenSkillListPage(Context context) {
        return false;
    }

    public void onDestroy() {
    }
}

/*
 * Shared set of the twelve widget configuration key names, filled once when the class loads.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import java.util.HashSet;
import java.util.Set;

public class MiniWidgetUtil {

    /**
     * Being final fixes only the reference; the set itself can still be changed.
     */
    public static final Set configKeys = new HashSet<String>() {{
        add("miniProgramId");
        add("channelId");
        add("miniPagePath");
        add("miniDeviceId");
        add("miniGroupId");
        add("miniWidgetStyle");
        add("miniVersionType");
        add("miniAppVersion");
        add("miniContentWidth");
        add("miniDisplayMode");
        add("miniAutoCache");
        add("miniAutoDismiss");
    }};
}

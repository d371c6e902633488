// Stand-in for the maker's UI kit dialog title part: a title with a tip line under it.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class TitleAndTipManager extends ITitleManager {
    private final String title;
    private final String tip;

    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        super();
        this.title = title;
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }
}

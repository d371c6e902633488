// Stand-in for the maker's UI kit dialog title part: a title alone.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class TitleManager extends ITitleManager {
    private final String title;

    public TitleManager(Context context, String title, boolean bold) {
        super();
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Context;

import java.util.ArrayList;

public class WidgetCreatorBuilder {
    public Context context;
    /**
     * A raw list, so this declaration does not fix the element type.
     */
    public ArrayList widgets;
}

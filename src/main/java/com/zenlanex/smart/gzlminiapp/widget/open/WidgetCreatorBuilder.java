/*
 * Plain holder that pairs a Context with a list of widget deploy descriptions.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Context;

import java.util.ArrayList;

public class WidgetCreatorBuilder {
    public Context context;
    public ArrayList<WidgetDeployCreatorBuilder> widgets;
}

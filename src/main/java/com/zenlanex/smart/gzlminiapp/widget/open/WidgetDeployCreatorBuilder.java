/*
 * Plain holder for a widget deploy's name and version strings.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

public class WidgetDeployCreatorBuilder {
    public String name;

    public String version;
}

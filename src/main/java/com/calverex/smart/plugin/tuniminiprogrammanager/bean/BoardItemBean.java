/*
 * A board entry's key, icon path and text; isShow defaults to true.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** One board menu entry. */
public class BoardItemBean {
    public String key;
    public String iconPath;
    public String text;
    public boolean isShow = true;
}

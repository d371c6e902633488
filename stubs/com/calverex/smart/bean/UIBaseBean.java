// Stand-in for the maker's UI kit: the base of the UI config beans UiConfigLoader parses.
package com.calverex.smart.bean;

public class UIBaseBean {
}

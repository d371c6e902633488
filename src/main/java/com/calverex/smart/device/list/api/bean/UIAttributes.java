package com.calverex.smart.device.list.api.bean;

import java.util.HashSet;

/**
 * An item that names the UI attributes its diff may report.
 */
public interface UIAttributes {

    HashSet getAttrsSet();
}

package com.calverex.smart.dynamic.string.api;

import java.util.List;

/**
 * A mini-app view whose shown texts can be read for the language debug tools.
 */
public interface IMiniAppDebugLanguage {
    List<String> getText();
}

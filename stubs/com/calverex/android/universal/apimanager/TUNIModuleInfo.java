// Stand-in for the maker's plugin API manager: an entry of thing_plugin_config.json, the class
// name of a plugin module.
package com.calverex.android.universal.apimanager;

public class TUNIModuleInfo {
    public String name;
}

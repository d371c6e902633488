// Stand-in for the maker's SDK module manager: reports the SDK version it stands in for.
package com.calverex.smart.home.sdk;

public class OptimusManager {
    public String version() {
        return "stub";
    }
}

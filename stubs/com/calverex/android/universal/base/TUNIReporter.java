// Stand-in for the maker's universal plug-in framework: where a plug-in's reports go.
package com.calverex.android.universal.base;

public interface TUNIReporter {
}

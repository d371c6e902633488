// Stand-in for the maker's family SDK: a listener of the user's homes changing. The app registers
// and unregisters it; no member of it is called in this build.
package com.calverex.smart.family.callback;

public interface FamilyChangeListener {
}

// Stand-in for the LoopView library's selection listener (the library is served by no registry here).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

// Stand-in for the PickerView library's OnItemSelectedListener (the library is served by no registry here).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

// Stand-in for the PickerView library's WheelAdapter (the library is served by no registry here).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

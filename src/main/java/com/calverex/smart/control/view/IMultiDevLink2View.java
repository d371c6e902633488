package com.calverex.smart.control.view;

/**
 * The multi-control screen: one page a switch of the device, chosen in a pager.
 */
public interface IMultiDevLink2View {
    void notifyFragmentAdapter();

    int getCurrentPosition();

    void currentPosition(int position);
}

// Stand-in for the maker's home framework pop view: one popup of the home page's popup queue, shown
// in priority order.
package com.calverex.smart.home;

public abstract class BasePopView {
    private final int priority;

    public BasePopView(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /** Shows the popup when the queue reaches it. */
    public abstract void showView();

    /** The popup's name in the queue. */
    public abstract String tag();

    /** Tells the queue the popup is done, so the next one can show. */
    public void hideView() {
    }
}

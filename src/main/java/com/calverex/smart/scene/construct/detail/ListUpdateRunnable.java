/*
 * Implements Runnable around one list and, when run, passes it to the action fragment's handler
 * for type 0 or to the condition fragment's handler for any other type.
 */
package com.calverex.smart.scene.construct.detail;

import java.util.List;

public final class ListUpdateRunnable implements Runnable {
    public final int type;
    public final List list;

    /**
     * The list comes first and the type second; the list is stored as given.
     */
    public ListUpdateRunnable(List list, int type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SceneDetailActionFragment$onViewCreated$5$1.logSubmittedList(this.list);
                return;
            default:
                SceneDetailConditionFragment$onViewCreated$4$1.logSubmitted(this.list);
                return;
        }
    }
}

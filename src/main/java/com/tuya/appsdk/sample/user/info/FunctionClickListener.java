/*
 * Runs a stored Kotlin no-argument function on each click. All three branches invoke the same
 * action, so the variant value does not change the result.
 */
package com.tuya.appsdk.sample.user.info;

public final class FunctionClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    /**
     * The function's return value is discarded, and a null action would throw NullPointerException
     * on the first click.
     */
    public final kotlin.jvm.functions.Function0 action;

    public FunctionClickListener(kotlin.jvm.functions.Function0 function0, int i) {
        this.variant = i;
        this.action = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                kotlin.jvm.functions.Function0 function0 = this.action;
                function0.invoke();
                return;
            case 1:
                kotlin.jvm.functions.Function0 function02 = this.action;
                function02.invoke();
                return;
            default:
                kotlin.jvm.functions.Function0 function03 = this.action;
                function03.invoke();
                return;
        }
    }
}

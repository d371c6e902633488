// Stand-in for the maker's UI kit dialog listener: each answer returns whether the dialog closes.
package com.calverex.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}

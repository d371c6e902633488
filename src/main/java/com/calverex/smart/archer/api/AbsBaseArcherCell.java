package com.calverex.smart.archer.api;

import com.calverex.smart.archer.api.cell.IArcherCell;

/**
 * A cell the list hands itself to as its container control when the cell is created, so the cell
 * can ask to be redrawn.
 */
public abstract class AbsBaseArcherCell implements IArcherCell {
    private IArcherContainerControl containerControl;

    public IArcherContainerControl getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(IArcherContainerControl containerControl) {
        this.containerControl = containerControl;
    }
}

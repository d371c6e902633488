// Stand-in for the pairing kit's step of a chain of pairing steps: a step runs the request and,
// when done or stopped, hands it to the next step; a step with none after it ends the chain.
package com.calverex.smart.activator.core.kit.active.chains;

public abstract class AbsInterceptor {
    private AbsInterceptor next;

    public void setNext(AbsInterceptor next) {
        this.next = next;
    }

    public abstract void execute(IRequest request);

    public abstract void interrupt();

    /** Hands the request to the next step. */
    public void goNext(IRequest request) {
        if (next != null) next.execute(request);
    }

    /** Stops the next step too. */
    public void goNextStop() {
        if (next != null) next.interrupt();
    }
}

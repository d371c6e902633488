/*
 * Binds an int index to one of thirty no-argument static methods of ClusterReadMapping and exposes
 * it as a raw Supplier. Construction only records the index. The choice of method is made each
 * time get() runs, and the result is returned as an Object with no conversion.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d3 implements Supplier {
    /**
     * Selector for the switch in get(). It is final and public, and it is the sole state, so an
     * instance needs no synchronisation to be shared between threads.
     */
    public final int a;

    /**
     * Accepts any int without checking it. Range handling happens only in get(), where unknown
     * values reach the default branch instead of throwing.
     */
    public d3(int i) {
        this.a = i;
    }

    /**
     * Each call re-invokes the chosen static method. Whether repeated calls yield the same object
     * depends entirely on that method, since nothing is stored here.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // Cases 0 to 28 map one-to-one to their targets. Every other value, such as 29, 64 or -1,
        // runs the default call, so values past 29 silently alias that last target.
        switch (this.a) {
            case 0:
                return ClusterReadMapping.DG();
            case 1:
                return ClusterReadMapping.P5();
            case 2:
                return ClusterReadMapping.ug();
            case 3:
                return ClusterReadMapping.rx();
            case 4:
                return ClusterReadMapping.sQ();
            case 5:
                return ClusterReadMapping.QS();
            case 6:
                return ClusterReadMapping.RB();
            case 7:
                return ClusterReadMapping.rs();
            case 8:
                return ClusterReadMapping.HX();
            case 9:
                return ClusterReadMapping.FM();
            case 10:
                return ClusterReadMapping.ar();
            case 11:
                return ClusterReadMapping.da();
            case 12:
                return ClusterReadMapping.Gg();
            case 13:
                return ClusterReadMapping.W1();
            case 14:
                return ClusterReadMapping.oW();
            case 15:
                return ClusterReadMapping.H0();
            case 16:
                return ClusterReadMapping.a4();
            case 17:
                return ClusterReadMapping.mr();
            case 18:
                return ClusterReadMapping.l1();
            case 19:
                return ClusterReadMapping.QJ();
            case 20:
                return ClusterReadMapping.Nc();
            case 21:
                return ClusterReadMapping.Ju();
            case 22:
                return ClusterReadMapping.He();
            case 23:
                return ClusterReadMapping.bk();
            case 24:
                return ClusterReadMapping.H10();
            case 25:
                return ClusterReadMapping.tf();
            case 26:
                return ClusterReadMapping.cV();
            case 27:
                return ClusterReadMapping.Bo();
            case 28:
                return ClusterReadMapping.pI();
            default:
                return ClusterReadMapping.lr();
        }
    }
}

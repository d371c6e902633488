/*
 * Wraps thirty no-argument static methods of ClusterReadMapping as raw Supplier instances keyed by
 * an int. The index is stored at construction, and get() dispatches on it, returning the method's
 * result typed as Object. Callers must cast the result themselves.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d4_2 implements Supplier {
    /**
     * Final index set once by the constructor. It alone determines which static method get() calls
     * for the lifetime of the object.
     */
    public final int a;

    /**
     * No range check here. Any int is stored as given, and get() decides how out-of-range values
     * are treated.
     */
    public d4_2(int i) {
        this.a = i;
    }

    /**
     * The result is typed Object because the Supplier is used raw, so a caller cast to the wrong
     * type fails at the caller, not here.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // Indices 0 to 28 each have a dedicated case. The default branch serves 29 and every value
        // outside 0 to 28, so for instance 100 behaves exactly like 29.
        switch (this.a) {
            case 0:
                return ClusterReadMapping.oJ();
            case 1:
                return ClusterReadMapping.jX();
            case 2:
                return ClusterReadMapping.Qa();
            case 3:
                return ClusterReadMapping.DI();
            case 4:
                return ClusterReadMapping.pn();
            case 5:
                return ClusterReadMapping.ZG();
            case 6:
                return ClusterReadMapping.WO();
            case 7:
                return ClusterReadMapping.sA();
            case 8:
                return ClusterReadMapping.r20();
            case 9:
                return ClusterReadMapping.Qq();
            case 10:
                return ClusterReadMapping.Xg();
            case 11:
                return ClusterReadMapping.l40();
            case 12:
                return ClusterReadMapping.Cm();
            case 13:
                return ClusterReadMapping.hm();
            case 14:
                return ClusterReadMapping.Es();
            case 15:
                return ClusterReadMapping.m1();
            case 16:
                return ClusterReadMapping.h00();
            case 17:
                return ClusterReadMapping.up();
            case 18:
                return ClusterReadMapping.ZV();
            case 19:
                return ClusterReadMapping.cU();
            case 20:
                return ClusterReadMapping.DC();
            case 21:
                return ClusterReadMapping.b9();
            case 22:
                return ClusterReadMapping.ss();
            case 23:
                return ClusterReadMapping.OE();
            case 24:
                return ClusterReadMapping.Q8();
            case 25:
                return ClusterReadMapping.Ii();
            case 26:
                return ClusterReadMapping.sB();
            case 27:
                return ClusterReadMapping.AA();
            case 28:
                return ClusterReadMapping.YZ();
            default:
                return ClusterReadMapping.h8();
        }
    }
}

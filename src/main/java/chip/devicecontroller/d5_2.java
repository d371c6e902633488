/*
 * Adapts thirty no-argument static methods of ClusterReadMapping to the raw Supplier interface,
 * with the int given at construction selecting which one runs. get() forwards on every call and
 * returns the raw result, so the supplier can be stored and invoked later without knowing which
 * method it wraps.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d5_2 implements Supplier {
    /**
     * Public final selector. It is the only instance state, fixed when the object is created and
     * read by each get() call.
     */
    public final int a;

    /**
     * Stores the index unchecked. Negative or large values are legal here and are resolved by the
     * default branch in get().
     */
    public d5_2(int i) {
        this.a = i;
    }

    /**
     * The target method runs on every call and its result is passed through untouched. This class
     * neither caches nor wraps it.
     */
    @Override // java.util.function.Supplier
    public final Object get() {
        // The explicit cases stop at 28. Any other index, for example 29, 30 or -2, takes the
        // default path, so only 0 to 29 give distinct behaviour.
        switch (this.a) {
            case 0:
                return ClusterReadMapping.XF();
            case 1:
                return ClusterReadMapping.ln();
            case 2:
                return ClusterReadMapping.Vr();
            case 3:
                return ClusterReadMapping.WD();
            case 4:
                return ClusterReadMapping.Tb();
            case 5:
                return ClusterReadMapping.Xf();
            case 6:
                return ClusterReadMapping.ic();
            case 7:
                return ClusterReadMapping.Jq();
            case 8:
                return ClusterReadMapping.Ey();
            case 9:
                return ClusterReadMapping.P1();
            case 10:
                return ClusterReadMapping.cw();
            case 11:
                return ClusterReadMapping.a40();
            case 12:
                return ClusterReadMapping.E2();
            case 13:
                return ClusterReadMapping.Rk();
            case 14:
                return ClusterReadMapping.s3();
            case 15:
                return ClusterReadMapping.LN();
            case 16:
                return ClusterReadMapping.Qm();
            case 17:
                return ClusterReadMapping.G0();
            case 18:
                return ClusterReadMapping.Jr();
            case 19:
                return ClusterReadMapping.q10();
            case 20:
                return ClusterReadMapping.Ba();
            case 21:
                return ClusterReadMapping.yX();
            case 22:
                return ClusterReadMapping.lh();
            case 23:
                return ClusterReadMapping.gp();
            case 24:
                return ClusterReadMapping.gP();
            case 25:
                return ClusterReadMapping.n8();
            case 26:
                return ClusterReadMapping.g00();
            case 27:
                return ClusterReadMapping.A0();
            case 28:
                return ClusterReadMapping.Tm();
            default:
                return ClusterReadMapping.ds();
        }
    }
}

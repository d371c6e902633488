/*
 * Exposes thirty no-argument static methods of ClusterReadMapping as raw Supplier instances,
 * chosen by an int stored at construction. A caller creates the supplier early and calls get()
 * whenever it needs the value. Each call forwards straight to the selected method without caching.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d2 implements Supplier {
  /**
   * Immutable selector. The only field, it is written once in the constructor and decides which
   * ClusterReadMapping method every get() call reaches.
   */
  public final int a;

  public d2(int i) {
    this.a = i;
  }

  @Override // java.util.function.Supplier
  public final Object get() {
    // The explicit cases cover 0 to 28. The default branch catches everything else, so 29 and any
    // value outside the range, such as -5, all lead to the same final method rather than failing.
    switch (this.a) {
      case 0:
        return ClusterReadMapping.QG();
      case 1:
        return ClusterReadMapping.d40();
      case 2:
        return ClusterReadMapping.Mt();
      case 3:
        return ClusterReadMapping.Dg();
      case 4:
        return ClusterReadMapping.Ch();
      case 5:
        return ClusterReadMapping.bX();
      case 6:
        return ClusterReadMapping.eK();
      case 7:
        return ClusterReadMapping.yq();
      case 8:
        return ClusterReadMapping.CL();
      case 9:
        return ClusterReadMapping.hT();
      case 10:
        return ClusterReadMapping.Ji();
      case 11:
        return ClusterReadMapping.bV();
      case 12:
        return ClusterReadMapping.xZ();
      case 13:
        return ClusterReadMapping.Qx();
      case 14:
        return ClusterReadMapping.s8();
      case 15:
        return ClusterReadMapping.DD();
      case 16:
        return ClusterReadMapping.kM();
      case 17:
        return ClusterReadMapping.O();
      case 18:
        return ClusterReadMapping.Br();
      case 19:
        return ClusterReadMapping.xb();
      case 20:
        return ClusterReadMapping.vy();
      case 21:
        return ClusterReadMapping.Pv();
      case 22:
        return ClusterReadMapping.eb();
      case 23:
        return ClusterReadMapping.dT();
      case 24:
        return ClusterReadMapping.rk();
      case 25:
        return ClusterReadMapping.oM();
      case 26:
        return ClusterReadMapping.wM();
      case 27:
        return ClusterReadMapping.lQ();
      case 28:
        return ClusterReadMapping.WT();
      default:
        return ClusterReadMapping.cX();
    }
  }
}

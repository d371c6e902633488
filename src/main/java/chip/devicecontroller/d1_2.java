/*
 * Turns thirty no-argument static methods of ClusterReadMapping into raw Supplier objects, one per
 * instance. The instance's int picks the method, and get() calls it and returns its result
 * unchanged as an Object, so callers can keep many such suppliers in one collection.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d1_2 implements Supplier {
  /**
   * Final index fixed by the constructor and read only in get(). It is the whole state of the
   * instance, so two instances built with the same int are interchangeable.
   */
  public final int a;

  public d1_2(int i) {
    this.a = i;
  }

  @Override // java.util.function.Supplier
  public final Object get() {
    // Cases 0 to 28 are exact matches. Any other int, negative or 29 and up, reaches the default
    // call. For example, an index of 31 runs the same method as 29, and no error is raised for
    // out-of-range values.
    switch (this.a) {
      case 0:
        return ClusterReadMapping.GK();
      case 1:
        return ClusterReadMapping.xD();
      case 2:
        return ClusterReadMapping.Xo();
      case 3:
        return ClusterReadMapping.B30();
      case 4:
        return ClusterReadMapping.pr();
      case 5:
        return ClusterReadMapping.AW();
      case 6:
        return ClusterReadMapping.Pq();
      case 7:
        return ClusterReadMapping.T0();
      case 8:
        return ClusterReadMapping.Lx();
      case 9:
        return ClusterReadMapping.Ma();
      case 10:
        return ClusterReadMapping.Pd();
      case 11:
        return ClusterReadMapping.wL();
      case 12:
        return ClusterReadMapping.t30();
      case 13:
        return ClusterReadMapping.CW();
      case 14:
        return ClusterReadMapping.Ei();
      case 15:
        return ClusterReadMapping.Dv();
      case 16:
        return ClusterReadMapping.d0();
      case 17:
        return ClusterReadMapping.B20();
      case 18:
        return ClusterReadMapping.GE();
      case 19:
        return ClusterReadMapping.PO();
      case 20:
        return ClusterReadMapping.Le();
      case 21:
        return ClusterReadMapping.EW();
      case 22:
        return ClusterReadMapping.FB();
      case 23:
        return ClusterReadMapping.zG();
      case 24:
        return ClusterReadMapping.u5();
      case 25:
        return ClusterReadMapping.xI();
      case 26:
        return ClusterReadMapping.zp();
      case 27:
        return ClusterReadMapping.Ky();
      case 28:
        return ClusterReadMapping.SN();
      default:
        return ClusterReadMapping.H00();
    }
  }
}

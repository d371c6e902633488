/*
 * Wraps a fixed set of no-argument static methods of ClusterInfoMapping behind the raw
 * java.util.function.Supplier interface. An int chosen at construction picks one of thirty
 * targets. Each later get() forwards to that target and hands back its result as an Object.
 */
package chip.devicecontroller;

import java.util.function.Supplier;

public final class d0 implements Supplier {
  /**
   * Selector consulted by get(). It is final and set only by the constructor, so one instance
   * always forwards to the same target and carries no other state.
   */
  public final int a;

  public d0(int i) {
    this.a = i;
  }

  @Override // java.util.function.Supplier
  public final Object get() {
    // Indices 0 to 28 each name their own target. Every other value, such as 29, 500 or -1, falls
    // to the default branch, so new d0(500) and new d0(29) behave the same. The target runs again
    // on each call; this class caches nothing.
    switch (this.a) {
      case 0:
        return ClusterInfoMapping.r3();
      case 1:
        return ClusterInfoMapping.db();
      case 2:
        return ClusterInfoMapping.V4();
      case 3:
        return ClusterInfoMapping.v();
      case 4:
        return ClusterInfoMapping.m7();
      case 5:
        return ClusterInfoMapping.U9();
      case 6:
        return ClusterInfoMapping.M1();
      case 7:
        return ClusterInfoMapping.G9();
      case 8:
        return ClusterInfoMapping.e4();
      case 9:
        return ClusterInfoMapping.W3();
      case 10:
        return ClusterInfoMapping.F8();
      case 11:
        return ClusterInfoMapping.b2();
      case 12:
        return ClusterInfoMapping.Ba();
      case 13:
        return ClusterInfoMapping.Zb();
      case 14:
        return ClusterInfoMapping.ub();
      case 15:
        return ClusterInfoMapping.J0();
      case 16:
        return ClusterInfoMapping.da();
      case 17:
        return ClusterInfoMapping.Y5();
      case 18:
        return ClusterInfoMapping.B9();
      case 19:
        return ClusterInfoMapping.u4();
      case 20:
        return ClusterInfoMapping.P();
      case 21:
        return ClusterInfoMapping.yb();
      case 22:
        return ClusterInfoMapping.N9();
      case 23:
        return ClusterInfoMapping.J3();
      case 24:
        return ClusterInfoMapping.D8();
      case 25:
        return ClusterInfoMapping.a6();
      case 26:
        return ClusterInfoMapping.H1();
      case 27:
        return ClusterInfoMapping.X5();
      case 28:
        return ClusterInfoMapping.u5();
      default:
        return ClusterInfoMapping.G1();
    }
  }
}

package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

/**
 * Forwards invokeCommand calls to thirty static three-argument methods of ClusterReadMapping, with
 * the target chosen by the int passed to the constructor. The cluster, value and Map arrive from
 * the caller and go to the target untouched. Because the method is void, its only effects are
 * whatever the target does, and exceptions from the target propagate to the caller.
 */
public final class e2 implements InteractionInfo.ClusterCommandFunction {
    /**
     * Immutable selector and the sole field. Two instances with equal values always dispatch to
     * the same method, so they can be reused or shared freely.
     */
    public final int a;

    /**
     * Stores the index as given. Range is not checked, and out-of-range values resolve through the
     * default branch later.
     */
    public e2(int i) {
        this.a = i;
    }

    /**
     * Arguments are not inspected or copied here. Type checks on the Object value and the contents
     * of the Map are left to the target.
     */
    @Override // chip.clusterinfo.InteractionInfo.ClusterCommandFunction
    public final void invokeCommand(ChipClusters.BaseChipCluster baseChipCluster, Object obj, Map map) {
        // Cases 0 to 28 each select a dedicated target. Anything else, such as 29, 30 or a
        // negative index, runs the default call, so only thirty distinct behaviours exist
        // regardless of the int supplied.
        switch (this.a) {
            case 0:
                ClusterReadMapping.AS(baseChipCluster, obj, map);
                return;
            case 1:
                ClusterReadMapping.zq(baseChipCluster, obj, map);
                return;
            case 2:
                ClusterReadMapping.IP(baseChipCluster, obj, map);
                return;
            case 3:
                ClusterReadMapping.Tz(baseChipCluster, obj, map);
                return;
            case 4:
                ClusterReadMapping.Lb(baseChipCluster, obj, map);
                return;
            case 5:
                ClusterReadMapping.lZ(baseChipCluster, obj, map);
                return;
            case 6:
                ClusterReadMapping.ue(baseChipCluster, obj, map);
                return;
            case 7:
                ClusterReadMapping.i50(baseChipCluster, obj, map);
                return;
            case 8:
                ClusterReadMapping.OM(baseChipCluster, obj, map);
                return;
            case 9:
                ClusterReadMapping.xv(baseChipCluster, obj, map);
                return;
            case 10:
                ClusterReadMapping.wI(baseChipCluster, obj, map);
                return;
            case 11:
                ClusterReadMapping.gI(baseChipCluster, obj, map);
                return;
            case 12:
                ClusterReadMapping.Sc(baseChipCluster, obj, map);
                return;
            case 13:
                ClusterReadMapping.SJ(baseChipCluster, obj, map);
                return;
            case 14:
                ClusterReadMapping.e10(baseChipCluster, obj, map);
                return;
            case 15:
                ClusterReadMapping.s00(baseChipCluster, obj, map);
                return;
            case 16:
                ClusterReadMapping.QP(baseChipCluster, obj, map);
                return;
            case 17:
                ClusterReadMapping.ek(baseChipCluster, obj, map);
                return;
            case 18:
                ClusterReadMapping.x8(baseChipCluster, obj, map);
                return;
            case 19:
                ClusterReadMapping.nZ(baseChipCluster, obj, map);
                return;
            case 20:
                ClusterReadMapping.m0(baseChipCluster, obj, map);
                return;
            case 21:
                ClusterReadMapping.yV(baseChipCluster, obj, map);
                return;
            case 22:
                ClusterReadMapping.EK(baseChipCluster, obj, map);
                return;
            case 23:
                ClusterReadMapping.WF(baseChipCluster, obj, map);
                return;
            case 24:
                ClusterReadMapping.cH(baseChipCluster, obj, map);
                return;
            case 25:
                ClusterReadMapping.f10(baseChipCluster, obj, map);
                return;
            case 26:
                ClusterReadMapping.eR(baseChipCluster, obj, map);
                return;
            case 27:
                ClusterReadMapping.yx(baseChipCluster, obj, map);
                return;
            case 28:
                ClusterReadMapping.Ms(baseChipCluster, obj, map);
                return;
            // Reached for index 29 and every index not matched above. It is the fallback for any
            // unexpected value.
            default:
                ClusterReadMapping.xT(baseChipCluster, obj, map);
                return;
        }
    }
}

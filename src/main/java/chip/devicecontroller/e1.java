package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

/**
 * Routes a command call to one of thirty static three-argument methods of ClusterReadMapping,
 * chosen by an int fixed at construction. The caller supplies a cluster, an Object value and a
 * Map, and all three are passed on unchanged to the selected method. This class does no work of
 * its own on them and returns nothing, so any result or failure comes from the target.
 */
public final class e1 implements InteractionInfo.ClusterCommandFunction {
    /**
     * Only state of the instance. It is final, set by the constructor and read on every
     * invokeCommand call to pick the target.
     */
    public final int a;

    /**
     * Any int is accepted. There is no validation, and values outside 0 to 28 are handled by the
     * default case at call time.
     */
    public e1(int i) {
        this.a = i;
    }

    /**
     * Nulls are not checked here. Whether a null cluster, value or map is acceptable is decided
     * entirely by the target method.
     */
    @Override // chip.clusterinfo.InteractionInfo.ClusterCommandFunction
    public final void invokeCommand(ChipClusters.BaseChipCluster baseChipCluster, Object obj, Map map) {
        // Each index from 0 to 28 has its own target. Every other value, for instance 29, 45 or
        // -3, ends in the default call, so indices beyond 29 quietly reuse that last target
        // instead of failing.
        switch (this.a) {
            case 0:
                ClusterReadMapping.hE(baseChipCluster, obj, map);
                return;
            case 1:
                ClusterReadMapping.DA(baseChipCluster, obj, map);
                return;
            case 2:
                ClusterReadMapping.qj(baseChipCluster, obj, map);
                return;
            case 3:
                ClusterReadMapping.Th(baseChipCluster, obj, map);
                return;
            case 4:
                ClusterReadMapping.UW(baseChipCluster, obj, map);
                return;
            case 5:
                ClusterReadMapping.W0(baseChipCluster, obj, map);
                return;
            case 6:
                ClusterReadMapping.eC(baseChipCluster, obj, map);
                return;
            case 7:
                ClusterReadMapping.br(baseChipCluster, obj, map);
                return;
            case 8:
                ClusterReadMapping.gy(baseChipCluster, obj, map);
                return;
            case 9:
                ClusterReadMapping.nI(baseChipCluster, obj, map);
                return;
            case 10:
                ClusterReadMapping.SZ(baseChipCluster, obj, map);
                return;
            case 11:
                ClusterReadMapping.rN(baseChipCluster, obj, map);
                return;
            case 12:
                ClusterReadMapping.nM(baseChipCluster, obj, map);
                return;
            case 13:
                ClusterReadMapping.RY(baseChipCluster, obj, map);
                return;
            case 14:
                ClusterReadMapping.v2(baseChipCluster, obj, map);
                return;
            case 15:
                ClusterReadMapping.iX(baseChipCluster, obj, map);
                return;
            case 16:
                ClusterReadMapping.K00(baseChipCluster, obj, map);
                return;
            case 17:
                ClusterReadMapping.jL(baseChipCluster, obj, map);
                return;
            case 18:
                ClusterReadMapping.lR(baseChipCluster, obj, map);
                return;
            case 19:
                ClusterReadMapping.ht(baseChipCluster, obj, map);
                return;
            case 20:
                ClusterReadMapping.Ss(baseChipCluster, obj, map);
                return;
            case 21:
                ClusterReadMapping.GP(baseChipCluster, obj, map);
                return;
            case 22:
                ClusterReadMapping.EE(baseChipCluster, obj, map);
                return;
            case 23:
                ClusterReadMapping.T10(baseChipCluster, obj, map);
                return;
            case 24:
                ClusterReadMapping.Xx(baseChipCluster, obj, map);
                return;
            case 25:
                ClusterReadMapping.B8(baseChipCluster, obj, map);
                return;
            case 26:
                ClusterReadMapping.lo(baseChipCluster, obj, map);
                return;
            case 27:
                ClusterReadMapping.FJ(baseChipCluster, obj, map);
                return;
            case 28:
                ClusterReadMapping.jM(baseChipCluster, obj, map);
                return;
            // Catch-all branch. It is the only path for index 29 and also absorbs every unexpected
            // index.
            default:
                ClusterReadMapping.fz(baseChipCluster, obj, map);
                return;
        }
    }
}

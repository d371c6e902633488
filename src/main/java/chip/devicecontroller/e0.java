package chip.devicecontroller;

import chip.clusterinfo.ClusterInfo;
import chip.clusterinfo.InteractionInfo;

import java.util.Map;

/**
 * Implements two unrelated callbacks on one class, selected by the same int. create builds a
 * ChipClusters.BaseChipCluster from a Long and an int through one of six ClusterInfoMapping
 * factories. invokeCommand passes a cluster, an Object and a Map to one of twenty-four
 * ClusterInfoMapping methods. The indices that create treats specially (3, 9, 15, 21, 27) have no
 * case of their own in invokeCommand, so each instance is meant to be used through one of the two
 * interfaces.
 */
public final class e0 implements InteractionInfo.ClusterCommandFunction, ClusterInfo.ClusterConstructor {
    /**
     * Final selector shared by both methods. Its meaning depends on which interface the instance
     * is called through, as the dispatch in each method shows.
     */
    public final int a;

    public e0(int i) {
        this.a = i;
    }

    @Override // chip.clusterinfo.ClusterInfo.ClusterConstructor
    public ChipClusters.BaseChipCluster create(Long l, int i) {
        // The nested conditional tests 3, 9, 15, 21 and 27 in turn. For example, 3 uses U7, 15
        // uses g6 and 27 uses a1, and every other index falls through to S2. Both arguments are
        // passed on unchanged.
        int i2 = this.a;
        return i2 != 3 ? i2 != 9 ? i2 != 15 ? i2 != 21 ? i2 != 27 ? ClusterInfoMapping.S2(l, i) : ClusterInfoMapping.a1(l, i) : ClusterInfoMapping.k9(l, i) : ClusterInfoMapping.g6(l, i) : ClusterInfoMapping.jc(l, i) : ClusterInfoMapping.U7(l, i);
    }

    @Override // chip.clusterinfo.InteractionInfo.ClusterCommandFunction
    public void invokeCommand(ChipClusters.BaseChipCluster baseChipCluster, Object obj, Map map) {
        // Case labels skip 3, 9, 15 and 21, so those values, along with 27 and anything above 28
        // or below 0, run the default R1. An instance built with 9 for create would therefore run
        // R1 if used as a command function. The cluster, value and Map are forwarded as received.
        switch (this.a) {
            case 0:
                ClusterInfoMapping.i3(baseChipCluster, obj, map);
                return;
            case 1:
                ClusterInfoMapping.g3(baseChipCluster, obj, map);
                return;
            case 2:
                ClusterInfoMapping.p2(baseChipCluster, obj, map);
                return;
            case 4:
                ClusterInfoMapping.oc(baseChipCluster, obj, map);
                return;
            case 5:
                ClusterInfoMapping.t9(baseChipCluster, obj, map);
                return;
            case 6:
                ClusterInfoMapping.d(baseChipCluster, obj, map);
                return;
            case 7:
                ClusterInfoMapping.s5(baseChipCluster, obj, map);
                return;
            case 8:
                ClusterInfoMapping.j5(baseChipCluster, obj, map);
                return;
            case 10:
                ClusterInfoMapping.S8(baseChipCluster, obj, map);
                return;
            case 11:
                ClusterInfoMapping.N5(baseChipCluster, obj, map);
                return;
            case 12:
                ClusterInfoMapping.J2(baseChipCluster, obj, map);
                return;
            case 13:
                ClusterInfoMapping.O6(baseChipCluster, obj, map);
                return;
            case 14:
                ClusterInfoMapping.b9(baseChipCluster, obj, map);
                return;
            case 16:
                ClusterInfoMapping.Cb(baseChipCluster, obj, map);
                return;
            case 17:
                ClusterInfoMapping.M(baseChipCluster, obj, map);
                return;
            case 18:
                ClusterInfoMapping.E9(baseChipCluster, obj, map);
                return;
            case 19:
                ClusterInfoMapping.w7(baseChipCluster, obj, map);
                return;
            case 20:
                ClusterInfoMapping.u3(baseChipCluster, obj, map);
                return;
            case 22:
                ClusterInfoMapping.f4(baseChipCluster, obj, map);
                return;
            case 23:
                ClusterInfoMapping.h5(baseChipCluster, obj, map);
                return;
            case 24:
                ClusterInfoMapping.R0(baseChipCluster, obj, map);
                return;
            case 25:
                ClusterInfoMapping.p6(baseChipCluster, obj, map);
                return;
            case 26:
                ClusterInfoMapping.e1(baseChipCluster, obj, map);
                return;
            default:
                ClusterInfoMapping.R1(baseChipCluster, obj, map);
                return;
        }
    }
}

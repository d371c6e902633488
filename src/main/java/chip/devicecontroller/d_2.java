/*
 * Serves as both an element encoder and an element decoder for array conversion. The encoding map
 * turns one Object into a ChipTLVType.BaseTLVType by casting it to the type a chosen static helper
 * expects and calling that helper. The int given at construction selects among twenty-nine helpers
 * spread over several cluster classes. The decoding map ignores that int and always goes through a
 * single helper, so the same instance can be passed wherever either interface is required.
 */
package chip.devicecontroller;

public final class d_2 implements ChipTLVType.ArrayEncodeMapMethod, ChipTLVType.ArrayDecodeMapMethod {
    /**
     * Selector used only by the encoding map(Object). The decoding map(BaseTLVType) never reads
     * it, so every instance decodes the same way regardless of this value.
     */
    public final int a;

    public d_2(int i) {
        this.a = i;
    }

    @Override // chip.devicecontroller.ChipTLVType.ArrayEncodeMapMethod
    public ChipTLVType.BaseTLVType map(Object obj) {
        // Copied into a local and tested by a chain of equality checks in order 0, 1, 2 and so on.
        // The first match returns, so later checks never run for smaller indices.
        int i = this.a;
        if (i == 0) {
            // Each branch casts obj to the parameter type of its helper. A value of another type,
            // or a null reaching a helper that unboxes an Integer or Boolean, throws at the cast
            // or call rather than being converted.
            return ChipClusters.MessagesCluster.b((byte[]) obj);
        }
        if (i == 1) {
            return ChipClusters.MessagesCluster.c((ChipStructs.MessagesClusterMessageResponseOptionStruct) obj);
        }
        if (i == 2) {
            return ChipClusters.OtaSoftwareUpdateProviderCluster.d((Integer) obj);
        }
        if (i == 3) {
            return ChipClusters.OtaSoftwareUpdateRequestorCluster.b((ChipStructs.OtaSoftwareUpdateRequestorClusterProviderLocation) obj);
        }
        if (i == 4) {
            return ChipClusters.ScenesManagementCluster.a((ChipStructs.ScenesManagementClusterExtensionFieldSet) obj);
        }
        if (i == 5) {
            return ChipClusters.ThermostatCluster.d((ChipStructs.ThermostatClusterPresetStruct) obj);
        }
        if (i == 6) {
            return ChipClusters.ThermostatCluster.a((ChipStructs.ThermostatClusterWeeklyScheduleTransitionStruct) obj);
        }
        if (i == 7) {
            return ChipClusters.ThermostatCluster.c((ChipStructs.ThermostatClusterScheduleStruct) obj);
        }
        if (i == 8) {
            return ChipClusters.TimeSynchronizationCluster.c((ChipStructs.TimeSynchronizationClusterTimeZoneStruct) obj);
        }
        if (i == 9) {
            return ChipClusters.TimeSynchronizationCluster.b((ChipStructs.TimeSynchronizationClusterDSTOffsetStruct) obj);
        }
        if (i == 10) {
            return ChipClusters.UnitTestingCluster.m((ChipStructs.UnitTestingClusterTestFabricScoped) obj);
        }
        if (i == 11) {
            return ChipClusters.UnitTestingCluster.t((Integer) obj);
        }
        if (i == 12) {
            return ChipClusters.UnitTestingCluster.p((Integer) obj);
        }
        if (i == 13) {
            return ChipClusters.UnitTestingCluster.l((Integer) obj);
        }
        if (i == 14) {
            return ChipClusters.UnitTestingCluster.k((ChipStructs.UnitTestingClusterNullablesAndOptionalsStruct) obj);
        }
        if (i == 15) {
            return ChipClusters.UnitTestingCluster.y((ChipStructs.UnitTestingClusterNestedStructList) obj);
        }
        if (i == 16) {
            return ChipClusters.UnitTestingCluster.b((ChipStructs.UnitTestingClusterTestListStructOctet) obj);
        }
        if (i == 17) {
            return ChipClusters.UnitTestingCluster.n((Integer) obj);
        }
        if (i == 18) {
            return ChipClusters.UnitTestingCluster.g((ChipStructs.UnitTestingClusterSimpleStruct) obj);
        }
        if (i == 19) {
            return ChipClusters.UnitTestingCluster.a((byte[]) obj);
        }
        if (i == 20) {
            return ChipClusters.UnitTestingCluster.w((Integer) obj);
        }
        if (i == 21) {
            return ChipClusters.UnitTestingCluster.r((ChipStructs.UnitTestingClusterNestedStructList) obj);
        }
        if (i == 22) {
            return ChipClusters.UnitTestingCluster.A((ChipStructs.UnitTestingClusterSimpleStruct) obj);
        }
        if (i == 23) {
            return ChipClusters.UnitTestingCluster.q((Integer) obj);
        }
        if (i == 24) {
            return ChipClusters.UnitTestingCluster.x((Boolean) obj);
        }
        if (i == 25) {
            return ChipClusters.UnitTestingCluster.s((Integer) obj);
        }
        if (i == 26) {
            return ChipClusters.UnitTestingCluster.o((byte[]) obj);
        }
        // The test is inverted. Exactly 27 skips this line and reaches the UserLabelCluster helper
        // below, while every value not matched so far (28 and up, or any negative) goes to the
        // door-lock helper here. For example, 27 encodes a UserLabelClusterLabelStruct, and 28 or
        // -1 encodes a DoorLockClusterCredentialStruct.
        if (i != 27) {
            return ChipEventStructs.DoorLockClusterLockOperationErrorEvent.a((ChipStructs.DoorLockClusterCredentialStruct) obj);
        }
        return ChipClusters.UserLabelCluster.a((ChipStructs.UserLabelClusterLabelStruct) obj);
    }

    /**
     * Unlike the encoding map, this overload has no dispatch. Whatever index the instance holds,
     * each element is decoded by the same door-lock helper.
     */
    @Override // chip.devicecontroller.ChipTLVType.ArrayDecodeMapMethod
    public Object map(ChipTLVType.BaseTLVType baseTLVType) {
        return ChipEventStructs.DoorLockClusterLockOperationErrorEvent.c(baseTLVType);
    }
}

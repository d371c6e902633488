/*
 * Holds the cloud API version strings and API name strings for lock features as constants. Callers
 * such as WifiLockBusiness pass one name together with one version when they build request
 * parameters. The nested interfaces group the names by area: passwords (dynamic, offline temporary
 * and online temporary), records, and users with their unlock modes. The constants carry no
 * behaviour; each value is sent as an API name string.
 */
package com.calverex.smart.sdk.optimus.lock.network;

public interface ThingLockNetworkApi {
    /**
     * Version strings are chosen per call and not per group. For example, online temporary
     * password creation uses VERSION_3_0, deletion uses VERSION_2_0, and the list call uses a
     * literal "1.0".
     */
    public static final String VERSION_1_0 = "1.0";
    public static final String VERSION_2_0 = "2.0";
    public static final String VERSION_3_0 = "3.0";
    public static final String VERSION_4_0 = "4.0";

    /**
     * Names for password endpoints; the top-level constant fetches a dynamic password for a
     * device.
     */
    public interface Password {
        public static final String DYNAMIC_PASSWROD_GET = "thing.m.device.lock.dynapwd.get";

        /**
         * Endpoints for temporary passwords under the "offlinepwd" name family.
         */
        public interface OfflineTempPassword {
            public static final String GET = "thing.m.device.lock.offlinepwd.get";
            public static final String LIST = "thing.m.device.lock.offlinepwd.list";
            public static final String REVOCABLE = "thing.m.device.lock.offlinepwd.revocable";
            public static final String REVOKE = "thing.m.device.lock.offlinepwd.revoke";
        }

        /**
         * Endpoints for temporary passwords under the "temppwd" name family. DELETE and
         * REAL_DELETE are separate names, and callers send them at different versions.
         */
        public interface OnlineTempPassword {
            public static final String CREATE = "thing.m.device.lock.temppwd.create";
            public static final String DELETE = "thing.m.device.lock.temppwd.del";
            /**
             * This value sits under the member "opmode" name family rather than "temppwd", even
             * though it is grouped with the online temporary password names.
             */
            public static final String ENABLE_DISABLE = "thing.m.device.member.opmode.phase";
            public static final String LIST = "thing.m.device.lock.temppwd.list";
            public static final String REAL_DELETE = "thing.m.device.lock.temppwd.real.del";
            public static final String UPDATE = "thing.m.device.lock.temppwd.name.update";
        }
    }

    /**
     * Names for history and alarm records. HIJACKING and LIST_WITH_DP are both queried with paged
     * dpIds requests in WifiLockBusiness.
     */
    public interface Record {
        public static final String ALARM_LIST = "thing.m.device.lock.alarm.list";
        public static final String BIND = "thing.m.device.user.unlock.bind";
        public static final String HIJACKING = "thing.m.scale.history.get.hijacking";
        public static final String LIST = "thing.m.scale.history.list";
        /**
         * This value starts with "m.smart." and has no "thing." prefix, unlike most names here.
         */
        public static final String LIST_WITH_DP = "m.smart.scale.history.get.list";
    }

    /**
     * Names for lock members, door users, unlock modes (opmode), unlock assignment and hijacking
     * configuration.
     */
    public interface User {
        public static final String ADD_UNLOCK_MODE = "thing.m.device.member.opmode.add";
        public static final String CURRENT_MEMBER_DETAIL = "thing.m.device.member.get";
        public static final String DOOR_USER_LIST = "thing.m.scale.history.door.user.list";
        public static final String GET_UNLOCK_MODE = "thing.m.device.member.opmode.get";
        public static final String GET_UNLOCK_MODE_LIST = "thing.m.device.member.opmode.list";
        public static final String GET_UNLOCK_MODE_PREVIEW = "thing.m.device.member.opmode.preview";
        public static final String HIJACKING_ADD_CONFIG = "thing.m.scale.hijacking.add.config";
        public static final String HIJACKING_REMOVE_CONFIG = "thing.m.scale.hijacking.remove.config";
        public static final String MEMBER_ADD = "thing.m.device.member.add";
        public static final String MEMBER_DETAIL = "thing.m.device.member.detail";
        public static final String MEMBER_LIST = "thing.m.device.member.list";
        public static final String MEMBER_LOCK_ID = "thing.m.device.member.lockid";
        public static final String MEMBER_REMOVE = "thing.m.device.member.remove";
        public static final String MEMBER_SHARE_ADD = "thing.m.device.member.share.add";
        public static final String MEMBER_SHARE_REMOVE = "thing.m.device.member.share.remove";
        public static final String MEMBER_UPDATE = "thing.m.device.member.update";
        public static final String MEMBER_UPGRADE = "thing.m.device.member.upgrade";
        public static final String OPMODE_SYNC_RISE = "thing.m.device.opmode.sync.rise";
        /**
         * The two PANAL_ names use the "m.smart." prefix. PANAL_MEMBER_ADD differs from USER_ADD
         * only in that prefix, so the two values should not be swapped.
         */
        public static final String PANAL_MEMBER_ADD = "m.smart.scale.history.user.add";
        public static final String PANAL_MEMBER_DELETE = "m.smart.scale.history.user.delete";
        public static final String PANAL_MEMBER_LIST = "thing.m.device.member.panel.list";
        public static final String REMOVE_UNLOCK_MODE = "thing.m.device.member.opmode.remove";
        public static final String UNLOCK_ALLOCATE = "thing.m.device.user.unlock.allocate";
        public static final String UNLOCK_ASSIGNLIST = "thing.m.device.unlock.assignlist";
        public static final String UNLOCK_WAITASSIGN = "thing.m.device.unlock.waitassign";
        public static final String UPDATE_UNLOCK_MODE_NAME = "thing.m.device.member.opmode.update";
        public static final String USER_ADD = "thing.m.scale.history.user.add";
        public static final String USER_UPDATE = "thing.m.scale.history.user.update";
    }
}

/*
 * Endpoint paths for the authorization requests, used as constants in Retrofit POST annotations.
 */
package com.sytanix.basesdk.auth

class AuthConst {
    /**
     * These must stay const to be usable inside annotations, and the leading slash makes Retrofit
     * resolve each path from the host root.
     */
    companion object {
        //查询待处理授权列表
        const val QUERY_AUTH = "/api/v1/authorization/pending/list"

        //确认授权
        const val AUTH_CONFIRM = "/api/v1/authorization/user/confirm"

        //添加授权用户
        const val ADD_AUTH_USER = "/api/v1/authorization/user/add"

        //删除授权
        const val DELETE_AUTH = "/api/v1/authorization/user/delete"

        //获取授权用户列表
        const val GET_AUTH_USER_LIST = "/api/v1/authorization/user/list"
    }
}

/*
 * Relative paths of the pet API endpoints, which the model beans pass to Retrofit @POST
 * annotations.
 */
package com.sytanix.basesdk.pet

/**
 * 宠物模块 常量类
 */
class PetConst {
    /**
     * Members must stay const val here, since annotation arguments accept only compile-time
     * constants.
     */
    companion object {
        // 获取我的宠物列表
        const val GET_PET_LIST = "/api/v1/pet/list"

        // 获取宠物详情
        const val GET_PET_INFO = "/api/v1/pet/get"

        // 添加宠物
        const val ADD_PET = "/api/v1/pet/add"

        // 编辑宠物信息
        const val EDIT_PET_INFO = "/api/v1/pet/edit"

        // 获取宠物品种
        const val GET_PET_BREED_LIST = "/api/v1/pet/breed/list"

        // 删除宠物
        const val DELETE_PET = "/api/v1/pet/delete"

        // 批量删除宠物
        const val BATCH_DELETE_PET = "/api/v1/pet/batch/delete"
    }
}

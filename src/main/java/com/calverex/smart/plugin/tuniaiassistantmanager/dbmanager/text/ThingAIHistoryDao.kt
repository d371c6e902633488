package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Access to thing_ai_history rows. Calls run on the caller's thread, so heavy work belongs off the
 * main thread.
 */
@Dao
interface ThingAIHistoryDao {
    /**
     * 用于插入一个 ThingAIHistory 语句。
     *
     * @param text 插入数据
     */
    @Insert
    fun insert(text: ThingAIHistory): Long?

    /**
     * 根据自增主键修改
     *
     * @param text 插入数据
     */
    @Update
    fun update(text: ThingAIHistory)

    /**
     * 根据自增主键删除指定的一行数据。
     *
     * @param primaryId 自增主键,用于唯一标识一行数据
     * @return 返回受影响的行数
     */
    @Query("")
    fun deleteById(primaryId: Long):Int


    /**
     * 根据session number删除指定的一行或多条数据。
     *
     * @param requestId 用于标识唯一会话的ID
     * @return 返回受影响的行数
     */
    @Query("")
    fun deleteByRequestId( requestId: String,):Int

    /**
     * 根据session number 用户与这个AI会话查询返回 一条或多条数据。
     *
     * @param homeId 家庭id
     * @param requestId 用于标识唯一会话的ID
     * @return 返回查询到的数据
     */
    @Query("")
    fun getOtherFinishByRequestId( homeId: Long,requestId: String,): List<ThingAIHistory>?

    /**
     * 根据session number 用户与这个AI会话查询返回一条数据。
     *
     * @param homeId 家庭id
     * @param requestId 用于标识唯一会话的ID
     * @return 返回查询到的数据
     */
    @Query("")
    fun getSingleSendByRequestId(homeId: Long,requestId: String):ThingAIHistory

    /**
     * 根据自增主键查询指定的一行数据。
     *
     * @param primaryId 自增主键,用于唯一标识一行数据
     * @return 返回指定的一行数据
     */
    @Query("")
    fun getById(primaryId: Long):ThingAIHistory?

    /**
     * 根据自增主键范围返回数据
     *
     * @return 返回列表消息
     */
    @Query("")
    fun queryHistoryById(size: Int,primaryId: Long,homeId: Long):List<ThingAIHistory>

    /**
     * 清空指定时间之前的数据。
     *
     * @param time 时间戳
     * @return 返回受影响的行数
     */
    @Query("")
    fun clearBeforeTime(time: Long):Int

    /**
     * 根据家庭id、会话ID和来源删除数据。
     *
     * @param homeId 家庭id
     * @param requestId 用于标识唯一会话的ID
     * @param source 消息来源
     * @return 返回受影响的行数
     */
    @Query("")
    fun deleteBy(homeId: Long,requestId: String,source: Int):Int

    /**
     * 清空指定家庭的所有数据。
     *
     * @param homeId 家庭id
     * @return 返回受影响的行数
     */
    @Query("")
    fun clearByHomeId(homeId: Long):Int

    /**
     * 根据自增主键批量查询指定个数数据。
     *
     * @param primaryId 自增主键,用于唯一标识一行数据
     * @param size 查询的个数
     * @param homeId 家庭id
     * @param requestId 用于标识唯一会话的ID
     * @return 返回查询到的多行数据
     */
    @Query("")
    fun getListPage(homeId: Long,size: Int?,primaryId: Long?,requestId: String?,type: String?,channel: String?):List<ThingAIHistory>

    /**
     * Same parameters as getListPage, except that there is no type argument.
     */
    @Query("")
    fun getListPageDefaultType(homeId: Long,size: Int?,primaryId: Long?,requestId: String?,channel: String?):List<ThingAIHistory>
}

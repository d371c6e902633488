/*
 * Requests the pet breed list and, when the response passes ActionManager.checkResult, reorders it
 * by language. It uses CNPinyin wrappers when LanguageUtils.isChinese() is true and ENWord
 * wrappers otherwise. Send.apply runs the base call, sorts the wrappers and stamps each breed's
 * fChar. It then stores the ordered list in SdkGlobalManager and returns a new bean that carries
 * it.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.usercenter.cn.CNPinyin
import com.sytanix.basesdk.usercenter.cn.CNPinyinFactory
import com.sytanix.basesdk.usercenter.en.ENWord
import com.sytanix.basesdk.usercenter.en.ENWordFactory
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

class GetPetBreedListBean : BaseBean<GetPetBreedListBean.Result>() {

    data class Result(val pet_breed_list: ArrayList<Breed>)

    interface ApiService {
        @POST("/api/v1/pet/breed/list")
        fun call(@Body send: Send): Call<GetPetBreedListBean>
    }

    data class Send(val data: String? = null) : BaseSend() {

        @Throws(
            IOException::class,
            ClassNotFoundException::class,
            InvocationTargetException::class,
            KeyManagementException::class,
            NoSuchAlgorithmException::class
        )
        /**
         * When checkResult rejects the response, the base bean comes back unchanged and the global
         * ordered list is not touched.
         */
        override fun apply(): BaseBean<*>? {
            val bean = super.apply()
            if (ActionManager.checkResult(bean)) {
                // The !! requires a non-null result once the check passes; a null result here
                // throws NullPointerException.
                val result = (bean as GetPetBreedListBean).result!!
                val pet_breed_list = result.pet_breed_list
                val enList = ArrayList<ENWord<Breed>>()
                val cnList = ArrayList<CNPinyin<Breed>>()
                // For an empty breed list, orderedList stays empty, and that empty list is still
                // stored globally and returned.
                val orderedList = ArrayList<Breed>()
                if (pet_breed_list.isNotEmpty()) {
                    if (LanguageUtils.isChinese()) {
                        cnList.addAll(CNPinyinFactory.createCNPinyinList(pet_breed_list))
                        // sort() uses the natural ordering of CNPinyin, so its compareTo decides
                        // the breed order; ENWord plays the same role in the other branch.
                        cnList.sort()
                        for (pinyin in cnList) {
                            val breed = pinyin.data as Breed
                            // Each breed takes fChar from its wrapper's firstChar before being
                            // added to orderedList in sorted order.
                            breed.fChar = pinyin.firstChar
                            orderedList.add(breed)
                        }
                    } else {
                        enList.addAll(ENWordFactory.createENWordList(pet_breed_list))
                        enList.sort()
                        for (word in enList) {
                            val breed = word.data as Breed
                            breed.fChar = word.firstChar
                            orderedList.add(breed)
                        }
                    }
                }
                // The list is stored before the return value is built, so the global list holds
                // the same list the caller receives.
                SdkGlobalManager.instance.setOrderedBreeds(orderedList)
                // A new bean is built rather than editing the old result, and code and message are
                // copied so the returned bean reports the same status.
                val newBean = GetPetBreedListBean()
                newBean.result = Result(orderedList)
                newBean.code = bean.code
                newBean.message = bean.message
                return newBean
            }
            return bean
        }
    }
}

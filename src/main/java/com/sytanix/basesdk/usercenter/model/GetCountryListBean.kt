/*
 * Requests the country list and, once the base send succeeds, rebuilds the result with the
 * countries sorted for display: by pinyin when the app language is Chinese, otherwise
 * alphabetically. Each country gets its index letter in fChar. The sorted list is cached in
 * SdkUserCenterUtil, and a fresh GetCountryListBean wrapping it is returned in place of the
 * original response.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.cn.CNPinyin
import com.sytanix.basesdk.usercenter.cn.CNPinyinFactory
import com.sytanix.basesdk.usercenter.en.ENWord
import com.sytanix.basesdk.usercenter.en.ENWordFactory
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil

import java.util.regex.Matcher
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetCountryListBean : BaseBean<GetCountryListBean.Result>() {
    data class Result(
        val country_list: ArrayList<Country>
    ) : BaseResult()

    data class Send(val language: String? = null) : BaseSend() {
        override fun apply(): BaseBean<*>? {
            var baseBean = super.apply()
            // Any bean failing checkResult is returned unchanged from super.apply(); for a passing
            // bean, the !! throws if result is null.
            if (ActionManager.checkResult(baseBean)) {
                val originList = (baseBean as GetCountryListBean).result!!.country_list

                //转换后列表
                val listWord = ArrayList<ENWord<Country>>()
                val listPinyin = ArrayList<CNPinyin<Country>>()
                val listCountry = ArrayList<Country>()

                // An empty list skips sorting but is still cached and wrapped, so the cached list
                // becomes empty.
                if (originList.isNotEmpty()) {
                    //执行字转拼音，拼音排序
                    if (LanguageUtils.isChinese()) {
                        listPinyin.addAll(CNPinyinFactory.createCNPinyinList(originList))
                        // sort() uses the wrappers' natural ordering, so countries follow pinyin
                        // order; the Country instances from the response are mutated and reused,
                        // not copied.
                        listPinyin.sort()
                        for (pinyin in listPinyin) {
                            val country = pinyin.data as Country
                            country.fChar = pinyin.firstChar
                            listCountry.add(country)
                        }
                    }
                    //执行字母排序
                    else {
                        listWord.addAll(ENWordFactory.createENWordList(originList))
                        listWord.sort()
                        for (word in listWord) {
                            val country = word.data as Country
                            country.fChar = word.firstChar
                            listCountry.add(country)
                        }
                    }
                }

                //缓存
                SdkUserCenterUtil.setOrderedCountries(listCountry)

                val result = Result(listCountry)
                val newModel = GetCountryListBean()
                newModel.result = result
                baseBean = newModel
            }
            return baseBean
        }
    }

    interface ApiService {
        @POST("/api/v1/system/country/list")
        fun call(@Body params: Send): Call<GetCountryListBean>
    }

    companion object {
        /**
         * Returns true if str has at least one character in U+4E00..U+9FA5, e.g. "中国" gives true
         * and "China" false; the pattern is compiled on every call.
         */
        fun containsChinese(str: String): Boolean {
            val p: Pattern = Pattern.compile("[\u4E00-\u9FA5]") //unicode编码，判断是否为汉字
            val m: Matcher = p.matcher(str)
            return m.find()
        }
    }

}

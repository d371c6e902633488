/*
 * Describes one HTTP request as an object that sends itself through Retrofit by reflection.
 * apply() finds the nested ApiService interface and picks one of its methods by index in name
 * order. It builds the arguments from this object's own fields, invokes the method on a Retrofit
 * proxy and executes the resulting Call synchronously. The chainable setters only change
 * callControl or isNeedAuth, so they must run before apply(). A failed HTTP response is posted as
 * an HttpErrorEvent on the default EventBus and yields null.
 */
package com.sytanix.basesdk.base

import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.event.HttpErrorEvent
import com.sytanix.baselib.net.RetrofitManager
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.basesdk.net.RetrofitUtil
import com.sytanix.basesdk.utils.SdkGlobalManager
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.Path
import retrofit2.http.Query
import java.lang.reflect.Method
import java.util.Locale

open class BaseSend : Action {

    companion object {
        const val TAG = "BaseSend_"
    }

    /**
     * 最大重试次数
     */
    @Transient
    val maxReTryCount: Int =
        1

    /**
     * 当前的重试次数
     */
    @Transient
    var reTryCount = 0

    /**
     * 是否需要登录
     */
    @Transient
    var isNeedAuth = true

    /**
     * 请求控制类
     */
    @Transient
    override var callControl: CallControl =
        CallControl(javaClass.name)

    /**
     * 每个请求的标识
     */
    override var actionId: Long =
        System.currentTimeMillis()

    /**
     * 是否可以重试
     */
    fun isCanRetry(): Boolean {
        // maxReTryCount is 1, so this is true only while reTryCount is still 0; nothing here
        // increments reTryCount, so callers must count attempts themselves.
        return reTryCount < maxReTryCount
    }

    /**
     * 是否显示加载动画
     */
    fun isShowLoading(isShowLoading: Boolean): BaseSend {
        callControl.isShowLoading = isShowLoading
        return this
    }

    /***
     * 请求成功，是否关闭加载动画
     */
    fun isSuccessDismissLoading(isSuccessDismissLoading: Boolean): BaseSend {
        callControl.isSuccessDismissLoading = isSuccessDismissLoading
        return this
    }

    /**
     * 请求失败，是否关闭加载动画
     */
    fun isErrorDismissLoading(isErrorDismissLoading: Boolean): BaseSend {
        callControl.isErrorDismissLoading = isErrorDismissLoading
        return this
    }

    /**
     * 延迟时间
     */
    fun delayMills(delayMills: Long): BaseSend {
        callControl.delayMills = delayMills
        return this
    }

    /**
     * 动作自定义Type
     */
    fun actionType(actionType: String): BaseSend {
        callControl.actionType = actionType
        return this
    }

    /**
     * 是否显示数据请求失败时的错误Toast
     */
    fun isShowErrorToast(isShowErrorToast: Boolean): BaseSend {
        callControl.isShowErrorToast = isShowErrorToast
        return this
    }

    /**
     * 是否需要登录
     */
    fun isNeedAuth(isNeedLogin: Boolean): BaseSend {
        this.isNeedAuth = isNeedLogin
        return this
    }

    /**
     * 取消加载框
     */
    fun cancelLoading(): BaseSend {
        callControl.isShowLoading =
            false
        callControl.isSuccessDismissLoading =
            false
        callControl.isErrorDismissLoading =
            false
        return this
    }

    /**
     * Synchronized on this instance, so concurrent apply() calls on one request run one after
     * another; the Call's body must be a BaseBean or the cast throws ClassCastException, and null
     * comes back for a failed response or empty body.
     */
    @Synchronized
    open fun apply(): BaseBean<*>? {
        return reflectInvoke<Any>() as BaseBean<*>?
    }

    /**
     * 接口调用
     *
     * @param call
     * @return 请求失败时返回null
     */
    protected fun <T> call(call: Call<T>): T? {
        // 执行耗时操作
        val response = call.execute()
        // execute() blocks the calling thread and throws on network failure, so this must run off
        // the main thread; a 2xx response returns its body, which may itself be null.
        return if (response.isSuccessful) {
            response.body()
        } else {
            // A non-2xx status posts the status code as a string and the status message to
            // subscribers, then returns null.
            EventBus.getDefault().post(
                HttpErrorEvent().apply {
                    code = response.code().toString()
                    message = response.message()
                }
            )
            null
        }
    }

    /**
     * 获取默认的方法名
     */
    private fun getDefaultMethodName(): String {
        val className = javaClass.name
        val classNames = className.split(".")
        // Example: com.app.LoginBean$Inner gives LoginBean$Inner, then LoginBean, then Login once
        // every "Bean" is removed, and finally login after the first letter is lowercased.
        var simpleName = classNames[classNames.size - 1].split("$")[0]
        simpleName = simpleName.replace("Bean", "")
        return simpleName.substring(0, 1).lowercase(Locale.getDefault()) + simpleName.substring(1, simpleName.length)
    }

    /**
     * 获取方法名
     */
    private fun getMethodName(): String {
        val apiServiceClassMethod = getApiServiceClassMethod()
        return apiServiceClassMethod?.name ?: getDefaultMethodName()
    }

    /**
     * 获取声明的方法的参数类型
     */
    private fun getParameterTypes(): Array<Class<*>> {
        val apiServiceClassMethod = getApiServiceClassMethod()
        return apiServiceClassMethod?.parameterTypes ?: arrayOf<Class<*>>(javaClass)
    }

    /**
     * 获取参数
     */
    protected open fun getParameters(methodIndex: Int): Array<Any>? {
        LogTools.verbose(TAG,"parameterAnnotations: ${getApiServiceClassMethod()?.parameterAnnotations.contentToString()}")
        LogTools.verbose(TAG,"declaredFields: ${this.javaClass.declaredFields.contentToString()}")
        LogTools.verbose(TAG,"getParameterTypes: ${getParameterTypes().contentToString()}")
        val arrayList = arrayListOf<Any>()
        // 参数值的注解，每个参数只取第一个注解
        getApiServiceClassMethod()?.parameterAnnotations?.forEach { annotations ->
            if (annotations.isNotEmpty()) {
                // Only the first annotation of each parameter counts: @Body passes this whole
                // object, while @Query, @Field and @Path pass the field of this object named by
                // the annotation value, so @Query("page") reads field page; a parameter with none
                // of these adds no argument.
                when (val annotation = annotations[0]) {
                    is Body -> {
                        arrayList.add(this)
                    }
                    is Query -> {
                        arrayList.add(ReflectionTools.getFieldValue(this, annotation.value))
                    }
                    is Field -> {
                        arrayList.add(ReflectionTools.getFieldValue(this, annotation.value))
                    }
                    is Path -> {
                        arrayList.add(ReflectionTools.getFieldValue(this, annotation.value))
                    }
                }
            }
        }
        LogTools.verbose(TAG,"arrayList:${arrayList.toTypedArray().contentToString()}")
        return arrayList.toTypedArray()
    }

    /**
     * 获取baseUrl
     *
     * @return String baseUrl
     */
    protected open fun getBaseUrl(): String {
        return SdkGlobalManager.instance.getBaseUrl()
    }

    private fun getApiServiceClass(): Class<*> {
        val className = javaClass.name
        // Keeps everything before the first $ and appends $ApiService, so com.app.LoginBean and
        // com.app.LoginBean$Inner both resolve to com.app.LoginBean$ApiService; Class.forName
        // throws ClassNotFoundException if it is missing.
        return Class.forName("${className.split("$")[0]}\$ApiService")
    }

    private fun getApiServiceClassMethod(): Method? {
        // Class.methods has no guaranteed order on the JVM; sorted by name, an index picks the
        // same method on every run.
        val declaredMethods = getApiServiceClass().methods.sortedBy { it.name }
        var index = 0
        declaredMethods?.forEach {
            LogTools.verbose(TAG, "methods:${it.name}index:${index++} this:${javaClass.name}")
        }
        if (declaredMethods.isNullOrEmpty()) {
            throw NullPointerException("Please declare a fun in ApiService")
        }
        // With ApiService methods getList and login, index 0 selects getList and 1 selects login;
        // subclasses override getMethodIndex() to choose, and any index outside 0..size-1 throws.
        return if (declaredMethods.isNullOrEmpty() || getMethodIndex() < 0 || getMethodIndex() >= declaredMethods.size) {
            throw IllegalArgumentException("Method index is error")
        } else {
            declaredMethods[getMethodIndex()]
        }
    }

    protected open fun getMethodIndex(): Int {
        return 0
    }

    protected fun getApiService(): Any? {
        // Builds a Retrofit instance for getBaseUrl() with the SDK header interceptor and returns
        // a proxy implementing the ApiService interface.
        return RetrofitManager.getRetrofit(
            getBaseUrl(),
            arrayListOf(
                RetrofitUtil.getHeaderInterceptor()
            )
        )
            .create(getApiServiceClass())
    }

    /**
     * 反射
     * @return
     * @throws Throwable
     */
    @Throws(Throwable::class)
    private fun <T> reflectInvoke(): T? {
        // The proxy call returns an unexecuted Call for the resolved method, which call() then
        // executes.
        return call(
            ReflectionTools.invokeMethod(
                getApiService(),
                getMethodName(),
                getParameterTypes(),
                getParameters(getMethodIndex())
            ) as Call<T>
        )
    }
}

/*
 * Parses a cloud permission config with fastjson into PermissionCloudConfigBean and loads it into
 * the shared PermissionConfigLoader.instance. The loader's configs hold one entry per kit, with
 * its methods and each method's scope array. Because the loader is a singleton, each test loads
 * the full config first. The second test then shows that loading null, or an empty bean, replaces
 * what was there rather than merging with it.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionConfigLoaderTest {
    /**
     * BaseKit has publishDps with one scope and getDeviceInfo with no authScopeList key, while
     * EmptyKit has an empty kitMethodInfoList, so both the method rule and the kit rule are
     * covered.
     */
    private val cloud = """{"kitInfoList":[
        {"kitName":"BaseKit","kitVersion":"3.0","kitMethodInfoList":[
            {"plugin":"device","methodName":"publishDps","authScopeList":["scope.device"]},
            {"plugin":"device","methodName":"getDeviceInfo"}]},
        {"kitName":"EmptyKit","kitVersion":"1.0","kitMethodInfoList":[]}]}"""

    @Test
    fun cloudConfigBecomesPerMethodScopes() {
        val loader = PermissionConfigLoader.instance
        loader.loadConfigs(JSON.parseObject(cloud, PermissionCloudConfigBean::class.java))

        // A kit without methods is left out; a method without scopes gets an empty array.
        assertEquals(listOf("BaseKit"), loader.configs.map { it.name })
        val methods = loader.configs[0].methods
        // Methods keep the order they have in kitMethodInfoList.
        assertEquals(listOf("publishDps", "getDeviceInfo"), methods.map { it.name })
        assertEquals(listOf("scope.device"), methods[0].scope.toList())
        assertTrue(methods[1].scope.isEmpty())
    }

    @Test
    fun missingOrBrokenConfigClearsEarlierOne() {
        val loader = PermissionConfigLoader.instance
        loader.loadConfigs(JSON.parseObject(cloud, PermissionCloudConfigBean::class.java))
        loader.loadConfigs(null)
        assertTrue(loader.configs.isEmpty())

        loader.loadConfigs(JSON.parseObject(cloud, PermissionCloudConfigBean::class.java))
        // A freshly constructed bean, with nothing parsed into it, empties configs just as null
        // does.
        loader.loadConfigs(PermissionCloudConfigBean())
        assertTrue(loader.configs.isEmpty())
    }
}
